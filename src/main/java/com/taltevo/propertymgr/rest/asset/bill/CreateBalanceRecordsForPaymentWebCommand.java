/*
 * Carries one payment request for a customer. It combines lines for unbilled items, lines for
 * already-issued bills, newly added temporary charges, and the payment's totals, method, payee and
 * customer identifiers. Owner-identifying fields come from the OwnerIdentityBaseCommand parent
 * rather than being declared here. Every field is a nullable wrapper or list with a plain getter
 * and setter and no validation. Checks for missing or inconsistent values therefore fall to the
 * code that consumes the command.
 */
package com.taltevo.propertymgr.rest.asset.bill;

import com.taltevo.discover.ItemType;
import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;
import com.taltevo.propertymgr.rest.asset.charging.AddTemporaryBillItemCommand;
import com.taltevo.propertymgr.rest.asset.payment.AssetPaymentBusinessType;
import com.taltevo.propertymgr.rest.asset.payment.BillItemPayCommand;
import com.taltevo.propertymgr.rest.asset.payment.CreateBalancePayRecordCommand;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

@ApiModel
public class CreateBalanceRecordsForPaymentWebCommand extends OwnerIdentityBaseCommand {

    /**
     * ItemType repeats the element class that the generic type already declares. Java erases
     * generic arguments at runtime, so the annotation is where BillItemPayCommand stays readable
     * by reflection.
     */
    @ItemType(value = BillItemPayCommand.class)
    @ApiModelProperty(value = "预缴费用明细")
    private List<BillItemPayCommand> unSettledBillItemList;

    /**
     * Settled bill lines use a different element type than the unsettled list. The two lists
     * cannot be merged or swapped without converting their entries.
     */
    @ApiModelProperty(value = "已出账单费用明细")
    @ItemType(value = CreateBalancePayRecordCommand.class)
    private List<CreateBalancePayRecordCommand> settledBillPayCommandList;

    /**
     * BigDecimal keeps money amounts exact. No scale or rounding is applied in this class, so the
     * value keeps whatever scale it was given.
     */
    @ApiModelProperty(value = " 实收合计,包含余额" )
    private BigDecimal amountReceived;

    /**
     * The payment method is a bare Integer code, and the mapping from numbers to methods is not
     * defined in this class.
     */
    @ApiModelProperty(value = " 支付方式" )
    private Integer paymentType;

    /**
     * Payment time is held as a String, so nothing here checks its format; the consumer has to
     * parse it.
     */
    @ApiModelProperty(value = " 支付时间" )
    private String paymentTime;

    @ApiModelProperty(value = " 描述" )
    private String description;

    @ApiModelProperty(value = " 客户已缴通知id" )
    private Long notifyPaymentInformationId;

    @ApiModelProperty(value = " 收款方id" )
    private Long bizPayeeId;

    @ApiModelProperty(value = " 收款单唯一标识，用于财务系统判断哪些订单属于同一个收款单" )
    private String receiptDocumentKey;

    @ApiModelProperty(value = "currentUserId")
    private Long currentUserId;

    /**
     * Nothing in this class relates this amount to amountReceived or changeMoney. Any arithmetic
     * between the three is done by the consumer.
     */
    @ApiModelProperty(value = "余额抵扣金额")
    private BigDecimal balanceDeductionAmount;

    @ApiModelProperty(value = "缴费支付业务类型")
    private AssetPaymentBusinessType assetPaymentBusinessType;

    @ApiModelProperty(value = "新增临时费用")
    private List<AddTemporaryBillItemCommand> addTemporaryBillItemCommands ;

    @ApiModelProperty(value = "业务来源id")
    private Long sourceId;

    @ApiModelProperty(value = "流水号")
    private String serialNo;

    @ApiModelProperty(value = "流水id")
    private Long statementId;

    /**
     * Stored as a Byte code, and the meaning of each number is not defined in this class. Read it
     * together with crmCustomerId when identifying the customer.
     */
    @ApiModelProperty(value = "核销客户类型：eh_user-个人客户，eh_organization-企业客户")
    private Byte crmCustomerType;

    @ApiModelProperty(value = "核销客户id")
    private Long crmCustomerId;

    @ApiModelProperty(value = "收款方类型")
    private String bizPayeeType;

    @ApiModelProperty(value = "找零金额")
    private BigDecimal changeMoney;

    /**
     * ifTransferBalance and ifTransferAmount share one description but are separate fields of
     * different types, Boolean and Byte. Setting one never changes the other, so callers must fill
     * whichever one the consumer reads.
     */
    @ApiModelProperty(value = "是否转存余额")
    private Boolean ifTransferBalance;

    /**
     * The accepted Byte values for this flag are not defined here, and it is null when unset.
     */
    @ApiModelProperty(value = "是否转存余额")
    private Byte ifTransferAmount;

    public Boolean getIfTransferBalance() {
        return ifTransferBalance;
    }

    public void setIfTransferBalance(Boolean ifTransferBalance) {
        this.ifTransferBalance = ifTransferBalance;
    }

    public BigDecimal getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(BigDecimal changeMoney) {
        this.changeMoney = changeMoney;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public AssetPaymentBusinessType getAssetPaymentBusinessType() {
        return assetPaymentBusinessType;
    }

    public void setAssetPaymentBusinessType(AssetPaymentBusinessType assetPaymentBusinessType) {
        this.assetPaymentBusinessType = assetPaymentBusinessType;
    }

    public Long getNotifyPaymentInformationId() {
        return notifyPaymentInformationId;
    }

    public void setNotifyPaymentInformationId(Long notifyPaymentInformationId) {
        this.notifyPaymentInformationId = notifyPaymentInformationId;
    }

    public List<CreateBalancePayRecordCommand> getSettledBillPayCommandList() {
        return settledBillPayCommandList;
    }

    public void setSettledBillPayCommandList(List<CreateBalancePayRecordCommand> settledBillPayCommandList) {
        this.settledBillPayCommandList = settledBillPayCommandList;
    }

    public BigDecimal getAmountReceived() {
        return amountReceived;
    }

    public void setAmountReceived(BigDecimal amountReceived) {
        this.amountReceived = amountReceived;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getBizPayeeId() {
        return bizPayeeId;
    }

    public void setBizPayeeId(Long bizPayeeId) {
        this.bizPayeeId = bizPayeeId;
    }

    public Long getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getReceiptDocumentKey() {
        return receiptDocumentKey;
    }

    public void setReceiptDocumentKey(String receiptDocumentKey) {
        this.receiptDocumentKey = receiptDocumentKey;
    }

    public String getBizPayeeType() {
        return bizPayeeType;
    }

    public void setBizPayeeType(String bizPayeeType) {
        this.bizPayeeType = bizPayeeType;
    }

    public Byte getCrmCustomerType() {
        return crmCustomerType;
    }

    public void setCrmCustomerType(Byte crmCustomerType) {
        this.crmCustomerType = crmCustomerType;
    }

    public Long getCrmCustomerId() {
        return crmCustomerId;
    }

    public void setCrmCustomerId(Long crmCustomerId) {
        this.crmCustomerId = crmCustomerId;
    }

    public BigDecimal getBalanceDeductionAmount() {
        return balanceDeductionAmount;
    }

    public void setBalanceDeductionAmount(BigDecimal balanceDeductionAmount) {
        this.balanceDeductionAmount = balanceDeductionAmount;
    }

    public Byte getIfTransferAmount() {
        return ifTransferAmount;
    }

    public void setIfTransferAmount(Byte ifTransferAmount) {
        this.ifTransferAmount = ifTransferAmount;
    }

    public Long getStatementId() {
        return statementId;
    }

    public void setStatementId(Long statementId) {
        this.statementId = statementId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * command's contents.
     */
    public List<AddTemporaryBillItemCommand> getAddTemporaryBillItemCommands() {
        return addTemporaryBillItemCommands;
    }

    public void setAddTemporaryBillItemCommands(List<AddTemporaryBillItemCommand> addTemporaryBillItemCommands) {
        this.addTemporaryBillItemCommands = addTemporaryBillItemCommands;
    }

    public List<BillItemPayCommand> getUnSettledBillItemList() {
        return unSettledBillItemList;
    }

    public void setUnSettledBillItemList(List<BillItemPayCommand> unSettledBillItemList) {
        this.unSettledBillItemList = unSettledBillItemList;
    }

    /**
     * Delegates to StringHelper.toJsonString(this), so the text form follows that helper's
     * serialization rules rather than any formatting in this class.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }


}
