package com.taltevo.customsp.rest.pmtask;

/**
 * The payment order of a repair task; the client opens payUrl to pay it.
 */
public class PayBillsV2Response {

    private Long orderId;
    private String payUrl;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
