package com.taltevo.propertymgr.rest.asset.chargingscheme.common;

/**
 * The down payment items of a charging scheme.
 */
public class DownPaymentSchemeItemsDTO {
}
