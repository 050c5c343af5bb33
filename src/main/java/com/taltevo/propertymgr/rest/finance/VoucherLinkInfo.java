/*
 * Declares an empty public class with no state or behaviour of its own.
 */
package com.taltevo.propertymgr.rest.finance;

public class VoucherLinkInfo {
}
