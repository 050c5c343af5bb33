/*
 * Holds one accounting voucher as a mutable bean. It carries header data (fiscal year, business
 * month, booking date, voucher tag and number, account set, company, creator, period, settlement
 * and statement details), the detail rows in voucherFormDTOList, and customer, community and
 * charging item data. Each detail row is a ZlVoucherFormDTO with its own auxiliary and cash-flow
 * check lists, so a voucher forms a tree of plain data. Every method only reads or writes one
 * field, so no call order is needed and any field may be null until it is set.
 */
package com.taltevo.propertymgr.rest.finance.portal.voucher;

import com.taltevo.propertymgr.rest.asset.ChargingItemDTO;
import com.taltevo.propertymgr.rest.finance.portal.base.ZlCommunityDTO;
import com.taltevo.propertymgr.rest.finance.portal.base.ZlCustomerDTO;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public final class ZlVoucher {
    /**
     * year is plain text, separate from voucherMonth, whose annotation gives the form yyyy-MM, and
     * from period, whose annotation gives MM. The setters store each value as given and never keep
     * these three fields in step, so a caller that sets one must set the others.
     */
    @ApiModelProperty("会计期间-年")
    private String year;
    @ApiModelProperty("业务期间-年月: yyyy-MM")
    private String voucherMonth;
    /**
     * voucherType is a boxed Byte, so null marks an unset type, and no code here maps its values
     * to meanings.
     */
    @ApiModelProperty("凭证类型")
    private Byte voucherType;
    /**
     * 记账日期
     */
    @ApiModelProperty("记账日期: yyyy-MM-dd")
    private String createDate;
    /**
     * 凭证字
     */
    @ApiModelProperty("凭证字")
    private String voucherTagName;
    /**
     * 凭证字号
     */
    @ApiModelProperty("凭证字号")
    private Integer voucherTagNumber;
    /**
     * 账套编码
     */
    @ApiModelProperty("帐套编码")
    private String accountCode;
    /**
     * 流水到账日期
     */
    @ApiModelProperty("流水到账日期")
    private Long statementDate;
    @ApiModelProperty("流水号")
    private String statementNumber;
    /**
     * 制单人编码
     */
    @ApiModelProperty(value = "制单人编码")
    private String creatorCode;
    @ApiModelProperty(value = "公司编码")
    private String companyCode;
    @ApiModelProperty(value = "记账月份/期间: MM")
    private String period;
    
    /**
     * Its accessors are named getDepositType and setDepositType, so JavaBeans-based tools expose
     * this field under the property name depositType, not isDepositType.
     */
    @ApiModelProperty("是否是押金")
    private Boolean isDepositType;
    
    @ApiModelProperty("三方主键")
    private String thirdPartyVoucherId;
    /**
     * 结算方式
     */
    @ApiModelProperty("结算方式")
    private Integer settlementType;
    @ApiModelProperty(value = "凭证表格每行详情")
    @Min(2L)
    @NotNull
    private List<ZlVoucherFormDTO> voucherFormDTOList;
    
    @ApiModelProperty("凭证id")
    private Long voucherId;

    @ApiModelProperty("客户信息")
    private ZlCustomerDTO customerDTO;
    
    @ApiModelProperty("项目信息")
    private ZlCommunityDTO communityDTO;

    /**
     * Entries are vouchers of this same type, so each copy can hold its own zlVouchers. Code that
     * walks the copies has to recurse through that nesting.
     */
    @ApiModelProperty(value = "复制信息")
    private List<ZlVoucher> zlVouchers;
    
    /**
     * 收费项信息
     */
    @ApiModelProperty("收费项信息")
    private ChargingItemDTO chargingItemDTO;

    /**
     * This returns the boxed Boolean, which is null when the flag was never set, and unboxing null
     * in a condition throws a NullPointerException.
     */
    public Boolean getDepositType() {
        return isDepositType;
    }

    public void setDepositType(Boolean depositType) {
        isDepositType = depositType;
    }

    public String getThirdPartyVoucherId() {
        return thirdPartyVoucherId;
    }

    public void setThirdPartyVoucherId(String thirdPartyVoucherId) {
        this.thirdPartyVoucherId = thirdPartyVoucherId;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVoucherMonth() {
        return voucherMonth;
    }

    public void setVoucherMonth(String voucherMonth) {
        this.voucherMonth = voucherMonth;
    }

    public Byte getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(Byte voucherType) {
        this.voucherType = voucherType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getVoucherTagName() {
        return voucherTagName;
    }

    public void setVoucherTagName(String voucherTagName) {
        this.voucherTagName = voucherTagName;
    }

    public Integer getVoucherTagNumber() {
        return voucherTagNumber;
    }

    public void setVoucherTagNumber(Integer voucherTagNumber) {
        this.voucherTagNumber = voucherTagNumber;
    }

    public String getCreatorCode() {
        return creatorCode;
    }

    public void setCreatorCode(String creatorCode) {
        this.creatorCode = creatorCode;
    }

    /**
     * This returns the stored list itself, not a copy, so rows the caller adds or removes change
     * this voucher directly.
     */
    public List<ZlVoucherFormDTO> getVoucherFormDTOList() {
        return voucherFormDTOList;
    }

    public void setVoucherFormDTOList(List<ZlVoucherFormDTO> voucherFormDTOList) {
        this.voucherFormDTOList = voucherFormDTOList;
    }

    public ZlCommunityDTO getCommunityDTO() {
        return communityDTO;
    }

    public void setCommunityDTO(ZlCommunityDTO communityDTO) {
        this.communityDTO = communityDTO;
    }

    public ZlCustomerDTO getCustomerDTO() {
        return customerDTO;
    }

    public void setCustomerDTO(ZlCustomerDTO customerDTO) {
        this.customerDTO = customerDTO;
    }

    /**
     * Like the row list, this returns the stored list reference, so changes the caller makes to it
     * change this voucher.
     */
    public List<ZlVoucher> getZlVouchers() {
        return zlVouchers;
    }

    public void setZlVouchers(List<ZlVoucher> zlVouchers) {
        this.zlVouchers = zlVouchers;
    }

    public Long getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(Long voucherId) {
        this.voucherId = voucherId;
    }

    public Long getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(Long statementDate) {
        this.statementDate = statementDate;
    }

    public String getStatementNumber() {
        return statementNumber;
    }

    public void setStatementNumber(String statementNumber) {
        this.statementNumber = statementNumber;
    }

    public Integer getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(Integer settlementType) {
        this.settlementType = settlementType;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public ChargingItemDTO getChargingItemDTO() {
        return chargingItemDTO;
    }

    public void setChargingItemDTO(ChargingItemDTO chargingItemDTO) {
        this.chargingItemDTO = chargingItemDTO;
    }
}
