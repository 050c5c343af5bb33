/*
 * Holds summed money figures for agent bill items: receivable with and without tax, received,
 * owed, and tax. Each is a separate BigDecimal with plain accessors and may be null.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

public class AgentItemSummaryAmountDTO {

    @ApiModelProperty(value = "应收金额")
    private BigDecimal amountReceivable;

    /**
     * None of these fields is computed from the others; for example, taxAmount is not set here to
     * amountReceivable minus amountReceivableWithoutTax, so the code that builds this object must
     * keep them consistent.
     */
    @ApiModelProperty(value = "应收金额不含税")
    private BigDecimal amountReceivableWithoutTax;

    @ApiModelProperty(value = "实收金额")
    private BigDecimal amountReceived;

    @ApiModelProperty(value = "待收金额")
    private BigDecimal amountOwed;

    @ApiModelProperty(value = "税额")
    private BigDecimal taxAmount;

    public BigDecimal getAmountReceivable() {
        return amountReceivable;
    }

    public void setAmountReceivable(BigDecimal amountReceivable) {
        this.amountReceivable = amountReceivable;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getAmountReceivableWithoutTax() {
        return amountReceivableWithoutTax;
    }

    public void setAmountReceivableWithoutTax(BigDecimal amountReceivableWithoutTax) {
        this.amountReceivableWithoutTax = amountReceivableWithoutTax;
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
