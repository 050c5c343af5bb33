package com.taltevo.propertymgr.rest.contract.v2.sign;

public class ContractDetailV2DTO {
}
