package com.taltevo.propertymgr.rest.asset.charging;

/**
 * Command part that adds a temporary bill item while paying.
 */
public class AddTemporaryBillItemCommand {
}
