package com.taltevo.rest.user;

/**
 * Display config of one smart card function: its type (a SmartCardType code), tag and local name.
 */
public class SmartCardNewDisplayConfig {

    private Byte smartCardType;
    private String smartCardTag;
    private String localSmartCardName;

    public Byte getSmartCardType() {
        return smartCardType;
    }

    public void setSmartCardType(Byte smartCardType) {
        this.smartCardType = smartCardType;
    }

    public String getSmartCardTag() {
        return smartCardTag;
    }

    public void setSmartCardTag(String smartCardTag) {
        this.smartCardTag = smartCardTag;
    }

    public String getLocalSmartCardName() {
        return localSmartCardName;
    }

    public void setLocalSmartCardName(String localSmartCardName) {
        this.localSmartCardName = localSmartCardName;
    }
}
