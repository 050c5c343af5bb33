/*
 * Describes one link between a source module's app and a payment app instance. It names the module
 * type, the payment app's instance and origin ids, and the source app's origin id. A flag selects
 * whether the link is being created.
 */
package com.taltevo.propertymgr.rest.asset.assetModuleSetting;

import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;
import com.taltevo.propertymgr.rest.common.TrueOrFalseFlag;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class ModuleAppMappingCommand extends OwnerIdentityBaseCommand {

    /**
     * Free text rather than an enum; per its description, values come from AssetSourceType, such
     * as contract or rental, and nothing here rejects others.
     */
    @ApiModelProperty("模块类型名称，比如contract, rental等 ,参考AssetSourceType")
    private String moduleType;

    @ApiModelProperty("缴费应用多实例ID")
    private Long assetCategoryId;

    @ApiModelProperty("缴费应用ID")
    private Long assetAppOriginId;

    @ApiModelProperty("来源模块应用ID")
    private Long sourceAppOriginId;

    /**
     * Defaults to TrueOrFalseFlag.TRUE's code, so a request that omits it counts as creating the
     * mapping; any other code, or null passed to the setter, replaces that default.
     */
    @ApiModelProperty("是否为创建，默认为创建")
    private Byte mappingFlag= TrueOrFalseFlag.TRUE.getCode();

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public Long getAssetCategoryId() {
        return assetCategoryId;
    }

    public void setAssetCategoryId(Long assetCategoryId) {
        this.assetCategoryId = assetCategoryId;
    }

    public Long getAssetAppOriginId() {
        return assetAppOriginId;
    }

    public void setAssetAppOriginId(Long assetAppOriginId) {
        this.assetAppOriginId = assetAppOriginId;
    }

    public Long getSourceAppOriginId() {
        return sourceAppOriginId;
    }

    public void setSourceAppOriginId(Long sourceAppOriginId) {
        this.sourceAppOriginId = sourceAppOriginId;
    }

    public Byte getMappingFlag() {
        return mappingFlag;
    }

    public void setMappingFlag(Byte mappingFlag) {
        this.mappingFlag = mappingFlag;
    }

}
