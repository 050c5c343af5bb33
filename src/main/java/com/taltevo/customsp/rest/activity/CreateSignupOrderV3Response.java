package com.taltevo.customsp.rest.activity;

/**
 * The order created for a paid sign-up; the client opens payUrl to pay it.
 */
public class CreateSignupOrderV3Response {

    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
