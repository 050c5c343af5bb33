package com.taltevo.spacebase.rest.address.dto;

/**
 * An address (apartment) of a space, with its display text.
 */
public class AddressDTO {

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
