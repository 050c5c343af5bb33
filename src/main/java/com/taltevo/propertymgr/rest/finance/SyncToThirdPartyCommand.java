/*
 * Collects the filters and options of a sync command: explicit ids, document type, voucher tag,
 * merchants, owner, organization, several time windows, a summary keyword, voucher-number range,
 * business type and sync condition. Every member is a plain getter or setter with no checks. Four
 * fields start with values. syncType starts as MANUAL and allSelected as TrueOrFalseFlag.FALSE's
 * code, while the primitive documentType and syncDataCondition hold 0. A command built without
 * setting them still carries those values.
 */
package com.taltevo.propertymgr.rest.finance;

import com.taltevo.propertymgr.rest.common.TrueOrFalseFlag;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class SyncToThirdPartyCommand {
    @ApiModelProperty("namespaceId")
    private Integer namespaceId;

    /**
     * ids and merchantIds keep the caller's list instance, so later changes to that list show
     * through; either may be null.
     */
    @ApiModelProperty("ids")
    private List<Long> ids;

    /**
     * A primitive byte, so unlike the boxed codes it can never be null, and it reads 0 until set.
     */
    @ApiModelProperty("documentType")
    private byte documentType;

    @ApiModelProperty("voucherTagId")
    private Long voucherTagId;

    @ApiModelProperty("merchantIds")
    private List<Long> merchantIds;

    @ApiModelProperty("ownerId")
    private Long ownerId;

    @ApiModelProperty("ownerType")
    private String ownerType;

    /**
     * startTime/endTime, createStartTime/createEndTime and tradeDateStart/tradeDateEnd are three
     * separate Long windows. Nothing here checks that a start is not after its end or that both
     * ends are given.
     */
    @ApiModelProperty("startTime")
    private Long startTime;

    @ApiModelProperty("startTime")
    private Long endTime;

    /**
     * The MANUAL default lasts only until setSyncType is called, and that setter also accepts
     * null.
     */
    @ApiModelProperty("syncType")
    private SyncTypeEnum syncType = SyncTypeEnum.MANUAL;

    @ApiModelProperty("startTime")
    private Long createStartTime;

    @ApiModelProperty("startTime")
    private Long createEndTime;

    @ApiModelProperty("公司Id")
    private Long organizationId;

    @ApiModelProperty(" 摘要关键字")
    private String summaryKeyword;

    @ApiModelProperty("会计期间开始")
    private Long tradeDateStart;

    @ApiModelProperty("会计期间结束")
    private Long tradeDateEnd;

    /**
     * voucherTagNumberStart and voucherTagNumberEnd are Integer bounds, independent of the Long
     * windows above; a bound left unset stays null.
     */
    @ApiModelProperty(" 凭证号开始")
    private Integer voucherTagNumberStart;

    @ApiModelProperty(" 凭证号结束")
    private Integer voucherTagNumberEnd;

    @ApiModelProperty("凭证类型")
    private Byte businessType;

    /**
     * A primitive like documentType, so 0 cannot be told apart from a value never set.
     */
    @ApiModelProperty("syncDataCondition")
    private byte syncDataCondition;

    /**
     * Takes its initial value from TrueOrFalseFlag.FALSE at construction; setAllSelected can
     * overwrite it with any Byte, null included.
     */
    @ApiModelProperty("是否全选")
    private Byte allSelected = TrueOrFalseFlag.FALSE.getCode();

    public Long getCreateStartTime() {
        return createStartTime;
    }

    public void setCreateStartTime(Long createStartTime) {
        this.createStartTime = createStartTime;
    }

    public Long getCreateEndTime() {
        return createEndTime;
    }

    public void setCreateEndTime(Long createEndTime) {
        this.createEndTime = createEndTime;
    }

    public List<Long> getMerchantIds() {
        return merchantIds;
    }

    public void setMerchantIds(List<Long> merchantIds) {
        this.merchantIds = merchantIds;
    }

    public Long getVoucherTagId() {
        return voucherTagId;
    }

    public void setVoucherTagId(Long voucherTagId) {
        this.voucherTagId = voucherTagId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getSummaryKeyword() {
        return summaryKeyword;
    }

    public void setSummaryKeyword(String summaryKeyword) {
        this.summaryKeyword = summaryKeyword;
    }

    public Long getTradeDateStart() {
        return tradeDateStart;
    }

    public void setTradeDateStart(Long tradeDateStart) {
        this.tradeDateStart = tradeDateStart;
    }

    public Long getTradeDateEnd() {
        return tradeDateEnd;
    }

    public void setTradeDateEnd(Long tradeDateEnd) {
        this.tradeDateEnd = tradeDateEnd;
    }

    public Byte getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Byte businessType) {
        this.businessType = businessType;
    }

    public Integer getVoucherTagNumberStart() {
        return voucherTagNumberStart;
    }

    public void setVoucherTagNumberStart(Integer voucherTagNumberStart) {
        this.voucherTagNumberStart = voucherTagNumberStart;
    }

    public Integer getVoucherTagNumberEnd() {
        return voucherTagNumberEnd;
    }

    public void setVoucherTagNumberEnd(Integer voucherTagNumberEnd) {
        this.voucherTagNumberEnd = voucherTagNumberEnd;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public byte getDocumentType() {
        return documentType;
    }

    public void setDocumentType(byte documentType) {
        this.documentType = documentType;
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

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public SyncTypeEnum getSyncType() {
        return syncType;
    }

    /**
     * Stores whatever it is given, so passing null replaces the MANUAL default with null.
     */
    public void setSyncType(SyncTypeEnum syncType) {
        this.syncType = syncType;
    }

    public byte getSyncDataCondition() {
        return syncDataCondition;
    }

    public void setSyncDataCondition(byte syncDataCondition) {
        this.syncDataCondition = syncDataCondition;
    }

    public Byte getAllSelected() {
        return allSelected;
    }

    public void setAllSelected(Byte allSelected) {
        this.allSelected = allSelected;
    }
}
