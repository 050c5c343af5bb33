package com.taltevo.propertymgr.rest.asset.chargingscheme.general;

/**
 * A general item of a charging scheme.
 */
public class GeneralChargingSchemeItemDTO {
}
