/*
 * A data carrier for one finance document, with its owner, customer, account set, charging item,
 * amounts, billing period, payment and refund times, and a list of detail lines. Each field is
 * private and reached through a plain getter and setter with no checks. No field is derived from
 * another and nothing is computed. The only behaviour is toString, which hands the whole object to
 * StringHelper.toJsonString. The ApiModelProperty labels supply the field descriptions that
 * Swagger shows in generated API documentation.
 */
package com.taltevo.propertymgr.rest.finance.voucher;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

/**
 * Every field is a wrapper type, so null means "not set". Unboxing a null Byte, Integer or Long
 * into a primitive, as in byte b = dto.getDocumentType(), throws NullPointerException.
 */
public class FinanceCommonDocumentDTO {

    @ApiModelProperty(" 主键")
    private Long id;

    @ApiModelProperty("域空间Id")
    private Integer namespaceId ;

    @ApiModelProperty(" 归属id")
    private Long ownerId;

    @ApiModelProperty(" 归属类别")
    private String ownerType;

    @ApiModelProperty(" 客户名称")
    private String customerName;

    /**
     * A coded Byte whose allowed values are not defined or checked in this class; any byte from
     * -128 to 127 is accepted.
     */
    @ApiModelProperty(" 单据类型")
    private Byte documentType;

    @ApiModelProperty(" 单据编号")
    private String documentNo;


    @ApiModelProperty(" 开票日期")
    private Timestamp invoicedDate;

    @ApiModelProperty(" 商户id")
    private Long merchantId;

    @ApiModelProperty(" 客户ID")
    private Long customerId;

    /**
     * accountSet, accountSetId and accountSetCode are three separate fields. Setting one never
     * fills in or checks the others, so callers must keep them consistent.
     */
    @ApiModelProperty("账套名称")
    private String accountSet;

    @ApiModelProperty("账套id")
    private Long accountSetId;

    @ApiModelProperty(" 归属名称")
    private String communityName;

    /**
     * The class does not derive amountTotalReceivable from amountExemption or any other amount;
     * each BigDecimal is stored exactly as given, scale included.
     */
    @ApiModelProperty(" 减免金额")
    private BigDecimal amountExemption;

    @ApiModelProperty(" 折后金额（含税）")
    private BigDecimal amountTotalReceivable;

    @ApiModelProperty("备注")
    private String remark;

    @ApiModelProperty("场景")
    private Byte sceneType;

    /**
     * Held as a Long, unlike the Timestamp fields such as invoicedDate and periodStart, so code
     * that moves values between the two kinds must convert explicitly.
     */
    @ApiModelProperty("生成时间")
    private Long createTime;

    /**
     * No rule here orders periodStart before periodEnd; either may be null or later than the
     * other.
     */
    @ApiModelProperty(" 计费周期起始")
    private Timestamp periodStart;

    @ApiModelProperty(" 计费周期起始")
    private Timestamp periodEnd;

    /**
     * receivableAmountWithTax, receivableAmount and tax are stored independently. No setter checks
     * that the amount with tax equals the amount plus the tax.
     */
    @ApiModelProperty(" 应收金额（含税）")
    private BigDecimal receivableAmountWithTax;

    @ApiModelProperty(" 应收金额（不含税）")
    private BigDecimal receivableAmount;

    @ApiModelProperty(" 税额")
    private BigDecimal tax;

    /**
     * The due date is kept as text and is never parsed here, so its format is whatever the
     * producer wrote.
     */
    @ApiModelProperty(" 应收日期")
    private String dateStrDue;

    @ApiModelProperty(" 费项名称")
    private String chargingItemName;

    @ApiModelProperty(" 费项名称")
    private Long chargingItemId;

    /**
     * The setter stores the caller's list reference as is, and the getter returns that same
     * reference. Changes made through either side show up in the other.
     */
    @ApiModelProperty("明细")
    private List<FinanceCommonDocumentDetailDTO> details;

    /**
     * This field has no ApiModelProperty, so the generated API documentation lists it without a
     * description.
     */
    private Byte receiptType;

    @ApiModelProperty("合同id")
    private Long contractId;

    @ApiModelProperty("结算方式")
    private Integer settleType;

    /**
     * Held as a Long, like createTime, rather than as a Timestamp.
     */
    @ApiModelProperty("业务期间")
    private Long tradeDate;

    /**
     * A list reference stored without copying; it may be null or empty, and neither case is
     * distinguished here.
     */
    @ApiModelProperty("发票号码")
    private List<String> invoiceNumbers;

    @ApiModelProperty("支付状态")
    private Byte paymentStatus;

    @ApiModelProperty(" 收款时间")
    private Timestamp paymentTime;

    @ApiModelProperty(" 退款时间")
    private Timestamp refundTime;

    /**
     * A Byte flag rather than a boolean, so it can be null as well as any byte value.
     */
    @ApiModelProperty("是否为冲销")
    private Byte isWriteoff;


    /**
     * The annotation documents only the values 1 and 2. Nothing stops other values or null from
     * being set.
     */
    @ApiModelProperty("1-账单 2-权责")
    private Byte receivableType;

    @ApiModelProperty("账套唯一编码")
    private String accountSetCode;

    public Byte getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(Byte receiptType) {
        this.receiptType = receiptType;
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }

    public Byte getDocumentType() {
        return documentType;
    }

    public void setDocumentType(Byte documentType) {
        this.documentType = documentType;
    }

    public Byte getReceivableType() {
        return receivableType;
    }

    public void setReceivableType(Byte receivableType) {
        this.receivableType = receivableType;
    }

    /**
     * Returns the boxed Byte; compare with equals, or check for null before unboxing.
     */
    public Byte getIsWriteoff() {
        return isWriteoff;
    }

    public void setIsWriteoff(Byte isWriteoff) {
        this.isWriteoff = isWriteoff;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAccountSet() {
        return accountSet;
    }

    public void setAccountSet(String accountSet) {
        this.accountSet = accountSet;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Timestamp getInvoicedDate() {
        return invoicedDate;
    }

    public void setInvoicedDate(Timestamp invoicedDate) {
        this.invoicedDate = invoicedDate;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getChargingItemName() {
        return chargingItemName;
    }

    public void setChargingItemName(String chargingItemName) {
        this.chargingItemName = chargingItemName;
    }

    public Long getChargingItemId() {
        return chargingItemId;
    }

    public void setChargingItemId(Long chargingItemId) {
        this.chargingItemId = chargingItemId;
    }

    public BigDecimal getReceivableAmountWithTax() {
        return receivableAmountWithTax;
    }

    public void setReceivableAmountWithTax(BigDecimal receivableAmountWithTax) {
        this.receivableAmountWithTax = receivableAmountWithTax;
    }

    public String getAccountSetCode() {
        return accountSetCode;
    }

    public void setAccountSetCode(String accountSetCode) {
        this.accountSetCode = accountSetCode;
    }

    public BigDecimal getReceivableAmount() {
        return receivableAmount;
    }

    public void setReceivableAmount(BigDecimal receivableAmount) {
        this.receivableAmount = receivableAmount;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public Timestamp getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(Timestamp periodStart) {
        this.periodStart = periodStart;
    }

    public Timestamp getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(Timestamp periodEnd) {
        this.periodEnd = periodEnd;
    }

    public BigDecimal getAmountExemption() {
        return amountExemption;
    }

    public void setAmountExemption(BigDecimal amountExemption) {
        this.amountExemption = amountExemption;
    }

    public Byte getSceneType() {
        return sceneType;
    }

    public void setSceneType(Byte sceneType) {
        this.sceneType = sceneType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getAmountTotalReceivable() {
        return amountTotalReceivable;
    }

    public void setAmountTotalReceivable(BigDecimal amountTotalReceivable) {
        this.amountTotalReceivable = amountTotalReceivable;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that modify it change this DTO.
     */
    public List<FinanceCommonDocumentDetailDTO> getDetails() {
        return details;
    }

    public void setDetails(List<FinanceCommonDocumentDetailDTO> details) {
        this.details = details;
    }

    public Integer getSettleType() {
        return settleType;
    }

    public void setSettleType(Integer settleType) {
        this.settleType = settleType;
    }

    public Long getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(Long tradeDate) {
        this.tradeDate = tradeDate;
    }

    public List<String> getInvoiceNumbers() {
        return invoiceNumbers;
    }

    public void setInvoiceNumbers(List<String> invoiceNumbers) {
        this.invoiceNumbers = invoiceNumbers;
    }

    public Byte getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Byte paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Timestamp getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(Timestamp paymentTime) {
        this.paymentTime = paymentTime;
    }

    public Timestamp getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(Timestamp refundTime) {
        this.refundTime = refundTime;
    }

    public String getDateStrDue() {
        return dateStrDue;
    }

    public void setDateStrDue(String dateStrDue) {
        this.dateStrDue = dateStrDue;
    }

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public Long getAccountSetId() {
        return accountSetId;
    }

    public void setAccountSetId(Long accountSetId) {
        this.accountSetId = accountSetId;
    }

    /**
     * Logging or string concatenation that includes this object serializes the whole object graph,
     * nested details included, through the helper.
     */
    @Override
    public String toString() {
        // The output format, including how nulls, Timestamps and BigDecimals appear, is decided
        // entirely by StringHelper.toJsonString.
        return StringHelper.toJsonString(this);
    }
}
