package com.taltevo.rest.user;

import java.util.List;

/**
 * Smart card preferences of a user: whether to slide to the last viewed card, and the card order.
 */
public class GetPreferencesResponse {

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
