package com.taltevo.rest.addressbook.dto;

/**
 * Value of one customized field of an address book member.
 */
public class CustomizedFieldDTO {
}
