/*
 * Describes one entry in a deposit's income-and-expense log. It records the kind of operation, how
 * it was settled, the amount both as a BigDecimal and as a signed display string, and the balance
 * left afterwards. It also records when and by whom the operation was done, remarks, and links to
 * a source record and a merchant order. Values are stored as given and no field is derived from
 * another, so whoever sets operateAmount must also keep operateAmountStr in step.
 */
package com.taltevo.propertymgr.rest.asset.deposit;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * @Description: 押金收支事件DTO
 **/
@ApiModel
public class DepositEventDTO {

	@ApiModelProperty(" 操作记录id")
	private Long id;

	/**
	 * Only codes 1 to 4 are listed, and as an unchecked Byte any other code or null reaches
	 * consumers unchanged.
	 */
	@ApiModelProperty(" 收支摘要: 1-退款，2-结算，3-抵扣，4-入账，")
	private Byte operateType;

	@ApiModelProperty(" 结算方式：1-银行汇款，2-现金、3-微信、4-支付宝、5-电汇、6-支票，")
	private Integer settlementMethod;

	@ApiModelProperty(" 交易金额")
	private BigDecimal operateAmount;

	/**
	 * Nothing in this class produces or parses this text, and it is set separately from
	 * operateAmount, so the two can disagree.
	 */
	@ApiModelProperty(" 交易金额要能显示出正负，因此用字符串表示")
	private String operateAmountStr;

	@ApiModelProperty(" 押金余额")
	private BigDecimal depositBalance;

	@ApiModelProperty(" 交易时间")
	private java.sql.Timestamp operateTime;

	@ApiModelProperty(" 操作人id")
	private Long operateUid;

	@ApiModelProperty(" 操作人名称")
	private String operateName;

	@ApiModelProperty(" 备注")
	private String remarks;
	
	/**
	 * The table this id points to depends on operateType, so read operateType first; the
	 * annotation lists no source for type 4.
	 */
	@ApiModelProperty("关联id:1-退款 退款id；2-结算，3-抵扣：支付订单id")
	private Long sourceId;
	
	@ApiModelProperty("统一订单id")
	private Long merchantOrderId;

	public Long getMerchantOrderId() {
		return merchantOrderId;
	}

	public void setMerchantOrderId(Long merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public Long getSourceId() {
		return sourceId;
	}

	public void setSourceId(Long sourceId) {
		this.sourceId = sourceId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Byte getOperateType() {
		return operateType;
	}

	public void setOperateType(Byte operateType) {
		this.operateType = operateType;
	}

	public Integer getSettlementMethod() {
		return settlementMethod;
	}

	public void setSettlementMethod(Integer settlementMethod) {
		this.settlementMethod = settlementMethod;
	}

	public BigDecimal getOperateAmount() {
		return operateAmount;
	}

	public void setOperateAmount(BigDecimal operateAmount) {
		this.operateAmount = operateAmount;
	}

	public BigDecimal getDepositBalance() {
		return depositBalance;
	}

	public void setDepositBalance(BigDecimal depositBalance) {
		this.depositBalance = depositBalance;
	}

	public java.sql.Timestamp getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(java.sql.Timestamp operateTime) {
		this.operateTime = operateTime;
	}

	public Long getOperateUid() {
		return operateUid;
	}

	public void setOperateUid(Long operateUid) {
		this.operateUid = operateUid;
	}

	public String getOperateName() {
		return operateName;
	}

	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getOperateAmountStr() {
		return operateAmountStr;
	}

	public void setOperateAmountStr(String operateAmountStr) {
		this.operateAmountStr = operateAmountStr;
	}

	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}
}
