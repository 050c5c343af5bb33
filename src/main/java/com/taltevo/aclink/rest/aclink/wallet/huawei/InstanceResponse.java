package com.taltevo.aclink.rest.aclink.wallet.huawei;

/**
 * A door card pass instance of the Huawei wallet.
 */
public class InstanceResponse {

    private String cardNo;
    private Byte status;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
