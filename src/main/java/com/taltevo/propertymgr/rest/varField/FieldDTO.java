package com.taltevo.propertymgr.rest.varField;

/**
 * A configurable field of a contract, customer or apartment.
 */
public class FieldDTO {
}
