package com.taltevo.spacebase.rest.customer.dto;

/**
 * A contact user of a customer who receives bill notices.
 */
public class CustomerBillContactUsersInfo {
}
