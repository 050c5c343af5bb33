package com.taltevo.propertymgr.rest.asset;

/**
 * A charging item of a bill to invoice.
 */
public class ChargingItemInfoDTO {
}
