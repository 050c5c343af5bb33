/*
 * Gathers the full view of one deposit: its charging item and owner, and the running totals
 * (total, deducted, refunded, settled, balance, and the balance still free to handle). It also
 * holds status codes for the deposit, its payment and its approval, the billing period and bill it
 * belongs to, the contract and customer it relates to, the apartments it covers and its log of
 * DepositEventDTO entries. Every field is a plain nullable value with a getter and setter, and no
 * total is computed or cross-checked here. The producer must therefore fill the amounts
 * consistently.
 */
package com.taltevo.propertymgr.rest.asset.deposit;

import com.taltevo.discover.ItemType;
import com.taltevo.propertymgr.rest.contract.BuildingApartmentDTO;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

@ApiModel
public class DepositInfoDTO {

	/**
	 * Stored apart from depositBalance and from the pending amountTo* fields; none of them is
	 * derived here, so the producer must set each one.
	 */
	@ApiModelProperty("可以抵扣、结转、退款的余额")
	private BigDecimal canHandleBalance;

	@ApiModelProperty(" 押金id")
	private Long id;

	@ApiModelProperty(" 收费项id")
	private Long chargingItemId;

	@ApiModelProperty(" 收费项名称")
	private String chargingItemName;

	@ApiModelProperty(" ownerId")
	private Long ownerId;

	@ApiModelProperty(" ownerType")
	private String ownerType;

	/**
	 * The five amounts from totalAmount to depositBalance are independent BigDecimals. Nothing
	 * here enforces that the balance equals the total less deduction, refund and settlement, and
	 * any of them may be null.
	 */
	@ApiModelProperty(" 押金总额")
	private BigDecimal totalAmount;

	@ApiModelProperty(" 抵扣金额")
	private BigDecimal deductionAmount;

	@ApiModelProperty(" 退款金额")
	private BigDecimal refundAmount;

	@ApiModelProperty(" 结算金额")
	private BigDecimal settlementAmount;

	@ApiModelProperty(" 押金余额")
	private BigDecimal depositBalance;

	/**
	 * status, chargingStatus and approvalStatus are three separate Byte code sets, as listed in
	 * their annotations. Each is unchecked and nullable, so compare with equals on the wrapper or
	 * guard against null before unboxing.
	 */
	@ApiModelProperty(" 押金状态：0-无效，1-未入账，2-已入账，3-已结清")
	private Byte status;

	@ApiModelProperty(" 押金缴费状态：0-待缴，1-已缴，2-欠缴")
	private Byte chargingStatus;

	/**
	 * The period bounds are kept as Strings, not timestamps, so no ordering or format check
	 * happens here; dateStr further down holds the bill's cycle separately.
	 */
	@ApiModelProperty("计费开始时间")
	private String dateStrBegin;

	@ApiModelProperty("计费结束时间")
	private String dateStrEnd;

	@ApiModelProperty(" 合同id")
	private Long contractId;

	@ApiModelProperty(" 合同编号")
	private String contractNum;

	/**
	 * amountOwed, amountReceivable and amountReceived are stored as set, and no rule in this class
	 * ties them to each other or to the deposit totals above.
	 */
	@ApiModelProperty(" amountOwed")
	private BigDecimal amountOwed;

	@ApiModelProperty(" 应收金额")
	private BigDecimal amountReceivable;

	@ApiModelProperty(" 已收金额")
	private BigDecimal amountReceived;

	/**
	 * One list can hold several receipt numbers; null is allowed, and nothing here checks for
	 * duplicates or blanks.
	 */
	@ApiModelProperty("收据号")
	private List<String> receiptNumberList;

	@ApiModelProperty(" 账单id")
	private Long billId;

	@ApiModelProperty(" 账期")
	private String dateStr;

	@ApiModelProperty(" 帐单组id")
	private Long billGroupId;

	@ApiModelProperty(" 帐单组名称")
	private String billGroupName;

	/**
	 * ItemType records the element class of the apartments list for code that reads the
	 * annotation.
	 */
	@ItemType(BuildingApartmentDTO.class)
	@ApiModelProperty(" 楼栋门牌集合")
	private List<BuildingApartmentDTO> apartments;
	
	/**
	 * The same annotation applies to the event log; entries keep whatever order the producer
	 * supplies, since nothing here sorts them.
	 */
	@ItemType(DepositEventDTO.class)
	@ApiModelProperty(" 押金日志")
	private List<DepositEventDTO> depositEvents;
	
	@ApiModelProperty(" 审批状态：1-待发起，2-审批中，3-审批通过")
	private Byte approvalStatus;
	
	/**
	 * The three amountTo* fields hold the sums pending per operation, and none of them is
	 * subtracted from any balance in this class.
	 */
	@ApiModelProperty(" 待退款金额")
	private BigDecimal amountToRefund;
	
	@ApiModelProperty(" 待抵扣金额")
	private BigDecimal amountToDeduct;
	
	@ApiModelProperty(" 待结转金额")
	private BigDecimal amountToSettle;
	
	

	/**
	 * amountCanRefund is a value separate from amountToRefund and canHandleBalance, and nothing
	 * here derives it from either.
	 */
	@ApiModelProperty(" 可退金额")
    private BigDecimal amountCanRefund;
	
	/**
	 * flowCaseId is kept as given, with no check against approvalStatus, so the two can be set
	 * inconsistently.
	 */
	@ApiModelProperty(" flowCaseId")
	private Long flowCaseId;
	
	@ApiModelProperty(" 客户id")
	private Long crmCustomerId;
	
	@ApiModelProperty(" 客户名称")
	private String crmCustomerName;
	
	@ApiModelProperty(" 项目名称")
	private String communityName;
	

	/**
	 * Returns the stored list itself, not a copy, so edits through the returned reference change
	 * this object.
	 */
	public List<String> getReceiptNumberList() {
		return receiptNumberList;
	}

	public void setReceiptNumberList(List<String> receiptNumberList) {
		this.receiptNumberList = receiptNumberList;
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

	public BigDecimal getCanHandleBalance() {
		return canHandleBalance;
	}

	public void setCanHandleBalance(BigDecimal canHandleBalance) {
		this.canHandleBalance = canHandleBalance;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getChargingItemId() {
		return chargingItemId;
	}

	public void setChargingItemId(Long chargingItemId) {
		this.chargingItemId = chargingItemId;
	}

	public String getChargingItemName() {
		return chargingItemName;
	}

	public void setChargingItemName(String chargingItemName) {
		this.chargingItemName = chargingItemName;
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

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public BigDecimal getDeductionAmount() {
		return deductionAmount;
	}

	public void setDeductionAmount(BigDecimal deductionAmount) {
		this.deductionAmount = deductionAmount;
	}

	public BigDecimal getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(BigDecimal refundAmount) {
		this.refundAmount = refundAmount;
	}

	public BigDecimal getSettlementAmount() {
		return settlementAmount;
	}

	public void setSettlementAmount(BigDecimal settlementAmount) {
		this.settlementAmount = settlementAmount;
	}

	public BigDecimal getDepositBalance() {
		return depositBalance;
	}

	public void setDepositBalance(BigDecimal depositBalance) {
		this.depositBalance = depositBalance;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Byte getChargingStatus() {
		return chargingStatus;
	}

	public void setChargingStatus(Byte chargingStatus) {
		this.chargingStatus = chargingStatus;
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

	public BigDecimal getAmountOwed() {
		return amountOwed;
	}

	public void setAmountOwed(BigDecimal amountOwed) {
		this.amountOwed = amountOwed;
	}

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

	public Long getBillId() {
		return billId;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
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

	public List<BuildingApartmentDTO> getApartments() {
		return apartments;
	}

	public void setApartments(List<BuildingApartmentDTO> apartments) {
		this.apartments = apartments;
	}

	public List<DepositEventDTO> getDepositEvents() {
		return depositEvents;
	}

	/**
	 * Stores the caller's list reference directly, so later changes to that list appear in this
	 * object.
	 */
	public void setDepositEvents(List<DepositEventDTO> depositEvents) {
		this.depositEvents = depositEvents;
	}

	public Byte getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(Byte approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public BigDecimal getAmountToRefund() {
		return amountToRefund;
	}

	public void setAmountToRefund(BigDecimal amountToRefund) {
		this.amountToRefund = amountToRefund;
	}

	public BigDecimal getAmountToDeduct() {
		return amountToDeduct;
	}

	public void setAmountToDeduct(BigDecimal amountToDeduct) {
		this.amountToDeduct = amountToDeduct;
	}

	public BigDecimal getAmountToSettle() {
		return amountToSettle;
	}

	public void setAmountToSettle(BigDecimal amountToSettle) {
		this.amountToSettle = amountToSettle;
	}

	public BigDecimal getAmountCanRefund() {
		return amountCanRefund;
	}

	public void setAmountCanRefund(BigDecimal amountCanRefund) {
		this.amountCanRefund = amountCanRefund;
	}

	public Long getFlowCaseId() {
		return flowCaseId;
	}

	public void setFlowCaseId(Long flowCaseId) {
		this.flowCaseId = flowCaseId;
	}

	public Long getCrmCustomerId() {
		return crmCustomerId;
	}

	public void setCrmCustomerId(Long crmCustomerId) {
		this.crmCustomerId = crmCustomerId;
	}

	/**
	 * Delegates to StringHelper.toJsonString and so renders this object instead of the default
	 * identity string.
	 */
	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}

	/**
	 * crmCustomerName is stored beside crmCustomerId without any lookup, so the two stay in step
	 * only if the producer sets both.
	 */
	public String getCrmCustomerName() {
		return crmCustomerName;
	}

	public void setCrmCustomerName(String crmCustomerName) {
		this.crmCustomerName = crmCustomerName;
	}

	/**
	 * Only the community's name is held, because this class has no community id field.
	 */
	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

}
