/*
 * Holds the filter, date-range, paging and sorting criteria for a bill-item query in a mutable
 * bean that callers fill through setters and read through getters. Almost every accessor stores or
 * returns its field exactly as given, with no copying, validation or defaults, so any criterion
 * left unset reads as null. The one exception is getOwnerIds, which folds the single ownerId into
 * the ownerIds list each time it is read and changes that list in place. toString passes the whole
 * object to StringHelper.toJsonString.
 */
package com.taltevo.propertymgr.rest.asset.billItem;

import com.taltevo.propertymgr.rest.asset.ReSortCmd;
import com.taltevo.util.StringHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every field is a wrapper or reference type, so a criterion that was never set is null rather
 * than zero or false, and each reader has to handle null as "not given".
 */
public class QueryBillItemsCondition {
    //应收项集合IDs
    private List<Long> billItemsIds;

    //命名空间ID
    private Integer namespaceId;

    //园区类型
    private String ownerType;

    //园区ID
    private Long ownerId;

    //门牌ID
    private List<Long> addressIds;

    //账期ID
    private Long billGroupId;

    //出账规则id
    private Long billingRuleId;

    //账单id list
    private List<Long> billIds;

    //账单 账期  左边界
    private String billItemDateStrBegin;

    //账单 账期  右边界
    private String billItemDateStrEnd;

    //账单 账期  更新时间  左边界
    private String leBillItemDateStrBegin;

    //出账日  左边界
    private String dateStrDueBegin;

    //出账日  右边界
    private String dateStrDueEnd;

    //费项ID
    private Long chargingItemsId;

    /**
     * Stored as a raw string; no allowed set of values is checked here.
     */
    private String chargingItemType;

    private Long chargingItemTagId;
    /**
     * The list and the single chargingItemsId above are stored separately, and nothing in this
     * class merges them, unlike ownerId and ownerIds.
     */
    private List<Long> chargingItemIds;

    //账单产生日  左边界
    private String dateStrGenerationBegin;

    //账单产生日  右边界
    private String dateStrGenerationEnd;

    //合同编号
    private String contractNum;

    //合同ID
    private Long contractId;

    //账单组id列表
    private List<Long> billGroupIdList;
    //账单状态
    private Byte status;

    /**
     * Kept apart from the single status field; both can be set at once and this class does not
     * reconcile them.
     */
    private List<Byte> statusList;

    /**
     * These bounds, like the other date fields here, are plain strings that are never parsed or
     * compared, so a begin later than its end is passed through unchanged.
     */
    private String billDateStrBegin;

    private String billDateStrEnd;

    //来源
    private String sourceName;
    
    //来源类型
    private String sourceType;
    
    //来源ID
    private Long sourceId;

    //orgID
    private Long orgId;

    //categoryId
    private Long categoryId;

    //更新时间
    private  Long updateTime;
    /**
     * 账单分页
     */
    private Long pageAnchor;
    /**
     * There is no default and no upper limit here; it stays null unless a caller sets it.
     */
    private Integer pageSize;
    /**
     * The list is held by reference in the order the caller supplied; no sorting or de-duplication
     * is done here.
     */
    private List<ReSortCmd> sorts;

    //出账日区间  开始
    private String dateStrBeginSearchStart;
    //出账日区间  结束
    private String dateStrBeginSearchEnd;


    //是否展示结算后的数据
    private Byte showSettledBillItemsFlag;
    //是否展示滞纳金费项

    private Byte includeTemporary;
    //是否展示已删除的
    private Byte includeDelete;

    /**
     * Kept as given with no lookup or check.
     */
    private Long latencyOptionId;

    //是否显示未出账和出账失败的
    private Byte showAllBillItemsFlag;

    /**
     * Held by reference; null entries and duplicates are kept, since only ownerIds gets
     * null-stripping.
     */
    private List<Long> crmCustomerIds;

    /**
     * Stored and returned unchanged.
     */
    private Long bizPayeeId;

    //在缴费开放园区会查询多个园区，放这里
    private  List<Long> ownerIds;

    /**
     * These four Byte fields accept any byte value or null; the meaning of each value is not
     * defined in this class.
     */
    private Byte isStatisticExemptionBillItem;
    private Byte itemTemporaryFlag;
    private Byte inExemption;
    private Byte businessType;

    /**
     * 生成记录ID
     */
    private Long generationRecordId;

    public List<Long> getAddressIds() {
        return addressIds;
    }

    /**
     * The caller's list itself is stored, so later changes the caller makes to it show through
     * getAddressIds.
     */
    public void setAddressIds(List<Long> addressIds) {
        this.addressIds = addressIds;
    }

    public String getLeBillItemDateStrBegin() {
        return leBillItemDateStrBegin;
    }

    public void setLeBillItemDateStrBegin(String leBillItemDateStrBegin) {
        this.leBillItemDateStrBegin = leBillItemDateStrBegin;
    }

    public List<Long> getSourceIds() {
        return sourceIds;
    }

    public void setSourceIds(List<Long> sourceIds) {
        this.sourceIds = sourceIds;
    }

    /**
     * This field is declared after its own accessors, which Java allows. It is independent of the
     * single sourceId, and neither one fills the other.
     */
    private List<Long> sourceIds;

    public Byte getIncludeTemporary() {
        return includeTemporary;
    }

    public void setIncludeTemporary(Byte includeTemporary) {
        this.includeTemporary = includeTemporary;
    }

    public Long getLatencyOptionId() {
        return latencyOptionId;
    }

    public void setLatencyOptionId(Long latencyOptionId) {
        this.latencyOptionId = latencyOptionId;
    }

    public Byte getIncludeDelete() {
        return includeDelete;
    }

    public void setIncludeDelete(Byte includeDelete) {
        this.includeDelete = includeDelete;
    }

    public List<Long> getCrmCustomerIds() {
        return crmCustomerIds;
    }

    public void setCrmCustomerIds(List<Long> crmCustomerIds) {
        this.crmCustomerIds = crmCustomerIds;
    }

    public String getDateStrBeginSearchStart() {
        return dateStrBeginSearchStart;
    }

    public void setDateStrBeginSearchStart(String dateStrBeginSearchStart) {
        this.dateStrBeginSearchStart = dateStrBeginSearchStart;
    }

    public String getDateStrBeginSearchEnd() {
        return dateStrBeginSearchEnd;
    }

    public void setDateStrBeginSearchEnd(String dateStrBeginSearchEnd) {
        this.dateStrBeginSearchEnd = dateStrBeginSearchEnd;
    }

    public  Integer getNamespaceId() {
        return namespaceId;
    }
    public  void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
    public  String getOwnerType() {
        return ownerType;
    }
    public  void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }
    public Long getOwnerId() {
        return ownerId;
    }
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
    public Long getCategoryId() {
        return categoryId;
    }
    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
    public Long getOrgId() {
        return orgId;
    }
    public void setOrgId(Long orgId) {
        this.orgId = orgId;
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
    public Long getBillGroupId() {
        return billGroupId;
    }
    public void setBillGroupId(Long billGroupId) {
        this.billGroupId = billGroupId;
    }
    public Long getChargingItemsId() {
        return chargingItemsId;
    }
    public void setChargingItemsId(Long chargingItemsId) {
        this.chargingItemsId = chargingItemsId;
    }
    public String getDateStrGenerationBegin() {
        return dateStrGenerationBegin;
    }
    public void setDateStrGenerationBegin(String dateStrGenerationBegin) {
        this.dateStrGenerationBegin = dateStrGenerationBegin;
    }
    public String getDateStrGenerationEnd() {
        return dateStrGenerationEnd;
    }
    public void setDateStrGenerationEnd(String dateStrGenerationEnd) {
        this.dateStrGenerationEnd = dateStrGenerationEnd;
    }
    public String getSourceName() {
        return sourceName;
    }
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
    public List<ReSortCmd> getSorts() {
        return sorts;
    }
    public void setSorts(List<ReSortCmd> sorts) {
        this.sorts = sorts;
    }
    public String getSourceType() {
        return sourceType;
    }
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
    public Long getSourceId() {
        return sourceId;
    }
    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }
    /**
     * Unlike the other getters, this one has a side effect: when ownerId is set, it makes sure the
     * stored list exists, has no null entries and contains ownerId. The next caller, and toString,
     * then see the changed list.
     */
    public List<Long> getOwnerIds() {
        // When ownerId is null, the list is returned exactly as stored. It may be null, and any
        // nulls it holds remain.
        if (null != this.ownerId) {
            if (null == this.ownerIds) {
                // The list is created on first need, so that while ownerId is set the returned
                // list is never null.
                this.ownerIds = new ArrayList<>();
            } else {
                // Nulls are removed through Iterator.remove, because removing them inside a
                // for-each loop would throw ConcurrentModificationException. The list must be
                // mutable: a list from Arrays.asList or List.of makes remove or add throw
                // UnsupportedOperationException.
                Iterator<Long> it = this.ownerIds.iterator();
                while (it.hasNext()) {
                    if (null == it.next()) {
                        it.remove();
                    }
                }
            }
            // This check keeps repeated calls from adding ownerId again. With ownerIds [5, null,
            // 7] and ownerId 9, the result is [5, 7, 9]; with ownerId 5 it is [5, 7]. A second
            // call changes neither. Duplicates of other ids are left in place.
            if (!this.ownerIds.contains(this.ownerId)) {
                this.ownerIds.add(this.ownerId);
            }
        }
        return ownerIds;
    }
    /**
     * The reference itself is stored, so a later getOwnerIds call can add to or remove from the
     * caller's own list.
     */
    public void setOwnerIds(List<Long> ownerIds) {
        this.ownerIds = ownerIds;
    }
    public Long getContractId() {
        return contractId;
    }
    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }
    public Long getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
    public Byte getShowAllBillItemsFlag() {
        return showAllBillItemsFlag;
    }
    public void setShowAllBillItemsFlag(Byte showAllBillItemsFlag) {
        this.showAllBillItemsFlag = showAllBillItemsFlag;
    }
    public Long getBizPayeeId() {
        return bizPayeeId;
    }
    public void setBizPayeeId(Long bizPayeeId) {
        this.bizPayeeId = bizPayeeId;
    }

    public List<Long> getChargingItemIds() {
        return chargingItemIds;
    }

    public void setChargingItemIds(List<Long> chargingItemIds) {
        this.chargingItemIds = chargingItemIds;
    }

    public List<Long> getBillIds() {
        return billIds;
    }

    public void setBillIds(List<Long> billIds) {
        this.billIds = billIds;
    }

    public String getBillItemDateStrBegin() {
        return billItemDateStrBegin;
    }

    public void setBillItemDateStrBegin(String billItemDateStrBegin) {
        this.billItemDateStrBegin = billItemDateStrBegin;
    }

    public String getBillItemDateStrEnd() {
        return billItemDateStrEnd;
    }

    public void setBillItemDateStrEnd(String billItemDateStrEnd) {
        this.billItemDateStrEnd = billItemDateStrEnd;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getBillDateStrBegin() {
        return billDateStrBegin;
    }

    public void setBillDateStrBegin(String billDateStrBegin) {
        this.billDateStrBegin = billDateStrBegin;
    }

    public String getBillDateStrEnd() {
        return billDateStrEnd;
    }

    public void setBillDateStrEnd(String billDateStrEnd) {
        this.billDateStrEnd = billDateStrEnd;
    }

    public Byte getShowSettledBillItemsFlag() {
        return showSettledBillItemsFlag;
    }

    public void setShowSettledBillItemsFlag(Byte showSettledBillItemsFlag) {
        this.showSettledBillItemsFlag = showSettledBillItemsFlag;
    }

    public List<Long> getBillGroupIdList() {
        return billGroupIdList;
    }

    public void setBillGroupIdList(List<Long> billGroupIdList) {
        this.billGroupIdList = billGroupIdList;
    }

    public String getContractNum() {
        return contractNum;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    public List<Byte> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<Byte> statusList) {
        this.statusList = statusList;
    }

    public String getChargingItemType() {
        return chargingItemType;
    }

    public void setChargingItemType(String chargingItemType) {
        this.chargingItemType = chargingItemType;
    }

    public Long getChargingItemTagId() {
        return chargingItemTagId;
    }

    public void setChargingItemTagId(Long chargingItemTagId) {
        this.chargingItemTagId = chargingItemTagId;
    }

    public Byte getIsStatisticExemptionBillItem() {
        return isStatisticExemptionBillItem;
    }

    public void setIsStatisticExemptionBillItem(Byte isStatisticExemptionBillItem) {
        this.isStatisticExemptionBillItem = isStatisticExemptionBillItem;
    }

    public Long getBillingRuleId() {
        return billingRuleId;
    }

    public void setBillingRuleId(Long billingRuleId) {
        this.billingRuleId = billingRuleId;
    }

    public String getDateStrDueBegin() {
        return dateStrDueBegin;
    }

    public void setDateStrDueBegin(String dateStrDueBegin) {
        this.dateStrDueBegin = dateStrDueBegin;
    }

    public String getDateStrDueEnd() {
        return dateStrDueEnd;
    }

    public void setDateStrDueEnd(String dateStrDueEnd) {
        this.dateStrDueEnd = dateStrDueEnd;
    }

    public Long getGenerationRecordId() {
        return generationRecordId;
    }

    public void setGenerationRecordId(Long generationRecordId) {
        this.generationRecordId = generationRecordId;
    }

    public Byte getItemTemporaryFlag() {
        return itemTemporaryFlag;
    }

    public void setItemTemporaryFlag(Byte itemTemporaryFlag) {
        this.itemTemporaryFlag = itemTemporaryFlag;
    }

    public List<Long> getBillItemsIds() {
        return billItemsIds;
    }

    public void setBillItemsIds(List<Long> billItemsIds) {
        this.billItemsIds = billItemsIds;
    }

    /**
     * The string comes entirely from StringHelper.toJsonString applied to this object.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Byte getInExemption() {
        return inExemption;
    }

    public void setInExemption(Byte inExemption) {
        this.inExemption = inExemption;
    }

    public Byte getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Byte businessType) {
        this.businessType = businessType;
    }
}
