package com.taltevo.propertymgr.rest.contract;

public class ContractDetailDTO {
}
