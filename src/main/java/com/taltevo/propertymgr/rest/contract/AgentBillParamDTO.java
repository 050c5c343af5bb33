/*
 * Holds three BigDecimal totals of agent bills, receivable, received and owed, as plain mutable
 * fields with no calculation.
 */
package com.taltevo.propertymgr.rest.contract;

import java.math.BigDecimal;

/**
 * Totals of the agent bills of a contract up to the settlement date.
 */
public class AgentBillParamDTO {

    private BigDecimal amountReceivable;
    private BigDecimal amountReceived;
    /**
     * Stored as given: nothing here derives it from receivable minus received, so 100 receivable
     * and 60 received leave owed null unless it is set to 40.
     */
    private BigDecimal amountOwed;

    public BigDecimal getAmountReceivable() {
        return amountReceivable;
    }

    public void setAmountReceivable(BigDecimal amountReceivable) {
        this.amountReceivable = amountReceivable;
    }

    public BigDecimal getAmountReceived() {
        return amountReceived;
    }

    public void setAmountReceived(BigDecimal amountReceived) {
        this.amountReceived = amountReceived;
    }

    public BigDecimal getAmountOwed() {
        return amountOwed;
    }

    public void setAmountOwed(BigDecimal amountOwed) {
        this.amountOwed = amountOwed;
    }
}
