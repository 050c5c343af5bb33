/*
 * Carries the parameters of a request that builds documents from a print template for selected
 * bills or customers, extending OwnerIdentityBaseCommand. Fields hold bill, bill item, customer,
 * customer tag and location ids, an aggregation setting kept as a raw string, and flags that steer
 * the output. Only templateId is marked required, through a Bean Validation annotation, and
 * splitPeriodFlag is the one field with a default. Getters and setters pass values straight
 * through, lists included by reference.
 */
package com.taltevo.propertymgr.rest.asset.template;

import com.taltevo.propertymgr.rest.asset.CustomNotifyBillDTO;
import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

@ApiModel
public class GenDocumentWordsByCustomersCmd extends OwnerIdentityBaseCommand {
    @ApiModelProperty(" 账单id集合")
    private List<Long> billIdList;

    @ApiModelProperty("账单主体id集合")
    @Deprecated
    private List<Long> billOwnerIds;

    @ApiModelProperty(" 客户账单信息")
    private List<CustomNotifyBillDTO> customNotifyBillDTOList;

    @NotNull
    @ApiModelProperty(" 打印模板id")
    private Long templateId;

    /**
     * A Byte with no enforced range, so values other than the two documented ones are stored as
     * given.
     */
    @ApiModelProperty("导出类型；1 按客户导出，2 按账单导出")
    private Byte cmdType;

    private List<Long> crmCustomerIds;


    @ApiModelProperty(" 聚合配置")
    private String genPaymentNotifyDocumentByBillsConfig;

    @ApiModelProperty("账单数")
    private Integer billCount;

    @ApiModelProperty("代管 账单明细集合")
    private List<Long> billItemIdList;

    /**
     * Nothing in this class relates this list to billIdList when both are set; how the two combine
     * is left to the consumer.
     */
    @ApiModelProperty("打印通知单本期id集合.拆分当期、往期时，优先已此字段为准")
    private List<Long> specifyCurrentBillIds;

    @ApiModelProperty(" 客户标签id集合")
    private List<Long> crmCustomerTagIds;

    private Long billGroupId;

    @ApiModelProperty(" 门牌id")
    private Long addressId;

    @ApiModelProperty("floorId")
    private Long floorId;

    @ApiModelProperty(" 楼栋id")
    private Long buildingId;

    /**
     * Defaults to true, so a request that omits the flag is treated as set; because it is a
     * Boolean, the setter can still store null.
     */
    @ApiModelProperty(" 拆分当期、往期标识；true：拆分，false：不拆分")
    private Boolean splitPeriodFlag = true;

    public List<Long> getBillIdList() {
        return billIdList;
    }

    public void setBillIdList(List<Long> billIdList) {
        this.billIdList = billIdList;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    /**
     * Delegates to StringHelper.toJsonString, so logged commands appear as JSON rather than as the
     * default identity string.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<CustomNotifyBillDTO> getCustomNotifyBillDTOList() {
        return customNotifyBillDTOList;
    }

    public void setCustomNotifyBillDTOList(List<CustomNotifyBillDTO> customNotifyBillDTOList) {
        this.customNotifyBillDTOList = customNotifyBillDTOList;
    }

    public List<Long> getCrmCustomerIds() {
        return crmCustomerIds;
    }

    public void setCrmCustomerIds(List<Long> crmCustomerIds) {
        this.crmCustomerIds = crmCustomerIds;
    }

    public Byte getCmdType() {
        return cmdType;
    }

    public void setCmdType(Byte cmdType) {
        this.cmdType = cmdType;
    }

    public String getGenPaymentNotifyDocumentByBillsConfig() {
        return genPaymentNotifyDocumentByBillsConfig;
    }

    public void setGenPaymentNotifyDocumentByBillsConfig(String genPaymentNotifyDocumentByBillsConfig) {
        this.genPaymentNotifyDocumentByBillsConfig = genPaymentNotifyDocumentByBillsConfig;
    }

    public Integer getBillCount() {
        return billCount;
    }

    public void setBillCount(Integer billCount) {
        this.billCount = billCount;
    }

    public List<Long> getBillItemIdList() {
        return billItemIdList;
    }

    public void setBillItemIdList(List<Long> billItemIdList) {
        this.billItemIdList = billItemIdList;
    }

    public List<Long> getSpecifyCurrentBillIds() {
        return specifyCurrentBillIds;
    }

    public void setSpecifyCurrentBillIds(List<Long> specifyCurrentBillIds) {
        this.specifyCurrentBillIds = specifyCurrentBillIds;
    }

    public List<Long> getCrmCustomerTagIds() {
        return crmCustomerTagIds;
    }

    public void setCrmCustomerTagIds(List<Long> crmCustomerTagIds) {
        this.crmCustomerTagIds = crmCustomerTagIds;
    }

    public Long getBillGroupId() {
        return billGroupId;
    }

    public void setBillGroupId(Long billGroupId) {
        this.billGroupId = billGroupId;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public Long getFloorId() {
        return floorId;
    }

    public void setFloorId(Long floorId) {
        this.floorId = floorId;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    /**
     * May return null if null was set, and unboxing that result into a boolean would throw a
     * NullPointerException.
     */
    public Boolean getSplitPeriodFlag() {
        return splitPeriodFlag;
    }

    public void setSplitPeriodFlag(Boolean splitPeriodFlag) {
        this.splitPeriodFlag = splitPeriodFlag;
    }

    public List<Long> getBillOwnerIds() {
        return billOwnerIds;
    }

    public void setBillOwnerIds(List<Long> billOwnerIds) {
        this.billOwnerIds = billOwnerIds;
    }
}
