/*
 * Command holding the data for a charging-item variable: the app, the charging item, a reference
 * id, a scope flag, the display name and the variable type code, plus whatever
 * OwnerIdentityBaseCommand contributes. It only holds values, and toString renders it through
 * StringHelper's JSON helper.
 */
package com.taltevo.propertymgr.rest.asset;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class CreateItemVariableCommand extends OwnerIdentityBaseCommand {

    @ApiModelProperty(value = "应用ID")
    private Long appId;
    @ApiModelProperty(value = " 关联的费项ID")
    private Long chargingItemId;


    @ApiModelProperty(value = "refId")
    private Long refId;

    /**
     * A Boolean wrapper, so null is a distinct state from false.
     */
    @ApiModelProperty(value = "allScope")
    private Boolean allScope;

    @ApiModelProperty(value = " 变量名称")
    private String variableDisplayName;

    @ApiModelProperty(value = " 变量类型：1-系统定义，2-标准变量，3-自定义变量")
    private Byte variableType;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getChargingItemId() {
        return chargingItemId;
    }

    public void setChargingItemId(Long chargingItemId) {
        this.chargingItemId = chargingItemId;
    }

    public String getVariableDisplayName() {
        return variableDisplayName;
    }

    public void setVariableDisplayName(String variableDisplayName) {
        this.variableDisplayName = variableDisplayName;
    }

    public Byte getVariableType() {
        return variableType;
    }

    public void setVariableType(Byte variableType) {
        this.variableType = variableType;
    }

    /**
     * Overrides the inherited getter to read this class's own appId field; setAppId is overridden
     * the same way, so calls through either accessor stay on this one field.
     */
    @Override
    public Long getAppId() {
        return appId;
    }

    @Override
    public void setAppId(Long appId) {
        this.appId = appId;
    }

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
}
