package com.taltevo.customsp.rest.commen;

/**
 * A custom field attached to a request, shown by the custom field view.
 */
public class CustomFieldDTO {
}
