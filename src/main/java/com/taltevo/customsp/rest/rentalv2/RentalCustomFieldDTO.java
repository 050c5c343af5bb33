package com.taltevo.customsp.rest.rentalv2;

/**
 * A custom form field of a rental order; requiredFlag is a TrueOrFalseFlag code.
 */
public class RentalCustomFieldDTO {

    private Byte requiredFlag;

    public Byte getRequiredFlag() {
        return requiredFlag;
    }

    public void setRequiredFlag(Byte requiredFlag) {
        this.requiredFlag = requiredFlag;
    }
}
