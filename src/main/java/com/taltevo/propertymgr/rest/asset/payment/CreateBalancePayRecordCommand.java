package com.taltevo.propertymgr.rest.asset.payment;

/**
 * Command part that records a payment of a settled bill.
 */
public class CreateBalancePayRecordCommand {
}
