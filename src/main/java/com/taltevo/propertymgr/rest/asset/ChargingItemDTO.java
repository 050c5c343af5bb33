/*
 * Describes one charging item for transfer: its identifiers, display and category names, its bill
 * group and payee, its tax rate, flag and status codes, and the charging standards and tags
 * attached to it. Each field is a plain bean property with no validation, defaults or derived
 * values, so callers must fill every field they rely on. toString renders the object through
 * StringHelper's JSON helper.
 */
package com.taltevo.propertymgr.rest.asset;

import com.taltevo.propertymgr.rest.asset.chargingitem.ChargingItemTagDTO;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

//一个费项对应多个标准。
@ApiModel
public class ChargingItemDTO {

    @ApiModelProperty(" 收款方名称")
    private String accountAliasName;

    /**
     * A Byte wrapper, so null means not set and is distinct from 0; the same holds for
     * selectedFlag, status and businessType.
     */
    @ApiModelProperty(" 是否可用 1：可用、0：不可用 com.taltevo.rest.asset.AssetAvailableFlag")
    private Byte availableFlag;

    @ApiModelProperty(" 账单组id")
    private Long billGroupId;

    @ApiModelProperty(" 账单组名称")
    private String billGroupName;

    @ApiModelProperty(" 商户id")
    private Long bizPayeeId;

    @ApiModelProperty(" 收款方类型")
    private String bizPayeeType;

    /**
     * Uses the same codes 0, 1 and 2 that AssetChargingItemBusinessType assigns, so its fromCode
     * can map this value to a constant; that enum's ALL code of -1 is not among the values listed
     * here.
     */
    @ApiModelProperty("经营性质:0自营自收/1代营代收/2代营客收")
    private Byte businessType;

    @ApiModelProperty(" 应用id")
    private Long categoryId;

    @ApiModelProperty(" 应用名称")
    private String categoryName;

    /**
     * A separate field from id; nothing in the class copies one into the other, so each must be
     * set on its own.
     */
    @ApiModelProperty(" 收费项目id")
    private Long chargingItemId;

    @ApiModelProperty(" 费项分类")
    private String chargingItemType;

    @ApiModelProperty(" 费项分类显示名")
    private String chargingItemTypeDisplayName;

    @ApiModelProperty(" 收费项目名称")
    private String displayName;

    @ApiModelProperty(" 收费项目id")
    private Long id;

    /**
     * Independent of chargingItemId and id; no link between them is kept here.
     */
    @ApiModelProperty("收费项库id")
    private Long parentChargingItemId;

    /**
     * Kept apart from templateId; the two are set and read separately and never derived from each
     * other.
     */
    @ApiModelProperty(" 参考费项模板id")
    private Long refTemplateId;

    @ApiModelProperty(" 关联变量")
    private String relatedVariables;

    @ApiModelProperty(" 费项备注")
    private String remark;

    @ApiModelProperty(" 是否被选中 1：已选中、0：未选中 com.taltevo.rest.asset.AssetSelectedFlag")
    private Byte selectedFlag;

    /**
     * Only 0 and 2 are listed, but the setter accepts any byte or null without checking.
     */
    @ApiModelProperty(" 费项状态:0-无效，2-正常")
    private Byte status;

    /**
     * A BigDecimal with no scale or range enforced here, so the value keeps whatever precision the
     * caller supplies.
     */
    @ApiModelProperty(" 税率")
    private BigDecimal taxRate;

    @ApiModelProperty(" op库费项模板id")
    private Long templateId;

    @ApiModelProperty("第三方信息")
    private String thirdItemInfo;

    /**
     * One item can carry several standards. The getter returns the very list instance that was
     * set, so changes made through either reference are shared, and it stays null until set.
     */
    private List<ChargingStandardDTO> chargingStandards;

    /**
     * Like chargingStandards, this is stored and returned as the same list reference and is null
     * until set.
     */
    private List<ChargingItemTagDTO> tags;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Delegates to StringHelper.toJsonString, so both nested lists are rendered along with the
        // scalar fields.
        return StringHelper.toJsonString(this);
    }

    public Long getChargingItemId() {
        return chargingItemId;
    }

    public void setChargingItemId(Long chargingItemId) {
        this.chargingItemId = chargingItemId;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Byte getSelectedFlag() {
        return selectedFlag;
    }

    public void setSelectedFlag(Byte selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public String getChargingItemType() {
        return chargingItemType;
    }

    public void setChargingItemType(String chargingItemType) {
        this.chargingItemType = chargingItemType;
    }

    public String getChargingItemTypeDisplayName() {
        return chargingItemTypeDisplayName;
    }

    public void setChargingItemTypeDisplayName(String chargingItemTypeDisplayName) {
        this.chargingItemTypeDisplayName = chargingItemTypeDisplayName;
    }

    public String getRelatedVariables() {
        return relatedVariables;
    }

    public void setRelatedVariables(String relatedVariables) {
        this.relatedVariables = relatedVariables;
    }

    public Byte getAvailableFlag() {
        return availableFlag;
    }

    public void setAvailableFlag(Byte availableFlag) {
        this.availableFlag = availableFlag;
    }

    public String getBillGroupName() {
        return billGroupName;
    }

    public void setBillGroupName(String billGroupName) {
        this.billGroupName = billGroupName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getThirdItemInfo() {
        return thirdItemInfo;
    }

    public void setThirdItemInfo(String thirdItemInfo) {
        this.thirdItemInfo = thirdItemInfo;
    }

    public Long getRefTemplateId() {
        return refTemplateId;
    }

    public void setRefTemplateId(Long refTemplateId) {
        this.refTemplateId = refTemplateId;
    }

    public List<ChargingStandardDTO> getChargingStandards() {
        return chargingStandards;
    }

    public void setChargingStandards(List<ChargingStandardDTO> chargingStandards) {
        this.chargingStandards = chargingStandards;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public List<ChargingItemTagDTO> getTags() {
        return tags;
    }

    public void setTags(List<ChargingItemTagDTO> tags) {
        this.tags = tags;
    }

    public String getBizPayeeType() {
        return bizPayeeType;
    }

    public void setBizPayeeType(String bizPayeeType) {
        this.bizPayeeType = bizPayeeType;
    }

    public Long getBizPayeeId() {
        return bizPayeeId;
    }

    public void setBizPayeeId(Long bizPayeeId) {
        this.bizPayeeId = bizPayeeId;
    }

    public Long getBillGroupId() {
        return billGroupId;
    }

    public void setBillGroupId(Long billGroupId) {
        this.billGroupId = billGroupId;
    }

    public String getAccountAliasName() {
        return accountAliasName;
    }

    public void setAccountAliasName(String accountAliasName) {
        this.accountAliasName = accountAliasName;
    }

    public Long getParentChargingItemId() {
        return parentChargingItemId;
    }

    public void setParentChargingItemId(Long parentChargingItemId) {
        this.parentChargingItemId = parentChargingItemId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Byte getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Byte businessType) {
        this.businessType = businessType;
    }
}
