package com.taltevo.spacebase.rest.customer.dto;

/**
 * The CRM customer a bill belongs to.
 */
public class AssetCrmCustomerDTO {
}
