package com.taltevo.propertymgr.rest.contract;

/**
 * The charging scheme URL of a contract; the app only forwards it as JSON.
 */
public class ContractChargingSchemeUrlResponse {
}
