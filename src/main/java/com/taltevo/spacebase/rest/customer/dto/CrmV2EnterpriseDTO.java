package com.taltevo.spacebase.rest.customer.dto;

/**
 * An enterprise customer of the CRM.
 */
public class CrmV2EnterpriseDTO {
}
