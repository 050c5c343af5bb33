/*
 * Declares an empty public class; no members are defined here.
 */
package com.taltevo.propertymgr.rest.finance.voucher;

public class FinanceCommonDocumentDetailDTO {
}
