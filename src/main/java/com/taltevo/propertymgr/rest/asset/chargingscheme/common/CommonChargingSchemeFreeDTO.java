package com.taltevo.propertymgr.rest.asset.chargingscheme.common;

/**
 * A rent-free period of a charging scheme.
 */
public class CommonChargingSchemeFreeDTO {
}
