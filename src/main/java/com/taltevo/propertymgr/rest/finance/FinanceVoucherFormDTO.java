/*
 * Carries a voucher form through the REST layer: header fields such as name, identifier, voucher
 * tag, business type and owner type, plus three lists, namely link infos, the linked customer
 * accounts and the detail lines held as FinanceVoucherFormDetailDTO. There is no logic beyond
 * getters and setters, so any field may be null and nothing is validated here. The list getters
 * and setters hand over the same list instance, not a copy. toString delegates to
 * StringHelper.toJsonString for the whole object.
 */
package com.taltevo.propertymgr.rest.finance;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class FinanceVoucherFormDTO {
    /**
     * Every field is boxed, so null means the value was never set, not zero.
     */
    @ApiModelProperty("id")
    private Long id;
    @ApiModelProperty("name")
    private String name;
    @ApiModelProperty("identifier")
    private String identifier;
    /**
     * voucherTagId and voucherTagName are stored as an independent pair; nothing here keeps the
     * name in step with the id, so whoever changes one must change the other.
     */
    @ApiModelProperty("voucherTagId")
    private Long voucherTagId;
    @ApiModelProperty("voucherTagName")
    private String voucherTagName;
    /**
     * businessType, isDefault and linkType are raw Byte codes with no enum attached in this class,
     * and any byte value is accepted.
     */
    @ApiModelProperty("businessType")
    private Byte businessType;
    @ApiModelProperty("isDefault")
    private Byte isDefault;
    @ApiModelProperty("creatorName")
    private String creatorName;
    /**
     * A numeric Long timestamp rather than a date object, so its unit is whatever the caller
     * stores.
     */
    @ApiModelProperty("updateTime")
    private Long updateTime;
    @ApiModelProperty("linkType")
    private Byte linkType;
    // 收钱单类型
    @ApiModelProperty("receiptType")
    private Byte receiptType;
    // 应收单类型
    @ApiModelProperty("receivableDocumentType")
    private Byte receivableDocumentType;
    /**
     * Stored as given, so it may be null or empty, and later changes to the caller's list show
     * through.
     */
    @ApiModelProperty("linkInfos")
    private List<VoucherLinkInfo> linkInfos;
    // 关联账套集合
    @ApiModelProperty("关联账套集合")
    private List<CustomerAccountDTO> accountDTOS;
    /**
     * Each detail line carries its own formId field. Unlike its neighbours this field has no
     * ApiModelProperty annotation, so Swagger gives it no description.
     */
    private List<FinanceVoucherFormDetailDTO> detailDTOS;
    @ApiModelProperty("场景参数")
    private Byte sceneType;
    @ApiModelProperty("ownerType")
    private String ownerType;
    /**
     * A Byte flag rather than a boolean, so null is a third possible state besides whatever codes
     * callers use.
     */
    @ApiModelProperty("是否存在动态会计科目-收费项")
    private Byte hasDynamicChargingItem;

    /**
     * Returns the stored list itself, so changes made through it alter this DTO.
     */
    public List<CustomerAccountDTO> getAccountDTOS() {
        return accountDTOS;
    }

    public void setAccountDTOS(List<CustomerAccountDTO> accountDTOS) {
        this.accountDTOS = accountDTOS;
    }

    public Byte getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(Byte receiptType) {
        this.receiptType = receiptType;
    }

    public Byte getReceivableDocumentType() {
        return receivableDocumentType;
    }

    public void setReceivableDocumentType(Byte receivableDocumentType) {
        this.receivableDocumentType = receivableDocumentType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Long getVoucherTagId() {
        return voucherTagId;
    }

    public void setVoucherTagId(Long voucherTagId) {
        this.voucherTagId = voucherTagId;
    }

    public String getVoucherTagName() {
        return voucherTagName;
    }

    public void setVoucherTagName(String voucherTagName) {
        this.voucherTagName = voucherTagName;
    }

    public Byte getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Byte businessType) {
        this.businessType = businessType;
    }

    public Byte getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Byte isDefault) {
        this.isDefault = isDefault;
    }

    public List<FinanceVoucherFormDetailDTO> getDetailDTOS() {
        return detailDTOS;
    }

    public void setDetailDTOS(List<FinanceVoucherFormDetailDTO> detailDTOS) {
        this.detailDTOS = detailDTOS;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Byte getLinkType() {
        return linkType;
    }

    public void setLinkType(Byte linkType) {
        this.linkType = linkType;
    }

    public List<VoucherLinkInfo> getLinkInfos() {
        return linkInfos;
    }

    public void setLinkInfos(List<VoucherLinkInfo> linkInfos) {
        this.linkInfos = linkInfos;
    }

    /**
     * The text format is whatever StringHelper.toJsonString produces, and there is no hand-written
     * field list here to update when fields are added.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Byte getSceneType() {
        return sceneType;
    }

    public void setSceneType(Byte sceneType) {
        this.sceneType = sceneType;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Byte getHasDynamicChargingItem() {
        return hasDynamicChargingItem;
    }

    public void setHasDynamicChargingItem(Byte hasDynamicChargingItem) {
        this.hasDynamicChargingItem = hasDynamicChargingItem;
    }
}
