package com.taltevo.propertymgr.rest.asset;

/**
 * The expected payments (bill items) of a contract.
 */
public class PaymentExpectanciesResponse {
}
