package com.taltevo.propertymgr.rest.finance.portal.base;

/**
 * The customer a finance voucher belongs to.
 */
public class ZlCustomerDTO {
}
