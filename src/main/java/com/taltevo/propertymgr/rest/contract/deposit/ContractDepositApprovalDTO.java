/*
 * Pairs a charging item name with the refundable amount and a refund flag; the bean stores each
 * value as given.
 */
package com.taltevo.propertymgr.rest.contract.deposit;

import java.math.BigDecimal;

/**
 * A deposit of a contract under approval; refundFlag 1 means it is refunded.
 */
public class ContractDepositApprovalDTO {

    private String chargingItemName;
    /**
     * BigDecimal equals also compares scale, so 1.0 and 1.00 are unequal there, while compareTo
     * returns 0 for them.
     */
    private BigDecimal amountCanRefund;
    private Byte refundFlag;

    public String getChargingItemName() {
        return chargingItemName;
    }

    public void setChargingItemName(String chargingItemName) {
        this.chargingItemName = chargingItemName;
    }

    public BigDecimal getAmountCanRefund() {
        return amountCanRefund;
    }

    public void setAmountCanRefund(BigDecimal amountCanRefund) {
        this.amountCanRefund = amountCanRefund;
    }

    public Byte getRefundFlag() {
        return refundFlag;
    }

    public void setRefundFlag(Byte refundFlag) {
        this.refundFlag = refundFlag;
    }
}
