/*
 * Wraps a list of UserAuthAddressDTO; the setter keeps the caller's list reference, so null values
 * and later edits pass straight through.
 */
package com.taltevo.aggregation.rest;

import java.util.List;

/**
 * Addresses related to a user.
 */
public class GetUserRelatedAddressesResponse {

    private List<UserAuthAddressDTO> address;

    public List<UserAuthAddressDTO> getAddress() {
        return address;
    }

    public void setAddress(List<UserAuthAddressDTO> address) {
        this.address = address;
    }
}
