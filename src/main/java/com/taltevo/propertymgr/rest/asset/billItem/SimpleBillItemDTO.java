package com.taltevo.propertymgr.rest.asset.billItem;

public class SimpleBillItemDTO {
}
