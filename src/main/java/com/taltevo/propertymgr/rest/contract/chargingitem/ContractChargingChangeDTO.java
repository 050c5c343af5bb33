package com.taltevo.propertymgr.rest.contract.chargingitem;

/**
 * A change of a contract charging item.
 */
public class ContractChargingChangeDTO {
}
