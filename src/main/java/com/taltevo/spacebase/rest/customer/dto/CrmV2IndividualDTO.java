package com.taltevo.spacebase.rest.customer.dto;

/**
 * An individual customer of the CRM.
 */
public class CrmV2IndividualDTO {
}
