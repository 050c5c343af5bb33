package com.taltevo.propertymgr.rest.varField;

public class FieldDTO {
}
