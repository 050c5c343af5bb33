package com.taltevo.propertymgr.rest.asset.chargingscheme.energy;

public class EnergyChargingSchemeItemDTO {
}
