package com.taltevo.rest.generalformv2;

/**
 * Value of a signature field.
 */
public class PostGeneralFormSignatureValue {
}
