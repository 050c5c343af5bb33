package com.taltevo.propertymgr.rest.asset.billItem;

/**
 * A bill item in brief, as listed in a bill to invoice.
 */
public class SimpleBillItemDTO {
}
