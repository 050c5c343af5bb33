package com.taltevo.propertymgr.rest.asset.chargingscheme.common;

/**
 * The rent-free item of a charging scheme.
 */
public class FreeChargingSchemeItemDTO {
}
