/*
 * Response row that summarizes one customer's bills for a payee. It holds identifiers for the
 * customer, bills, bill items, charging items and addresses, along with amount totals, counts,
 * overdue figures, notice and reminder state, and the per-bill ListBillsDTO entries. The class
 * computes nothing: no total is derived from the others, so keeping amounts, counts and lists
 * consistent is the job of whoever builds the row. Every field defaults to null, and each list
 * getter returns the stored reference rather than a copy.
 */
package com.taltevo.propertymgr.rest.asset.bill;

import com.taltevo.propertymgr.rest.contract.BuildingApartmentDTO;
import com.taltevo.spacebase.rest.customer.dto.AssetCrmCustomerDTO;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

@ApiModel
public class CustomerBillDTO {

    @ApiModelProperty(value = "收款方id")
    private Long bizPayeeId;

    /**
     * Bill ids and bill item ids are kept in separate lists, and nothing here ties an item id to
     * its bill.
     */
    @ApiModelProperty(value = "账单id集合")
    private List<Long> billIdList;

    @ApiModelProperty(value = "客户id")
    private Long crmCustomerId;

    @ApiModelProperty(value = "代管账单明细id集合")
    private List<Long> billItemIdList;

    /**
     * The full customer object sits beside crmCustomerId, and nothing in this class keeps the two
     * in step.
     */
    @ApiModelProperty(value = "客户信息")
    private AssetCrmCustomerDTO crmCustomerDTO;

    /**
     * Despite its name this is one String, not a list. How several billing periods are joined
     * inside it is decided by the producer.
     */
    @ApiModelProperty(value = "账期列表")
    private String dateStrList;

    /**
     * Integer wrapper, so an unset value is null rather than zero days.
     */
    @ApiModelProperty(value = "最大逾期天数")
    private Integer maxOverdueDays;

    @ApiModelProperty(value = "收费项Id集合")
    private List<Long> chargingItemIdList;

    /**
     * Charging item names are held as a single String while their ids are a list. Nothing here
     * enforces that the names follow the order of chargingItemIdList.
     */
    @ApiModelProperty(value = "收费项名称集合")
    private String chargingItemsName;

    /**
     * Receivable, received, owed and overdue amounts are independent BigDecimal fields. No
     * relation such as owed equals receivable minus received is computed or checked here.
     */
    @ApiModelProperty(value = "应收总额")
    private BigDecimal allAmountTotalReceivable;

    @ApiModelProperty(value = "已收金额合计")
    private BigDecimal allAmountReceived;

    @ApiModelProperty(value = "待收金额")
    private BigDecimal allAmountOwed;

    /**
     * Total bill count and owed bill count are set separately. Neither is derived from the size of
     * billIdList or billDTOS.
     */
    @ApiModelProperty(value = "账单总数")
    private Integer allBillCount;

    @ApiModelProperty(value = "逾期总天数")
    private Integer allDueDayCount;

    /**
     * A single owning address id sits alongside addressIdList, which holds several. The class does
     * not require the single id to appear in the list.
     */
    @ApiModelProperty(value = "归属房源")
    private Long ownerAddressId;

    @ApiModelProperty(value = "楼栋门牌")
    private List<BuildingApartmentDTO> apartments;

    @ApiModelProperty(value = "往期欠款金额")
    private BigDecimal allAmountOverdue;

    /**
     * Held as a Long although its description lists only 0 and 1. Any other value passes through
     * unchecked.
     */
    @ApiModelProperty(value = "通知状态: 0-未通知, 1-已通知")
    private Long noticeStatus;

    /**
     * Per-bill detail rows, using ListBillsDTO elements, that sit under this customer summary.
     */
    @ApiModelProperty(value = "账单明细列表")
    private List<ListBillsDTO> billDTOS;

    /**
     * Held as a bare Long, and the time unit is not defined in this class.
     */
    @ApiModelProperty(value = "lastUrgeTime: 最近催缴时间")
    private Long lastUrgeTime;

    /**
     * Charging item group names are one String, while the matching ids are the separate list
     * declared below.
     */
    @ApiModelProperty(value = "出账费项分组名称")
    private String billingChargingItemGroups;

    @ApiModelProperty(value = "待缴账单总数")
    private Integer allOwedBillCount;

    @ApiModelProperty(value = "归属房源集合")
    private List<Long> addressIdList;

    /**
     * Overdue billing periods are joined into one String, in the same way as dateStrList.
     */
    @ApiModelProperty(value = "逾期账期列表")
    private String overdueBillDateStrs;

    /**
     * This field has no ApiModelProperty, so the Swagger model shows it without a description,
     * unlike its neighbours.
     */
    private List<Long> billingChargingItemGroupIdList;

    public Long getBizPayeeId() {
        return bizPayeeId;
    }

    public void setBizPayeeId(Long bizPayeeId) {
        this.bizPayeeId = bizPayeeId;
    }

    public List<Long> getBillIdList() {
        return billIdList;
    }

    public void setBillIdList(List<Long> billIdList) {
        this.billIdList = billIdList;
    }

    public Long getCrmCustomerId() {
        return crmCustomerId;
    }

    public void setCrmCustomerId(Long crmCustomerId) {
        this.crmCustomerId = crmCustomerId;
    }

    public Long getOwnerAddressId() {
        return ownerAddressId;
    }

    public void setOwnerAddressId(Long ownerAddressId) {
        this.ownerAddressId = ownerAddressId;
    }

    public List<Long> getAddressIdList() {
        return addressIdList;
    }

    public void setAddressIdList(List<Long> addressIdList) {
        this.addressIdList = addressIdList;
    }

    public AssetCrmCustomerDTO getCrmCustomerDTO() {
        return crmCustomerDTO;
    }

    public void setCrmCustomerDTO(AssetCrmCustomerDTO crmCustomerDTO) {
        this.crmCustomerDTO = crmCustomerDTO;
    }

    public List<Long> getBillItemIdList() {
        return billItemIdList;
    }

    public void setBillItemIdList(List<Long> billItemIdList) {
        this.billItemIdList = billItemIdList;
    }

    /**
     * Delegates to StringHelper.toJsonString(this). Its position among the accessors has no effect
     * on behaviour.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public BigDecimal getAllAmountTotalReceivable() {
        return allAmountTotalReceivable;
    }

    public void setAllAmountTotalReceivable(BigDecimal allAmountTotalReceivable) {
        this.allAmountTotalReceivable = allAmountTotalReceivable;
    }

    public BigDecimal getAllAmountReceived() {
        return allAmountReceived;
    }

    public void setAllAmountReceived(BigDecimal allAmountReceived) {
        this.allAmountReceived = allAmountReceived;
    }

    public BigDecimal getAllAmountOwed() {
        return allAmountOwed;
    }

    public void setAllAmountOwed(BigDecimal allAmountOwed) {
        this.allAmountOwed = allAmountOwed;
    }

    public Integer getAllOwedBillCount() {
        return allOwedBillCount;
    }

    public void setAllOwedBillCount(Integer allOwedBillCount) {
        this.allOwedBillCount = allOwedBillCount;
    }

    public List<BuildingApartmentDTO> getApartments() {
        return apartments;
    }

    public void setApartments(List<BuildingApartmentDTO> apartments) {
        this.apartments = apartments;
    }

    public Long getLastUrgeTime() {
        return lastUrgeTime;
    }

    public void setLastUrgeTime(Long lastUrgeTime) {
        this.lastUrgeTime = lastUrgeTime;
    }

    public Integer getAllBillCount() {
        return allBillCount;
    }

    public void setAllBillCount(Integer allBillCount) {
        this.allBillCount = allBillCount;
    }

    public Integer getAllDueDayCount() {
        return allDueDayCount;
    }

    public void setAllDueDayCount(Integer allDueDayCount) {
        this.allDueDayCount = allDueDayCount;
    }

    public BigDecimal getAllAmountOverdue() {
        return allAmountOverdue;
    }

    public void setAllAmountOverdue(BigDecimal allAmountOverdue) {
        this.allAmountOverdue = allAmountOverdue;
    }

    public Integer getMaxOverdueDays() {
        return maxOverdueDays;
    }

    public void setMaxOverdueDays(Integer maxOverdueDays) {
        this.maxOverdueDays = maxOverdueDays;
    }

    public List<Long> getChargingItemIdList() {
        return chargingItemIdList;
    }

    public void setChargingItemIdList(List<Long> chargingItemIdList) {
        this.chargingItemIdList = chargingItemIdList;
    }

    public String getChargingItemsName() {
        return chargingItemsName;
    }

    public void setChargingItemsName(String chargingItemsName) {
        this.chargingItemsName = chargingItemsName;
    }

    public String getBillingChargingItemGroups() {
        return billingChargingItemGroups;
    }

    public void setBillingChargingItemGroups(String billingChargingItemGroups) {
        this.billingChargingItemGroups = billingChargingItemGroups;
    }

    public String getOverdueBillDateStrs() {
        return overdueBillDateStrs;
    }

    public void setOverdueBillDateStrs(String overdueBillDateStrs) {
        this.overdueBillDateStrs = overdueBillDateStrs;
    }

    public Long getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(Long noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this DTO.
     */
    public List<ListBillsDTO> getBillDTOS() {
        return billDTOS;
    }

    public void setBillDTOS(List<ListBillsDTO> billDTOS) {
        this.billDTOS = billDTOS;
    }

    public String getDateStrList() {
        return dateStrList;
    }

    public void setDateStrList(String dateStrList) {
        this.dateStrList = dateStrList;
    }

    public void setBillingChargingItemGroupIdList(List<Long> billingChargingItemGroupIdList) {
        this.billingChargingItemGroupIdList = billingChargingItemGroupIdList;
    }

    public List<Long> getBillingChargingItemGroupIdList() {
        return billingChargingItemGroupIdList;
    }
}
