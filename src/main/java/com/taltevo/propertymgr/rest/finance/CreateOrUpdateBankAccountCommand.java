/*
 * Carries the input to create or update a ledger set for an owner within a namespace: the set name
 * and its previous name, the merchants bound to it, a third-party sync code, a set code and an
 * update flag. The class has no logic beyond storing these values. toString renders them through
 * the shared JSON helper.
 */
package com.taltevo.propertymgr.rest.finance;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class CreateOrUpdateBankAccountCommand {
    @ApiModelProperty(" 账套")
    private String accountSet;
    /**
     * The list reference is stored and returned as is, with no copy, so null, an empty list or
     * duplicate ids pass through unchanged to whatever reads it.
     */
    @ApiModelProperty(" 商户id")
    private List<Long> merchantIds;
    @ApiModelProperty("域空间Id")
    private  Integer  namespaceId;
    /**
     * Holds the set name from before the change, next to the new name in accountSet. The two are
     * plain strings and are not compared here.
     */
    @ApiModelProperty(" 修改前的名称")
    private String oldAccountSet;

    @ApiModelProperty(" 归属id")
    private  Long ownerId;
    @ApiModelProperty(" 归属类型")
    private  String ownerType;
    @ApiModelProperty(" 第三方同步编码")
    private String thirdCode;
    /**
     * Byte wrapper, so an unset flag is null rather than 0.
     */
    @ApiModelProperty(" 是否更新")
    private Byte updateFlag;
    @ApiModelProperty(" 账套编码")
    private String accountSetCode;


    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getAccountSet() {
        return accountSet;
    }

    public void setAccountSet(String accountSet) {
        this.accountSet = accountSet;
    }

    public List<Long> getMerchantIds() {
        return merchantIds;
    }

    public void setMerchantIds(List<Long> merchantIds) {
        this.merchantIds = merchantIds;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public Byte getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(Byte updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getOldAccountSet() {
        return oldAccountSet;
    }

    public String getAccountSetCode() {
        return accountSetCode;
    }

    public void setAccountSetCode(String accountSetCode) {
        this.accountSetCode = accountSetCode;
    }

    public void setOldAccountSet(String oldAccountSet) {
        this.oldAccountSet = oldAccountSet;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
