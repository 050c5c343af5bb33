/*
 * Names who is choosing (namespace and user) and which payment method becomes primary. The
 * repository copies accountType and paymentSubject from the chosen CodePaymentDTO, so the method
 * is named by these two values.
 */
package com.taltevo.android.vendor.modual.card.request;

/**
 * Command of {@link SetUserPrimaryPaymentRequest}: the payment method the user pays with first.
 */
public class SetUserPrimaryPaymentCommand {

    private Integer namespaceId;
    private Long userId;
    /**
     * Boxed, so a value that was never set stays null rather than 0.
     */
    private Integer accountType;
    private String paymentSubject;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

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
