package com.taltevo.rest.smartcard.dto;

/**
 * Result of a smart card scan that opens a page of the app.
 */
public class SmartCardScanResultWithRouterPageDTO {

    private String routerUrl;

    public String getRouterUrl() {
        return routerUrl;
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }
}
