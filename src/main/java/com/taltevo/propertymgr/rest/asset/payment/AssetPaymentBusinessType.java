package com.taltevo.propertymgr.rest.asset.payment;

/**
 * The business type of a bill payment.
 */
public class AssetPaymentBusinessType {
}
