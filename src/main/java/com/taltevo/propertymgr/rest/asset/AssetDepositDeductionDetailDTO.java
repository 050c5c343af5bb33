/*
 * Carries one deduction line for a deposit: the bill and bill item it applies to, the charging
 * item and customer it concerns, a date range kept as strings, and the principal and late-fee
 * amounts deducted. The fields are plain bean properties. getActualDeductionAmount combines the
 * two amounts into one total, and toString renders the whole object through StringHelper's JSON
 * helper.
 */
package com.taltevo.propertymgr.rest.asset;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel
public class AssetDepositDeductionDetailDTO {

    @ApiModelProperty("抵扣账单id")
    private Long billId;

    @ApiModelProperty("抵扣费用明细id")
    private Long billItemId;

    @ApiModelProperty("chargingItemId")
    private Long  chargingItemId;

    @ApiModelProperty("chargingItemName")
    private  String chargingItemName ;

    @ApiModelProperty("customerName")
    private String  customerName ;

    @ApiModelProperty("dateStrBegin")
    private String  dateStrBegin ;

    @ApiModelProperty("dateStrEnd")
    private String  dateStrEnd ;

    /**
     * Either amount may be null; getActualDeductionAmount treats a null as zero instead of
     * failing.
     */
    @ApiModelProperty("抵扣金额")
    private BigDecimal deductionAmount;

    @ApiModelProperty("抵扣滞纳金金额")
    private BigDecimal deductionLateAmount;

    @ApiModelProperty("滞纳金金额类型 2 减免 3免收")
    private Byte exemptionAmountType;

    @ApiModelProperty("减免备注")
    private String exemptionRemark;

    /**
     * Starts at 1 rather than null, so an instance whose setter is never called still reports a
     * timing value; passing null to the setter removes that default.
     */
    @ApiModelProperty("LatefeeChargeTiming, 默认为本金收取时")
    private Byte latefeChargingTiming = (byte) 1;

    public String getExemptionRemark() {
        return exemptionRemark;
    }

    public void setExemptionRemark(String exemptionRemark) {
        this.exemptionRemark = exemptionRemark;
    }

    public Byte getExemptionAmountType() {
        return exemptionAmountType;
    }

    public void setExemptionAmountType(Byte exemptionAmountType) {
        this.exemptionAmountType = exemptionAmountType;
    }

    public Long getBillItemId() {
        return billItemId;
    }

    public void setBillItemId(Long billItemId) {
        this.billItemId = billItemId;
    }

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public BigDecimal getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(BigDecimal deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public BigDecimal getDeductionLateAmount() {
        return deductionLateAmount;
    }

    public void setDeductionLateAmount(BigDecimal deductionLateAmount) {
        this.deductionLateAmount = deductionLateAmount;
    }

    public String getDateStrBegin() {
        return dateStrBegin;
    }

    public void setDateStrBegin(String dateStrBegin) {
        this.dateStrBegin = dateStrBegin;
    }

    public String getDateStrEnd() {
        return dateStrEnd;
    }

    public void setDateStrEnd(String dateStrEnd) {
        this.dateStrEnd = dateStrEnd;
    }

    public Long getChargingItemId() {
        return chargingItemId;
    }

    public void setChargingItemId(Long chargingItemId) {
        this.chargingItemId = chargingItemId;
    }


    public String getChargingItemName() {
        return chargingItemName;
    }

    public void setChargingItemName(String chargingItemName) {
        this.chargingItemName = chargingItemName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Byte getLatefeChargingTiming() {
        return latefeChargingTiming;
    }

    public void setLatefeChargingTiming(Byte latefeChargingTiming) {
        this.latefeChargingTiming = latefeChargingTiming;
    }

    /**
     * Sums from zero, skips any null amount, and adds the late amount only when withLateFee is
     * true. For example, deductionAmount 100.00 and deductionLateAmount 5.50 give 105.50 with the
     * flag and 100.00 without it; if both are null the result is 0. Neither field is changed.
     */
    public BigDecimal getActualDeductionAmount(boolean withLateFee) {
        BigDecimal r = BigDecimal.ZERO;
        if(deductionAmount != null){
            r = r.add(deductionAmount);
        }
        if(withLateFee && this.deductionLateAmount != null){
            r = r.add(this.deductionLateAmount);
        }
        return r;
    }

    @Override
    public String toString() {
        // Delegates to StringHelper.toJsonString, so logging an instance prints whatever that
        // helper produces from this object rather than the default class-and-hash text.
        return StringHelper.toJsonString(this);
    }
}
