/*
 * Filter parameters for vouchers, added on top of the inherited owner identity fields. They are a
 * summary keyword, merchant ids, a voucher tag id, a business type, and start/end pairs for
 * posting date, voucher number and accounting period. The class only stores these values, and
 * toString renders them through the shared JSON helper.
 */
package com.taltevo.propertymgr.rest.finance;

import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/* 用于对接凭证时需要填写的参数信息*/
@ApiModel
public class DockingFinanceVouchersCommand  extends OwnerIdentityBaseCommand {

    @ApiModelProperty(" 摘要关键字")
    private  String summaryKeyword;

    /**
     * Each start/end pair is stored as two independent fields. Nothing here requires both ends or
     * checks that start is not after end, so an open or reversed range reaches the reader
     * unchanged.
     */
    @ApiModelProperty("记账日期开始")
    private Long  startTime;
    @ApiModelProperty("记账日期结束")
    private Long  endTime;

    @ApiModelProperty("merchantIds")
    private List<Long> merchantIds;
    /**
     * Voucher number bounds use Integer while the date bounds use Long. Null means that end of the
     * range was not sent.
     */
    @ApiModelProperty(" 凭证号开始")
    private  Integer  voucherTagNumberStart;
    @ApiModelProperty(" 凭证号结束")
    private  Integer  voucherTagNumberEnd;


    /**
     * The accounting period bounds are a separate pair from startTime and endTime above, so one
     * request can carry both ranges at once.
     */
    @ApiModelProperty("会计期间开始")
    private Long  tradeDateStart;
    @ApiModelProperty("会计期间结束")
    private Long  tradeDateEnd;

    @ApiModelProperty("voucherTagId")
    private Long  voucherTagId;

    private Byte businessType;

    public Long getVoucherTagId() {
        return voucherTagId;
    }

    public void setVoucherTagId(Long voucherTagId) {
        this.voucherTagId = voucherTagId;
    }

    public String getSummaryKeyword() {
        return summaryKeyword;
    }

    public void setSummaryKeyword(String summaryKeyword) {
        this.summaryKeyword = summaryKeyword;
    }

    public Long getTradeDateStart() {
        return tradeDateStart;
    }

    public void setTradeDateStart(Long tradeDateStart) {
        this.tradeDateStart = tradeDateStart;
    }

    public Long getTradeDateEnd() {
        return tradeDateEnd;
    }

    public void setTradeDateEnd(Long tradeDateEnd) {
        this.tradeDateEnd = tradeDateEnd;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getVoucherTagNumberStart() {
        return voucherTagNumberStart;
    }

    public void setVoucherTagNumberStart(Integer voucherTagNumberStart) {
        this.voucherTagNumberStart = voucherTagNumberStart;
    }

    public Integer getVoucherTagNumberEnd() {
        return voucherTagNumberEnd;
    }

    public void setVoucherTagNumberEnd(Integer voucherTagNumberEnd) {
        this.voucherTagNumberEnd = voucherTagNumberEnd;
    }

    public List<Long> getMerchantIds() {
        return merchantIds;
    }

    public void setMerchantIds(List<Long> merchantIds) {
        this.merchantIds = merchantIds;
    }

    public Byte getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Byte businessType) {
        this.businessType = businessType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
