/*
 * Carries the input for creating a charging item. On top of the owner identity inherited from
 * OwnerIdentityBaseCommand, it holds the item's names, type, references, charging standards, tags,
 * tax rate, bill group, payee and business type. Values pass through plain accessors, except the
 * display name, which the getter normalizes when it is read. The @NotNull on bizPayeeId takes
 * effect only when a javax.validation validator checks the command.
 */
package com.taltevo.propertymgr.rest.asset.chargingitem;

import com.taltevo.propertymgr.rest.asset.CreateChargingStandardCommand;
import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotNull;

@ApiModel
public class CreateChargingItemCommand extends OwnerIdentityBaseCommand {

    @ApiModelProperty(" appId")
    private Long appId;

    @ApiModelProperty(" 费项显示名称")
    private String displayName;

    @ApiModelProperty(" 费项类别,引用费项分类表的logic_name字段")
    private String chargingItemType;

    @ApiModelProperty(" 费项备注")
    private String remark;

    /**
     * This field can hold null when unset, or 0 for no reference as the description says. Nothing
     * in this class maps one of these to the other.
     */
    @ApiModelProperty(" 引用id：0表示无引用（解耦），引用的是本表id")
    private Long refId;

    @ApiModelProperty(" 参考op库费项id")
    private Long refTemplateId;

    @ApiModelProperty(" op库费项id")
    private Long templateId;

    /**
     * The list is stored and returned as the same reference, with no copy and no change from null
     * to an empty list, so a reader may get null.
     */
    private List<CreateChargingStandardCommand> chargingStandards;



    /**
     * Boxed, so a request can leave it null, a third state beside true and false that this class
     * passes through unchanged.
     */
    @ApiModelProperty(" 标准版增加的allScope参数，true：默认/全部，false：具体项目")
    private Boolean allScope;


    /**
     * Stored exactly as given, with no scale or range applied, so precision and sign are up to the
     * caller.
     */
    @ApiModelProperty(" 税率")
    private BigDecimal taxRate;

    private List<ChargingItemTagDTO> tags;


    @ApiModelProperty(" 账单组id")
     private Long billGroupId;

    @ApiModelProperty(" 收款方类型")
    private String bizPayeeType;

    @ApiModelProperty(" 收款方id")
    @NotNull
    private Long bizPayeeId;

    @ApiModelProperty("收费项库id")
    private Long parentId;

    /**
     * The codes 0, 1 and 2 in the description are not checked here; any Byte value, or null, is
     * stored as given.
     */
    @ApiModelProperty("经营性质:0自营自收/1代营代收/2代营客收")
    private Byte businessType;

    public Boolean getAllScope() {
        return allScope;
    }

    public void setAllScope(Boolean allScope) {
        this.allScope = allScope;
    }

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    public List<CreateChargingStandardCommand> getChargingStandards() {
        return chargingStandards;
    }

    public void setChargingStandards(List<CreateChargingStandardCommand> chargingStandards) {
        this.chargingStandards = chargingStandards;
    }


    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getDisplayName() {
        // Returns null for a null or empty name, and otherwise the name with surrounding
        // whitespace trimmed. For example, "  Water  " gives "Water", but "   " passes the empty
        // check and comes back as "" rather than null. The field itself keeps the raw value passed
        // to the setter.
        return displayName == null || "".equals(displayName) ? null : displayName.trim();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getChargingItemType() {
        return chargingItemType;
    }

    public void setChargingItemType(String chargingItemType) {
        this.chargingItemType = chargingItemType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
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

    public Long getRefTemplateId() {
        return refTemplateId;
    }

    public void setRefTemplateId(Long refTemplateId) {
        this.refTemplateId = refTemplateId;
    }

    public List<ChargingItemTagDTO> getTags() {
        return tags;
    }

    public void setTags(List<ChargingItemTagDTO> tags) {
        this.tags = tags;
    }

    public Long getBillGroupId() {
        return billGroupId;
    }

    public void setBillGroupId(Long billGroupId) {
        this.billGroupId = billGroupId;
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

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Byte getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Byte businessType) {
        this.businessType = businessType;
    }
}
