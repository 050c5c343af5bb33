/*
 * Holds the query inputs for listing bills for customer notices, adding location, payment, period,
 * overdue, agent and paging filters to the fields inherited from OwnerIdentityBaseCommand. Getters
 * and setters only read and write fields, so every rule about how the filters combine lies with
 * the code that reads them. includePast starts at 1 and agentFlag at 0, and every other field
 * declared here starts null.
 */
package com.taltevo.propertymgr.rest.asset;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "新账单通知查询参数")
public class ListNoticeBillCommand extends OwnerIdentityBaseCommand {
    @ApiModelProperty("楼栋id")
    private Long buildingId;

    @ApiModelProperty("楼层id")
    private Long floorId;

    @ApiModelProperty("房源id")
    private Long addressId;

    @ApiModelProperty("单元id")
    private Long sectionId;

    @ApiModelProperty("通知状态: 0-未通知, 1-已通知")
    private Integer noticeStatus;

    /**
     * The documented codes are 0 unpaid, 1 paid and 2 partly collected, and paidStatusList below
     * takes the same codes. Both the single value and the list are stored as sent, and the class
     * does not choose between them.
     */
    @ApiModelProperty("收缴情况: 0-未缴, 1-已缴 2-部分已收")
    private Integer paidStatus;

    @ApiModelProperty("收缴情况: 0-未缴, 1-已缴 2-部分已收")
    private List<Integer> paidStatusList;

    @ApiModelProperty("客户id集合")
    private List<Long> crmCustomerIds;

    @ApiModelProperty("客户名称")
    private String customerName;

    @ApiModelProperty("客户标签id集合")
    private List<Long> crmCustomerTagIds;

    /**
     * dateStr and the two range bounds below are documented as yyyy-MM text but are kept unparsed,
     * so a malformed value surfaces only where it is read.
     */
    @ApiModelProperty("账期，格式为: yyyy-MM")
    private String dateStr;

    @ApiModelProperty("开始账期，格式为: yyyy-MM")
    private String dateStrSearchBegin;

    @ApiModelProperty("结束账期，格式为: yyyy-MM")
    private String dateStrSearchEnd;
    /**
     * Defaults to 1, documented as the current period only, while 2 adds past periods. A setter
     * call with null replaces the default with null.
     */
    @ApiModelProperty("是否包含往期, 默认=1:本期, 2: 本期+往期")
    private Byte includePast = (byte) 1;

    /**
     * Both bounds are documented as inclusive, so start 30 and end 60 covers bills overdue 30
     * through 60 days. Nothing here keeps start at or below end.
     */
    @ApiModelProperty("逾期多少天范围的结束天数，包括")
    private Integer dueDayCountEnd;

    @ApiModelProperty("逾期多少天范围的开始天数，包括")
    private Integer dueDayCountStart;

    /**
     * setIsAllBill stores only this flag. dateStr is never changed by this class, whatever this
     * flag holds.
     */
    @ApiModelProperty("是否所有数据，如果是，则dateStr会被置空。为true时说明时催缴涵")
    private Byte isAllBill;

    /**
     * Ids to leave out of the result. billIdList below names ids to include, and nothing here
     * stops the same id from appearing in both lists.
     */
    @ApiModelProperty("排除的账单id列表")
    private List<Long> excludeBillIdList;

    /**
     * Starts at 0, documented as not agent-managed. agentItemIdList is a separate field and is
     * neither cleared nor checked against this flag.
     */
    @ApiModelProperty("是否代管账单,1:是, 0:否")
    private Byte agentFlag = (byte) 0;
    @ApiModelProperty("指定代管账单费用id集合")
    private List<Long> agentItemIdList;

    @ApiModelProperty("指定账单id列表")
    private List<Long> billIdList;
    @ApiModelProperty("出账费项分组d")
    private List<Long> billingChargingItemGroupIds;

    /**
     * Documented as a number of days back for the most recent reminder. Null means the filter was
     * not sent.
     */
    @ApiModelProperty("最近催缴天数, 表示多少天之前")
    private Integer lastUrgedDays;
    @ApiModelProperty("是否为线上通知")
    private Byte isOnlineNotice;
    /**
     * As in ListBillsForDisplayCommand, the paging fields have no default and stay null when
     * omitted.
     */
    @ApiModelProperty("页码")
    private Integer pageAnchor;
    @ApiModelProperty("每页大小")
    private Integer pageSize;
    @ApiModelProperty("排序")
    private List<ReSortCmd> sorts;


    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public Byte getIsOnlineNotice() {
        return isOnlineNotice;
    }

    public void setIsOnlineNotice(Byte isOnlineNotice) {
        this.isOnlineNotice = isOnlineNotice;
    }

    public List<Integer> getPaidStatusList() {
        return paidStatusList;
    }

    public void setPaidStatusList(List<Integer> paidStatusList) {
        this.paidStatusList = paidStatusList;
    }

    public Byte getIsAllBill() {
        return isAllBill;
    }

    public void setIsAllBill(Byte isAllBill) {
        this.isAllBill = isAllBill;
    }

    public List<Long> getBillIdList() {
        return billIdList;
    }

    public void setBillIdList(List<Long> billIdList) {
        this.billIdList = billIdList;
    }

    public List<Long> getCrmCustomerIds() {
        return crmCustomerIds;
    }

    public void setCrmCustomerIds(List<Long> crmCustomerIds) {
        this.crmCustomerIds = crmCustomerIds;
    }

    public List<Long> getCrmCustomerTagIds() {
        return crmCustomerTagIds;
    }

    public void setCrmCustomerTagIds(List<Long> crmCustomerTagIds) {
        this.crmCustomerTagIds = crmCustomerTagIds;
    }

    public Integer getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(Integer noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public Integer getPaidStatus() {
        return paidStatus;
    }

    public void setPaidStatus(Integer paidStatus) {
        this.paidStatus = paidStatus;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public Long getFloorId() {
        return floorId;
    }

    public void setFloorId(Long floorId) {
        this.floorId = floorId;
    }

    public List<Long> getBillingChargingItemGroupIds() {
        return billingChargingItemGroupIds;
    }

    public void setBillingChargingItemGroupIds(List<Long> billingChargingItemGroupIds) {
        this.billingChargingItemGroupIds = billingChargingItemGroupIds;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Integer getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Integer pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public Byte getIncludePast() {
        return includePast;
    }

    public void setIncludePast(Byte includePast) {
        this.includePast = includePast;
    }

    public List<Long> getExcludeBillIdList() {
        return excludeBillIdList;
    }

    public void setExcludeBillIdList(List<Long> excludeBillIdList) {
        this.excludeBillIdList = excludeBillIdList;
    }

    /**
     * Returns the stored list itself, not a copy, so a change made through the result alters this
     * command's sorting.
     */
    public List<ReSortCmd> getSorts() {
        return sorts;
    }

    public void setSorts(List<ReSortCmd> sorts) {
        this.sorts = sorts;
    }

    public Integer getDueDayCountStart() {
        return dueDayCountStart;
    }

    public void setDueDayCountStart(Integer dueDayCountStart) {
        this.dueDayCountStart = dueDayCountStart;
    }

    public Integer getDueDayCountEnd() {
        return dueDayCountEnd;
    }

    public void setDueDayCountEnd(Integer dueDayCountEnd) {
        this.dueDayCountEnd = dueDayCountEnd;
    }

    public Integer getLastUrgedDays() {
        return lastUrgedDays;
    }

    public void setLastUrgedDays(Integer lastUrgedDays) {
        this.lastUrgedDays = lastUrgedDays;
    }

    public String getDateStrSearchBegin() {
        return dateStrSearchBegin;
    }

    public void setDateStrSearchBegin(String dateStrSearchBegin) {
        this.dateStrSearchBegin = dateStrSearchBegin;
    }

    public String getDateStrSearchEnd() {
        return dateStrSearchEnd;
    }

    public void setDateStrSearchEnd(String dateStrSearchEnd) {
        this.dateStrSearchEnd = dateStrSearchEnd;
    }

    public List<Long> getAgentItemIdList() {
        return agentItemIdList;
    }

    public void setAgentItemIdList(List<Long> agentItemIdList) {
        this.agentItemIdList = agentItemIdList;
    }

    public Byte getAgentFlag() {
        return agentFlag;
    }

    /**
     * Replaces the initial 0. A null passed here leaves the flag null, so readers must not assume
     * it always holds 0 or 1.
     */
    public void setAgentFlag(Byte agentFlag) {
        this.agentFlag = agentFlag;
    }

}
