/*
 * Describes one accounting ledger set together with the customer accounts attached to it. It also
 * carries the owner, namespace, third-party sync code, set code and update time that place the
 * set. Fields are read and written only through getters and setters, and toString renders the
 * object through the shared JSON helper.
 */
package com.taltevo.propertymgr.rest.finance;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class AccountSetDTO {
    @ItemType(CustomerAccountDTO.class)
    private List<CustomerAccountDTO>  accountDTOS;
    @ApiModelProperty("accountSet")
    private String    accountSet;
    /**
     * According to its label, 1 means linked to a voucher and 0 means not linked. As a Byte
     * wrapper it can also be null when the flag was not supplied.
     */
    @ApiModelProperty("是否关联凭证。1是，0否")
    private Byte      isAssociateVoucher;
    @ApiModelProperty("域空间Id")
    private  Integer  namespaceId;

    @ApiModelProperty(" 归属id")
    private  Long ownerId;
    @ApiModelProperty(" 归属类型")
    private  String ownerType;
    @ApiModelProperty("第三方同步编码")
    private String thirdCode;
    @ApiModelProperty("账套唯一编码")
    private String accountSetCode;
    /**
     * Stored as a raw Long with no unit conversion here, and null means no update time was set.
     */
    @ApiModelProperty("更新时间")
    private Long updateTime;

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

    public List<CustomerAccountDTO> getAccountDTOS() {
        return accountDTOS;
    }

    public void setAccountDTOS(List<CustomerAccountDTO> accountDTOS) {
        this.accountDTOS = accountDTOS;
    }

    public Byte getIsAssociateVoucher() {
        return isAssociateVoucher;
    }

    public void setIsAssociateVoucher(Byte isAssociateVoucher) {
        this.isAssociateVoucher = isAssociateVoucher;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public String getAccountSetCode() {
        return accountSetCode;
    }

    public void setAccountSetCode(String accountSetCode) {
        this.accountSetCode = accountSetCode;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
