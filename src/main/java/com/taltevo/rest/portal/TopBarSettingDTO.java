package com.taltevo.rest.portal;

/**
 * A top bar item setting and whether it is shown.
 */
public class TopBarSettingDTO {

    private Byte topBarSettingType;
    private Byte status;

    public Byte getTopBarSettingType() {
        return topBarSettingType;
    }

    public void setTopBarSettingType(Byte topBarSettingType) {
        this.topBarSettingType = topBarSettingType;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

}
