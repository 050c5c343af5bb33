/*
 * Holds two Byte values, payPact and other; each starts at 0 rather than null and keeps that value
 * until a setter replaces it.
 */
package com.taltevo.propertymgr.rest.pay_contract;

public class PayContractAttInfoDTO {
    /**
     * 付款合同
     */
    private Byte payPact = 0;
    /**
     * 其他
     */
    private Byte other = 0;

    public Byte getPayPact() {
        return payPact;
    }

    public void setPayPact(Byte payPact) {
        this.payPact = payPact;
    }

    public Byte getOther() {
        return other;
    }

    public void setOther(Byte other) {
        this.other = other;
    }
}
