package com.taltevo.propertymgr.rest.asset.chargingscheme.common;

/**
 * The late fee item of a charging scheme.
 */
public class LateFeeChargingSchemeItemDTO {
}
