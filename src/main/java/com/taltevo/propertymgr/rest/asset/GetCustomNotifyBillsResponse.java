/*
 * Holds the result of fetching notify bills: current and past bill lists, two owed amounts, the
 * bill group ids and names, the bill and agent bill item id lists, a remark, a category id and a
 * payment flag. Every field starts null, with no zero defaults, unlike the totals in
 * CustomNotifyBillDTO. Accessors store and return references unchanged, and toString delegates to
 * StringHelper's JSON rendering.
 */
package com.taltevo.propertymgr.rest.asset;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

@ApiModel
public class GetCustomNotifyBillsResponse {

    /**
     * A List despite the singular name. This field and pastBillList carry no ApiModelProperty
     * description, so their meaning is conveyed only by their type.
     */
    private List<ListBillDetailVO> currentBill;

    private List<ListBillDetailVO> pastBillList;

    /**
     * Stored independently of totalAmountOwed; nothing here derives one from the other or checks
     * that the past amount is contained in the total.
     */
    @ApiModelProperty(value = "往期待缴金额总计")
    private BigDecimal pastBillAmountOwed;

    @ApiModelProperty(value = "待缴金额总计")
    private BigDecimal totalAmountOwed;

    /**
     * Uses a Set, so repeated group ids or names collapse into a single entry. The iteration order
     * is that of whatever Set implementation the setter receives.
     */
    @ApiModelProperty(value = "账单组id集合")
    private Set<Long> billGroupIds;

    @ApiModelProperty(value = "账单组名称集合")
    private Set<String> billGroupNames;

    /**
     * A List, so unlike the group sets it keeps duplicates and insertion order. It is filled
     * independently of billIdList.
     */
    @ApiModelProperty(value = "代管账单id集合")
    private List<Long> agentBillItemIdList;

    @ApiModelProperty(value = "账单id集合")
    private List<Long> billIdList;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "应用id")
    private Long categoryId;

    /**
     * The annotation documents 0 as cannot pay and 1 as can pay. The setter accepts any Byte,
     * including null, without validation.
     */
    @ApiModelProperty(value = "可以支付标识：0-不能支付，1-可以支付")
    private Byte canPaymentFlag;


    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public List<Long> getBillIdList() {
        return billIdList;
    }

    public void setBillIdList(List<Long> billIdList) {
        this.billIdList = billIdList;
    }

    public List<Long> getAgentBillItemIdList() {
        return agentBillItemIdList;
    }

    public void setAgentBillItemIdList(List<Long> agentBillItemIdList) {
        this.agentBillItemIdList = agentBillItemIdList;
    }

    public List<ListBillDetailVO> getCurrentBill() {
        return currentBill;
    }

    public void setCurrentBill(List<ListBillDetailVO> currentBill) {
        this.currentBill = currentBill;
    }

    public List<ListBillDetailVO> getPastBillList() {
        return pastBillList;
    }

    public void setPastBillList(List<ListBillDetailVO> pastBillList) {
        this.pastBillList = pastBillList;
    }

    public BigDecimal getTotalAmountOwed() {
        return totalAmountOwed;
    }

    public void setTotalAmountOwed(BigDecimal totalAmountOwed) {
        this.totalAmountOwed = totalAmountOwed;
    }

    public BigDecimal getPastBillAmountOwed() {
        return pastBillAmountOwed;
    }

    public void setPastBillAmountOwed(BigDecimal pastBillAmountOwed) {
        this.pastBillAmountOwed = pastBillAmountOwed;
    }

    public Set<Long> getBillGroupIds() {
        return billGroupIds;
    }

    public void setBillGroupIds(Set<Long> billGroupIds) {
        this.billGroupIds = billGroupIds;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Set<String> getBillGroupNames() {
        return billGroupNames;
    }

    public void setBillGroupNames(Set<String> billGroupNames) {
        this.billGroupNames = billGroupNames;
    }

    public Byte getCanPaymentFlag() {
        return canPaymentFlag;
    }

    public void setCanPaymentFlag(Byte canPaymentFlag) {
        this.canPaymentFlag = canPaymentFlag;
    }
}
