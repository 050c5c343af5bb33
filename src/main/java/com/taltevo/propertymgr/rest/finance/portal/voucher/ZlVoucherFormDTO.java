/*
 * Describes one row of a voucher's detail table: the row id and index, summary, quantity, account
 * code and name, debit/credit side, currency, rate, several amounts, and lists of auxiliary and
 * cash-flow check entries. The amounts and the rate are strings that the annotations describe as
 * having two decimal places, but nothing here parses or enforces that format. ZlVoucher holds a
 * list of these rows, and each method only reads or writes one field.
 */
package com.taltevo.propertymgr.rest.finance.portal.voucher;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * <ul>
 *  <li>summary:摘要</li>
 *  <li>index:明细表单行号</li>
 *  <li>accountCodeNo:科目编码</li>
 *  <li>accountCodeName:科目名称</li>
 *  <li>count:数量</li>
 *  <li>originalAmount:原币金额</li>
 *  <li>localAmount:本币金额</li>
 *  <li>rate:汇率</li>
 *  <li>asstCheckInfoList:辅助核算</li>
 *  <li>cashCheckInfoList:现金流量核算</li>
 * </ul>
 */
public final class ZlVoucherFormDTO {
    @ApiModelProperty("明细id")
    private Long detailId;
    /**
     * index is a boxed Integer that is set on its own, so nothing ties it to the row's position in
     * the voucher's list, and it may be null.
     */
    @ApiModelProperty("明细表单行号")
    private Integer index;
    @ApiModelProperty("明细表单摘要")
    private String summary;
    @ApiModelProperty("是否是押金")
    private Boolean isDepositType;
    @ApiModelProperty("数量")
    private Integer count;
    @ApiModelProperty("原币金额，小数点后2位")
    private String originalAmount;
    @ApiModelProperty("本币金额，小数点后2位")
    private String localAmount;
    @ApiModelProperty("汇率，小数点后2位")
    private String rate;
    @ApiModelProperty("科目编码")
    private String accountCodeNo;
    @ApiModelProperty("科目名称")
    private String accountCodeName;
    /**
     * accountSide is a boxed Byte with no value mapping here, and it is null when the side was
     * never set.
     */
    @ApiModelProperty("借贷方向")
    private Byte accountSide;
    @ApiModelProperty("币别")
    private String currency;
    /**
     * totalAmount is kept apart from originalAmount and localAmount, and no code here derives it
     * from them or checks that they agree.
     */
    @ApiModelProperty("来源单据金额，小数点后2位")
    private String totalAmount;

    /**
     * Each row owns its two check lists. The setters store the given list reference, so later
     * changes the caller makes to that list show up in this row.
     */
    private List<VoucherAsstCheckInfo>  asstCheckInfoList;
    private List<VoucherCashCheckInfo>  cashCheckInfoList;

    /**
     * This returns the boxed flag, which may be null, so callers must handle null before unboxing
     * it.
     */
    public Boolean getDepositType() {
        return isDepositType;
    }

    public void setDepositType(Boolean depositType) {
        isDepositType = depositType;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(String originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getLocalAmount() {
        return localAmount;
    }

    public void setLocalAmount(String localAmount) {
        this.localAmount = localAmount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getAccountCodeNo() {
        return accountCodeNo;
    }

    public void setAccountCodeNo(String accountCodeNo) {
        this.accountCodeNo = accountCodeNo;
    }

    public String getAccountCodeName() {
        return accountCodeName;
    }

    public void setAccountCodeName(String accountCodeName) {
        this.accountCodeName = accountCodeName;
    }

    public Byte getAccountSide() {
        return accountSide;
    }

    public void setAccountSide(Byte accountSide) {
        this.accountSide = accountSide;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public List<VoucherAsstCheckInfo> getAsstCheckInfoList() {
        return asstCheckInfoList;
    }

    public void setAsstCheckInfoList(List<VoucherAsstCheckInfo> asstCheckInfoList) {
        this.asstCheckInfoList = asstCheckInfoList;
    }

    public List<VoucherCashCheckInfo> getCashCheckInfoList() {
        return cashCheckInfoList;
    }

    public void setCashCheckInfoList(List<VoucherCashCheckInfo> cashCheckInfoList) {
        this.cashCheckInfoList = cashCheckInfoList;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
