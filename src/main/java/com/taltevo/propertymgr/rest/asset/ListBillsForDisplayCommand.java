/*
 * Carries the filter, sort and paging inputs of a bill-listing request as a plain mutable bean,
 * with Swagger annotations supplying each field's label for the API description. Values arrive
 * through the setters and leave through the getters, and the class does no validation, parsing or
 * cross-field checks of its own. Several attributes come both as a single value and as a list:
 * billStatus and billStatusList, billGroupId and billGroupIdList, ownerId and ownerIds, and the
 * invoice status and type pairs. Each value in a pair is stored separately, and neither overrides
 * the other here. Only checkPriviledgeFlag has a default, so every other field is null until a
 * setter runs.
 */
package com.taltevo.propertymgr.rest.asset;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class ListBillsForDisplayCommand{

	/**
	 * Boxed types are used throughout, so a filter the client leaves out stays null instead of
	 * becoming zero. Readers must null-check before unboxing.
	 */
	@ApiModelProperty("域空间Id")
	private Integer namespaceId;
	
	@ApiModelProperty("项目（园区）Id")
	private Long communityId;

	@ApiModelProperty("公司Id")
	private Long organizationId;
	
	@ApiModelProperty("categoryId")
	private Long categoryId;
	
	@ApiModelProperty("所属者类型")
	private String ownerType;

	@ApiModelProperty("所属者id")
	private Long ownerId;
	
	/**
	 * ownerIds sits beside the single ownerId, and both can be filled at once. Nothing in this
	 * class picks one or merges them.
	 */
	@ApiModelProperty("所属者id集合")
	private List<Long> ownerIds;
		
	@ApiModelProperty("账单组id")
	private Long billGroupId;
	
	/**
	 * The list is kept by reference: setBillIdList stores the caller's list and getBillIdList
	 * hands back that same object, so a later change made through either side is seen by both.
	 */
	@ApiModelProperty("账单id集合")
	private List<Long> billIdList;
	
	/**
	 * The annotation documents 0 as unpaid and 1 as paid. The Byte is stored as given, so another
	 * value such as 2 passes through unchecked.
	 */
	@ApiModelProperty("账单状态,0:未缴;1:已缴")
	private Byte billStatus;// 0 未缴，1 已缴
	
	@ApiModelProperty("合同id")
	private Long contractId;

	 @ApiModelProperty("账单状态集合")
	 private List<Byte> billStatusList;
	 
	 @ApiModelProperty("账单组id集合")
	 private List<Long> billGroupIdList;
	 
	 @ApiModelProperty("客户id集合")
	 private List<Long> crmCustomerIds;
	 
	 // 出账期开始时间
	@ApiModelProperty("按账期搜索开始时间")
	private String dateStrSearchBegin;
	// 出账期结束时间
	@ApiModelProperty("按账期搜索结束时间")
	private String dateStrSearchEnd;
	
	// 出账日期开始时间
	@ApiModelProperty(" 出账日期开始时间")
	private String dateStrDueSearchBegin;
	// 出账日期结束时间
	@ApiModelProperty(" 出账日期结束时间")
	private String dateStrDueSearchEnd;
	
	/**
	 * Building can be given by id and by name in separate fields, and the class does not keep the
	 * two consistent. The same holds for addressId and apartmentName below.
	 */
	@ApiModelProperty("楼栋id")
	private Long buildingId;
	
	@ApiModelProperty("收款时间")
	private String paymentTime;

	@ApiModelProperty("楼栋名称")
	private String buildingName;
	
	@ApiModelProperty("房源id")
	private Long addressId; 
	
	@ApiModelProperty("房源名称")
	private String apartmentName;
	
	// 欠费天数起始范围
	@ApiModelProperty(" 欠费天数开始范围")
	private Long dueDayCountStart;
	// 欠费天数结束范围
	@ApiModelProperty(" 欠费天数结束范围")
	private Long dueDayCountEnd;
	
	@ApiModelProperty("账单来源")
	private String sourceType;

	@ApiModelProperty("发票是否领取：0-否，1-是")
	private Byte invoiceReceivedFlag;
	
	@ApiModelProperty("发票编号")
	private String invoiceNum;
	
	@ApiModelProperty("费项id")
	private List<Long> chargingItemIds;

	/**
	 * A typed list of AssetChargingItemType, unlike the Byte lists further down, such as
	 * invoiceTypeList, which carry raw numeric codes.
	 */
	@ApiModelProperty("费项属性")
	private List<AssetChargingItemType> chargingItemTypes;

	/**
	 * Sort rules as ReSortCmd entries, kept in the order received. Null means the client sent no
	 * sorting.
	 */
	@ApiModelProperty("排序")
	private List<ReSortCmd> sorts;
	
	/**
	 * Neither paging field has a default, so a request without them leaves pageSize and pageAnchor
	 * null, and the reader must choose its own values.
	 */
	@ApiModelProperty("每页大小")
	private Integer pageSize;

	@ApiModelProperty("页码")
	private Integer pageAnchor;
	/**
	 * 是否进行权限校验，默认不进行权限校验
	 */
	@ApiModelProperty("是否进行权限校验，默认不进行权限校验")
	private Byte checkPriviledgeFlag = AssetGeneralFlagType.FALSE.getCode();
	

	/**
	 * The invoice status, apply status and type filters each appear here as a list and again
	 * further down as a single Byte. A request may fill either form or both.
	 */
	@ApiModelProperty("invoiceStatusList")
	private List<Byte> invoiceStatusList;
	
	@ApiModelProperty("invoiceApplyStatusList")
	private List<Byte> invoiceApplyStatusList;
	
	@ApiModelProperty("invoiceTypeList")
	private List<Byte> invoiceTypeList;

	@ApiModelProperty("floorId")
	private Long floorId;
	
	@ApiModelProperty("invoiceStatus")
	private Byte invoiceStatus;
	
	@ApiModelProperty(" 账单审核状态，")
	private Byte invoiceApplyStatus;
	
	@ApiModelProperty("invoiceType")
	private Byte invoiceType;
	
	@ApiModelProperty("bizPayeeId")
	private Long bizPayeeId;
	
	
	public List<Long> getBillIdList() {
		return billIdList;
	}

	public void setBillIdList(List<Long> billIdList) {
		this.billIdList = billIdList;
	}

	public Long getContractId() {
		return contractId;
	}

	public void setContractId(Long contractId) {
		this.contractId = contractId;
	}

	public String getPaymentTime() {
		return paymentTime;
	}

	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}

	public List<Long> getChargingItemIds() {
		return chargingItemIds;
	}

	public void setChargingItemIds(List<Long> chargingItemIds) {
		this.chargingItemIds = chargingItemIds;
	}

	public Byte getInvoiceReceivedFlag() {
		return invoiceReceivedFlag;
	}

	public void setInvoiceReceivedFlag(Byte invoiceReceivedFlag) {
		this.invoiceReceivedFlag = invoiceReceivedFlag;
	}

	public String getInvoiceNum() {
		return invoiceNum;
	}

	public void setInvoiceNum(String invoiceNum) {
		this.invoiceNum = invoiceNum;
	}

	public Integer getNamespaceId() {
		return namespaceId;
	}

	public void setNamespaceId(Integer namespaceId) {
		this.namespaceId = namespaceId;
	}

	public Long getCommunityId() {
		return communityId;
	}

	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}

	public Long getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(Long organizationId) {
		this.organizationId = organizationId;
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

	public List<Long> getOwnerIds() {
		return ownerIds;
	}

	public void setOwnerIds(List<Long> ownerIds) {
		this.ownerIds = ownerIds;
	}

	public Long getBillGroupId() {
		return billGroupId;
	}

	public void setBillGroupId(Long billGroupId) {
		this.billGroupId = billGroupId;
	}

	public Byte getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(Byte billStatus) {
		this.billStatus = billStatus;
	}

	/**
	 * Returns the text exactly as received. No date format is enforced or parsed here, so an empty
	 * or malformed string reaches callers unchanged, and the same applies to the other date-string
	 * fields.
	 */
	public String getDateStrSearchBegin() {
		return dateStrSearchBegin;
	}

	public void setDateStrSearchBegin(String dateStrSearchBegin) {
		this.dateStrSearchBegin = dateStrSearchBegin;
	}

	public String getDateStrSearchEnd() {
		return dateStrSearchEnd;
	}

	public void setDateStrSearchEnd(String dateStrSearchEnd) {
		this.dateStrSearchEnd = dateStrSearchEnd;
	}

	public Long getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(Long buildingId) {
		this.buildingId = buildingId;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public Long getAddressId() {
		return addressId;
	}

	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}

	public String getApartmentName() {
		return apartmentName;
	}

	public void setApartmentName(String apartmentName) {
		this.apartmentName = apartmentName;
	}

	/**
	 * The lower bound of the overdue-day range, held as Long, whereas ListNoticeBillCommand uses
	 * Integer for its pair. Nothing checks that start does not exceed end, so start 60 with end 30
	 * is accepted as is.
	 */
	public Long getDueDayCountStart() {
		return dueDayCountStart;
	}

	public void setDueDayCountStart(Long dueDayCountStart) {
		this.dueDayCountStart = dueDayCountStart;
	}

	public Long getDueDayCountEnd() {
		return dueDayCountEnd;
	}

	public void setDueDayCountEnd(Long dueDayCountEnd) {
		this.dueDayCountEnd = dueDayCountEnd;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getDateStrDueSearchBegin() {
		return dateStrDueSearchBegin;
	}

	public void setDateStrDueSearchBegin(String dateStrDueSearchBegin) {
		this.dateStrDueSearchBegin = dateStrDueSearchBegin;
	}

	public String getDateStrDueSearchEnd() {
		return dateStrDueSearchEnd;
	}

	public void setDateStrDueSearchEnd(String dateStrDueSearchEnd) {
		this.dateStrDueSearchEnd = dateStrDueSearchEnd;
	}

	public List<ReSortCmd> getSorts() {
		return sorts;
	}

	public void setSorts(List<ReSortCmd> sorts) {
		this.sorts = sorts;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getPageAnchor() {
		return pageAnchor;
	}

	public void setPageAnchor(Integer pageAnchor) {
		this.pageAnchor = pageAnchor;
	}

	public Byte getCheckPriviledgeFlag() {
		return checkPriviledgeFlag;
	}

	/**
	 * The field starts at AssetGeneralFlagType.FALSE.getCode() and changes only when this setter
	 * runs. Passing null replaces that default with null instead of restoring it.
	 */
	public void setCheckPriviledgeFlag(Byte checkPriviledgeFlag) {
		this.checkPriviledgeFlag = checkPriviledgeFlag;
	}

	public List<Long> getBillGroupIdList() {
		return billGroupIdList;
	}

	public void setBillGroupIdList(List<Long> billGroupIdList) {
		this.billGroupIdList = billGroupIdList;
	}

	public List<Byte> getBillStatusList() {
		return billStatusList;
	}

	public void setBillStatusList(List<Byte> billStatusList) {
		this.billStatusList = billStatusList;
	}

	public List<Byte> getInvoiceStatusList() {
		return invoiceStatusList;
	}

	public void setInvoiceStatusList(List<Byte> invoiceStatusList) {
		this.invoiceStatusList = invoiceStatusList;
	}

	public List<Byte> getInvoiceApplyStatusList() {
		return invoiceApplyStatusList;
	}

	public void setInvoiceApplyStatusList(List<Byte> invoiceApplyStatusList) {
		this.invoiceApplyStatusList = invoiceApplyStatusList;
	}

	public List<Byte> getInvoiceTypeList() {
		return invoiceTypeList;
	}

	public void setInvoiceTypeList(List<Byte> invoiceTypeList) {
		this.invoiceTypeList = invoiceTypeList;
	}

	public Long getFloorId() {
		return floorId;
	}

	public void setFloorId(Long floorId) {
		this.floorId = floorId;
	}

	public Byte getInvoiceStatus() {
		return invoiceStatus;
	}

	public void setInvoiceStatus(Byte invoiceStatus) {
		this.invoiceStatus = invoiceStatus;
	}

	public Byte getInvoiceApplyStatus() {
		return invoiceApplyStatus;
	}

	public void setInvoiceApplyStatus(Byte invoiceApplyStatus) {
		this.invoiceApplyStatus = invoiceApplyStatus;
	}

	public Byte getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(Byte invoiceType) {
		this.invoiceType = invoiceType;
	}

	/**
	 * Delegates to StringHelper.toJsonString, so the printed form is whatever that helper
	 * serializes for this object rather than a hand-written list of fields.
	 */
	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}

	public Long getBizPayeeId() {
		return bizPayeeId;
	}

	public void setBizPayeeId(Long bizPayeeId) {
		this.bizPayeeId = bizPayeeId;
	}

	public List<Long> getCrmCustomerIds() {
		return crmCustomerIds;
	}

	public void setCrmCustomerIds(List<Long> crmCustomerIds) {
		this.crmCustomerIds = crmCustomerIds;
	}

	public List<AssetChargingItemType> getChargingItemTypes() {
		return chargingItemTypes;
	}

	/**
	 * Like the other list setters, stores the given list itself, so the caller and this command
	 * share one list.
	 */
	public void setChargingItemTypes(List<AssetChargingItemType> chargingItemTypes) {
		this.chargingItemTypes = chargingItemTypes;
	}
}
