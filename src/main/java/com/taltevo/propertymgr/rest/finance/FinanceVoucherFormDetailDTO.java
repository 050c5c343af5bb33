/*
 * Describes one line of a voucher form. It records the accounting code the line posts to and on
 * which side, where its amount comes from and its summary text, along with namespace, owner and
 * creator bookkeeping. formId ties the line back to its form. appointType decides how appointIds
 * is read: with 1 the ids pick fee-item attributes, and with 2 they pick charging items. The class
 * is Serializable and holds only getters, setters and a JSON toString.
 */
package com.taltevo.propertymgr.rest.finance;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel
public class FinanceVoucherFormDetailDTO implements Serializable {

    /**
     * Changing this fixed value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -11961218381L;
    @ApiModelProperty("id")
    private Long id;
    @ApiModelProperty("formId")
    private Long formId;
    /**
     * accountCodeSource, accountSide and sourceOfPrice are raw Byte codes that this class neither
     * checks nor maps to an enum.
     */
    @ApiModelProperty("accountCodeSource")
    private Byte accountCodeSource;

    /**
     * accountCodeId, accountCodeNo and accountCodeName describe the same code but are set
     * independently, and fullAccountCodeName is a further separate copy, so all four need updating
     * together.
     */
    @ApiModelProperty("accountCodeId")
    private Long accountCodeId;
    @ApiModelProperty("accountCodeNo")
    private String accountCodeNo;
    @ApiModelProperty("accountCodeName")
    private String accountCodeName;
    @ApiModelProperty("accountSide")
    private Byte accountSide;
    @ApiModelProperty("sourceOfPrice")
    private Byte sourceOfPrice;
    @ApiModelProperty("摘要")
    private String summary;
    // 完整的会计科目名称
    @ApiModelProperty("完整的会计科目名称")
    private String fullAccountCodeName;

    // 指定类型  1 指定费项属性  2 指定收费项
    @ApiModelProperty("指定类型，1指定费项属性，2指定收费项")
    private Byte appointType;

    // 金额来源指定的费项id
    @ApiModelProperty("金额来源指定的费项id")
    private List<Long> appointIds;

    /**
     * An Integer while every other id here is a Long, so it cannot be assigned to them without
     * conversion.
     */
    @ApiModelProperty("域空间Id")
    private Integer namespaceId;
    /**
     * ownerType and ownerId are kept as a pair but set by separate setters, so one can be present
     * without the other.
     */
    @ApiModelProperty("ownerType")
    private String ownerType;
    @ApiModelProperty("ownerId")
    private Long ownerId;
    @ApiModelProperty("creatorUid")
    private Long creatorUid;
    /**
     * A boxed Long numeric timestamp, so it stays null until set.
     */
    @ApiModelProperty("createTime")
    private Long createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFormId() {
        return formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public Byte getAccountCodeSource() {
        return accountCodeSource;
    }

    public void setAccountCodeSource(Byte accountCodeSource) {
        this.accountCodeSource = accountCodeSource;
    }

    public Long getAccountCodeId() {
        return accountCodeId;
    }

    public void setAccountCodeId(Long accountCodeId) {
        this.accountCodeId = accountCodeId;
    }

    public String getAccountCodeNo() {
        return accountCodeNo;
    }

    public void setAccountCodeNo(String accountCodeNo) {
        this.accountCodeNo = accountCodeNo;
    }

    public String getAccountCodeName() {
        return accountCodeName;
    }

    public void setAccountCodeName(String accountCodeName) {
        this.accountCodeName = accountCodeName;
    }

    public Byte getAccountSide() {
        return accountSide;
    }

    public void setAccountSide(Byte accountSide) {
        this.accountSide = accountSide;
    }

    public Byte getSourceOfPrice() {
        return sourceOfPrice;
    }

    public void setSourceOfPrice(Byte sourceOfPrice) {
        this.sourceOfPrice = sourceOfPrice;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getFullAccountCodeName() {
        return fullAccountCodeName;
    }

    public void setFullAccountCodeName(String fullAccountCodeName) {
        this.fullAccountCodeName = fullAccountCodeName;
    }

    public Byte getAppointType() {
        return appointType;
    }

    public void setAppointType(Byte appointType) {
        this.appointType = appointType;
    }

    /**
     * Returns the stored list itself; its ids can only be read correctly together with
     * appointType.
     */
    public List<Long> getAppointIds() {
        return appointIds;
    }

    public void setAppointIds(List<Long> appointIds) {
        this.appointIds = appointIds;
    }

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

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
