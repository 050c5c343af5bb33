/*
 * An empty public class that adds no fields or methods.
 */
package com.taltevo.propertymgr.rest.finance.portal.voucher;

public class VoucherAsstCheckInfo {
}
