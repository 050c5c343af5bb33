package com.taltevo.propertymgr.rest.asset.charging;

public class AddTemporaryBillItemCommand {
}
