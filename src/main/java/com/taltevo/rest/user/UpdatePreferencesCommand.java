/*
 * Carries a flag and an ordered list of card positions. Each SmartCardOrderDTO pairs a smart card
 * handler id with its order value, and nothing here checks for duplicate ids or gaps in the order
 * numbers.
 */
package com.taltevo.rest.user;

import java.util.List;

/**
 * Command to update the smart card preferences of a user.
 */
public class UpdatePreferencesCommand {

    private Byte slideToLastViewCardFlag;
    private List<SmartCardOrderDTO> smartCardOrder;

    public Byte getSlideToLastViewCardFlag() {
        return slideToLastViewCardFlag;
    }

    public void setSlideToLastViewCardFlag(Byte slideToLastViewCardFlag) {
        this.slideToLastViewCardFlag = slideToLastViewCardFlag;
    }

    public List<SmartCardOrderDTO> getSmartCardOrder() {
        return smartCardOrder;
    }

    public void setSmartCardOrder(List<SmartCardOrderDTO> smartCardOrder) {
        this.smartCardOrder = smartCardOrder;
    }
}
