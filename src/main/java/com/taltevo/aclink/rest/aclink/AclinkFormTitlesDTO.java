package com.taltevo.aclink.rest.aclink;

/**
 * A custom form field asked for when a temporary authorization is granted.
 */
public class AclinkFormTitlesDTO {
}
