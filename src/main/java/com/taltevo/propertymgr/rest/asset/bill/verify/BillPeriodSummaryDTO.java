/*
 * Holds the summary of one billing period for a bill verification record: money totals, counts of
 * customers, rooms, items and bills, and the status, due-date and verification codes. Totals and
 * counts start at zero, while ids, statuses, dates and the item id list start null. A summary
 * built from no data therefore reports zeros rather than nulls for its figures. It is a plain bean
 * with no derived fields, and toString renders it as JSON through StringHelper.
 */
package com.taltevo.propertymgr.rest.asset.bill.verify;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

@ApiModel
public class BillPeriodSummaryDTO {
    @ApiModelProperty(" 账单月, 格式为yyyy-mm, 比如 2020-02")
    private String billDayStr;
    @ApiModelProperty(" 账单核验记录ID")
    private Long id;

    /**
     * Each BigDecimal total starts at BigDecimal.ZERO, so a caller can accumulate into it with
     * add, and an unset total is 0, not null. Nothing here checks that received plus owed equals
     * the receivable total.
     */
    @ApiModelProperty(" 总费用")
    private BigDecimal totalAmount = BigDecimal.ZERO;
    
    @ApiModelProperty(" 总应收费用")
    private BigDecimal totalAmountTotalReceivable = BigDecimal.ZERO;
    
    @ApiModelProperty(" 总空置期费用")
    private BigDecimal totalVacantFeeAmount = BigDecimal.ZERO;

    @ApiModelProperty(" 已收总额")
    private BigDecimal totalReceivedAmount = BigDecimal.ZERO;

    @ApiModelProperty(" 待收总额")
    private BigDecimal totalOwedAmount = BigDecimal.ZERO;
    
    @ApiModelProperty(" 逾期总额")
    private BigDecimal totalOverdueAmount = BigDecimal.ZERO;

    @ApiModelProperty(" 客户数")
    private Integer customerCount = 0;

    /**
     * Unlike the other counts this one is a Long, so its setter and readers work with Long values.
     */
    @ApiModelProperty(" 房间数")
    private Long addressCount = 0l;

    @ApiModelProperty(" 本期费用明细数量")
    private Integer billItemCount = 0;

    /**
     * Null until set; the constructor does not stamp a time.
     */
    @ApiModelProperty(" 账单审核创建日期")
    private Timestamp createTime;

    /**
     * Stored as a raw Byte; values outside the documented 0 and 1 are not rejected.
     */
    @ApiModelProperty(" 账单出账状态 0-待出账, 1-已出账")
    private Byte billStatus;

    /**
     * Defaults to 0 like the other counts and is set independently of billItemCount and
     * customerCount.
     */
    @ApiModelProperty("billCount")
    private Integer billCount = 0;

    /**
     * Nothing here ties billDueDayStr to this type, so the two are set and read independently.
     */
    @ApiModelProperty(" 出账日期类型: 1-按应收日期出账，2-指定日期出账")
    private Byte billDueType;


    @ApiModelProperty("billDueDayStr")
    private String billDueDayStr;
    @ApiModelProperty(" 核验状态 0-未核验, 1-已核验")
    private Byte verifyStatus;

    /**
     * Kept apart from billItemCount, which is not derived from this list's size and can differ
     * from it if only one of them is set.
     */
    @ApiModelProperty("billItemIds")
    private List<Long> billItemIds;

    public List<Long> getBillItemIds() {
        return billItemIds;
    }

    public void setBillItemIds(List<Long> billItemIds) {
        this.billItemIds = billItemIds;
    }

    public Byte getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(Byte verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getBillDayStr() {
        return billDayStr;
    }

    public void setBillDayStr(String billDayStr) {
        this.billDayStr = billDayStr;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getTotalAmountTotalReceivable() {
        return totalAmountTotalReceivable;
    }

    public void setTotalAmountTotalReceivable(BigDecimal totalAmountTotalReceivable) {
        this.totalAmountTotalReceivable = totalAmountTotalReceivable;
    }

    public Integer getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(Integer customerCount) {
        this.customerCount = customerCount;
    }

    public BigDecimal getTotalVacantFeeAmount() {
        return totalVacantFeeAmount;
    }

    public void setTotalVacantFeeAmount(BigDecimal totalVacantFeeAmount) {
        this.totalVacantFeeAmount = totalVacantFeeAmount;
    }

    public Byte getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Byte billStatus) {
        this.billStatus = billStatus;
    }

    public Byte getBillDueType() {
        return billDueType;
    }

    public void setBillDueType(Byte billDueType) {
        this.billDueType = billDueType;
    }

    public String getBillDueDayStr() {
        return billDueDayStr;
    }

    public void setBillDueDayStr(String billDueDayStr) {
        this.billDueDayStr = billDueDayStr;
    }

    public Long getAddressCount() {
        return addressCount;
    }

    public void setAddressCount(Long addressCount) {
        this.addressCount = addressCount;
    }

    public Integer getBillItemCount() {
        return billItemCount;
    }

    public void setBillItemCount(Integer billItemCount) {
        this.billItemCount = billItemCount;
    }

    public BigDecimal getTotalReceivedAmount() {
        return totalReceivedAmount;
    }

    public void setTotalReceivedAmount(BigDecimal totalReceivedAmount) {
        this.totalReceivedAmount = totalReceivedAmount;
    }

    public BigDecimal getTotalOwedAmount() {
        return totalOwedAmount;
    }

    public void setTotalOwedAmount(BigDecimal totalOwedAmount) {
        this.totalOwedAmount = totalOwedAmount;
    }

    public BigDecimal getTotalOverdueAmount() {
        return totalOverdueAmount;
    }

    public void setTotalOverdueAmount(BigDecimal totalOverdueAmount) {
        this.totalOverdueAmount = totalOverdueAmount;
    }

    /**
     * The only constructor takes no arguments and does nothing, leaving every field at the default
     * given in its declaration.
     */
    public BillPeriodSummaryDTO() {
    }

    @Override
   public String toString() {
        // Serialises the DTO, including billItemIds, to JSON through StringHelper.
        return StringHelper.toJsonString(this);
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBillCount() {
        return billCount;
    }

    public void setBillCount(Integer billCount) {
        this.billCount = billCount;
    }
}
