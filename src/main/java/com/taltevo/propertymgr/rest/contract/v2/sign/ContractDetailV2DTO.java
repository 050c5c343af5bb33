package com.taltevo.propertymgr.rest.contract.v2.sign;

/**
 * The detail of a signed contract (version 2).
 */
public class ContractDetailV2DTO {
}
