package com.taltevo.propertymgr.rest.finance.portal.base;

public class ZlCustomerDTO {
}
