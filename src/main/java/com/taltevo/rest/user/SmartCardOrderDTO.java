package com.taltevo.rest.user;

/**
 * Position of a smart card in the user's card order.
 */
public class SmartCardOrderDTO {

    private Long smartCardHandlerId;
    private Integer order;

    public Long getSmartCardHandlerId() {
        return smartCardHandlerId;
    }

    public void setSmartCardHandlerId(Long smartCardHandlerId) {
        this.smartCardHandlerId = smartCardHandlerId;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
}
