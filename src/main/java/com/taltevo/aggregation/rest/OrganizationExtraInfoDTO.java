package com.taltevo.aggregation.rest;

/**
 * Extra display info of an organization address.
 */
public class OrganizationExtraInfoDTO {

    private Byte color;

    public Byte getColor() {
        return color;
    }

    public void setColor(Byte color) {
        this.color = color;
    }
}
