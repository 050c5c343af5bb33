/*
 * Carries an edit to an existing agent bill receipt record. The record id is the only field
 * Swagger marks required. The other fields repeat those of the create command, plus a status byte.
 * No field is validated or defaulted here, so any field left out of the request stays null.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem.agentReceiptRecord;

import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel(value = "代管账单收款记录修改")
public class UpdateAgentReceiptRecordCommand extends OwnerIdentityBaseCommand {
    /**
     * Selects the record to change; unlike the create command, the bill id below is optional here.
     */
    @ApiModelProperty(value = "id", required = true)
    private Long id;

    @ApiModelProperty(value = "代管账单id")
    private Long agentBillItemId;

    @ApiModelProperty(value = "收款方式")
    private Integer paymentType;

    @ApiModelProperty(value = "收款金额")
    private BigDecimal amountReceipt;

    @ApiModelProperty(value = "收款日期")
    private String paymentTime;

    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * Per its description, 0 means deleted and 2 means in effect, so this update command also
     * carries deletion by that convention; no other values are listed, and none are rejected here.
     */
    @ApiModelProperty(value = "状态0删除/2生效")
    private Byte status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
