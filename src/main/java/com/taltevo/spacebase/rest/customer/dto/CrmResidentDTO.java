package com.taltevo.spacebase.rest.customer.dto;

/**
 * A resident customer of the CRM.
 */
public class CrmResidentDTO {
}
