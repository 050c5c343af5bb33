/*
 * Declares an empty class that has no fields or methods.
 */
package com.taltevo.propertymgr.rest.asset.bill;

public class ContractBillDTO {
}
