package com.taltevo.propertymgr.rest.finance.portal.base;

/**
 * The community a finance voucher belongs to.
 */
public class ZlCommunityDTO {
}
