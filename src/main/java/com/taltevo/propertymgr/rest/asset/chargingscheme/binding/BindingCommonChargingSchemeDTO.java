/*
 * Declares an empty class that has no fields or methods.
 */
package com.taltevo.propertymgr.rest.asset.chargingscheme.binding;

public class BindingCommonChargingSchemeDTO {
}
