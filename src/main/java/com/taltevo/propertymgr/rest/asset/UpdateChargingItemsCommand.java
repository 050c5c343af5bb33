/*
 * Carries the fields for editing a charging item: its bill group, payee, business type, display
 * name, remark, usage flag, tax rate and tags. It also carries an operate type that, per its
 * annotation, tells a permission check whether the call toggles status or edits the item.
 * getDisplayName normalizes its value and tags start as an empty list; every other accessor passes
 * its field through unchanged.
 */
package com.taltevo.propertymgr.rest.asset;

import com.taltevo.propertymgr.rest.asset.chargingitem.ChargingItemTagDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@ApiModel
public class UpdateChargingItemsCommand extends OwnerIdentityBaseCommand {

    @ApiModelProperty(value = " 账单组id")
    private Long billGroupId;

    @ApiModelProperty(value = " 收款方id")
    private Long bizPayeeId;

    @ApiModelProperty(value = "bizPayeeName")
    private String bizPayeeName;

    @ApiModelProperty(value = " 收款方类型")
    private String bizPayeeType;

    /**
     * Per the annotation, 0, 1 and 2 are the three business modes; the value is not range-checked
     * here.
     */
    @ApiModelProperty(value = "经营性质:0自营自收/1代营代收/2代营客收")
    private Byte businessType;

    @ApiModelProperty(value = " 收费项目id")
    private Long chargingItemId;

    @ApiModelProperty(value = " 费项分类")
    private String chargingItemType;

    @ApiModelProperty(value = " 费项显示名称")
    private String displayName;

    /**
     * The expected values are update_status for enable/disable and update_info for editing, but
     * any string, or null, is stored as given.
     */
    @ApiModelProperty(value = " 前端启用禁用收费项状态、修改收费项是同一个接口，在权限校验时，前端会传操作类型，来用于权限判断。update_status：禁用启用，update_info：修改收费项")
    private String operateType;

    @ApiModelProperty(value = " 费项备注")
    private String remark;

    /**
     * Per the annotation, 0 means off and 1 on; other values pass through unchecked.
     */
    @ApiModelProperty(value = " 使用状态：0：关；1：开")
    private Byte selectedFlag;

    /**
     * No scale, range or null check is applied to the rate.
     */
    @ApiModelProperty(value = " 税率")
    private BigDecimal taxRate;

    @ApiModelProperty(value = "thirdItemInfo")
    private String thirdItemInfo;

    /**
     * Defaults to an empty list, so a request that omits tags yields an empty list rather than
     * null; setTags(null) can still replace it with null.
     */
    private List<ChargingItemTagDTO> tags = new ArrayList<>();

    public String getThirdItemInfo() {
        return thirdItemInfo;
    }

    public void setThirdItemInfo(String thirdItemInfo) {
        this.thirdItemInfo = thirdItemInfo;
    }

    public Long getChargingItemId() {
        return chargingItemId;
    }

    public void setChargingItemId(Long chargingItemId) {
        this.chargingItemId = chargingItemId;
    }

    /**
     * Null and the empty string both come back as null; any other value is trimmed, so "  Water  "
     * becomes "Water", while an all-blank "   " trims to "" rather than null. The field itself
     * keeps the untrimmed input.
     */
    public String getDisplayName() {
        return displayName == null || "".equals(displayName) ? null : displayName.trim();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getChargingItemType() {
        return chargingItemType;
    }

    public void setChargingItemType(String chargingItemType) {
        this.chargingItemType = chargingItemType;
    }

    public Byte getSelectedFlag() {
        return selectedFlag;
    }

    public void setSelectedFlag(Byte selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getBizPayeeName() {
        return bizPayeeName;
    }

    public void setBizPayeeName(String bizPayeeName) {
        this.bizPayeeName = bizPayeeName;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public Byte getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Byte businessType) {
        this.businessType = businessType;
    }
}
