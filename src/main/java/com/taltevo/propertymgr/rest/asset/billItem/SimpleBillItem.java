/*
 * Describes one bill item as a Swagger model: @ApiModel marks the class, and each
 * @ApiModelProperty gives a field's description. Amounts are BigDecimal, dates are plain strings,
 * and apartments is a typed list whose element class is also named through @ItemType. Every
 * accessor simply stores or returns its field, and toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.propertymgr.rest.asset.billItem;

import com.taltevo.discover.ItemType;
import com.taltevo.propertymgr.rest.contract.BuildingApartmentDTO;
import com.taltevo.spacebase.rest.customer.dto.AssetCrmCustomerDTO;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

@ApiModel
public class SimpleBillItem {
    @ApiModelProperty(" 费用明细id")
    private Long id;
    @ApiModelProperty(" 费项id")
    private Long chargingItemsId;
    @ApiModelProperty(" 费项名称")
    private String chargingItemName;
    @ApiModelProperty(" 账单组id")
    private Long billGroupId;
    @ApiModelProperty(" 账单id")
    private Long billId;
    /**
     * Any byte or null is accepted; the meaning of the values is not defined here.
     */
    @ApiModelProperty("状态")
    private Byte status;
    @ApiModelProperty(" 客户id")
    private Long crmCustomerId;
    /**
     * Held separately from crmCustomerId, and nothing keeps the two consistent, so either can be
     * set without the other.
     */
    @ApiModelProperty(" 客户细心")
    private AssetCrmCustomerDTO assetCrmCustomerDTO;
    @ApiModelProperty(" 合同di")
    private Long contractId;
    @ApiModelProperty(" 合同编号")
    private String contractNum;
    /**
     * Generics are erased at runtime, so this annotation repeats BuildingApartmentDTO as the
     * element class of the list.
     */
    @ItemType(BuildingApartmentDTO.class)
    @ApiModelProperty(" 门牌信息")
    private List<BuildingApartmentDTO> apartments;
    /**
     * The receivable, the amount without tax, the tax amount and the rate are each set
     * independently. None of them is derived from another or checked against the others, so their
     * sum or product can disagree.
     */
    @ApiModelProperty(" 应收金额")
    private BigDecimal amountReceivable;
    @ApiModelProperty(" 应收不含税")
    private BigDecimal amountReceivableWithoutTax;
    @ApiModelProperty(" 税额")
    private BigDecimal taxAmount;
    /**
     * The scale of this rate is not fixed here. As with the other BigDecimal fields, compare
     * values with compareTo, because equals treats 0.1 and 0.10 as different.
     */
    @ApiModelProperty(" 熟虑")
    private BigDecimal taxRate;
    /**
     * Kept as a String, not a number, so any arithmetic on it needs explicit parsing by the
     * caller.
     */
    @ApiModelProperty(" 能耗用量")
    private String energyConsume;
    /**
     * Start and end are unparsed strings with no order check, so an end before the start is stored
     * as given.
     */
    @ApiModelProperty(" 明细开始时间")
    private String dateStrBegin;
    @ApiModelProperty(" 明细结束时间")
    private String dateStrEnd;
    @ApiModelProperty(" 账单产生日")
    private String dateStrGeneration;
    @ApiModelProperty(" 来源类型")
    private String sourceType;
    @ApiModelProperty(" 来源id")
    private Long sourceId;
    @ApiModelProperty(" 来源名称")
    private String sourceName;
    @ApiModelProperty(" 备注")
    private String remark;
    @ApiModelProperty(" 出账规则id")
    private Long billingRuleId;
    @ApiModelProperty(" 出账日")
    private String dueDateStr;
    @ApiModelProperty(" 最晚还款日")
    private String deadlineDateStr;
    @ApiModelProperty(" 滞纳金方案id")
    private Long latencyOptionId;
    /**
     * An opaque string stored and returned unchanged; its structure is not interpreted here.
     */
    @ApiModelProperty("数据信息")
    private String extraInfo;
    /**
     * Stored separately from amountReceivable; any outstanding balance is not computed in this
     * class.
     */
    @ApiModelProperty("实收金额")
    private BigDecimal amountReceived;           // 实收金额

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getChargingItemsId() {
        return chargingItemsId;
    }

    public void setChargingItemsId(Long chargingItemsId) {
        this.chargingItemsId = chargingItemsId;
    }

    public String getChargingItemName() {
        return chargingItemName;
    }

    public void setChargingItemName(String chargingItemName) {
        this.chargingItemName = chargingItemName;
    }

    public Long getBillGroupId() {
        return billGroupId;
    }

    public void setBillGroupId(Long billGroupId) {
        this.billGroupId = billGroupId;
    }

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public Long getCrmCustomerId() {
        return crmCustomerId;
    }

    public void setCrmCustomerId(Long crmCustomerId) {
        this.crmCustomerId = crmCustomerId;
    }

    public AssetCrmCustomerDTO getAssetCrmCustomerDTO() {
        return assetCrmCustomerDTO;
    }

    public void setAssetCrmCustomerDTO(AssetCrmCustomerDTO assetCrmCustomerDTO) {
        this.assetCrmCustomerDTO = assetCrmCustomerDTO;
    }

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public String getContractNum() {
        return contractNum;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    public List<BuildingApartmentDTO> getApartments() {
        return apartments;
    }

    /**
     * The caller's list reference is kept, so later changes to that list show up through
     * getApartments.
     */
    public void setApartments(List<BuildingApartmentDTO> apartments) {
        this.apartments = apartments;
    }

    public BigDecimal getAmountReceivable() {
        return amountReceivable;
    }

    public void setAmountReceivable(BigDecimal amountReceivable) {
        this.amountReceivable = amountReceivable;
    }

    public BigDecimal getAmountReceivableWithoutTax() {
        return amountReceivableWithoutTax;
    }

    public void setAmountReceivableWithoutTax(BigDecimal amountReceivableWithoutTax) {
        this.amountReceivableWithoutTax = amountReceivableWithoutTax;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getEnergyConsume() {
        return energyConsume;
    }

    public void setEnergyConsume(String energyConsume) {
        this.energyConsume = energyConsume;
    }

    public String getDateStrBegin() {
        return dateStrBegin;
    }

    public void setDateStrBegin(String dateStrBegin) {
        this.dateStrBegin = dateStrBegin;
    }

    public String getDateStrEnd() {
        return dateStrEnd;
    }

    public void setDateStrEnd(String dateStrEnd) {
        this.dateStrEnd = dateStrEnd;
    }

    public String getDateStrGeneration() {
        return dateStrGeneration;
    }

    public void setDateStrGeneration(String dateStrGeneration) {
        this.dateStrGeneration = dateStrGeneration;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getBillingRuleId() {
        return billingRuleId;
    }

    public void setBillingRuleId(Long billingRuleId) {
        this.billingRuleId = billingRuleId;
    }

    public String getDueDateStr() {
        return dueDateStr;
    }

    public void setDueDateStr(String dueDateStr) {
        this.dueDateStr = dueDateStr;
    }

    public String getDeadlineDateStr() {
        return deadlineDateStr;
    }

    public void setDeadlineDateStr(String deadlineDateStr) {
        this.deadlineDateStr = deadlineDateStr;
    }

    public Long getLatencyOptionId() {
        return latencyOptionId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setLatencyOptionId(Long latencyOptionId) {
        this.latencyOptionId = latencyOptionId;
    }

    /**
     * The output is whatever StringHelper.toJsonString produces for this object.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public BigDecimal getAmountReceived() {
        return amountReceived;
    }

    public void setAmountReceived(BigDecimal amountReceived) {
        this.amountReceived = amountReceived;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

}
