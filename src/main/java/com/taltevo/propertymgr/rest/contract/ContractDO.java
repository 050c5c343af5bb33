/*
 * Maps one contract record to a document in the Elasticsearch "contract" index through Spring Data
 * Elasticsearch. The class-level and field-level annotations fix the index settings and the stored
 * type of each property. The accessors read and write fields with no checks or side effects, so
 * values reach the index exactly as callers set them. Each identifier-like and name field is a
 * Keyword. Money and area values are Doubles, and every time value is a plain Long. The building,
 * floor, address and section references are lists that the index holds as multi-valued long
 * fields.
 */
package com.taltevo.propertymgr.rest.contract;

import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;
import org.springframework.data.elasticsearch.annotations.Field;
import org.springframework.data.elasticsearch.annotations.FieldType;

/**
 * Declares index "contract" with mapping type "doc", one primary shard and zero replicas. All
 * contracts therefore sit in a single shard, and the index has no replica copy to serve reads if
 * that shard's node is lost.
 */
@Document(indexName = "contract", type = "doc", shards = 1, replicas = 0)
public class ContractDO {
	/**
	 * Spring Data uses this value as the document _id. Saving a second object with the same id
	 * replaces the stored document rather than adding a new one.
	 */
	@Id
	private Long id;

	/**
	 * Keyword fields are indexed as one unanalyzed term. They match only on the exact whole value,
	 * including case, and they can be sorted and aggregated on directly.
	 */
	@Field(type= FieldType.Keyword)
	private String customerName;    //客户名
	/**
	 * This is the numeric key of the customer whose name is held in customerName. The two fields
	 * are set independently, so callers must keep them consistent.
	 */
	@Field(type= FieldType.Long)
	private Long customerId;
	
	/**
	 * These third-party fields mirror customerName, customerId and customerType, with the same
	 * Keyword and Long mappings and the same type codes.
	 */
	@Field(type= FieldType.Keyword)
	private String thirdCustomerName;    //第三方客户名
	@Field(type= FieldType.Long)
	private Long thirdCustomerId;
	@Field(type= FieldType.Integer)
	private Integer thirdCustomerType;  //1.企业客户 2.个人客户
	
	@Field(type= FieldType.Keyword)
	private String contractNumber;     //合同编号
	@Field(type= FieldType.Integer)
	private Integer namespaceId;
	@Field(type= FieldType.Long)
	private Long communityId;
	@Field(type= FieldType.Keyword)
	private String name;		  //合同名
	/**
	 * Times in this class are Longs mapped as FieldType.Long, not as a date type. Range filters
	 * compare the raw numbers, so every writer must use the same unit and epoch for comparisons to
	 * hold.
	 */
	@Field(type= FieldType.Long)
	//合同签订时间
	private Long signedTime;
	@Field(type= FieldType.Long)
	private Long contractStartDate; //开始时间
	@Field(type= FieldType.Long)
	private Long contractEndDate; //结束时间
	/**
	 * This is a multi-valued long field in the index. A term query on it matches a contract if any
	 * element equals the value. A null or empty list leaves the document with no value for the
	 * field.
	 */
	@Field(type = FieldType.Long)
	private List<Long> buildingId;
	@Field(type = FieldType.Long)
	private List<Long> floorId;
	/**
	 * The setter accepts any Integer, so codes outside those listed are stored as given.
	 */
	@Field(type= FieldType.Integer)
	private Integer status; //状态 0.无效 1.激活   2.审批中
	@Field(type= FieldType.Long)
	private Integer contractType;  //合同类型
	@Field(type= FieldType.Keyword)
	private String filingPlace;   //备案场所
	@Field(type= FieldType.Integer)
	private Integer freeDays; //免租天数
	/**
	 * This works like buildingId and floorId: a contract can reference several addresses, and a
	 * match on any one of them selects the document.
	 */
	@Field(type= FieldType.Long)
	private List<Long> addressId; //地址id list
	@Field(type= FieldType.Long)
	private Long orgId;
	@Field(type= FieldType.Keyword)
	private String shopName; //商铺名称
	@Field(type= FieldType.Long)
	private List<Long> sectionId;
	@Field(type= FieldType.Long)
	private Long signTemplateId;
	@Field(type= FieldType.Integer)
	private Integer isAttachment;
	@Field(type= FieldType.Long)
	private Long decorateBeginDate; //开始装修时间
	@Field(type= FieldType.Long)
	private Long decorateEndDate; //结束装修时间
	@Field(type= FieldType.Long)
	private Long downpaymentTime;  //正式合同定金付款日期
	@Field(type= FieldType.Long)
	private Long depositTime;    //保证金付面日期
	@Field(type= FieldType.Long)
	private Long downPaymentRentTime;  //第一期租金付款日期
	@Field(type= FieldType.Long)
	private Long apartmentDeliveryTime;   //公寓交付日期
	/**
	 * This is a 0/1 flag stored as an Integer rather than a boolean, so a null value is distinct
	 * from 0.
	 */
	@Field(type= FieldType.Integer)
	private Integer paymentFlag;  //0 没开启  1.开启
	//分类
	@Field(type= FieldType.Long)
	private Long categoryItemId;
	@Field(type= FieldType.Integer)
	private Integer customerType;  //1.企业客户 2.个人客户
	@Field(type= FieldType.Long)
	private Long updateTime; //更新时间
	@Field(type= FieldType.Long)
	private Long categoryId;
	
	@Field(type= FieldType.Integer)
	private Integer depositStatus;  //0 没付款  1.已付款

	//租金
	@Field(type= FieldType.Double)
	private Double rent;
	//保证金
	@Field(type= FieldType.Double)
	private Double deposit;
	//发起人
	@Field(type= FieldType.Keyword)
	private String sponsorName;
	
	/**
	 * This is a Double like the money fields. It carries no unit of its own, so writers must agree
	 * on one.
	 */
	@Field(type= FieldType.Double)
	private Double rentSize;  //租赁面积
	
	/**
	 * This is an Integer count of months per rent period. Nothing here checks that it is positive.
	 */
	@Field(type= FieldType.Integer)
	private Integer rentCycle; //以租期内的多少个月计一期租金
	
	@Field(type= FieldType.Double)
	private Double downPaymentTotalAmount; //首次付款总金额
	
	@Field(type= FieldType.Double)
	private Double downpayment; //定金金额
	
	@Field(type= FieldType.Double)
	private Double preAmount; //上期租金金额
	
	@Field(type= FieldType.Double)
	private Double marginAmount; //保证金
	
	@Field(type= FieldType.Double)
	private Double monthlyServiceCharge; //月服务费

	//佣金
	@Field(type= FieldType.Double)
	private Double commission;

    /**
     * This is the only Text field in the class. Elasticsearch analyzes it into tokens, so
     * partial-word queries can match it, but it cannot be sorted or aggregated like the Keyword
     * name fields.
     */
    @Field(type= FieldType.Text)
	private String partyAName;//甲方（房源）
                                     
    @Field(type= FieldType.Integer)
	private Integer denunciationType;//解约类型

	/**
	 * The delivery, opening and rent-start dates come in due/actual pairs. Each is a separate
	 * Long, so either may be null and no order between them is enforced.
	 */
	@Field(type= FieldType.Long)
	private Long dueDeliverDate;//应交楼日期

    @Field(type= FieldType.Long)
	private Long actualDeliverDate;//实际交楼日期

    @Field(type= FieldType.Long)
	private Long dueOpenDate;//应开业日期

    @Field(type= FieldType.Long)
	private Long actualOpenDate;//实际开业日期

    @Field(type= FieldType.Long)
	private Long dueCollectDate;//应起租日期

    @Field(type= FieldType.Long)
	private Long actualCollectDate;//实际起租日期

    /**
     * The inviter is stored as both an id and a Keyword name. The two fields are set separately,
     * as with the customer fields.
     */
    @Field(type= FieldType.Long)
	//投资邀请人id
	private Long investmentInvitorId;

	//投资邀请人名称
	@Field(type= FieldType.Keyword)
	private String investmentInvitorName;
	
	//装修免租期金额
	@Field(type= FieldType.Double)
	private Double freeAmount;

	/**
	 * This is a Keyword like the other name fields, so searches on it must supply the whole name
	 * exactly.
	 */
	@Field(type= FieldType.Keyword)
	//创建者姓名
	private String createName;
	
	/**
	 * The no-argument constructor lets Spring Data create an empty instance when reading a
	 * document and then fill it field by field.
	 */
	public ContractDO() {
	}

	/**
	 * Each getter returns its field and each setter stores its argument. There is no validation,
	 * so null is accepted and passed through to the index unchanged.
	 */
	public Integer getThirdCustomerType() {
		return thirdCustomerType;
	}

	public void setThirdCustomerType(Integer thirdCustomerType) {
		this.thirdCustomerType = thirdCustomerType;
	}

	public Long getDueDeliverDate() {
		return dueDeliverDate;
	}

	public void setDueDeliverDate(Long dueDeliverDate) {
        this.dueDeliverDate = dueDeliverDate;
    }

	public Long getActualDeliverDate() {
		return actualDeliverDate;
	}

	public void setActualDeliverDate(Long actualDeliverDate) {
        this.actualDeliverDate = actualDeliverDate;
    }

	public Long getDueOpenDate() {
		return dueOpenDate;
	}

	public void setDueOpenDate(Long dueOpenDate) {
        this.dueOpenDate = dueOpenDate;
    }

	public Long getActualOpenDate() {
		return actualOpenDate;
	}

	public void setActualOpenDate(Long actualOpenDate) {
        this.actualOpenDate = actualOpenDate;
    }

	public Long getDueCollectDate() {
		return dueCollectDate;
	}

	public void setDueCollectDate(Long dueCollectDate) {
        this.dueCollectDate = dueCollectDate;
    }

	public Long getActualCollectDate() {
		return actualCollectDate;
	}

	public void setActualCollectDate(Long actualCollectDate) {
        this.actualCollectDate = actualCollectDate;
    }

	public Long getInvestmentInvitorId() {
		return investmentInvitorId;
	}

	public void setInvestmentInvitorId(Long investmentInvitorId) {
		this.investmentInvitorId = investmentInvitorId;
	}

	public String getInvestmentInvitorName() {
		return investmentInvitorName;
	}

	public void setInvestmentInvitorName(String investmentInvitorName) {
		this.investmentInvitorName = investmentInvitorName;
	}

	public Long getThirdCustomerId() {
        return thirdCustomerId;
    }

    public void setThirdCustomerId(Long thirdCustomerId) {
        this.thirdCustomerId = thirdCustomerId;
    }

    public String getThirdCustomerName() {
        return thirdCustomerName;
    }

    public void setThirdCustomerName(String thirdCustomerName) {
        this.thirdCustomerName = thirdCustomerName;
    }

	public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

    /**
     * List getters return the list object held by the field, not a copy. Adding to or removing
     * from it changes this document's values before the next save.
     */
    public List<Long> getFloorId() {
        return floorId;
    }

    /**
     * The setter keeps the caller's list reference, so later changes the caller makes to that list
     * also show up here.
     */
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

	/**
	 * The id getter may return null on an object that has not yet been saved with an id.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	/**
	 * The value is stored as given. No check ties it to a known set of contract types.
	 */
	public void setContractType(Integer contractType) {
		this.contractType = contractType;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Status changes made here reach the index only when the object is saved again.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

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

	public Long getDownpaymentTime() {
		return downpaymentTime;
	}

	public void setDownpaymentTime(Long downpaymentTime) {
		this.downpaymentTime = downpaymentTime;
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

	public Integer getDepositStatus() {
		return depositStatus;
	}

	/**
	 * Only 0 and 1 are documented for this field. The setter stores any Integer, including null.
	 */
	public void setDepositStatus(Integer depositStatus) {
		this.depositStatus = depositStatus;
	}

	public Double getRent() {
		return rent;
	}

	public void setRent(Double rent) {
		this.rent = rent;
	}

	public Double getDeposit() {
		return deposit;
	}

	public void setDeposit(Double deposit) {
		this.deposit = deposit;
	}

	public String getSponsorName() {
		return sponsorName;
	}

	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}

	public Double getRentSize() {
		return rentSize;
	}

	public void setRentSize(Double rentSize) {
		this.rentSize = rentSize;
	}

	public Integer getRentCycle() {
		return rentCycle;
	}

	/**
	 * A zero or negative cycle is stored without complaint, so any code that divides a term by
	 * this value must guard against it.
	 */
	public void setRentCycle(Integer rentCycle) {
		this.rentCycle = rentCycle;
	}

	public Double getDownPaymentTotalAmount() {
		return downPaymentTotalAmount;
	}

	public void setDownPaymentTotalAmount(Double downPaymentTotalAmount) {
		this.downPaymentTotalAmount = downPaymentTotalAmount;
	}

	public Double getDownpayment() {
		return downpayment;
	}

	public void setDownpayment(Double downpayment) {
		this.downpayment = downpayment;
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

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

    public String getPartyAName() {
        return partyAName;
    }

    public void setPartyAName(String partyAName) {
        this.partyAName = partyAName;
    }

    public Integer getDenunciationType() {
        return denunciationType;
    }

    public void setDenunciationType(Integer denunciationType) {
        this.denunciationType = denunciationType;
    }

	public Double getFreeAmount() {
		return freeAmount;
	}

	/**
	 * This is a Double amount like rent and deposit, mapped to the index as a double.
	 */
	public void setFreeAmount(Double freeAmount) {
		this.freeAmount = freeAmount;
	}

	public Integer getIsAttachment() {
		return isAttachment;
	}

	public void setIsAttachment(Integer isAttachment) {
		this.isAttachment = isAttachment;
	}

	public List<Long> getSectionId() {
		return sectionId;
	}

	/**
	 * Like the other list setters, this keeps the caller's reference, so a null argument removes
	 * the field from the next saved document.
	 */
	public void setSectionId(List<Long> sectionId) {
		this.sectionId = sectionId;
	}

	public Long getSignTemplateId() {
		return signTemplateId;
	}

	/**
	 * This is a plain Long reference. Nothing here checks that the referenced template exists.
	 */
	public void setSignTemplateId(Long signTemplateId) {
		this.signTemplateId = signTemplateId;
	}
}
