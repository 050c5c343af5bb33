package com.taltevo.propertymgr.rest.asset.payment;

public class BillItemPayCommand {
}
