/*
 * Carries the request for recording a payment received against one agent bill item: the bill id,
 * payment type, amount, payment date and remark, plus whatever fields OwnerIdentityBaseCommand
 * adds. Every field starts null and is set only through its setter.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem.agentReceiptRecord;

import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel(value = "代管账单收款记录创建")
public class CreateAgentReceiptRecordCommand extends OwnerIdentityBaseCommand {
    /**
     * Swagger marks this id required, but nothing here checks it, so a missing id arrives as null.
     */
    @ApiModelProperty(value = "代管账单id", required = true)
    private Long agentBillItemId;

    @ApiModelProperty(value = "收款方式")
    private Integer paymentType;

    /**
     * BigDecimal keeps the received amount exact; no scale or sign is enforced here.
     */
    @ApiModelProperty(value = "收款金额")
    private BigDecimal amountReceipt;

    /**
     * The date stays raw text, so this class does not check its format.
     */
    @ApiModelProperty(value = "收款日期")
    private String paymentTime;

    @ApiModelProperty(value = "备注")
    private String remark;

    public Long getAgentBillItemId() {
        return agentBillItemId;
    }

    public void setAgentBillItemId(Long agentBillItemId) {
        this.agentBillItemId = agentBillItemId;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public BigDecimal getAmountReceipt() {
        return amountReceipt;
    }

    public void setAmountReceipt(BigDecimal amountReceipt) {
        this.amountReceipt = amountReceipt;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
