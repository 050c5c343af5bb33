package com.taltevo.propertymgr.rest.asset.chargingscheme.common;

public class FreeChargingSchemeItemDTO {
}
