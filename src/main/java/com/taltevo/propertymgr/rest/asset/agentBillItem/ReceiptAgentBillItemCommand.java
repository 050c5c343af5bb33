/*
 * Carries one receipt against a single agent bill item: which item, when and how it was paid, the
 * amount, and an optional remark, plus the inherited owner identity fields. The required flags
 * exist only in the API description; nothing in this class rejects a null.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem;

import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel("代管账单收款")
public class ReceiptAgentBillItemCommand extends OwnerIdentityBaseCommand {

    @ApiModelProperty(required = true, value = "代管账单id")
    private Long agentBillItemId;

    /**
     * The payment date is a plain string, so its format depends on whatever later parses it.
     */
    @ApiModelProperty(required = true, value = "收款日期")
    private String paymentTime;

    /**
     * The payment method is a bare Integer code, with no enum lookup or range check here.
     */
    @ApiModelProperty(required = true, value = "收款方式")
    private Integer paymentType;

    /**
     * BigDecimal keeps the amount exact in decimal, without the binary rounding a double would add
     * to money values.
     */
    @ApiModelProperty(required = true, value = "收款金额")
    private BigDecimal amountReceipt;

    @ApiModelProperty("备注")
    private String remark;


    public Long getAgentBillItemId() {
        return agentBillItemId;
    }

    public void setAgentBillItemId(Long agentBillItemId) {
        this.agentBillItemId = agentBillItemId;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
