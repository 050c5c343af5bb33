package com.taltevo.propertymgr.rest.asset.chargingscheme.general;

public class GeneralChargingSchemeItemDTO {
}
