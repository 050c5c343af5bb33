package com.taltevo.propertymgr.rest.asset.payment;

/**
 * Command part that pays one unsettled bill item.
 */
public class BillItemPayCommand {
}
