package com.taltevo.propertymgr.rest.asset.chargingscheme.deposit;

/**
 * A deposit item of a charging scheme.
 */
public class DepositChargingSchemeItemDTO {
}
