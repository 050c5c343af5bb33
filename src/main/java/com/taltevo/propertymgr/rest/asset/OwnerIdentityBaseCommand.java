package com.taltevo.propertymgr.rest.asset;

public class OwnerIdentityBaseCommand {

    private Long appId;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }
}
