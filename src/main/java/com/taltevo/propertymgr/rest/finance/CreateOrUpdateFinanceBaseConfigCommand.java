/*
 * Carries one owner's base finance settings within a namespace and organization. These are the
 * account code unit and level, a connect symbol code, the default account group, a default
 * business time, the invoice switch, and a cross-year setting for receivables as its label states.
 * A record id travels alongside them. The bean only stores these values, and toString renders them
 * through the shared JSON helper.
 */
package com.taltevo.propertymgr.rest.finance;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class CreateOrUpdateFinanceBaseConfigCommand {
    /**
     * Nullable record id; this class applies no rule to it, whether null or set.
     */
    @ApiModelProperty("id")
    private  Long  id;

    @ApiModelProperty("accountCodeUnit")
    private String accountCodeUnit;

    /**
     * accountCodeLevel is an Integer and connectSymbol is a Byte code whose values are not listed
     * here. Both are null when not sent, not 0.
     */
    @ApiModelProperty("accountCodeLevel")
    private Integer accountCodeLevel;

    @ApiModelProperty("connectSymbol")
    private Byte connectSymbol;

    /**
     * The group name and id are stored separately and nothing here keeps them consistent, so a
     * caller can send one without the other.
     */
    @ApiModelProperty("accountGroupName")
    private String accountGroupName;
    @ApiModelProperty("accountGroupId")
    private Long accountGroupId;
    @ApiModelProperty("defaultBusinessTime")
    private Long defaultBusinessTime;

    /**
     * According to its label, 1 turns the switch on and 0 turns it off. This class does not reject
     * other byte values or null.
     */
    @ApiModelProperty("1开启，0关闭")
    private Byte invoiceFlag;
    @ApiModelProperty("应收单跨年配置")
    private  Byte  splitType;

    /**
     * ownerId, ownerType, namespaceId and organizationId are four separate fields, and no link
     * between them is enforced here.
     */
    @ApiModelProperty("ownerId")
    private Long ownerId;
    @ApiModelProperty("ownerType")
    private String ownerType; 
    @ApiModelProperty("域空间Id")
    private  Integer namespaceId;

    @ApiModelProperty("organization id")
    private Long organizationId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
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

    public String getAccountGroupName() {
        return accountGroupName;
    }

    public void setAccountGroupName(String accountGroupName) {
        this.accountGroupName = accountGroupName;
    }

    public Long getAccountGroupId() {
        return accountGroupId;
    }

    public void setAccountGroupId(Long accountGroupId) {
        this.accountGroupId = accountGroupId;
    }

    public Long getDefaultBusinessTime() {
        return defaultBusinessTime;
    }

    public void setDefaultBusinessTime(Long defaultBusinessTime) {
        this.defaultBusinessTime = defaultBusinessTime;
    }

    public String getAccountCodeUnit() {
        return accountCodeUnit;
    }

    public void setAccountCodeUnit(String accountCodeUnit) {
        this.accountCodeUnit = accountCodeUnit;
    }

    public Integer getAccountCodeLevel() {
        return accountCodeLevel;
    }

    public void setAccountCodeLevel(Integer accountCodeLevel) {
        this.accountCodeLevel = accountCodeLevel;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(Byte invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public Byte getConnectSymbol() {
        return connectSymbol;
    }

    public void setConnectSymbol(Byte connectSymbol) {
        this.connectSymbol = connectSymbol;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Byte getSplitType() {
        return splitType;
    }

    public void setSplitType(Byte splitType) {
        this.splitType = splitType;
    }

    @Override
    public String toString() {
        return  StringHelper.toJsonString(this);
    }
}
