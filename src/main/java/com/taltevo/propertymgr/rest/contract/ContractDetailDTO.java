package com.taltevo.propertymgr.rest.contract;

/**
 * The detail of a contract; the app only forwards it as JSON.
 */
public class ContractDetailDTO {
}
