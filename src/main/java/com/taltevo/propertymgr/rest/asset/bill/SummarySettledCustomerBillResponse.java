package com.taltevo.propertymgr.rest.asset.bill;

/**
 * Summary of the settled bills of the customers that receive a reminder notice.
 */
public class SummarySettledCustomerBillResponse {
}
