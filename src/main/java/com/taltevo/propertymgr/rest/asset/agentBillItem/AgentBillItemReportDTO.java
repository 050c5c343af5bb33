/*
 * Defines one row of an EasyExcel sheet of agent bill items: each field is a column whose header
 * and width come from its annotations, and the three amount columns also carry a number format.
 * The class only holds values: dates, names and status arrive as ready-made strings, and each
 * amount is set independently of the others.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.NumberFormat;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import java.math.BigDecimal;

public class AgentBillItemReportDTO {

    @ExcelProperty("项目名称")
    @ColumnWidth(20)
    private String communityName;

    /**
     * The period and other text columns are free-form strings; nothing limits their length to the
     * column width, which only sizes the column.
     */
    @ExcelProperty("账期")
    @ColumnWidth(20)
    private String dateStr;

    @ExcelProperty("客户名称")
    @ColumnWidth(25)
    private String crmCustomerStr;

    @ExcelProperty("楼宇房源")
    @ColumnWidth(30)
    private String apartmentStr;

    @ExcelProperty("所含费项")
    @ColumnWidth(30)
    private String chargingItemStr;

    @ExcelProperty("计费周期")
    @ColumnWidth(40)
    private String datePeriod;

    @ExcelProperty("收款方")
    @ColumnWidth(25)
    private String bizPayeeStr;

    /**
     * The pattern groups thousands and keeps two decimals, so 1234567.5 shows as 1,234,567.50 and
     * 0 as 0.00.
     */
    @ExcelProperty("应收金额")
    @NumberFormat("#,##0.00")
    @ColumnWidth(20)
    private BigDecimal amountReceivable;

    @ExcelProperty("已收金额")
    @NumberFormat("#,##0.00")
    @ColumnWidth(20)
    private BigDecimal amountReceived;

    /**
     * Not derived here from the two amounts above: with 100.00 receivable and 40.00 received,
     * whoever fills the row must set 60.00 itself.
     */
    @ExcelProperty("待收金额")
    @NumberFormat("#,##0.00")
    @ColumnWidth(20)
    private BigDecimal amountOwed;

    /**
     * Holds status text for the sheet, not a code; any status code has to be turned into text
     * before it is set.
     */
    @ExcelProperty("收款状态")
    @ColumnWidth(20)
    private String receivable;

    /**
     * Like the other date columns, this is a preformatted String, so the sheet shows exactly the
     * text supplied and does no date formatting of its own.
     */
    @ExcelProperty("最新收款日期")
    @ColumnWidth(20)
    private String lastReceiptDate;

    @ExcelProperty("合同编号")
    @ColumnWidth(30)
    private String contractNum;

    @ExcelProperty("应收日期")
    @ColumnWidth(20)
    private String dateStrDue;

    @ExcelProperty("最晚缴款日")
    @ColumnWidth(20)
    private String dueDayDeadline;

    @ExcelProperty("来源")
    @ColumnWidth(20)
    private String sourceName;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
    public String getCrmCustomerStr() {
        return crmCustomerStr;
    }

    public void setCrmCustomerStr(String crmCustomerStr) {
        this.crmCustomerStr = crmCustomerStr;
    }

    public String getApartmentStr() {
        return apartmentStr;
    }

    public void setApartmentStr(String apartmentStr) {
        this.apartmentStr = apartmentStr;
    }

    public String getChargingItemStr() {
        return chargingItemStr;
    }

    public void setChargingItemStr(String chargingItemStr) {
        this.chargingItemStr = chargingItemStr;
    }

    public String getDatePeriod() {
        return datePeriod;
    }

    public void setDatePeriod(String datePeriod) {
        this.datePeriod = datePeriod;
    }

    public String getBizPayeeStr() {
        return bizPayeeStr;
    }

    public void setBizPayeeStr(String bizPayeeStr) {
        this.bizPayeeStr = bizPayeeStr;
    }

    public BigDecimal getAmountReceivable() {
        return amountReceivable;
    }

    public void setAmountReceivable(BigDecimal amountReceivable) {
        this.amountReceivable = amountReceivable;
    }

    public BigDecimal getAmountReceived() {
        return amountReceived;
    }

    public void setAmountReceived(BigDecimal amountReceived) {
        this.amountReceived = amountReceived;
    }

    public BigDecimal getAmountOwed() {
        return amountOwed;
    }

    public void setAmountOwed(BigDecimal amountOwed) {
        this.amountOwed = amountOwed;
    }

    public String getReceivable() {
        return receivable;
    }

    public void setReceivable(String receivable) {
        this.receivable = receivable;
    }

    public String getLastReceiptDate() {
        return lastReceiptDate;
    }

    public void setLastReceiptDate(String lastReceiptDate) {
        this.lastReceiptDate = lastReceiptDate;
    }

    public String getContractNum() {
        return contractNum;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    public String getDateStrDue() {
        return dateStrDue;
    }

    public void setDateStrDue(String dateStrDue) {
        this.dateStrDue = dateStrDue;
    }

    public String getDueDayDeadline() {
        return dueDayDeadline;
    }

    public void setDueDayDeadline(String dueDayDeadline) {
        this.dueDayDeadline = dueDayDeadline;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
