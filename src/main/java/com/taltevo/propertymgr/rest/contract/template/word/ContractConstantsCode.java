/*
 * Holds shared constants for contract template handling: HTTP method names, group paths, module
 * names for asset, customer, contract, apartment and bill item data, entity table names, module
 * sub-ids with display names, and keys used inside templates.
 */
package com.taltevo.propertymgr.rest.contract.template.word;

public class ContractConstantsCode {
	/**
	 * Unlike every other member, SCOPE is neither static nor public, so it can only be read
	 * through an instance from this package.
	 */
	String SCOPE = "contract.constant";
	
	public static String POST = "POST";
	public static String GET = "GET";
	
	public static String BUILDING_GROUP_PATH =  "/38000034";
	public static String NON_BUILDING_GROUP_PATH =  "/38000045";
	public static String BUILDING_MODULE_NAME = "building_asset"; 
	public static String NON_BUILDING_MODULE_NAME = "nonbuilding_asset";
	public static String ENTERPRISE_CUSTOMER_MODULE_NAME = "enterprise_customer";
	public static String INDIVIDUAL_CUSTOMER_MODULE_NAME = "individual_customer";
	public static String INVESTMENT_CUSTOMER_MODULE_NAME = "investment_promotion";
	public static String CONTRACT_MODULE_NAME = "contract";
	public static String APARTMENT_MODULE_NAME = "apartment";
	public static String BILL_ITEM_MODULE_NAME = "billItem";
	public static String AGENT_BILL_ITEM_MODULE_NAME = "agentBillItem";
	public static String CONTRACT_GROUP_PATH = "/13";
	public static String ENTERPRISE_CUSTOMER_GROUP_PATH = "/1";
	
	public static String EHCOMMUNITIES = "EhCommunities";

	public static String EHORGANIZATIONS = "EhOrganizations";
	
	public static Long CONTRACT_MODULE_SUBID_SCHEMETEMPLATE = 21200001L;
	public static String CONTRACT_SCHEMETEMPLATE_DISPLAY_NAME = "合同计费方案模板管理";
	
	public static Long CONTRACT_MODULE_SUBID_CONTRACTWORLDTEMPLATE = 21200002L;
	public static String CONTRACT_CONTRACTWORLDTEMPLATE_DISPLAY_NAME = "合同world模板管理";
	
	public static String CONTRACT_MODULE_DISPLAY_NAME = "合同模板管理";
	
	public static String CONTRACT_MODIFY_NAME = "can_modify";
	
	public static int CONTRACT_CHANGE = 18;

	/**
	 * Same text as the code of ContractStringConstant.RENTSIZE.
	 */
	public static String RENTSIZE = "rentSize";

	public static String CONTRACT_RENTSIZE = "租赁总面积";

	/**
	 * The dotted keys join a module name with orderNum, such as "apartment" from
	 * APARTMENT_MODULE_NAME plus ".orderNum". They are written out as literals, so changing a
	 * module name does not change them.
	 */
	public static String ORDERNUM = "apartment.orderNum";

	public static String AGENTBILLITEM_ORDERNUM = "agentBillItem.orderNum";
	public static String BILLITEM_ORDERNUM = "billItem.orderNum";
	//自定义费项的利率表示
	public static String FREE_M = "M";

	//自定义费项的计费总天数表示
	public static  String ADJUST_T = "T";

	/**
	 * Same text as the code of ContractStringConstant.ATTACHMENTS.
	 */
	public static  String ATTACHMENTS = "attachments";
}
