/*
 * Holds the query parameters for listing bill expectancies on a contract. These cover owner and
 * organization scope, namespace, contract identity, paging, bill status filters, change-related
 * day bounds and several byte flags. showLateFeeFlag is the only field with a non-null default;
 * every other field starts null. The class does not override toString, unlike the neighbouring
 * command classes, so it prints Object's default form rather than JSON.
 */
package com.taltevo.propertymgr.rest.asset;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class ListBillExpectanciesOnContractCommand {

    /**
     * Owner fields are declared here directly instead of being inherited from
     * OwnerIdentityCommand, as they are in ListAllChargingItemsCommand.
     */
    private Long ownerId;
    private String ownerType;
    @ApiModelProperty(value = "域空间Id")
    private Integer namespaceId;
    @ApiModelProperty(value = "合同编号")
    private String contractNum;
    /**
     * A free-form String; nothing in this class restricts which values it may hold.
     */
    @ApiModelProperty(value = " 分页类型，参考")
    private String paginationType;
    private Long organizationId;
    /**
     * A Long with no unit fixed by this class, and with no ApiModelProperty description.
     */
    private Long denunciationTime;
    /**
     * Typed Integer, unlike the Long pageAnchor in ListAllChargingItemsCommand.
     */
    @ApiModelProperty(value = "页码")
    private Integer pageAnchor;
    @ApiModelProperty(value = "每页大小")
    private Integer pageSize;
    /**
     * Offered alongside the single billStatus, whose annotation lists only 0 and 1, while this
     * list also allows 2. No rule here decides which filter applies when both are set.
     */
    @ApiModelProperty(value = " 账单状态,0:未缴;1:已缴;2:部分已缴")
    private List<Byte> billStatusList;
    @ApiModelProperty(value = " 账单状态,0:未缴;1:已缴")
    private Byte billStatus;

    /**
     * The annotation documents 1 as grouping by charge period and 0 as monthly receivable. The
     * Byte may also be null, and nothing here maps null to either choice.
     */
    @ApiModelProperty(value = "1: 按收费周期查看, 0: 按月应收查看")
    private Byte isGroupByDateStrDue;

    /**
     * The annotation lists 1 for lease expansion and 2 for billing change. Nothing here validates
     * the value.
     */
    @ApiModelProperty(value = " 合同变更类型：1、扩租，2.计费变更")
    private Byte contractChangeType;
    /**
     * This field and changeEndTimeByDay are independent Longs; no ordering between them is
     * enforced here.
     */
    @ApiModelProperty("endTimeByDay")
    private Long endTimeByDay;
    @ApiModelProperty("changeEndTimeByDay")
    private Long changeEndTimeByDay;
    /**
     * Coexists with contractId and contractNum as a third way to identify contracts. The class
     * sets no precedence among them.
     */
    @ApiModelProperty("contractIds")
    private List<Long> contractIds;
    @ApiModelProperty("queryChangeBeforeItemsFlag")
    private Byte queryChangeBeforeItemsFlag;
    @ApiModelProperty("costGenerationMethod")
    private Byte costGenerationMethod;
    @ApiModelProperty("categoryId")
    private Long categoryId;
    @ApiModelProperty("moduleId")
    private Long moduleId;
    @ApiModelProperty("chargingItemId")
    private Long chargingItemId;
    @ApiModelProperty("contractId")
    private Long contractId;
    /**
     * Defaults to AssetGeneralFlagType.TRUE.getCode(), evaluated once per new instance. A caller
     * that sets null removes the default.
     */
    @ApiModelProperty("showLateFeeFlag")
    private Byte showLateFeeFlag = AssetGeneralFlagType.TRUE.getCode();
    /**
     * Starts null like the other lists; any meaning of a null or empty list is decided by the code
     * that reads it.
     */
    @ApiModelProperty("showItemTemporaryFlags")
    private List<Byte> showItemTemporaryFlags;

    /**
     * Has no ApiModelProperty annotation, unlike most fields here.
     */
    private Long signTemplateId;

    public Byte getContractChangeType() {
        return contractChangeType;
    }

    public void setContractChangeType(Byte contractChangeType) {
        this.contractChangeType = contractChangeType;
    }

    public Long getChangeEndTimeByDay() {
        return changeEndTimeByDay;
    }

    public void setChangeEndTimeByDay(Long changeEndTimeByDay) {
        this.changeEndTimeByDay = changeEndTimeByDay;
    }

    public Byte getQueryChangeBeforeItemsFlag() {
        return queryChangeBeforeItemsFlag;
    }

    public void setQueryChangeBeforeItemsFlag(Byte queryChangeBeforeItemsFlag) {
        this.queryChangeBeforeItemsFlag = queryChangeBeforeItemsFlag;
    }

    public List<Long> getContractIds() {
        return contractIds;
    }

    public void setContractIds(List<Long> contractIds) {
        this.contractIds = contractIds;
    }

    public Long getEndTimeByDay() {
        return endTimeByDay;
    }

    public void setEndTimeByDay(Long endTimeByDay) {
        this.endTimeByDay = endTimeByDay;
    }

    public Byte getCostGenerationMethod() {
        return costGenerationMethod;
    }

    public void setCostGenerationMethod(Byte costGenerationMethod) {
        this.costGenerationMethod = costGenerationMethod;
    }

    public Long getChargingItemId() {
        return chargingItemId;
    }

    public void setChargingItemId(Long chargingItemId) {
        this.chargingItemId = chargingItemId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getContractNum() {
        return contractNum;
    }

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getPaginationType() {
        return paginationType;
    }

    public void setPaginationType(String paginationType) {
        this.paginationType = paginationType;
    }

    public Integer getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Integer pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Byte getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Byte billStatus) {
        this.billStatus = billStatus;
    }

    public List<Byte> getBillStatusList() {
        return billStatusList;
    }

    public void setBillStatusList(List<Byte> billStatusList) {
        this.billStatusList = billStatusList;
    }

    public Byte getShowLateFeeFlag() {
        return showLateFeeFlag;
    }

    public void setShowLateFeeFlag(Byte showLateFeeFlag) {
        this.showLateFeeFlag = showLateFeeFlag;
    }

    public List<Byte> getShowItemTemporaryFlags() {
        return showItemTemporaryFlags;
    }

    public void setShowItemTemporaryFlags(List<Byte> showItemTemporaryFlags) {
        this.showItemTemporaryFlags = showItemTemporaryFlags;
    }

    public Byte getIsGroupByDateStrDue() {
        return isGroupByDateStrDue;
    }

    public void setIsGroupByDateStrDue(Byte isGroupByDateStrDue) {
        this.isGroupByDateStrDue = isGroupByDateStrDue;
    }

    public Long getDenunciationTime() {
        return denunciationTime;
    }

    public void setDenunciationTime(Long denunciationTime) {
        this.denunciationTime = denunciationTime;
    }

    public Long getSignTemplateId() {
        return signTemplateId;
    }

    public void setSignTemplateId(Long signTemplateId) {
        this.signTemplateId = signTemplateId;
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

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
