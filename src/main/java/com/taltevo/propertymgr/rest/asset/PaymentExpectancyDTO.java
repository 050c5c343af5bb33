package com.taltevo.propertymgr.rest.asset;

/**
 * An expected payment (bill item) of a contract.
 */
public class PaymentExpectancyDTO {
}
