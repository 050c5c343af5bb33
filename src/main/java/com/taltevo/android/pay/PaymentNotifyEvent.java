package com.taltevo.android.pay;

/**
 * Posted when a payment ends: status 0 paid, -1 failed, -2 cancelled by the user, with the
 * order it paid for when known.
 */
public class PaymentNotifyEvent {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_CANCELLED = -2;

    private final int status;
    private final String orderNo;

    public PaymentNotifyEvent(int status) {
        this(status, null);
    }

    public PaymentNotifyEvent(int status, String orderNo) {
        this.status = status;
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    /** The order number of the payment, or null. */
    public String getOrderNo() {
        return orderNo;
    }
}
