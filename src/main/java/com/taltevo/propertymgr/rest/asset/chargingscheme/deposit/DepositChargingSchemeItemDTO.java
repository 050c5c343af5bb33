package com.taltevo.propertymgr.rest.asset.chargingscheme.deposit;

public class DepositChargingSchemeItemDTO {
}
