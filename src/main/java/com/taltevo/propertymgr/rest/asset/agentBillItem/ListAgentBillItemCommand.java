/*
 * Holds the filters, paging, sorting and grouping options for a query of agent bill items, on top
 * of the owner identity fields inherited from OwnerIdentityBaseCommand. The caller fills each
 * field through its setter, and whatever runs the query reads it back. The class checks nothing
 * and sets no defaults, so an unset field stays null. Dates and times travel as plain strings, so
 * their format is whatever the querying side parses.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem;

import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel("代管账单查询")
public class ListAgentBillItemCommand extends OwnerIdentityBaseCommand {

    /**
     * Paging uses an anchor value plus a page size, with no page-number field. Both are null
     * unless the caller sets them.
     */
    @ApiModelProperty("pageAnchor")
    private Long    pageAnchor;
    @ApiModelProperty("pageSize")
    private Integer pageSize;
    /**
     * A single id and an id list are kept apart. Nothing here merges them or checks them against
     * excludeIds.
     */
    @ApiModelProperty("id")
    private Long    id;
    @ApiModelProperty("id集合")
    private List<Long>    ids;
    /**
     * The charging item, customer and payee filters are independent values, and any of them may be
     * left null.
     */
    @ApiModelProperty("收费项id")
    private Long chargingItemId;
    @ApiModelProperty("客户id")
    private Long crmCustomerId;
    @ApiModelProperty("收款方id")
    private Long bizPayeeId;
    /**
     * The building, section, floor and address ids are separate fields. Setting a finer one here
     * does not fill in the coarser ones.
     */
    @ApiModelProperty("楼栋id")
    private Long buildingId;
    @ApiModelProperty("单元id")
    private Long sectionId;
    @ApiModelProperty("楼层id")
    private Long floorId;
    @ApiModelProperty("门牌号id")
    private Long addressId;
    /**
     * Three kinds of date filter exist side by side: a single period string, a range of periods,
     * and a range over the charging time span. Each is stored untouched.
     */
    @ApiModelProperty("账期")
    private String dateStr;
    @ApiModelProperty("账期范围开始日期")
    private String dateStrPeriodBegin;
    @ApiModelProperty("账期范围结束日期")
    private String dateStrPeriodEnd;
    @ApiModelProperty("计费时段开始日期")
    private String dateStrBegin;
    @ApiModelProperty("计费时段结束日期")
    private String dateStrEnd;
    /**
     * The begin and end of the last-receipt-date range are both plain strings.
     */
    @ApiModelProperty("最近收款时间范围查询开始时间")
    private String lastReceiptDateBegin;
    @ApiModelProperty("最近收款时间范围查询开始时间")
    private String lastReceiptDateEnd;
    /**
     * Each SortCmd gives one field and one direction. SortCmd.getDefault supplies a ready list
     * with a single ascending entry.
     */
    @ApiModelProperty("排序list")
    private List<SortCmd> sortList;
    /**
     * This is a list, so several receipt states can be asked for at once. For example, [0, 2]
     * selects unpaid and partly paid items.
     */
    @ApiModelProperty("收款状态0未收/1已收/2部分已收")
    private List<Byte>    receivable;
    @ApiModelProperty("费用变更时间")
    private String modifyTime;
    /**
     * The contract can be given by numeric id, by contract number, or both. The two are not
     * reconciled here.
     */
    @ApiModelProperty("合同id")
    private Long    contractId;
    @ApiModelProperty("合同编号")
    private String    contractNum;

    /**
     * The status is a raw Byte with no enum behind it, so any value from -128 to 127 can be set.
     */
    @ApiModelProperty(value = "状态0删除/1临时(生成预览时用)/2生效")
    private Byte   status;

    @ApiModelProperty("分组list")
    private List<String> groupList;

    /**
     * These ids are meant to be left out of the result, alongside the ids and id filters above.
     */
    @ApiModelProperty("排除id集合")
    private List<Long>    excludeIds;

    /**
     * This field holds the enum itself rather than its byte code. ItemGenerationMethod.fromCode
     * converts a byte and defaults to BY_CHARGING_CYCLE, but this field stays null if it is never
     * set.
     */
    @ApiModelProperty("截至日期内费用处理方式:0计费周期/1实际天数")
    private ItemGenerationMethod itemGenerationMethod;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<Long> getIds() {
        return ids;
    }

    /**
     * The setter stores the caller's list reference, not a copy. Later changes to that list show
     * through getIds; the same holds for every other list setter here.
     */
    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public List<Long> getExcludeIds() {
        return excludeIds;
    }

    public void setExcludeIds(List<Long> excludeIds) {
        this.excludeIds = excludeIds;
    }

    public Long getChargingItemId() {
        return chargingItemId;
    }

    public void setChargingItemId(Long chargingItemId) {
        this.chargingItemId = chargingItemId;
    }

    public Long getCrmCustomerId() {
        return crmCustomerId;
    }

    public void setCrmCustomerId(Long crmCustomerId) {
        this.crmCustomerId = crmCustomerId;
    }

    public Long getBizPayeeId() {
        return bizPayeeId;
    }

    public void setBizPayeeId(Long bizPayeeId) {
        this.bizPayeeId = bizPayeeId;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public Long getFloorId() {
        return floorId;
    }

    public void setFloorId(Long floorId) {
        this.floorId = floorId;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getDateStrPeriodBegin() {
        return dateStrPeriodBegin;
    }

    public void setDateStrPeriodBegin(String dateStrPeriodBegin) {
        this.dateStrPeriodBegin = dateStrPeriodBegin;
    }

    public String getDateStrPeriodEnd() {
        return dateStrPeriodEnd;
    }

    public void setDateStrPeriodEnd(String dateStrPeriodEnd) {
        this.dateStrPeriodEnd = dateStrPeriodEnd;
    }

    public String getDateStrBegin() {
        return dateStrBegin;
    }

    public void setDateStrBegin(String dateStrBegin) {
        this.dateStrBegin = dateStrBegin;
    }

    public String getDateStrEnd() {
        return dateStrEnd;
    }

    public void setDateStrEnd(String dateStrEnd) {
        this.dateStrEnd = dateStrEnd;
    }

    public List<Byte> getReceivable() {
        return receivable;
    }

    public void setReceivable(List<Byte> receivable) {
        this.receivable = receivable;
    }

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public String getContractNum() {
        return contractNum;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    public String getLastReceiptDateBegin() {
        return lastReceiptDateBegin;
    }

    public void setLastReceiptDateBegin(String lastReceiptDateBegin) {
        this.lastReceiptDateBegin = lastReceiptDateBegin;
    }

    public String getLastReceiptDateEnd() {
        return lastReceiptDateEnd;
    }

    public void setLastReceiptDateEnd(String lastReceiptDateEnd) {
        this.lastReceiptDateEnd = lastReceiptDateEnd;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public List<SortCmd> getSortList() {
        return sortList;
    }

    public void setSortList(List<SortCmd> sortList) {
        this.sortList = sortList;
    }

    public List<String> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<String> groupList) {
        this.groupList = groupList;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public ItemGenerationMethod getItemGenerationMethod() {
        return itemGenerationMethod;
    }

    public void setItemGenerationMethod(ItemGenerationMethod itemGenerationMethod) {
        this.itemGenerationMethod = itemGenerationMethod;
    }
}
