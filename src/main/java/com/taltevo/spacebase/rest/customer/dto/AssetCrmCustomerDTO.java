package com.taltevo.spacebase.rest.customer.dto;

public class AssetCrmCustomerDTO {
}
