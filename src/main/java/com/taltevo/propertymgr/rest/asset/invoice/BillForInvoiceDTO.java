/*
 * Carries one bill's data together with its invoicing state: group and period dates, tax-inclusive
 * and tax-exclusive receivable, received and owed amounts, late fee and total, invoice status,
 * numbers and amounts, customer, apartments, charge items and remarks. It holds no logic. Every
 * private field is read and written only through a plain getter and setter, with no defaults,
 * validation or derived values, so each field stays null until a caller sets it. Swagger
 * annotations document the fields for the API model.
 */
package com.taltevo.propertymgr.rest.asset.invoice;

import com.taltevo.discover.ItemType;
import com.taltevo.propertymgr.rest.asset.ChargingItemInfoDTO;
import com.taltevo.propertymgr.rest.asset.billItem.SimpleBillItemDTO;
import com.taltevo.propertymgr.rest.contract.BuildingApartmentDTO;
import com.taltevo.spacebase.rest.customer.dto.AssetCrmCustomerDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists. Instances start empty
 * and are filled field by field through the setters, the form that bean-style serializers use.
 */
@ApiModel
public class BillForInvoiceDTO {
    
    /**
     * Only an identifier; billGroupName below carries the display text, and nothing in the class
     * checks that the two describe the same group.
     */
    @ApiModelProperty(" 账单组id")
    private Long          billGroupId;

    @ApiModelProperty(" 账单组名称")
    private String        billGroupName;

    /**
     * All date fields here, including dateStrBegin, dateStrEnd, dateStr and dueDayDeadline, are
     * plain strings that the class never parses or compares, so their format is whatever the
     * producer wrote.
     */
    @ApiModelProperty(" 出账日期")
    private String        dateStrDue;

    @ApiModelProperty(" 楼栋门牌")
    @ItemType(BuildingApartmentDTO.class)
    private List<BuildingApartmentDTO> apartments;

    /**
     * A wrapper Byte, so it is null until set; the status code values are not defined in this
     * class.
     */
    @ApiModelProperty(" 缴费状态，")
    private Byte          billStatus;

    @ApiModelProperty(" 账单id")
    private Long          billId;

    /**
     * Kept apart from invoicedAmount and invoiceAmount. The class derives none of the three from
     * the others, so the producer must set each one.
     */
    @ApiModelProperty("待开票金额")
    private BigDecimal    amountToBeInvoiced;

    /**
     * Each tax-inclusive amount has a tax-exclusive twin further down. The pairs and taxAmount are
     * set independently, and nothing here checks that inclusive minus exclusive equals the tax.
     */
    @ApiModelProperty(" 已收（含税）")
    private BigDecimal    amountReceived;
    
    @ApiModelProperty(" 待收（含税）")
    private BigDecimal    amountOwed;

    @ApiModelProperty(" 待收（不含税）")
    private BigDecimal    amountOwedWithoutTax;

    @ApiModelProperty(" 应收（含税）")
    private BigDecimal    amountReceivable;
    
    @ApiModelProperty(" 应收（不含税）")
    private BigDecimal    amountReceivableWithoutTax;
    
    @ApiModelProperty(" 已收（不含税）")
    private BigDecimal    amountReceivedWithoutTax;
    
    /**
     * BigDecimal keeps exact decimal values for money. amountTotalReceivable is not computed from
     * amountReceivable and this fee here; whatever total is set is returned unchanged.
     */
    @ApiModelProperty("滞纳金总计")
    private BigDecimal    amountLateFee;

    @ApiModelProperty("总计应收")
    private BigDecimal amountTotalReceivable;

    /**
     * A Long count, null when unset; nothing here computes it from dueDayDeadline or the current
     * date.
     */
    @ApiModelProperty(" 欠费天数")
    private Long dueDayCount;
    
    @ApiModelProperty("账期开始日期")
    private String        dateStrBegin;
    
    @ApiModelProperty(" 账期")
    private String        dateStr;

    @ApiModelProperty("最晚还款日")
    private String        dueDayDeadline;

    @ApiModelProperty(" 账单来源类型")
    private String        sourceType;

    @ApiModelProperty(" 账单来源名称")
    private String        sourceName;

    @ApiModelProperty(" 所属者id，就是communityId")
    private Long          ownerId;

    @ApiModelProperty(" 所属者类型，固定是community")
    private String        ownerType;

    @ApiModelProperty(" 多应用id")
    private Long          categoryId;

    /**
     * The only id held as Integer rather than Long, so a Long value must be converted before it is
     * assigned.
     */
    @ApiModelProperty("域空间Id")
    private Integer       namespaceId;
    
    @ApiModelProperty("已开票金额")
    private BigDecimal    invoicedAmount;
    
    @ApiModelProperty("税额")
    private BigDecimal    taxAmount;
    
    /**
     * Both the full customer object and crmCustomerId are held; setting one does not update the
     * other.
     */
    @ApiModelProperty("客户信息")
    private AssetCrmCustomerDTO crmCustomerDTO;
    
    @ApiModelProperty("客户id")
    private Long          crmCustomerId;
    
    /**
     * chargingItems, billItems and chargingItemNameList are separate lists. The name list is not
     * derived from chargingItems, so a producer that fills one must fill the others itself.
     */
    @ItemType(ChargingItemInfoDTO.class)
    @ApiModelProperty(" 费项信息")
    private List<ChargingItemInfoDTO> chargingItems;

    @ItemType(SimpleBillItemDTO.class)
    @ApiModelProperty(" 费用明细")
    private List<SimpleBillItemDTO>   billItems;

    @ItemType(String.class)
    @ApiModelProperty("chargingItemNameList") 
    private List<String> chargingItemNameList;
    
    @ApiModelProperty(" 开票状态：0-未开票，1-已开票，2-开票中，3-部分开票")
    private Byte          invoiceStatus;
    
    @ApiModelProperty("invoiceNums")
    private List<String>  invoiceNums;

    /**
     * Free text with no link to invoiceStatus enforced here, so a reason can remain set whatever
     * the status says.
     */
    @ApiModelProperty("开票失败原因")
    private String createInvoiceFailureReason;
    
    @ApiModelProperty("开票金额")
    private BigDecimal    invoiceAmount;
	
    /**
     * A Byte code separate from invoiceStatus; its values are not defined in this class.
     */
    @ApiModelProperty("invoiceApplyStatus")
    private Byte invoiceApplyStatus;
    
    @ApiModelProperty("发票备注信息")
	private String invoiceRemark;
	
	/**
	 * Held next to invoiceRemark without any fallback: getInvoiceRemark returns null when unset
	 * even if this default has a value.
	 */
	@ApiModelProperty("发票默认备注信息")
	private String defaultInvoiceRemark;
	
	public String getDefaultInvoiceRemark() {
		return defaultInvoiceRemark;
	}

	public void setDefaultInvoiceRemark(String defaultInvoiceRemark) {
		this.defaultInvoiceRemark = defaultInvoiceRemark;
	}

	public Integer getNamespaceId() {
        return namespaceId;
    }
 
    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
    
    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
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

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }
    
    public Long getBillGroupId() {
        return billGroupId;
    }

    public void setBillGroupId(Long billGroupId) {
        this.billGroupId = billGroupId;
    }

    public String getBillGroupName() {
        return billGroupName;
    }

    public void setBillGroupName(String billGroupName) {
        this.billGroupName = billGroupName;
    }
    

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getDateStrDue() {
        return dateStrDue;
    }

    public void setDateStrDue(String dateStrDue) {
        this.dateStrDue = dateStrDue;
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

    public String getDueDayDeadline() {
        return dueDayDeadline;
    }

    public void setDueDayDeadline(String dueDayDeadline) {
        this.dueDayDeadline = dueDayDeadline;
    }

    /**
     * Declared among the accessors rather than with the other date fields. Java resolves the field
     * regardless of position, so getDateStrEnd above compiles and works.
     */
    @ApiModelProperty("账期结束日期")
    private String        dateStrEnd;
    
    public BigDecimal getAmountReceivable() {
        return amountReceivable;
    }

    public void setAmountReceivable(BigDecimal amountReceivable) {
        this.amountReceivable = amountReceivable;
    }

    public BigDecimal getAmountReceived() {
        return amountReceived;
    }

    public void setAmountReceived(BigDecimal amountReceived) {
        this.amountReceived = amountReceived;
    }

    public BigDecimal getAmountOwed() {
        return amountOwed;
    }

    public void setAmountOwed(BigDecimal amountOwed) {
        this.amountOwed = amountOwed;
    }

    public BigDecimal getAmountReceivableWithoutTax() {
        return amountReceivableWithoutTax;
    }

    public void setAmountReceivableWithoutTax(BigDecimal amountReceivableWithoutTax) {
        this.amountReceivableWithoutTax = amountReceivableWithoutTax;
    }

    public BigDecimal getAmountReceivedWithoutTax() {
        return amountReceivedWithoutTax;
    }

    public void setAmountReceivedWithoutTax(BigDecimal amountReceivedWithoutTax) {
        this.amountReceivedWithoutTax = amountReceivedWithoutTax;
    }

    public BigDecimal getAmountOwedWithoutTax() {
        return amountOwedWithoutTax;
    }

    public void setAmountOwedWithoutTax(BigDecimal amountOwedWithoutTax) {
        this.amountOwedWithoutTax = amountOwedWithoutTax;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getAmountLateFee() {
        return amountLateFee;
    }

    public void setAmountLateFee(BigDecimal amountLateFee) {
        this.amountLateFee = amountLateFee;
    }

    public BigDecimal getAmountTotalReceivable() {
        return amountTotalReceivable;
    }

    public void setAmountTotalReceivable(BigDecimal amountTotalReceivable) {
        this.amountTotalReceivable = amountTotalReceivable;
    }

    public Long getDueDayCount() {
        return dueDayCount;
    }

    public void setDueDayCount(Long dueDayCount) {
        this.dueDayCount = dueDayCount;
    }

    public Byte getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Byte billStatus) {
        this.billStatus = billStatus;
    }

    /**
     * Returns the stored list itself, so a caller editing it changes this object's apartments;
     * null if never set.
     */
    public List<BuildingApartmentDTO> getApartments() {
        return apartments;
    }

    public void setApartments(List<BuildingApartmentDTO> apartments) {
        this.apartments = apartments;
    }

    public Byte getInvoiceApplyStatus() {
        return invoiceApplyStatus;
    }

    public void setInvoiceApplyStatus(Byte invoiceApplyStatus) {
        this.invoiceApplyStatus = invoiceApplyStatus;
    }

    public List<ChargingItemInfoDTO> getChargingItems() {
        return chargingItems;
    }

    public void setChargingItems(List<ChargingItemInfoDTO> chargingItems) {
        this.chargingItems = chargingItems;
    }

    public List<SimpleBillItemDTO> getBillItems() {
        return billItems;
    }

    public void setBillItems(List<SimpleBillItemDTO> billItems) {
        this.billItems = billItems;
    }

    public BigDecimal getInvoicedAmount() {
      return invoicedAmount;
    }

    public void setInvoicedAmount(BigDecimal invoicedAmount) {
      this.invoicedAmount = invoicedAmount;
    }

    public BigDecimal getAmountToBeInvoiced() {
      return amountToBeInvoiced;
    }

    public void setAmountToBeInvoiced(BigDecimal amountToBeInvoiced) {
      this.amountToBeInvoiced = amountToBeInvoiced;
    }

    public Long getCrmCustomerId() {
      return crmCustomerId;
    }

    public void setCrmCustomerId(Long crmCustomerId) {
      this.crmCustomerId = crmCustomerId;
    }

    public AssetCrmCustomerDTO getCrmCustomerDTO() {
      return crmCustomerDTO;
    }

    public void setCrmCustomerDTO(AssetCrmCustomerDTO crmCustomerDTO) {
      this.crmCustomerDTO = crmCustomerDTO;
    }

    public List<String> getChargingItemNameList() {
      return chargingItemNameList;
    }

    public void setChargingItemNameList(List<String> chargingItemNameList) {
      this.chargingItemNameList = chargingItemNameList;
    }

    public Byte getInvoiceStatus() {
      return invoiceStatus;
    }

    public void setInvoiceStatus(Byte invoiceStatus) {
      this.invoiceStatus = invoiceStatus;
    }

    /**
     * Returns null, not an empty list, when no numbers were set, so callers iterating it must
     * check first.
     */
    public List<String> getInvoiceNums() {
      return invoiceNums;
    }

    public void setInvoiceNums(List<String> invoiceNums) {
      this.invoiceNums = invoiceNums;
    }

    public String getCreateInvoiceFailureReason() {
      return createInvoiceFailureReason;
    }

    public void setCreateInvoiceFailureReason(String createInvoiceFailureReason) {
      this.createInvoiceFailureReason = createInvoiceFailureReason;
    }

    public BigDecimal getInvoiceAmount() {
      return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
      this.invoiceAmount = invoiceAmount;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

	public String getInvoiceRemark() {
		return invoiceRemark;
	}

	public void setInvoiceRemark(String invoiceRemark) {
		this.invoiceRemark = invoiceRemark;
	}

}
