/*
 * Holds one bill-and-invoice row for template output, with every value (ids, amounts, dates and
 * flags alike) already rendered as a String. The accessors store and return the text unchanged, so
 * the producer decides how amounts and dates are formatted. toString turns the whole object into
 * JSON through StringHelper.
 */
package com.taltevo.propertymgr.rest.asset.invoice;

import com.taltevo.util.StringHelper;

public class InvoiceBillsTemplateDataDTO {

    /**
     * Text even for the id, unlike the Long billId in BillForInvoiceDTO, so a numeric id must be
     * converted before it is set.
     */
    private String billId;
    private String dateStr;
    private String billGroupName;               // 账单组
    private String targetName;                  // 客户名称
    /**
     * One string where BillForInvoiceDTO holds a list of apartments; joining them is left to the
     * producer.
     */
    private String apartments;
    /**
     * Amounts are text, so no arithmetic or rounding happens here and each value is output exactly
     * as set.
     */
    private String amountTotalReceivable;
    private String amountReceived;
    private String amountOwed;
    private String amountToBeInvoiced;          // 待开票金额
    private String invoiceType;
    private String invoiceCreateTime;           // 开票时间
    private String invoiceNum;
    /**
     * A string rather than a Byte or boolean; the class does not restrict which text it holds.
     */
    private String invoiceReceivedFlag;
    /**
     * Separate from dateStr; nothing here builds one from the other.
     */
    private String dateStrPeriod;                // 缴费期间

    public String getDateStrPeriod() {
        return dateStrPeriod;
    }

    public void setDateStrPeriod(String dateStrPeriod) {
        this.dateStrPeriod = dateStrPeriod;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getBillGroupName() {
        return billGroupName;
    }

    public void setBillGroupName(String billGroupName) {
        this.billGroupName = billGroupName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getApartments() {
        return apartments;
    }

    public void setApartments(String apartments) {
        this.apartments = apartments;
    }

    public String getAmountTotalReceivable() {
        return amountTotalReceivable;
    }

    public void setAmountTotalReceivable(String amountTotalReceivable) {
        this.amountTotalReceivable = amountTotalReceivable;
    }

    public String getAmountReceived() {
        return amountReceived;
    }

    public void setAmountReceived(String amountReceived) {
        this.amountReceived = amountReceived;
    }

    public String getAmountOwed() {
        return amountOwed;
    }

    public void setAmountOwed(String amountOwed) {
        this.amountOwed = amountOwed;
    }

    public String getAmountToBeInvoiced() {
        return amountToBeInvoiced;
    }

    public void setAmountToBeInvoiced(String amountToBeInvoiced) {
        this.amountToBeInvoiced = amountToBeInvoiced;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceCreateTime() {
        return invoiceCreateTime;
    }

    public void setInvoiceCreateTime(String invoiceCreateTime) {
        this.invoiceCreateTime = invoiceCreateTime;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public String getInvoiceReceivedFlag() {
        return invoiceReceivedFlag;
    }

    public void setInvoiceReceivedFlag(String invoiceReceivedFlag) {
        this.invoiceReceivedFlag = invoiceReceivedFlag;
    }

    /**
     * Returns the JSON produced by StringHelper.toJsonString for this object instead of Object's
     * default class-and-hash text.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

}
