package com.taltevo.propertymgr.rest.asset.chargingscheme.common;

/**
 * The payment terms of a charging scheme.
 */
public class PaymentChargingSchemeItemList {
}
