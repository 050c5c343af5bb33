package com.taltevo.android.vendor.modual.card.request;

/**
 * The card the user looked at last on the smart card page: its id and the name it was shown with.
 */
public class SubmitCurrentViewedSmartCardCommand {

    private Long smartCardId;
    private String smartCardName;

    public Long getSmartCardId() {
        return smartCardId;
    }

    public void setSmartCardId(Long smartCardId) {
        this.smartCardId = smartCardId;
    }

    public String getSmartCardName() {
        return smartCardName;
    }

    public void setSmartCardName(String smartCardName) {
        this.smartCardName = smartCardName;
    }
}
