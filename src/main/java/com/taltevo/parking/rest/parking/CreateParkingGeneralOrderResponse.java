package com.taltevo.parking.rest.parking;

/**
 * The order created for a parking payment and the URL that pays it.
 */
public class CreateParkingGeneralOrderResponse {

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
