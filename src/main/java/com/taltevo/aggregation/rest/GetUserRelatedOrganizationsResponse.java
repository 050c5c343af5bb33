/*
 * Holds organizations as UserAuthAddressDTO entries, the same element type that
 * GetUserRelatedAddressesResponse uses; the list is stored and returned by reference.
 */
package com.taltevo.aggregation.rest;

import java.util.List;

/**
 * Organizations related to a user.
 */
public class GetUserRelatedOrganizationsResponse {

    private List<UserAuthAddressDTO> organizations;

    public List<UserAuthAddressDTO> getOrganizations() {
        return organizations;
    }

    public void setOrganizations(List<UserAuthAddressDTO> organizations) {
        this.organizations = organizations;
    }
}
