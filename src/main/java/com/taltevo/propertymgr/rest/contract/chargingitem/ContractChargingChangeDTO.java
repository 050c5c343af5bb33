package com.taltevo.propertymgr.rest.contract.chargingitem;

public class ContractChargingChangeDTO {
}
