package com.taltevo.spacebase.rest.customer.dto;

public class CrmV2EnterpriseDTO {
}
