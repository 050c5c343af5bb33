package com.taltevo.spacebase.rest.customer.dto;

public class CrmResidentDTO {
}
