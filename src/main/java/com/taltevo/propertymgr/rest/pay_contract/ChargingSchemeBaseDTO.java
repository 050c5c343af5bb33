/*
 * Holds one nullable appId, which its accessors store and return as given.
 */
package com.taltevo.propertymgr.rest.pay_contract;

public class ChargingSchemeBaseDTO {

    private Long appId;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }
}
