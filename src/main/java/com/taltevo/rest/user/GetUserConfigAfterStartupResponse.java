package com.taltevo.rest.user;

/**
 * User configuration fetched after startup, with the smart card info.
 */
public class GetUserConfigAfterStartupResponse {

    private SmartCardInfo smartCardInfo;

    public SmartCardInfo getSmartCardInfo() {
        return smartCardInfo;
    }

    public void setSmartCardInfo(SmartCardInfo smartCardInfo) {
        this.smartCardInfo = smartCardInfo;
    }
}
