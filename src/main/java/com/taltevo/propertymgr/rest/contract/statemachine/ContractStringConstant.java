/*
 * Maps each contract approval template and contract form field to a string code and a display
 * description, and turns a code back into its constant. The first four constants name approval
 * templates and the rest name form controls and fields. fromCode is the only lookup, and it
 * compares codes, never descriptions.
 */
package com.taltevo.propertymgr.rest.contract.statemachine;

public enum ContractStringConstant {
	// 合同审批模板
	DENUNCIATION_CONTRACT( "denunciation_contract", "合同退约审批模板"),
	DENUNCIATION_PAY_CONTRACT("denunciation_pay_contract", "付款合同退约审批模板"),

	GLOBAL_CONTRACT("global_contract", "合同通用审批模板"),
	GLOBAL_PAY_CONTRACT("global_pay_contract", "付款合同通用审批模板"),
	//合同控件字段
	CHARGESETTLED("ChargeSettled", "退约字段组"),
	/**
	 * CHARGESETTLED and this constant have the same description, so only the code tells them
	 * apart.
	 */
	DENUNCIATION_FIELD_GROUP("denunciationFieldGroup", "退约字段组"),
	PRICERULES("PriceRules", "计费方案"),
	CONTRACTDEPOSITSETTLED("ContractDepositSettled", "押金处理"),
	DEPOSITREFUND("depositRefund", "押金退还"),
	ENTRY_CONTRACT("entry_contract", "合同入场"),
	CONTRACTNUMBER("contractNumber", "合同编号"),
	CONTRACTTYPE("contractType", "合同属性"),
	CUSTOMERNAME("customerName", "客户名称"),
	CONTRACTSTARTDATE("contractStartDate", "合同开始时间"),
	CONTRACTENDDATE("contractEndDate", "合同结束时间"),
	SIGNEDDATE("signedTime", "合同签约时间"),
	ENTRYTIME("entryTime", "合同入场时间"),
	APARTMENTS("apartments", "签约房源"),
	RENTSIZE("rentSize", "签约面积"),
	RENT("rent", "合同总额"),
	CREATENAME("createName", "经办人"),
	ATTACHMENTS("attachments", "合同附件"),
	CONTRACTDOCUMENTS("contractDocuments", "电子档合同"),
	CONTRACT_TEMPLATE("contract_template", "合同模板自定义表单"),
	COMMUNITY_NAME("communityName","项目名称"),
	RECORD_NUMBER("recordNumber","备案号"),
	THIRD_CUSTOMER("thirdCustomer","第三方客户");
	private String code;
	private String desc;

	ContractStringConstant(String code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}


	public String getCode() {
		return code;
	}

	/**
	 * Scans values() in declaration order and returns the first constant whose code matches the
	 * argument exactly, with case counting. For example, "rentSize" gives RENTSIZE, while
	 * "RentSize" and null both give null.
	 */
	public static ContractStringConstant fromCode(String code) {
		if (code != null) {
			for (ContractStringConstant value : ContractStringConstant.values()) {
				if (code.equals(value.code)) {
					return value;
				}
			}
		}
		return null;
	}

}
