package com.taltevo.rest.promotion.paymentcode;

/**
 * A payment method the user can pay with by payment code: its account type and display name.
 */
public class CodePaymentDTO {

    /**
     * Account type of the payment; picks the icon shown for it.
     */
    private Integer accountType;
    private String paymentSubject;

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public String getPaymentSubject() {
        return paymentSubject;
    }

    public void setPaymentSubject(String paymentSubject) {
        this.paymentSubject = paymentSubject;
    }
}
