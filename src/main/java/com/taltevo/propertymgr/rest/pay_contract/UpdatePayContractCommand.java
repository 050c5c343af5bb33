/*
 * Carries the request body for updating a contract record: identifiers, parties, dates, money
 * amounts, numbered custom tag slots, related apartments and attachment lists, all held as plain
 * mutable properties. Every field has a boxed or reference type, so a property the client leaves
 * out stays null instead of taking a zero default, and later code can tell "absent" from "zero".
 * The class adds these properties to those inherited from ChargingSchemeBaseDTO and overrides the
 * base class's appId accessors with its own field. Beyond getters and setters, its only behaviour
 * is a toString that hands the whole object to StringHelper.toJsonString, and lists are stored and
 * returned by reference, not copied.
 */
package com.taltevo.propertymgr.rest.pay_contract;

import com.taltevo.discover.ItemType;
import com.taltevo.propertymgr.rest.asset.address.AssetAddressRelatedDTO;
import com.taltevo.propertymgr.rest.pay_contract.attachment.PayContractAttachmentDTO;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * No constructor is declared, so the class has only the implicit public no-argument one; instances
 * are built empty and then filled through the setters one property at a time. The Swagger
 * annotations only feed generated API documentation and do not change how values are bound or
 * stored.
 */
@ApiModel
public class UpdatePayContractCommand extends ChargingSchemeBaseDTO {
    private Long appId;

    /**
     * Identifies the record being updated. Nothing in this class requires it to be set, so a
     * request without it reaches the caller with id still null.
     */
    @ApiModelProperty("id")
    private Long id;

    /**
     * Scope identifiers are kept as Long objects; as with every field here, no default or
     * validation is applied, so an omitted value stays null.
     */
    @ApiModelProperty("项目id")
    private Long communityId;

    @ApiModelProperty("企业id")
    private Long orgId;

    /**
     * Held as text, so leading zeros and letters survive exactly as sent, unlike the Long
     * identifiers around it.
     */
    @ApiModelProperty("合同编号")
    private String contractNumber;

    /**
     * Byte-coded fields hold values from -128 to 127 only. The meaning of each code is not defined
     * in this class.
     */
    @ApiModelProperty("状态")
    private Byte status;

    @ApiModelProperty(value = "合同属性")
    private Byte contractType;

    /**
     * parentId and rootParentId are two independent fields; nothing here keeps them consistent, so
     * a caller may set one without the other.
     */
    @ApiModelProperty(value = "父合同id")
    private Long parentId;

    @ApiModelProperty(value = "初始合同id")
    private Long rootParentId;

    /**
     * A Long reference, separate from the Byte contractType above; the two are bound and stored
     * independently of each other.
     */
    @ApiModelProperty(value = "合同类型")
    private Long categoryItemId;

    /**
     * The customer name and type travel alongside the id and are not looked up from it here, so
     * the three values are whatever the client sent, even if they do not match.
     */
    @ApiModelProperty(value = "客户id")
    private Long customerId;

    @ApiModelProperty(value = "客户名称")
    private String customerName;
    @ApiModelProperty(value = "客户类型")
    private Byte customerType;


    @ApiModelProperty(value = "合同名称")
    private String name;

    @ApiModelProperty(value = "备案号")
    private String recordNumber;

    /**
     * Start and end are plain Long values with no ordering check, so an end earlier than the start
     * passes through this object unchanged.
     */
    @ApiModelProperty(value = "合同开始时间")
    private Long contractStartDate;

    @ApiModelProperty(value = "合同结束时间")
    private Long contractEndDate;

    @ApiModelProperty(value = "签约时间")
    private Long signedTime;

    /**
     * Like every other date or time field here, this is a bare Long; the class does no conversion,
     * so sender and receiver must agree on the unit.
     */
    @ApiModelProperty(value = "押金最迟收取日期")
    private Long depositTime;

    @ApiModelProperty(value = "归档地")
    private String filingPlace;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "首期租金开始日期")
    private Long downPaymentRentTime;

    @ApiModelProperty(value = "入场时间")
    private Long entryTime;

    @ApiModelProperty(value = "签约地点")
    private String signedPurpose;

    @ApiModelProperty(value = "合同情况")
    private String contractSituation;

    @ApiModelProperty(value = "招商类型")
    private Long investmentType;

    /**
     * BigDecimal keeps decimal amounts exact, but BigDecimal.equals treats 1.0 and 1.00 as
     * different because their scales differ; compare amounts with compareTo, which returns 0 for
     * that pair.
     */
    @ApiModelProperty(value = "违约金")
    private BigDecimal contractualPenalty;

    @ApiModelProperty(value = "违约说明")
    private String penaltyRemark;

    /**
     * Integer rather than int, so an unset count stays null instead of silently becoming 0.
     */
    @ApiModelProperty(value = "赠送车位数量")
    private Integer freeParkingSpace;

    @ApiModelProperty(value = "装修开始日期")
    private Long decorateBeginDate;

    @ApiModelProperty(value = "装修结束日期")
    private Long decorateEndDate;

    @ApiModelProperty(value = "月租金")
    private BigDecimal monthlyRent;

    @ApiModelProperty(value = "佣金")
    private BigDecimal commission;

    @ApiModelProperty(value = "房屋交付日期")
    private Long apartmentDeliveryTime;

    /**
     * The month count and the margin amount below are stored separately; this class does not
     * derive one from the other, so for example 3 months and a monthlyRent of 1000 do not fill
     * marginAmount with 3000.
     */
    @ApiModelProperty(value = "保证金月数")
    private Integer monthlyMargin;

    @ApiModelProperty(value = "保证金金额")
    private BigDecimal marginAmount;

    @ApiModelProperty(value = "月服务费金额")
    private BigDecimal monthlyServiceCharge;

    @ApiModelProperty(value = "预付金额")
    private BigDecimal preAmount;

    @ApiModelProperty(value = "签约地点")
    private String contractingPlace;

    @ApiModelProperty(value = "用途")
    private String purpose;

    @ApiModelProperty(value = "归属部门")
    private Long department;

    /**
     * A list of ids rather than a single value, so several entries can be sent at once; an empty
     * list and a null list are kept as distinct states.
     */
    @ApiModelProperty(value = "丙方")
    private List<Long> partyCId;

    @ApiModelProperty(value = "退约原因")
    private String denunciationReason;

    @ApiModelProperty(value = "退约类型")
    private Byte denunciationType;

    @ApiModelProperty(value = "退约时间")
    private Long denunciationTime;

    @ApiModelProperty(value = "退约人")
    private Long denunciationUid;

    @ApiModelProperty(value = "费用收取方式")
    private Byte costGenerationMethod;

    /**
     * Separate from preAmount above; each has its own accessors and neither value is copied into
     * the other by this class.
     */
    @ApiModelProperty(value = "预付金额")
    private BigDecimal prepaidAmount;

    /**
     * Several Byte codes can be sent in one request; duplicates and order are kept exactly as the
     * list was received.
     */
    @ApiModelProperty(value = "变更项")
    private List<Byte> changeItems;

    /**
     * A Long point in time sent next to changeItems; the class only carries it and does not
     * compare it with the contract dates.
     */
    @ApiModelProperty(value = "合同编号")
    private Long changeEffectiveTime;

    @ApiModelProperty(value = "负责人")
    private Long principal;

    @ApiModelProperty(value = "采购归类")
    private Long purchaseClassify;

    @ApiModelProperty(value = "付款方式")
    private Long paidType;

    @ApiModelProperty(value = "付款金额")
    private BigDecimal payAmount;

    /**
     * Kept as text, not as a number, so no numeric parsing or range check is applied to it here.
     */
    @ApiModelProperty(value = "付款比例")
    private String payRatio;

    /**
     * A Long count of periods; nothing here relates it to payAmount or payRatio.
     */
    @ApiModelProperty(value = "付款期数")
    private Long payPeriods;

    @ApiModelProperty(value = "付款备注")
    private String payRemark;

    @ApiModelProperty(value = "开票类型")
    private Long invoiceType;

    @ApiModelProperty(value = "工程归类")
    private Long projectClassify;

    @ApiModelProperty(value = "工程内容")
    private String projectContent;

    @ApiModelProperty(value = "工程所属期")
    private String projectPeriod;

    @ApiModelProperty(value = "服务归类")
    private Long serviceClassify;

    @ApiModelProperty(value = "服务内容")
    private String serviceContent;

    /**
     * The service term is free text, while the start and end times below are Long values; nothing
     * here checks that they agree.
     */
    @ApiModelProperty(value = "服务期限")
    private String serviceTimeLimit;

    @ApiModelProperty(value = "服务开始时间")
    private Long serviceStartTime;

    @ApiModelProperty(value = "服务结束时间")
    private Long serviceEndTime;

    /**
     * References another record by id only; whether that id exists is not checked here.
     */
    @ApiModelProperty(value = "模版id")
    private Long signTemplateId;

    @ApiModelProperty(value = "自定义平台表单2")
    private Long customFormValueId;

    /**
     * modifyFlag and draftFlag are independent Byte codes; nothing in this class stops both being
     * set at once or gives either a default.
     */
    @ApiModelProperty(value = "修改状态")
    private Byte modifyFlag;

    @ApiModelProperty(value = "草稿状态")
    private Byte draftFlag;

    @ApiModelProperty(value = "首期款截止时间")
    private Long downPaymentTime;

    /**
     * Both namespace values are free strings passed through untouched.
     */
    @ApiModelProperty(value = "类型")
    private String namespaceContractType;

    @ApiModelProperty(value = "token")
    private String namespaceContractToken;

    /**
     * Custom slots come in five numbered copies per kind: text, single choice as one Long,
     * multiple choice as List<Long>, date as Long and amount as BigDecimal. The slot number is
     * part of the field name, so adding a sixth slot means a new field plus its getter and setter.
     */
    @ApiModelProperty("备用文本字段1")
    private String stringTag1;
    @ApiModelProperty("备用文本字段2")
    private String stringTag2;
    @ApiModelProperty("备用文本字段3")
    private String stringTag3;
    @ApiModelProperty("备用文本字段4")
    private String stringTag4;
    @ApiModelProperty("备用文本字段5")
    private String stringTag5;

    /**
     * A single-choice slot holds one Long id; null means nothing was chosen.
     */
    @ApiModelProperty("备用单选字段1")
    private Long radioTag1;
    @ApiModelProperty("备用单选字段2")
    private Long radioTag2;
    @ApiModelProperty("备用单选字段3")
    private Long radioTag3;
    @ApiModelProperty("备用单选字段4")
    private Long radioTag4;
    @ApiModelProperty("备用单选字段5")
    private Long radioTag5;

    /**
     * A multiple-choice slot holds a list of Long ids; an empty list and null are different
     * states, and neither is replaced with the other here.
     */
    @ApiModelProperty("备用多选字段1")
    private List<Long> multipleTag1;
    @ApiModelProperty("备用多选字段2")
    private List<Long> multipleTag2;
    @ApiModelProperty("备用多选字段3")
    private List<Long> multipleTag3;
    @ApiModelProperty("备用多选字段4")
    private List<Long> multipleTag4;
    @ApiModelProperty("备用多选字段5")
    private List<Long> multipleTag5;

    /**
     * Date slots are bare Long values, handled like the other time fields in this class.
     */
    @ApiModelProperty("关键日期字段1")
    private Long dateTag1;
    @ApiModelProperty("关键日期字段2")
    private Long dateTag2;
    @ApiModelProperty("关键日期字段3")
    private Long dateTag3;
    @ApiModelProperty("关键日期字段4")
    private Long dateTag4;
    @ApiModelProperty("关键日期字段5")
    private Long dateTag5;

    /**
     * Amount slots use BigDecimal so values stay exact; the same compareTo rule as
     * contractualPenalty applies when comparing them.
     */
    @ApiModelProperty("签约项金额1")
    private BigDecimal numberTag1;
    @ApiModelProperty("签约项金额2")
    private BigDecimal numberTag2;
    @ApiModelProperty("签约项金额3")
    private BigDecimal numberTag3;
    @ApiModelProperty("签约项金额4")
    private BigDecimal numberTag4;
    @ApiModelProperty("签约项金额5")
    private BigDecimal numberTag5;

    /**
     * Carried as a plain Long with no default; this class never fills in the current time.
     */
    @ApiModelProperty("发起时间")
    private Long sponsorTime;

    /**
     * The annotation repeats the element class as a runtime value, because the List type parameter
     * is erased at runtime and cannot be read from the list itself.
     */
    @ItemType(AssetAddressRelatedDTO.class)
    @ApiModelProperty("房源信息")
    private List<AssetAddressRelatedDTO> apartments;

    /**
     * Attachment entries use the same annotation pattern as apartments, naming
     * PayContractAttachmentDTO as the element class.
     */
    @ItemType(PayContractAttachmentDTO.class)
    @ApiModelProperty("附件")
    private List<PayContractAttachmentDTO> attachments;

    /**
     * The start and end of this change window are independent Long values with no ordering check.
     */
    @ApiModelProperty("计价变更日期")
    private Long valuationChangeDate;

    @ApiModelProperty("计价变更结束日期")
    private Long valuationChangeEndDate;

    /**
     * Long-coded, unlike the Byte-coded status fields; the set of valid values is not defined
     * here.
     */
    @ApiModelProperty("委托类型")
    private Long delegateType;

    /**
     * Uses the same element class as attachments, so the two lists can only be told apart by which
     * field holds them.
     */
    @ApiModelProperty("采购清单")
    private List<PayContractAttachmentDTO> purchaseList;

    /**
     * Overrides the base getter, so even code written against ChargingSchemeBaseDTO gets this
     * class's appId.
     */
    @Override
    public Long getAppId() {
        return appId;
    }

    /**
     * Does not call super, so any appId state kept by ChargingSchemeBaseDTO itself is left
     * unchanged by this setter.
     */
    @Override
    public void setAppId(Long appId) {
        this.appId = appId;
    }

    /**
     * The accessors follow the get/set naming pattern that bean-style binding uses to find
     * properties; renaming a getter or setter changes or hides the matching property for such
     * tools.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    /**
     * Returns a boxed Byte that may be null; unboxing it into a byte at the call site throws
     * NullPointerException, so check for null or compare with equals.
     */
    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getContractType() {
        return contractType;
    }

    public void setContractType(Byte contractType) {
        this.contractType = contractType;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getRootParentId() {
        return rootParentId;
    }

    public void setRootParentId(Long rootParentId) {
        this.rootParentId = rootParentId;
    }

    public Long getCategoryItemId() {
        return categoryItemId;
    }

    public void setCategoryItemId(Long categoryItemId) {
        this.categoryItemId = categoryItemId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Byte getCustomerType() {
        return customerType;
    }

    public void setCustomerType(Byte customerType) {
        this.customerType = customerType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(String recordNumber) {
        this.recordNumber = recordNumber;
    }

    /**
     * Returns null when no start date was sent; callers that do arithmetic on it must handle that
     * case before unboxing.
     */
    public Long getContractStartDate() {
        return contractStartDate;
    }

    public void setContractStartDate(Long contractStartDate) {
        this.contractStartDate = contractStartDate;
    }

    public Long getContractEndDate() {
        return contractEndDate;
    }

    public void setContractEndDate(Long contractEndDate) {
        this.contractEndDate = contractEndDate;
    }

    public Long getSignedTime() {
        return signedTime;
    }

    public void setSignedTime(Long signedTime) {
        this.signedTime = signedTime;
    }

    public Long getDepositTime() {
        return depositTime;
    }

    public void setDepositTime(Long depositTime) {
        this.depositTime = depositTime;
    }

    public String getFilingPlace() {
        return filingPlace;
    }

    public void setFilingPlace(String filingPlace) {
        this.filingPlace = filingPlace;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getDownPaymentRentTime() {
        return downPaymentRentTime;
    }

    public void setDownPaymentRentTime(Long downPaymentRentTime) {
        this.downPaymentRentTime = downPaymentRentTime;
    }

    public Long getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(Long entryTime) {
        this.entryTime = entryTime;
    }

    public String getSignedPurpose() {
        return signedPurpose;
    }

    public void setSignedPurpose(String signedPurpose) {
        this.signedPurpose = signedPurpose;
    }

    public String getContractSituation() {
        return contractSituation;
    }

    public void setContractSituation(String contractSituation) {
        this.contractSituation = contractSituation;
    }

    public Long getInvestmentType() {
        return investmentType;
    }

    public void setInvestmentType(Long investmentType) {
        this.investmentType = investmentType;
    }

    /**
     * May return null; calling add or compareTo on the result without a null check throws
     * NullPointerException.
     */
    public BigDecimal getContractualPenalty() {
        return contractualPenalty;
    }

    public void setContractualPenalty(BigDecimal contractualPenalty) {
        this.contractualPenalty = contractualPenalty;
    }

    public String getPenaltyRemark() {
        return penaltyRemark;
    }

    public void setPenaltyRemark(String penaltyRemark) {
        this.penaltyRemark = penaltyRemark;
    }

    /**
     * Unboxing a null count into an int throws NullPointerException, so treat null as "not
     * provided" before any arithmetic.
     */
    public Integer getFreeParkingSpace() {
        return freeParkingSpace;
    }

    public void setFreeParkingSpace(Integer freeParkingSpace) {
        this.freeParkingSpace = freeParkingSpace;
    }

    public Long getDecorateBeginDate() {
        return decorateBeginDate;
    }

    public void setDecorateBeginDate(Long decorateBeginDate) {
        this.decorateBeginDate = decorateBeginDate;
    }

    public Long getDecorateEndDate() {
        return decorateEndDate;
    }

    public void setDecorateEndDate(Long decorateEndDate) {
        this.decorateEndDate = decorateEndDate;
    }

    public BigDecimal getMonthlyRent() {
        return monthlyRent;
    }

    public void setMonthlyRent(BigDecimal monthlyRent) {
        this.monthlyRent = monthlyRent;
    }

    public BigDecimal getCommission() {
        return commission;
    }

    public void setCommission(BigDecimal commission) {
        this.commission = commission;
    }

    public Long getApartmentDeliveryTime() {
        return apartmentDeliveryTime;
    }

    public void setApartmentDeliveryTime(Long apartmentDeliveryTime) {
        this.apartmentDeliveryTime = apartmentDeliveryTime;
    }

    /**
     * Same null rule as getFreeParkingSpace: an unset month count comes back as null, not 0.
     */
    public Integer getMonthlyMargin() {
        return monthlyMargin;
    }

    public void setMonthlyMargin(Integer monthlyMargin) {
        this.monthlyMargin = monthlyMargin;
    }

    public BigDecimal getMarginAmount() {
        return marginAmount;
    }

    public void setMarginAmount(BigDecimal marginAmount) {
        this.marginAmount = marginAmount;
    }

    public BigDecimal getMonthlyServiceCharge() {
        return monthlyServiceCharge;
    }

    public void setMonthlyServiceCharge(BigDecimal monthlyServiceCharge) {
        this.monthlyServiceCharge = monthlyServiceCharge;
    }

    public BigDecimal getPreAmount() {
        return preAmount;
    }

    public void setPreAmount(BigDecimal preAmount) {
        this.preAmount = preAmount;
    }

    public String getContractingPlace() {
        return contractingPlace;
    }

    public void setContractingPlace(String contractingPlace) {
        this.contractingPlace = contractingPlace;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public Long getDepartment() {
        return department;
    }

    public void setDepartment(Long department) {
        this.department = department;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this command's content.
     */
    public List<Long> getPartyCId() {
        return partyCId;
    }

    /**
     * Stores the caller's list by reference; later changes made through that list show up here,
     * and null is kept as null.
     */
    public void setPartyCId(List<Long> partyCId) {
        this.partyCId = partyCId;
    }

    public String getDenunciationReason() {
        return denunciationReason;
    }

    public void setDenunciationReason(String denunciationReason) {
        this.denunciationReason = denunciationReason;
    }

    public Byte getDenunciationType() {
        return denunciationType;
    }

    public void setDenunciationType(Byte denunciationType) {
        this.denunciationType = denunciationType;
    }

    public Long getDenunciationTime() {
        return denunciationTime;
    }

    public void setDenunciationTime(Long denunciationTime) {
        this.denunciationTime = denunciationTime;
    }

    public Long getDenunciationUid() {
        return denunciationUid;
    }

    public void setDenunciationUid(Long denunciationUid) {
        this.denunciationUid = denunciationUid;
    }

    public Byte getCostGenerationMethod() {
        return costGenerationMethod;
    }

    public void setCostGenerationMethod(Byte costGenerationMethod) {
        this.costGenerationMethod = costGenerationMethod;
    }

    public BigDecimal getPrepaidAmount() {
        return prepaidAmount;
    }

    public void setPrepaidAmount(BigDecimal prepaidAmount) {
        this.prepaidAmount = prepaidAmount;
    }

    public Long getChangeEffectiveTime() {
        return changeEffectiveTime;
    }

    public void setChangeEffectiveTime(Long changeEffectiveTime) {
        this.changeEffectiveTime = changeEffectiveTime;
    }

    /**
     * Returns the live list, so code that filters it in place changes the change items seen by
     * every other reader of this object.
     */
    public List<Byte> getChangeItems() {
        return changeItems;
    }

    /**
     * Keeps the given list object as it is, including duplicates and null elements.
     */
    public void setChangeItems(List<Byte> changeItems) {
        this.changeItems = changeItems;
    }

    public Long getPrincipal() {
        return principal;
    }

    public void setPrincipal(Long principal) {
        this.principal = principal;
    }

    public Long getPurchaseClassify() {
        return purchaseClassify;
    }

    public void setPurchaseClassify(Long purchaseClassify) {
        this.purchaseClassify = purchaseClassify;
    }

    public Long getPaidType() {
        return paidType;
    }

    public void setPaidType(Long paidType) {
        this.paidType = paidType;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayRatio() {
        return payRatio;
    }

    public void setPayRatio(String payRatio) {
        this.payRatio = payRatio;
    }

    public Long getPayPeriods() {
        return payPeriods;
    }

    public void setPayPeriods(Long payPeriods) {
        this.payPeriods = payPeriods;
    }

    public String getPayRemark() {
        return payRemark;
    }

    public void setPayRemark(String payRemark) {
        this.payRemark = payRemark;
    }

    public Long getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Long invoiceType) {
        this.invoiceType = invoiceType;
    }

    public Long getProjectClassify() {
        return projectClassify;
    }

    public void setProjectClassify(Long projectClassify) {
        this.projectClassify = projectClassify;
    }

    public String getProjectContent() {
        return projectContent;
    }

    public void setProjectContent(String projectContent) {
        this.projectContent = projectContent;
    }

    public String getProjectPeriod() {
        return projectPeriod;
    }

    public void setProjectPeriod(String projectPeriod) {
        this.projectPeriod = projectPeriod;
    }

    public Long getServiceClassify() {
        return serviceClassify;
    }

    public void setServiceClassify(Long serviceClassify) {
        this.serviceClassify = serviceClassify;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getServiceTimeLimit() {
        return serviceTimeLimit;
    }

    public void setServiceTimeLimit(String serviceTimeLimit) {
        this.serviceTimeLimit = serviceTimeLimit;
    }

    public Long getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceStartTime(Long serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public Long getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(Long serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public Long getSignTemplateId() {
        return signTemplateId;
    }

    public void setSignTemplateId(Long signTemplateId) {
        this.signTemplateId = signTemplateId;
    }

    public Long getCustomFormValueId() {
        return customFormValueId;
    }

    public void setCustomFormValueId(Long customFormValueId) {
        this.customFormValueId = customFormValueId;
    }

    public Byte getModifyFlag() {
        return modifyFlag;
    }

    public void setModifyFlag(Byte modifyFlag) {
        this.modifyFlag = modifyFlag;
    }

    public Byte getDraftFlag() {
        return draftFlag;
    }

    public void setDraftFlag(Byte draftFlag) {
        this.draftFlag = draftFlag;
    }

    public Long getDownPaymentTime() {
        return downPaymentTime;
    }

    public void setDownPaymentTime(Long downPaymentTime) {
        this.downPaymentTime = downPaymentTime;
    }

    public String getNamespaceContractType() {
        return namespaceContractType;
    }

    public void setNamespaceContractType(String namespaceContractType) {
        this.namespaceContractType = namespaceContractType;
    }

    public String getNamespaceContractToken() {
        return namespaceContractToken;
    }

    public void setNamespaceContractToken(String namespaceContractToken) {
        this.namespaceContractToken = namespaceContractToken;
    }

    public String getStringTag1() {
        return stringTag1;
    }

    public void setStringTag1(String stringTag1) {
        this.stringTag1 = stringTag1;
    }

    public String getStringTag2() {
        return stringTag2;
    }

    public void setStringTag2(String stringTag2) {
        this.stringTag2 = stringTag2;
    }

    public String getStringTag3() {
        return stringTag3;
    }

    public void setStringTag3(String stringTag3) {
        this.stringTag3 = stringTag3;
    }

    public String getStringTag4() {
        return stringTag4;
    }

    public void setStringTag4(String stringTag4) {
        this.stringTag4 = stringTag4;
    }

    public String getStringTag5() {
        return stringTag5;
    }

    public void setStringTag5(String stringTag5) {
        this.stringTag5 = stringTag5;
    }

    public Long getRadioTag1() {
        return radioTag1;
    }

    public void setRadioTag1(Long radioTag1) {
        this.radioTag1 = radioTag1;
    }

    public Long getRadioTag2() {
        return radioTag2;
    }

    public void setRadioTag2(Long radioTag2) {
        this.radioTag2 = radioTag2;
    }

    public Long getRadioTag3() {
        return radioTag3;
    }

    public void setRadioTag3(Long radioTag3) {
        this.radioTag3 = radioTag3;
    }

    public Long getRadioTag4() {
        return radioTag4;
    }

    public void setRadioTag4(Long radioTag4) {
        this.radioTag4 = radioTag4;
    }

    public Long getRadioTag5() {
        return radioTag5;
    }

    public void setRadioTag5(Long radioTag5) {
        this.radioTag5 = radioTag5;
    }

    /**
     * Like the other list getters, returns the stored reference, so edits by the caller become
     * part of this command.
     */
    public List<Long> getMultipleTag1() {
        return multipleTag1;
    }

    public void setMultipleTag1(List<Long> multipleTag1) {
        this.multipleTag1 = multipleTag1;
    }

    public List<Long> getMultipleTag2() {
        return multipleTag2;
    }

    public void setMultipleTag2(List<Long> multipleTag2) {
        this.multipleTag2 = multipleTag2;
    }

    public List<Long> getMultipleTag3() {
        return multipleTag3;
    }

    public void setMultipleTag3(List<Long> multipleTag3) {
        this.multipleTag3 = multipleTag3;
    }

    public List<Long> getMultipleTag4() {
        return multipleTag4;
    }

    public void setMultipleTag4(List<Long> multipleTag4) {
        this.multipleTag4 = multipleTag4;
    }

    public List<Long> getMultipleTag5() {
        return multipleTag5;
    }

    public void setMultipleTag5(List<Long> multipleTag5) {
        this.multipleTag5 = multipleTag5;
    }

    public Long getDateTag1() {
        return dateTag1;
    }

    public void setDateTag1(Long dateTag1) {
        this.dateTag1 = dateTag1;
    }

    public Long getDateTag2() {
        return dateTag2;
    }

    public void setDateTag2(Long dateTag2) {
        this.dateTag2 = dateTag2;
    }

    public Long getDateTag3() {
        return dateTag3;
    }

    public void setDateTag3(Long dateTag3) {
        this.dateTag3 = dateTag3;
    }

    public Long getDateTag4() {
        return dateTag4;
    }

    public void setDateTag4(Long dateTag4) {
        this.dateTag4 = dateTag4;
    }

    public Long getDateTag5() {
        return dateTag5;
    }

    public void setDateTag5(Long dateTag5) {
        this.dateTag5 = dateTag5;
    }

    /**
     * Returns the BigDecimal as stored, with its original scale; 5 and 5.00 come back as they were
     * sent.
     */
    public BigDecimal getNumberTag1() {
        return numberTag1;
    }

    public void setNumberTag1(BigDecimal numberTag1) {
        this.numberTag1 = numberTag1;
    }

    public BigDecimal getNumberTag2() {
        return numberTag2;
    }

    public void setNumberTag2(BigDecimal numberTag2) {
        this.numberTag2 = numberTag2;
    }

    public BigDecimal getNumberTag3() {
        return numberTag3;
    }

    public void setNumberTag3(BigDecimal numberTag3) {
        this.numberTag3 = numberTag3;
    }

    public BigDecimal getNumberTag4() {
        return numberTag4;
    }

    public void setNumberTag4(BigDecimal numberTag4) {
        this.numberTag4 = numberTag4;
    }

    public BigDecimal getNumberTag5() {
        return numberTag5;
    }

    public void setNumberTag5(BigDecimal numberTag5) {
        this.numberTag5 = numberTag5;
    }

    public Long getSponsorTime() {
        return sponsorTime;
    }

    public void setSponsorTime(Long sponsorTime) {
        this.sponsorTime = sponsorTime;
    }

    /**
     * Returns the same list instance that was set, so callers share it with this object.
     */
    public List<AssetAddressRelatedDTO> getApartments() {
        return apartments;
    }

    /**
     * Stores the reference without copying or checking its elements; a list holding nulls is kept
     * as it is.
     */
    public void setApartments(List<AssetAddressRelatedDTO> apartments) {
        this.apartments = apartments;
    }

    /**
     * The attachments list is shared by reference, like apartments.
     */
    public List<PayContractAttachmentDTO> getAttachments() {
        return attachments;
    }

    /**
     * Replaces the whole list reference; nothing is merged with the previous attachments.
     */
    public void setAttachments(List<PayContractAttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public Long getValuationChangeDate() {
        return valuationChangeDate;
    }

    public void setValuationChangeDate(Long valuationChangeDate) {
        this.valuationChangeDate = valuationChangeDate;
    }

    public Long getValuationChangeEndDate() {
        return valuationChangeEndDate;
    }

    public void setValuationChangeEndDate(Long valuationChangeEndDate) {
        this.valuationChangeEndDate = valuationChangeEndDate;
    }

    public Long getDelegateType() {
        return delegateType;
    }

    public void setDelegateType(Long delegateType) {
        this.delegateType = delegateType;
    }

    /**
     * Returns the purchase list by reference, the same way as attachments.
     */
    public List<PayContractAttachmentDTO> getPurchaseList() {
        return purchaseList;
    }

    /**
     * Replaces the stored reference outright; passing null clears the field.
     */
    public void setPurchaseList(List<PayContractAttachmentDTO> purchaseList) {
        this.purchaseList = purchaseList;
    }

    /**
     * Delegates to StringHelper.toJsonString with this whole object, so the output covers whatever
     * properties that helper serialises, nested lists included; long apartment or attachment lists
     * make the text correspondingly long.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

}
