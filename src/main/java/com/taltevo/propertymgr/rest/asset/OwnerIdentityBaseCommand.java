package com.taltevo.propertymgr.rest.asset;

/**
 * Command base that carries the identity of the app the request is made for.
 */
public class OwnerIdentityBaseCommand {

    private Long appId;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }
}
