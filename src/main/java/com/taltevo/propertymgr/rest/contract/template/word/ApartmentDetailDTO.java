/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.taltevo.propertymgr.rest.contract.template.word;

public class ApartmentDetailDTO {
}
