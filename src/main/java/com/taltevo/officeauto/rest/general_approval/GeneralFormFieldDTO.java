package com.taltevo.officeauto.rest.general_approval;

/**
 * A field of a general approval form.
 */
public class GeneralFormFieldDTO {
}
