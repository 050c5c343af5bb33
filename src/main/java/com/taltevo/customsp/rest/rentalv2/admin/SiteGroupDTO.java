package com.taltevo.customsp.rest.rentalv2.admin;

/**
 * A group of rental sites.
 */
public class SiteGroupDTO {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
