/*
 * Maps one pay contract onto a document in the Elasticsearch index "pay-contract" through Spring
 * Data Elasticsearch annotations. The id field is the document identifier, and each other field
 * carries a Field annotation that fixes its index type. Keyword string fields match only exact
 * values, while the single Text field is analysed into words. The date-like values are Longs
 * mapped as numbers, and the amounts are Doubles. List fields hold several ids in one indexed
 * field. Every accessor is a plain getter or setter with no validation or derived values, so
 * search and persistence behaviour comes entirely from the annotations.
 */
package com.taltevo.propertymgr.rest.pay_contract;

import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;
import org.springframework.data.elasticsearch.annotations.Field;
import org.springframework.data.elasticsearch.annotations.FieldType;

/**
 * When Spring Data creates this index, it uses one primary shard and zero replicas, so no second
 * copy of any shard exists. The mapping type is named "doc".
 */
@Document(indexName = "pay-contract", type = "doc",shards = 1, replicas = 0)
public class PayContractDO {

    /**
     * Every field except id is mapped explicitly with a Field annotation, so the index uses these
     * declared types instead of inferring them from the first stored value.
     */
    @Field(type = FieldType.Long)
    private Long categoryId;

    /**
     * 业务状态
     */
    @Field(type = FieldType.Integer)
    private Integer businessStatus;

    /**
     * 执行状态
     */
    @Field(type = FieldType.Integer)
    private Integer executionStatus;

    /**
     * 合同名称
     */
    @Field(type = FieldType.Keyword)
    private String name;

    /**
     * 客户名称
     */
    @Field(type = FieldType.Keyword)
    private String customerName;

    /**
     * 合同编号
     */
    @Field(type = FieldType.Keyword)
    private String contractNumber;

    /**
     * 归档地点
     */
    @Field(type = FieldType.Keyword)
    private String filingPlace;

    /**
     * 域空间id
     */
    @Field(type = FieldType.Integer)
    private Integer namespaceId;

    /**
     * Elasticsearch stores a list as a multi-valued field. A term query on buildingId matches a
     * contract whose list contains that id anywhere. An empty or null list indexes no value, so
     * such contracts never match an id filter.
     */
    @Field(type = FieldType.Long)
    private List<Long> buildingId;

    @Field(type = FieldType.Long)
    private List<Long> floorId;

    @Field(type = FieldType.Long)
    private List<Long> addressId;

    /**
     * Coded Integer with no constraint in this class; the meaning of each value lives in the code
     * that writes it.
     */
    @Field(type = FieldType.Integer)
    private Integer customerType;

    /**
     * 合同截至日期
     */
    @Field(type = FieldType.Long)
    private Long contractEndDate;

    /**
     * 合同模板id
     */
    @Field(type = FieldType.Long)
    private Long signTemplateId;

    /**
     * 合同类型
     */
    @Field(type = FieldType.Long)
    private Integer contractType;

    /**
     *  客户id
     */
    @Field(type = FieldType.Long)
    private Long customerId;

    /**
     *  房源是否支付
     */
    @Field(type = FieldType.Integer)
    private Integer paymentFlag;

    /**
     * 业务类型
     */
    @Field(type = FieldType.Long)
    private Long categoryItemId;

    /**
     * Start and end dates are numeric longs in the index rather than date fields, so range filters
     * and sorting compare plain numbers. The class does not check that contractStartDate is at or
     * before contractEndDate.
     */
    @Field(type = FieldType.Long)
    private Long contractStartDate;

    @Field(type = FieldType.Long)
    private Long updateTime;

    @Field(type = FieldType.Long)
    private Long signedTime;

    /**
     * Spring Data's Id annotation makes this the document id. Saving a second object with the same
     * id replaces the stored document instead of adding one.
     */
    @Id
    private Long id;

    @Field(type = FieldType.Long)
    private Long communityId;

    /**
     * status, businessStatus, executionStatus, paymentFlag and depositStatus are independent
     * Integers; none is derived from another.
     */
    @Field(type = FieldType.Integer)
    private Integer status;

    @Field(type = FieldType.Integer)
    private Integer payContractType;

    @Field(type = FieldType.Long)
    private Long orgId;

    /**
     * Multi-valued like buildingId: a filter on one section id matches any contract whose list
     * contains it.
     */
    @Field(type = FieldType.Long)
    private List<Long> sectionId;

    public Integer getPayContractType() {
        return payContractType;
    }

    public void setPayContractType(Integer payContractType) {
        this.payContractType = payContractType;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    /**
     * Returns the stored list, not a copy; the setters keep the caller's reference the same way.
     */
    public List<Long> getFloorId() {
        return floorId;
    }

    public void setFloorId(List<Long> floorId) {
        this.floorId = floorId;
    }

    public List<Long> getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(List<Long> buildingId) {
        this.buildingId = buildingId;
    }

    public List<Long> getAddressId() {
        return addressId;
    }

    public void setAddressId(List<Long> addressId) {
        this.addressId = addressId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(Integer businessStatus) {
        this.businessStatus = businessStatus;
    }

    public Integer getExecutionStatus() {
        return executionStatus;
    }

    public void setExecutionStatus(Integer executionStatus) {
        this.executionStatus = executionStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getFilingPlace() {
        return filingPlace;
    }

    public void setFilingPlace(String filingPlace) {
        this.filingPlace = filingPlace;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Integer getContractType() {
        return contractType;
    }

    public void setContractType(Integer contractType) {
        this.contractType = contractType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Fields declared after methods are mapped exactly like the ones above, because neither Java
     * nor the mapping depends on declaration order.
     */
    @Field(type = FieldType.Integer)
    private Integer freeDays;

    @Field(type = FieldType.Long)
    private Long depositTime;

    @Field(type = FieldType.Long)
    private Long decorateBeginDate;

    @Field(type = FieldType.Long)
    private Long decorateEndDate;

    /**
     * Amounts here are Double in Java and double in the index, unlike the BigDecimal amounts used
     * in the finance DTOs. Use BigDecimal.valueOf when exact decimal arithmetic is needed after
     * reading.
     */
    @Field(type = FieldType.Double)
    private Double downPayment;

    @Field(type = FieldType.Long)
    private Long downPaymentTime;

    @Field(type = FieldType.Long)
    private Long downPaymentRentTime;

    @Field(type = FieldType.Long)
    private Long apartmentDeliveryTime;

    public Integer getFreeDays() {
        return freeDays;
    }

    public void setFreeDays(Integer freeDays) {
        this.freeDays = freeDays;
    }

    public Long getDepositTime() {
        return depositTime;
    }

    public void setDepositTime(Long depositTime) {
        this.depositTime = depositTime;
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

    public Double getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(Double downPayment) {
        this.downPayment = downPayment;
    }

    public Long getDownPaymentTime() {
        return downPaymentTime;
    }

    public void setDownPaymentTime(Long downPaymentTime) {
        this.downPaymentTime = downPaymentTime;
    }

    public Long getDownPaymentRentTime() {
        return downPaymentRentTime;
    }

    public void setDownPaymentRentTime(Long downPaymentRentTime) {
        this.downPaymentRentTime = downPaymentRentTime;
    }

    public Long getApartmentDeliveryTime() {
        return apartmentDeliveryTime;
    }

    public void setApartmentDeliveryTime(Long apartmentDeliveryTime) {
        this.apartmentDeliveryTime = apartmentDeliveryTime;
    }

    public Long getSignedTime() {
        return signedTime;
    }

    public void setSignedTime(Long signedTime) {
        this.signedTime = signedTime;
    }

    public Integer getPaymentFlag() {
        return paymentFlag;
    }

    public void setPaymentFlag(Integer paymentFlag) {
        this.paymentFlag = paymentFlag;
    }

    public Long getCategoryItemId() {
        return categoryItemId;
    }

    public void setCategoryItemId(Long categoryItemId) {
        this.categoryItemId = categoryItemId;
    }

    public Integer getCustomerType() {
        return customerType;
    }

    public void setCustomerType(Integer customerType) {
        this.customerType = customerType;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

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

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Like the other status fields, this is a coded Integer that is stored but never interpreted
     * here.
     */
    @Field(type = FieldType.Integer)
    private Integer depositStatus;

    public Integer getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(Integer depositStatus) {
        this.depositStatus = depositStatus;
    }

    /**
     * rent, deposit, rentSize and the later amount fields are nullable Doubles; a null is simply
     * not indexed, so range queries on them skip such contracts.
     */
    @Field(type = FieldType.Double)
    private Double rent;

    public Double getRent() {
        return rent;
    }

    public void setRent(Double rent) {
        this.rent = rent;
    }

    @Field(type = FieldType.Double)
    private Double deposit;

    public Double getDeposit() {
        return deposit;
    }

    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }

    @Field(type = FieldType.Keyword)
    private String sponsorName;

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }


    @Field(type = FieldType.Double)
    private Double rentSize;

    public Double getRentSize() {
        return rentSize;
    }

    public void setRentSize(Double rentSize) {
        this.rentSize = rentSize;
    }

    /**
     * Integer count mapped as integer; the unit of the cycle is not defined in this class.
     */
    @Field(type = FieldType.Integer)
    private Integer rentCycle;

    public Integer getRentCycle() {
        return rentCycle;
    }

    public void setRentCycle(Integer rentCycle) {
        this.rentCycle = rentCycle;
    }


    /**
     * Five amount fields declared together, each a separate Double with no relation enforced
     * between them; for example, downPaymentTotalAmount is not computed from downPayment.
     */
    @Field(type = FieldType.Double)
    private Double downPaymentTotalAmount;

    @Field(type = FieldType.Double)
    private Double preAmount;

    @Field(type = FieldType.Double)
    private  Double marginAmount;

    @Field(type = FieldType.Double)
    private Double monthlyServiceCharge;

    @Field(type = FieldType.Double)
    private Double commission;

    public Double getDownPaymentTotalAmount() {
        return downPaymentTotalAmount;
    }

    public void setDownPaymentTotalAmount(Double downPaymentTotalAmount) {
        this.downPaymentTotalAmount = downPaymentTotalAmount;
    }

    public Double getPreAmount() {
        return preAmount;
    }

    public void setPreAmount(Double preAmount) {
        this.preAmount = preAmount;
    }

    public Double getMarginAmount() {
        return marginAmount;
    }

    public void setMarginAmount(Double marginAmount) {
        this.marginAmount = marginAmount;
    }

    public Double getMonthlyServiceCharge() {
        return monthlyServiceCharge;
    }

    public void setMonthlyServiceCharge(Double monthlyServiceCharge) {
        this.monthlyServiceCharge = monthlyServiceCharge;
    }

    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    /**
     * Keyword, so searches on createName must match the whole stored value, including case, rather
     * than a single word from it.
     */
    @Field(type = FieldType.Keyword)
    private String createName;

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    /**
     * The only Text field: values are analysed into words, so match queries find partial names.
     * Sorting or aggregating on it is not available through this mapping alone, unlike the Keyword
     * fields.
     */
    @Field(type = FieldType.Text)
    private String partyAName;

    public String getPartyAName() {
        return partyAName;
    }

    public void setPartyAName(String partyAName) {
        this.partyAName = partyAName;
    }

    @Field(type = FieldType.Integer)
    private Integer denunciationType;

    public Integer getDenunciationType() {
        return denunciationType;
    }

    public void setDenunciationType(Integer denunciationType) {
        this.denunciationType = denunciationType;
    }

    @Field(type = FieldType.Double)
    private Double freeAmount;

    public Double getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(Double freeAmount) {
        this.freeAmount = freeAmount;
    }

    /**
     * An Integer flag rather than a boolean, so null, 0, 1 and other values are all storable and
     * searchable as distinct numbers.
     */
    @Field(type = FieldType.Integer)
    private Integer isAttachment;

    public Integer getIsAttachment() {
        return isAttachment;
    }

    public void setIsAttachment(Integer isAttachment) {
        this.isAttachment = isAttachment;
    }

    /**
     * Same reference-sharing behaviour as the other list getters.
     */
    public List<Long> getSectionId() {
        return sectionId;
    }

    public void setSectionId(List<Long> sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * signTemplateId is a single Long mapped as long; a contract without a template leaves it null
     * and unindexed.
     */
    public Long getSignTemplateId() {
        return signTemplateId;
    }

    public void setSignTemplateId(Long signTemplateId) {
        this.signTemplateId = signTemplateId;
    }
}
