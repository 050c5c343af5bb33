package com.taltevo.spacebase.rest.customer.dto;

/**
 * A bank account of a customer.
 */
public class CustomerBankAccountDTO {
}
