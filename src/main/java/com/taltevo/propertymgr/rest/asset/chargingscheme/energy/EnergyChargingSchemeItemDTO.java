package com.taltevo.propertymgr.rest.asset.chargingscheme.energy;

/**
 * An energy (metered) item of a charging scheme.
 */
public class EnergyChargingSchemeItemDTO {
}
