package com.taltevo.propertymgr.rest.propertymgr;

/**
 * Endpoint paths for the property management API. Every field here is implicitly public static
 * final, and each is a compile-time String constant. That means callers get the value copied in at
 * compile time, so changing a path only takes effect in code that is recompiled against this file.
 * All paths start with "/propertymgr/". The segment after that groups them: admin/finance,
 * applyAdmission/rule, and asset with its sub-areas. Constant names mostly mirror the path in
 * upper case, but the string value is what counts. Keep each path character for character when
 * renaming a constant.
 */
public interface PropertymgrApiConstants {
	
	/**
	 * <p>
	 * 根据项目ID初始化基础参数配置
	 * </p>
	 */
	String PROPERTYMGR_ADMIN_FINANCE_INITBASECONFIG_URL = "/propertymgr/admin/finance/initBaseConfig";
	
	/**
	 * <p>
	 * 根据项目ID初始化财务数据
	 * </p>
	 */
	String PROPERTYMGR_ADMIN_FINANCE_INITFINANCEDATA_URL = "/propertymgr/admin/finance/initFinanceData";
	
	/**
	 * <p>
	 * 根据项目ID初始化应收单据
	 * </p>
	 */
	String PROPERTYMGR_ADMIN_FINANCE_INITRECEIVABLEDOCUMENTS_URL = "/propertymgr/admin/finance/initReceivableDocuments";
	
	/**
	 * <p>
	 * 根据项目ID初始化收款单
	 * </p>
	 */
	String PROPERTYMGR_ADMIN_FINANCE_INITRECEIPTDOCUMENT_URL = "/propertymgr/admin/finance/initReceiptDocument";
	
	/**
	 * <p>
	 * 根据项目ID初始化凭证表单
	 * </p>
	 */
	String PROPERTYMGR_ADMIN_FINANCE_INITFINANCEVOUCHERFORM_URL = "/propertymgr/admin/finance/initFinanceVoucherForm";
	
	/**
	 * <p>
	 * 生成收款单据初始数据
	 * </p>
	 */
	String PROPERTYMGR_ADMIN_FINANCE_POPULATERECEIVALDOCUMENTINITAL_URL = "/propertymgr/admin/finance/populateReceivalDocumentInital";
	
	/**
	 * <p>
	 * 迁移审核环节企业表单
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_MIGRATEADMISSIONRULEPOSITIONENTERPRISEFORM_URL = "/propertymgr/applyAdmission/rule/migrateAdmissionRulePositionEnterpriseForm";
	
		/**
	 * <p>创建入户须知</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_CREATEADMISSIONNOTICERULE_URL = "/propertymgr/applyAdmission/rule/createAdmissionNoticeRule";

	/**
	 * <p>根据ID获取入户须知</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_GETADMISSIONNOTICERULEBYID_URL = "/propertymgr/applyAdmission/rule/getAdmissionNoticeRuleById";

	/**
	 * <p>更新入户须知</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_UPDATEADMISSIONNOTICERULE_URL = "/propertymgr/applyAdmission/rule/updateAdmissionNoticeRule";

	/**
	 * <p>创建入驻申请</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_CREATEAPPLYADMISSIONRULE_URL = "/propertymgr/applyAdmission/rule/createApplyAdmissionRule";

	/**
	 * <p>更新入驻申请</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_UPDATEAPPLYADMISSIONRULE_URL = "/propertymgr/applyAdmission/rule/updateApplyAdmissionRule";

	/**
	 * <p>查找入驻申请</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_GETAPPLYADMISSIONRULE_URL = "/propertymgr/applyAdmission/rule/getApplyAdmissionRule";

	/**
	 * <p>获取入驻申请列表</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_LISTAPPLYADMISSIONRULES_URL = "/propertymgr/applyAdmission/rule/listApplyAdmissionRules";

	/**
	 * <p>删除入驻申请</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_DELETEAPPLYADMISSIONRULE_URL = "/propertymgr/applyAdmission/rule/deleteApplyAdmissionRule";

	/**
	 * <p>更新入驻申请的应用状态</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_ENABLEAPPLYADMISSIONRULE_URL = "/propertymgr/applyAdmission/rule/enableApplyAdmissionRule";
	/**
	 * <p>创建审核环节</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_CREATEPOSITIONAPPROVALRULE_URL = "/propertymgr/applyAdmission/rule/createPositionApprovalRule";

	/**
	 * <p>更新审核环节</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_UPDATEPOSITIONAPPROVALRULE_URL = "/propertymgr/applyAdmission/rule/updatePositionApprovalRule";

	/**
	 * <p>获取审核环节列表</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_LISTPOSITIONAPPROVALRULES_URL = "/propertymgr/applyAdmission/rule/listPositionApprovalRules";

	/**
	 * <p>获取生效的审核环节</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_GETENABLEPOSITIONAPPROVALRULE_URL = "/propertymgr/applyAdmission/rule/getEnablePositionApprovalRule";
	/**
	 * <p>删除审核环节</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_DELETEPOSITIONAPPROVALRULE_URL = "/propertymgr/applyAdmission/rule/deletePositionApprovalRule";

	/**
	 * <p>更新审核环节的应用状态</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_ENABLEPOSITIONAPPROVALRULE_URL = "/propertymgr/applyAdmission/rule/enablePositionApprovalRule";


	/**
	 * <p>更新分数线</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_UPDATESCOREREVIEWRULE_URL = "/propertymgr/applyAdmission/rule/updateScoreReviewRule";

	/**
	 * <p>删除分数线</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_DELETESCOREREVIEWRULE_URL = "/propertymgr/applyAdmission/rule/deleteScoreReviewRule";

	/**
	 * <p>更新分数线应用状态</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_ENABLESCOREREVIEWRULE_URL = "/propertymgr/applyAdmission/rule/enableScoreReviewRule";

	/**
	 * <p>获取入驻规则申请列表</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_LISTAPPLYRULEANSWERS_URL = "/propertymgr/applyAdmission/rule/listApplyRuleAnswers";

	/**
	 * <p>获取分数线列表</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_LISTSCOREREVIEWRULES_URL = "/propertymgr/applyAdmission/rule/listScoreReviewRules";

	/**
	 * <p>获取招商入驻服务团队列表</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_LISTSCOREREVIEWTEAMS_URL = "/propertymgr/applyAdmission/rule/listScoreReviewTeams";

	/**
	 * <p>获取招商入驻服务团队</p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_GETSCOREREVIEWTEAM_URL = "/propertymgr/applyAdmission/rule/getScoreReviewTeam";
	/**
	 * <p>
	 * 创建分数线
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_CREATESCOREREVIEWRULE_URL = "/propertymgr/applyAdmission/rule/createScoreReviewRule";
	
	/**
	 * <p>
	 * 根据入驻规则id获取分数线
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_GETSCOREREVIEWRULEBYADMISSIONRULEID_URL = "/propertymgr/applyAdmission/rule/getScoreReviewRuleByAdmissionRuleId";
	
	/**
	 * <p>
	 * 创建招商入驻服务团队
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_CREATESCOREREVIEWTEAM_URL = "/propertymgr/applyAdmission/rule/createScoreReviewTeam";
	
	/**
	 * <p>
	 * 更新招商入驻服务团队
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_UPDATESCOREREVIEWTEAM_URL = "/propertymgr/applyAdmission/rule/updateScoreReviewTeam";
	
	/**
	 * <p>
	 * 删除招商入驻服务团队
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_DELETESCOREREVIEWTEAM_URL = "/propertymgr/applyAdmission/rule/deleteScoreReviewTeam";
	
	
	//入驻申请    begin
	
	/**
	 * <p>
	 * 创建入住申请类型
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_CREATEENTRYAPPLYTYPE_URL = "/propertymgr/applyAdmission/rule/createEntryApplyType";
	
	/**
	 * <p>
	 * 列出入住申请类型
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_LISTENTRYAPPLYTYPES_URL = "/propertymgr/applyAdmission/rule/listEntryApplyTypes";
	
	/**
	 * <p>
	 * 删除入住申请类型
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_DELETEENTRYAPPLYTYPE_URL = "/propertymgr/applyAdmission/rule/deleteEntryApplyType";
	
	/**
	 * <p>
	 * 修改入住申请类型
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_UPDATEENTRYAPPLYTYPE_URL = "/propertymgr/applyAdmission/rule/updateEntryApplyType";
	
	/**
	 * <p>
	 * 创建入驻规则
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_CREATEENTRYAPPLYRULE_URL = "/propertymgr/applyAdmission/rule/createEntryApplyRule";
	
	/**
	 * 删除入驻规则
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_DELETEENTRYAPPLYRULE_URL = "/propertymgr/applyAdmission/rule/deleteEntryApplyRule";
	
	/**
	 * <p>
	 * 修改入驻规则
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_UPDATEENTRYAPPLYRULE_URL = "/propertymgr/applyAdmission/rule/updateEntryApplyRule";
	
	/**
	 * <p>
	 * 列出入驻规则
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_LISTENTRYAPPLYRULES_URL = "/propertymgr/applyAdmission/rule/listEntryApplyRules";
	
	/**
	 * <p>
	 * 通过入驻规则id找到入驻规则
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_GETENTRYAPPLYRULEBYID_URL = "/propertymgr/applyAdmission/rule/getEntryApplyRuleById";
	
	/**
	 * <p>
	 * 启用入驻规则
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_ENABLEENTRYAPPLYRULE_URL = "/propertymgr/applyAdmission/rule/enableEntryApplyRule";
	
	/**
	 * <p>
	 * 将资产租期结束时间设为当前时间
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_SETASSETENDTIMETONOW_URL = "/propertymgr/applyAdmission/rule/setAssetEndTimeToNow";
	
	/**
	 * <p>
	 * 创建入驻须知
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_CREATEENTRYINSTRUCTION_URL = "/propertymgr/applyAdmission/rule/createEntryInstruction";
	
	/**
	 * <p>
	 * 删除入驻须知
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_DELETEENTRYINSTRUCTION_URL = "/propertymgr/applyAdmission/rule/deleteEntryInstruction";
	
	/**
	 * <p>
	 * 更新入驻须知
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_UPDATEENTRYINSTRUCTION_URL = "/propertymgr/applyAdmission/rule/updateEntryInstruction";
	
	/**
	 * <p>
	 * 获取入驻须知
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_GETENTRYINSTRUCTION_URL = "/propertymgr/applyAdmission/rule/getEntryInstruction";
	
	/**
	 * <p>
	 * 启用入驻须知
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_ENABLEENTRYINSTRUCTION_URL = "/propertymgr/applyAdmission/rule/enableEntryInstruction";
	
	/**
	 * <p>
	 * 删除测试用的入住数据
	 * </p>
	 */
	String PROPERTYMGR_APPLYADMISSION_RULE_CLEARTESTADMISSIONDATA_URL = "/propertymgr/applyAdmission/rule/clearTestAdmissionData";
	
	//入驻申请    end
	
	/**<p>查询账单，微信用*/
	String PROPERTYMGR_ASSET_APP_SHOWBILLFORCLIENTV2_URL = "/propertymgr/asset/app/showBillForClientV2";
	/**
	 * <p>自动统计账期</p>
	 */
	String PROPERTYMGR_ASSET_AUTOSTATISTICALTERM_URL = "/propertymgr/asset/autoStatisticalTerm";
	/**
	 * <p>支付账单，微信用</p>
	 */
	String PROPERTYMGR_ASSET_APP_PAYBILLSV2_URL = "/propertymgr/asset/app/payBillsV2";
	/**
	 * <p>查询账单详情，微信用</p>
	 */
	String PROPERTYMGR_ASSET_APP_SHOWBILLDETAILFORCLIENT_URL = "/propertymgr/asset/app/showBillDetailForClient";
	/**
	 * <p>getPrePayBillsForApp，微信用</p>
	 */
	String PROPERTYMGR_ASSET_APP_GETPREPAYBILLSFORAPP_URL = "/propertymgr/asset/app/getPrePayBillsForApp";
	/**
	 * <p>批量导入费项账单</p>
	 */
	String PROPERTYMGR_ASSET_BATCHIMPORTBILLITEMS_URL = "/propertymgr/asset/batchImportBillItems";
	/** 
	 * <p>批量折扣滞纳金</p>
	 */
	String PROPERTYMGR_ASSET_BATCHDISCOUNTLATEFEES_URL = "/propertymgr/asset/batchDiscountLateFees";
	
	/**
	 * <p>批量新增收费项</p>
	 */
	String PROPERTYMGR_ASSET_BATCHADDCHARGINGITEMS_URL = "/propertymgr/asset/batchAddChargingItems";
	
	/**
	 * <p>批量创建支付网页的余额记录</p>
	 */
	String PROPERTYMGR_ASSET_BATCHCREATEBALANCERECORDSFORPAYMENTWEB_URL = "/propertymgr/asset/batchCreateBalanceRecordsForPaymentWeb";
	
	/**
	 * <p>批量获取计算解析后的账单时间</p>
	 */
	String PROPERTYMGR_ASSET_BATCHGETDATEBYEXPRESSION_URL = "/propertymgr/asset/batchGetDateByExpression";
	/**
	 * <p>根据合同id，批量化删除账单及账单费项</p>
	 */
	String PROPERTYMGR_ASSET_BATCHDELETEBILLFROMCONTRACT_URL = "/propertymgr/asset/batchDeleteBillFromContract";
	
	/**
	 * <p>批量删除账单</p>
	 */
	String PROPERTYMGR_ASSET_BATCHDELETEBILL_URL = "/propertymgr/asset/batchDeleteBill";
	
	/** 
	 * <p>微信版获取代收费账单组</p>
	 */
	String PROPERTYMGR_ASSET_APP_LISTBILLGROUPSFORAPP_URL = "/propertymgr/asset/app/listBillGroupsForApp";
	/** 
	 * <p>微信版获取所有账单（不分页）</p>
	 */
	String PROPERTYMGR_ASSET_APP_LISTALLBILLSFORCLIENT_URL = "/propertymgr/asset/app/listAllBillsForClient";
	
	/** 
	 * <p>调整账单组排序规则</p>
	 */
	String PROPERTYMGR_ASSET_ADJUSTBILLGROUPORDER_URL = "/propertymgr/asset/adjustBillGroupOrder";
	/** 
	 * <p>调整付款规则排序规则</p>
	 */
	String PROPERTYMGR_ASSET_ADJUSTBILLINGRULEORDER_URL = "/propertymgr/asset/adjustBillingRuleOrder";
	/** 
	 * <p>微信版，查询所有预缴费账单（包括预缴费已结清和未结清）</p>
	 */
	String PROPERTYMGR_ASSET_APP_LISTALLPREPAYBILLSFORAPP_URL = "/propertymgr/asset/app/listAllPrePayBillsForApp";
	/** 
	 * <p>微信版,账单日期改变账单查询</p>
	 */
	String PROPERTYMGR_ASSET_APP_LISTBILLDETAILONDATECHANGE_URL = "/propertymgr/asset/app/listBillDetailOnDateChange";
	/** 
	 * <p>微信版， 搜索账单</p>
	 */
	String PROPERTYMGR_ASSET_APP_LISTBILLSFORAPP_URL = "/propertymgr/asset/app/listBillsForApp";
	/** 
	 * <p>CRM客户列表</p>
	 */
	String PROPERTYMGR_ASSET_APP_LISTCRMCUSTOMERBOX_URL = "/propertymgr/asset/app/listCrmCustomerBox";
	/** 
	 * <p>预缴费收费项列表</p>
	 */
	String PROPERTYMGR_ASSET_APP_LISTPREPAYCHARGINGITEMS_URL = "/propertymgr/asset/app/listPrePayChargingItems";
	/** 
	 * <p>园区版获取租户下欠费统计-new</p>
	 */
	String PROPERTYMGR_ASSET_BILLSTATISTICSBYENTERPRISECUSTOM_URL = "/propertymgr/asset/billStatisticsByEnterpriseCustom";
	/** 
	 * <p>账单统计</p>
	 */
	String PROPERTYMGR_ASSET_BILLSTATICS_URL = "/propertymgr/asset/billStatics";
	/**
	 * <p>批量更新公共收费项账期</p>
	 */
	String PROPERTYMGR_ASSET_BATCHUPDATECOMMONCHARGINGSCHEMEDUEDATE_URL = "/propertymgr/asset/batchUpdateCommonChargingSchemeDuedate";
	/**
	 * <p>批量更新费项账单账期</p>
	 */
	String PROPERTYMGR_ASSET_BATCHUPDATEBILLITEMDUEDATE_URL = "/propertymgr/asset/batchUpdateBillItemDuedate";
	
	/**
	 * <p>批量更新能耗账单账期</p>
	 */
	String PROPERTYMGR_ASSET_BATCHUPDATEENERGYDUEDATE_URL = "/propertymgr/asset/batchUpdateEnergyDuedate";
	/** 
	 * <p>代收费账单收款</p>
	 */
	String PROPERTYMGR_ASSET_AGENTBILLITEM_DORECEIPT_URL = "/propertymgr/asset/agentBillItem/doReceipt";
	/** 
	 * <p>收款记录列表</p>
	 */
	String PROPERTYMGR_ASSET_ACCRUAL_LISTACCRUALRECEIPTLOG_URL = "/propertymgr/asset/accrual/listAccrualReceiptLog";
	/** 
	 * <p>获取抵扣账单列表</p>
	 */
	String PROPERTYMGR_ASSET_BILL_LISTDEDUCTIONBILLS_URL = "/propertymgr/asset/bill/listDeductionBills";
	
	/**
	 * <p> 约定收费项导入接口 </p>
	 */
	String PROPERTYMGR_ASSET_BATCHIMPORTBILLS_URL ="/propertymgr/asset/batchImportBills";
	
	/**
	 * <p> 批量更新账单为已结清 </p>
	 */
	String PROPERTYMGR_ASSET_BATCHUPDATEBILLSTOSETTLED_URL ="/propertymgr/asset/batchUpdateBillsToSettled";
	/**
	 * <p> 批量更新账单为已缴费 </p>
	 */
	String PROPERTYMGR_ASSET_BATCHUPDATEBILLSTOPAID_URL = "/propertymgr/asset/batchUpdateBillsToPaid";
	
	/**
	 * <p> 批量减免费项 </p>
	 */
	String PROPERTYMGR_ASSET_BATCHEXEMPTIONBILLITEMS_URL = "/propertymgr/asset/batchExemptionBillItems";
	/**
	 * <p> 账单月度统计 </p>
	 */
	String PROPERTYMGR_ASSET_BILL_MONTHLY_STATISTICS_URL = "/propertymgr/asset/bill/monthly_statistics";
	/**
	 * <p> 批量减免滞纳金 </p>
	 */
	String PROPERTYMGR_ASSET_BATCHEXEMPTIONLATEFEES_URL = "/propertymgr/asset/batchExemptionLateFees";

	/**
	 * <p>以下为:核销相关账单接口,方便搜索</p>
	 */
    String PROPERTYMGR_ASSET_BILL_VERIFY_BILL_SUMMARY_URL = "/propertymgr/asset/bill/verify/bill_summary";
    
    /**
     * This and the following four constants belong to the write-off (核销) group announced by the
     * comment above bill_summary. They all share the "/propertymgr/asset/bill/verify/" prefix.
     * Unlike most paths in this file, this group uses snake_case segments, such as bill_summary
     * and customer_bills_detail, so keep that spelling when adding siblings. This one is the
     * confirm step of that group.
     */
    String PROPERTYMGR_ASSET_BILL_VERIFY_CONFIRM_URL = "/propertymgr/asset/bill/verify/confirm";

    /**
     * The confirm step that goes straight through. Its path begins with the full text of the
     * confirm path above and then continues. Anything that tests paths with startsWith on
     * ".../verify/confirm" would therefore match both, so compare whole strings to tell them
     * apart.
     */
    String PROPERTYMGR_ASSET_BILL_VERIFY_CONFIRMIMMEDIATELY_URL = "/propertymgr/asset/bill/verify/confirmImmediately";

    /**
     * Per-customer bill detail within the write-off group. It pairs with customer_bills_list
     * below, and the two differ only in the last word of the segment.
     */
    String PROPERTYMGR_ASSET_BILL_VERIFY_CUSTOMER_BILLS_DETAIL_URL = "/propertymgr/asset/bill/verify/customer_bills_detail";

    /**
     * Adds a bill item inside the write-off flow. It is a separate path from the batch and agent
     * bill item endpoints elsewhere in this file, which use camelCase segments under other
     * prefixes.
     */
    String PROPERTYMGR_ASSET_BILL_VERIFY_ADD_BILL_ITEM_URL = "/propertymgr/asset/bill/verify/add_bill_item";

    /**
     * Per-customer bill list within the write-off group, the list counterpart of
     * customer_bills_detail. It is the last entry that shares the verify prefix; the constants
     * after it return to camelCase paths directly under "/propertymgr/asset/".
     */
    String PROPERTYMGR_ASSET_BILL_VERIFY_CUSTOMER_BILLS_LIST_URL = "/propertymgr/asset/bill/verify/customer_bills_list";
    
    /**
	 * <p> 批量创建/更新通知配置 </p>
	 */
	String PROPERTYMGR_ASSET_BATCHCREATEORUPDATENOTICECONFIG_URL = "/propertymgr/asset/batchCreateOrUpdateNoticeConfig";
	/**
	 * <p> 自动通知配置 </p>
	 */
	String PROPERTYMGR_ASSET_AUTONOTICECONFIG_URL = "/propertymgr/asset/autoNoticeConfig";
	
	/**
	 * <p> 自动免滞纳金 </p>
	 */
	String PROPERTYMGR_ASSET_AUTOFREELATEFEE_URL = "/propertymgr/asset/autoFreeLatefee";
	
	/**
	 * <p> 判断费项是否已经缴费了 </p>
	 */
	String PROPERTYMGR_ASSET_BILLITEM_ISCHARGED_URL = "/propertymgr/asset/billItem/isCharged";
	
	/**
	 * <p> 判断账单是否已经缴费了 </p>
	 */
	String PROPERTYMGR_ASSET_BILL_ISCHARGED_URL = "/propertymgr/asset/bill/isCharged";
	
	/**
	 * <p> 更新汇总账单 </p>
	 */
	String PROPERTYMGR_ASSET_BILL_FRESHBILLGROUP_URL = "/propertymgr/asset/bill/freshBillGroup";
	
	/**
	 * <p> 判断账单的费项是否与其他业务存在依赖关系 </p>
	 */
	String PROPERTYMGR_ASSET_BILLITEM_ISRELATEDOTHERBUSINESS_URL = "/propertymgr/asset/billItem/isRelatedOtherBusiness";
	
	
	/**
	 * <p> 按条件批量获取账单 </p>
	 */
	String PROPERTYMGR_ASSET_BILL_LISTBILLSBYCONDTION_URL = "/propertymgr/asset/bill/listBillsByCondtion";
	
	/**
	 * <p> 通过ID列表批量获取账单详情 </p>
	 */
	String PROPERTYMGR_ASSET_BILL_LISTBILLSBYIDS_URL = "/propertymgr/asset/bill/listBillsByIds";
	
	/**
	 * <p> 账单导出</p>
	 */
	String PROPERTYMGR_ASSET_BILL_EXPORT_URL = "/propertymgr/asset/bill/export";
	
	/**
	 * <p>批量设置费项计费规则</p>
	 */
	String PROPERTYMGR_ASSET_BILLITEM_BATCHSETBILLRULE_URL = "/propertymgr/asset/billItem/batchSetBillRule";
	
	/**
	 * <p>检查收费项组状态</p>
	 */
	String PROPERTYMGR_ASSET_BILLINGSCHEME_CHARGINGITEMGROUP_CHECKCHARGINGITEMGROUPSTATUS_URL = "/propertymgr/asset/billingScheme/chargingItemGroup/checkChargingItemGroupStatus";
	
	/**
	 * <p>收费项组列表</p>
	 */
	String PROPERTYMGR_ASSET_BILLINGSCHEME_CHARGINGITEMGROUP_LIST_URL = "/propertymgr/asset/billingScheme/chargingItemGroup/list";
	
	/**
	 * <p>创建或更新计费方案</p>
	 */
	String PROPERTYMGR_ASSET_BILLINGSCHEME_CREATEORUPDATE_URL = "/propertymgr/asset/billingScheme/createOrUpdate";
	
	/**
	 * <p>计费方案绑定客户</p>
	 */
	String PROPERTYMGR_ASSET_BILLINGSCHEME_CUSTOMER_BIND_URL = "/propertymgr/asset/billingScheme/customer/bind";
	
	/**
	 * <p>计费方案绑定的客户列表</p>
	 */
	String PROPERTYMGR_ASSET_BILLINGSCHEME_CUSTOMER_LIST_URL = "/propertymgr/asset/billingScheme/customer/list";
	
	/**
	 * <p>计费方案重新绑定客户</p>
	 */
	String PROPERTYMGR_ASSET_BILLINGSCHEME_CUSTOMER_REBIND_URL = "/propertymgr/asset/billingScheme/customer/rebind";
	
	/**
	 * <p>计费方案解绑客户</p>
	 */
	String PROPERTYMGR_ASSET_BILLINGSCHEME_CUSTOMER_UNBIND_URL = "/propertymgr/asset/billingScheme/customer/unbind";
	
	/**
	 * <p>删除计费方案</p>
	 */
	String PROPERTYMGR_ASSET_BILLINGSCHEME_DELETE_URL = "/propertymgr/asset/billingScheme/delete";
	
	/**
	 * <p>查找计费方案</p>
	 */
	String PROPERTYMGR_ASSET_BILLINGSCHEME_FIND_URL = "/propertymgr/asset/billingScheme/find";
	
	/**
	 * <p>计费方案列表</p>
	 */
	String PROPERTYMGR_ASSET_BILLINGSCHEME_LIST_URL = "/propertymgr/asset/billingScheme/list";
	
	/**
	 * <p>查询账单入账明细列表</p>
	 */
	String PROPERTYMGR_ASSET_ACCRUAL_LISTACCRUALRECEIPTITEMS_URL = "/propertymgr/asset/accrual/listAccrualReceiptItems";
	
	/**
	 * <p>查询账单入账支付方式</p>
	 */
	String PROPERTYMGR_ASSET_ACCRUAL_LISTACCRUALRECEIPTPAYTYPE_URL = "/propertymgr/asset/accrual/listAccrualReceiptPayType";
	
	/**
	 * <p>代收费账单批量收款</p>
	 */
	String PROPERTYMGR_ASSET_AGENTBILLITEM_BATCHRECEIPT_URL = "/propertymgr/asset/agentBillItem/batchReceipt";
	
	/**
	 * <p>新增代收费账单项</p>
	 */
	String PROPERTYMGR_ASSET_AGENTBILLITEM_CREATEAGENTBILLITEM_URL = "/propertymgr/asset/agentBillItem/createAgentBillItem";
	
	/**
	 * <p>删除代收费账单项</p>
	 */
	String PROPERTYMGR_ASSET_AGENTBILLITEM_DELETEAGENTBILLITEM_URL = "/propertymgr/asset/agentBillItem/deleteAgentBillItem";
	
	/**
	 * <p>导出代收费账单项</p>
	 */
	String PROPERTYMGR_ASSET_AGENTBILLITEM_EXPORTAGENTBILLITEM_URL = "/propertymgr/asset/agentBillItem/exportAgentBillItem";
	
	/**
	 * <p>根据合同id分组统计代收费账单项</p>
	 */
	String PROPERTYMGR_ASSET_AGENTBILLITEM_GROUPBILLITEMBYCONTRACTID_URL = "/propertymgr/asset/agentBillItem/groupBillItemByContractId";

	/**
	 * <p>查询代收费账单项列表</p>
	 */
	String PROPERTYMGR_ASSET_AGENTBILLITEM_LISTAGENTBILLITEM_URL = "/propertymgr/asset/agentBillItem/listAgentBillItem";

	/**
	 * <p>重置代收费账单项回调数据为未收款</p>
	 */
	String PROPERTYMGR_ASSET_AGENTBILLITEM_RESETAGENTBILLITEMRECEIPT_URL = "/propertymgr/asset/agentBillItem/resetAgentBillItemReceipt";

	/**
	 * <p>编辑代收费账单项</p>
	 */
	String PROPERTYMGR_ASSET_AGENTBILLITEM_UPDATEAGENTBILLITEM_URL = "/propertymgr/asset/agentBillItem/updateAgentBillItem";

	/**
	 * <p>添加代收费账单收据关联记录</p>
	 */
	String PROPERTYMGR_ASSET_AGENTRECEIPTRECORD_CREATEAGENTRECEIPTRECORD_URL = "/propertymgr/asset/agentReceiptRecord/createAgentReceiptRecord";

	/**
	 * <p>删除代收费账单收据关联记录</p>
	 */
	String PROPERTYMGR_ASSET_AGENTRECEIPTRECORD_DELETEAGENTRECEIPTRECORD_URL = "/propertymgr/asset/agentReceiptRecord/deleteAgentReceiptRecord";

	/**
	 * <p>获取代收费账单收据关联记录</p>
	 */
	String PROPERTYMGR_ASSET_AGENTRECEIPTRECORD_LISTAGENTRECEIPTRECORD_URL = "/propertymgr/asset/agentReceiptRecord/listAgentReceiptRecord";

	/**
	 * <p>编辑代收费账单收据关联记录</p>
	 */
	String PROPERTYMGR_ASSET_AGENTRECEIPTRECORD_UPDATEAGENTRECEIPTRECORD_URL = "/propertymgr/asset/agentReceiptRecord/updateAgentReceiptRecord";

	/**
	 * <p>代收费账单项关联账单接收人导出</p>
	 */
	String PROPERTYMGR_ASSET_AGENTREMINDERNOTICE_BILLRECEIVER_EXPORT_URL = "/propertymgr/asset/agentReminderNotice/billReceiver/export";

	/**
	 * <p>代收费账单项关联账单接收人列表</p>
	 */
	String PROPERTYMGR_ASSET_AGENTREMINDERNOTICE_BILLRECEIVER_LIST_URL = "/propertymgr/asset/agentReminderNotice/billReceiver/list";

	/**
	 * <p>代收费账单项关联账单接收人总和</p>
	 */
	String PROPERTYMGR_ASSET_AGENTREMINDERNOTICE_BILLRECEIVER_SUMMARY_URL = "/propertymgr/asset/agentReminderNotice/billReceiver/summary";

    /*
     * Holds the request paths of the asset endpoints, one String per path. Fields of an interface are
     * implicitly public, static and final, so the modifiers on each line add nothing. Because every
     * value is a compile-time constant, classes that refer to these fields copy the literal into their
     * own bytecode. A changed path therefore reaches those classes only after they are recompiled.
     */

    /**
     * The naming rule is PROPERTYMGR_, then each path segment after the leading slash upper-cased
     * with the slashes turned into underscores, then _URL. For example,
     * "/propertymgr/asset/getBillingRule" becomes PROPERTYMGR_ASSET_GETBILLINGRULE_URL. Camel-case
     * boundaries are dropped, not split, so adding a path that differs from an existing one only
     * in case would produce a name clash.
     */
    public static final String PROPERTYMGR_ASSET_ENABLEDEFAULTASSETAPPROVALSETTINGS_URL = "/propertymgr/asset/enableDefaultAssetApprovalSettings";

    public static final String PROPERTYMGR_ASSET_ENABLECUSTOMASSETAPPROVALSETTINGS_URL = "/propertymgr/asset/enableCustomAssetApprovalSettings";

    public static final String PROPERTYMGR_ASSET_ENABLEASSETAPPROVALSETTING_URL = "/propertymgr/asset/enableAssetApprovalSetting";

    public static final String PROPERTYMGR_ASSET_INITASSETAPPROVALSETTINGS_URL = "/propertymgr/asset/initAssetApprovalSettings";

    public static final String PROPERTYMGR_ASSET_GETBILLINGRULE_URL = "/propertymgr/asset/getBillingRule";

    public static final String PROPERTYMGR_ASSET_GETFORMULAVARIABLES_URL = "/propertymgr/asset/getFormulaVariables";

    public static final String PROPERTYMGR_ASSET_EXEMPTLATEFEE_URL = "/propertymgr/asset/exemptLateFee";

    public static final String PROPERTYMGR_ASSET_GETLATEFEEDETAIL_URL = "/propertymgr/asset/getLateFeeDetail";

    public static final String PROPERTYMGR_ASSET_GENERATESHARINGBILLBYCHARGINGITEMIDANDBATCHID_URL = "/propertymgr/asset/generateSharingBillByChargingItemIdAndBatchId";

    public static final String PROPERTYMGR_ASSET_GENERATEDEPOSITFROMPASTBILLITEMS_URL = "/propertymgr/asset/generateDepositFromPastBillItems";

    public static final String PROPERTYMGR_ASSET_GETDEPOSITAPPLYSETTING_URL = "/propertymgr/asset/getDepositApplySetting";

    public static final String PROPERTYMGR_ASSET_GETASSETDEPOSITDEDUCTIONSCHEMES_URL = "/propertymgr/asset/getAssetDepositDeductionSchemes";

    public static final String PROPERTYMGR_ASSET_GETASSETDEPOSITFLOWCASES_URL = "/propertymgr/asset/getAssetDepositFlowCases";

    public static final String PROPERTYMGR_ASSET_GETDEPOSITSETTLEMENTDETAIL_URL = "/propertymgr/asset/getDepositSettlementDetail";

    public static final String PROPERTYMGR_ASSET_FINDBILLITEMSBYBILLIDSCONSIDERREFUND_URL = "/propertymgr/asset/findBillItemsByBillIdsConsiderRefund";

    public static final String PROPERTYMGR_ASSET_GETRUNNINGDEPOSITFORM_URL = "/propertymgr/asset/getRunningDepositForm";

    public static final String PROPERTYMGR_ASSET_GETCONTRACTDEPOSITDEDUCTIONBILLITEMS_URL = "/propertymgr/asset/getContractDepositDeductionBillItems";

    public static final String PROPERTYMGR_ASSET_GETDOORACCESSPARAM_URL = "/propertymgr/asset/getDoorAccessParam";

    public static final String PROPERTYMGR_ASSET_GETDOORACCESSINFO_URL = "/propertymgr/asset/getDoorAccessInfo";

    /**
     * Path matching is case-sensitive and exact, so the value must equal the route exactly as
     * written, letter for letter. The constant name follows the path's spelling, so renaming one
     * without the other breaks the naming rule.
     */
    public static final String PROPERTYMGR_ASSET_EXCUTEDOORACCESSSCHEDULE_URL = "/propertymgr/asset/excuteDoorAccessSchedule";

    public static final String PROPERTYMGR_ASSET_GETREFUNDORDERDETAIL_URL = "/propertymgr/asset/getRefundOrderDetail";

    public static final String PROPERTYMGR_ASSET_GETORDERDETAILFORREFUND_URL = "/propertymgr/asset/getOrderDetailForRefund";

    public static final String PROPERTYMGR_ASSET_GETREFUNDAPPLYSETTING_URL = "/propertymgr/asset/getRefundApplySetting";

    public static final String PROPERTYMGR_ASSET_GETRECEIPTRECORDDETAIL_URL = "/propertymgr/asset/getReceiptRecordDetail";

    public static final String PROPERTYMGR_ASSET_FINDRECEIPTCONFIG_URL = "/propertymgr/asset/findReceiptConfig";

    public static final String PROPERTYMGR_ASSET_GETNOTICECONFIG_URL = "/propertymgr/asset/getNoticeConfig";

    public static final String PROPERTYMGR_ASSET_FINDUSERINFOFORPAYMENT_URL = "/propertymgr/asset/findUserInfoForPayment";

    public static final String PROPERTYMGR_ASSET_EXPORTPAYMENTBILLINFO_URL = "/propertymgr/asset/exportPaymentBillInfo";

    public static final String PROPERTYMGR_ASSET_IMPORTPAYMENTBILLINFO_URL = "/propertymgr/asset/importPaymentBillInfo";

    public static final String PROPERTYMGR_ASSET_GENERATEPAYMENTDOCUMENTWORDS_URL = "/propertymgr/asset/generatePaymentDocumentWords";

    /**
     * These three callback paths differ only in the words between "invoice" and "CallBack". Keep
     * each constant paired with its own path when editing, since a swap would still compile.
     */
    public static final String PROPERTYMGR_ASSET_INVOICENUMCALLBACK_URL = "/propertymgr/asset/invoiceNumCallBack";

    public static final String PROPERTYMGR_ASSET_INVOICECALLBACK_URL = "/propertymgr/asset/invoiceCallBack";

    public static final String PROPERTYMGR_ASSET_INVOICESTATUSCHANGECALLBACK_URL = "/propertymgr/asset/invoiceStatusChangeCallBack";

    public static final String PROPERTYMGR_ASSET_GETSHARINGBILLBYID_URL = "/propertymgr/asset/getSharingBillById";

    public static final String PROPERTYMGR_ASSET_FINDCOMMONCHARGINGSCHEMEBYID_URL = "/propertymgr/asset/findCommonChargingSchemeById";

    public static final String PROPERTYMGR_ASSET_EXPORTPAYMENTBILLSFORENT_URL = "/propertymgr/asset/exportPaymentBillsForEnt";

    public static final String PROPERTYMGR_ASSET_GETPAYBILLSFORENTRESULT_URL = "/propertymgr/asset/getPayBillsForEntResult";

    public static final String PROPERTYMGR_ASSET_GENPAYMENTNOTIFYDOCUMENTBYCUSTOMERS_URL = "/propertymgr/asset/genPaymentNotifyDocumentByCustomers";

    public static final String PROPERTYMGR_ASSET_GENPAYMENTNOTIFYDOCUMENTBYBILLS_URL = "/propertymgr/asset/genPaymentNotifyDocumentByBills";

    public static final String PROPERTYMGR_ASSET_EXPORTPAYMENTBILLS_URL = "/propertymgr/asset/exportPaymentBills";

    public static final String PROPERTYMGR_ASSET_GETAREAANDADDRESSBYCONTRACT_URL = "/propertymgr/asset/getAreaAndAddressByContract";

    public static final String PROPERTYMGR_ASSET_GENERATEBILLSSTATISTICSBYENTERPRISECUSTOM_URL = "/propertymgr/asset/generateBillsStatisticsByEnterpriseCustom";

    public static final String PROPERTYMGR_ASSET_EXPORTSHARINGBILLITEMS_URL = "/propertymgr/asset/exportSharingBillItems";

    public static final String PROPERTYMGR_ASSET_EXPORTBILLSFORDISPLAY_URL = "/propertymgr/asset/exportBillsForDisplay";

    public static final String PROPERTYMGR_ASSET_GETASSETSTATISTICCONFIG_URL = "/propertymgr/asset/getAssetStatisticConfig";

    public static final String PROPERTYMGR_ASSET_GETCUSTOMNOTIFYBILLSFORPORTAL_URL = "/propertymgr/asset/getCustomNotifyBillsForPortal";

    public static final String PROPERTYMGR_ASSET_GETCUSTOMNOTIFYBILLS_URL = "/propertymgr/asset/getCustomNotifyBills";

    public static final String PROPERTYMGR_ASSET_EXPORTSETTLEDBILLITEMS_URL = "/propertymgr/asset/exportSettledBillItems";

    public static final String PROPERTYMGR_ASSET_GETASSETBILLSTAT_URL = "/propertymgr/asset/getAssetBillStat";

    public static final String PROPERTYMGR_ASSET_GETSETTLEDBILLITEMDETAIL_URL = "/propertymgr/asset/getSettledBillItemDetail";

    public static final String PROPERTYMGR_ASSET_GETSETTLEDBILLSUMMARY_URL = "/propertymgr/asset/getSettledBillSummary";

    public static final String PROPERTYMGR_ASSET_EXPORTSETTLEDCONTRACTBILL_URL = "/propertymgr/asset/exportSettledContractBill";

    public static final String PROPERTYMGR_ASSET_EXPORTSETTLEDCUSTOMERBILL_URL = "/propertymgr/asset/exportSettledCustomerBill";

    public static final String PROPERTYMGR_ASSET_GETSETTLEDBILLITEMSSTATISTIC_URL = "/propertymgr/asset/getSettledBillItemsStatistic";

    public static final String PROPERTYMGR_ASSET_GETBILLSTATISTICSMONTHLY_URL = "/propertymgr/asset/getBillStatisticsMonthly";

    public static final String PROPERTYMGR_ASSET_EXPORTPREPAIDBILLS_URL = "/propertymgr/asset/exportPrepaidBills";

    public static final String PROPERTYMGR_ASSET_GETPREPAYBILLSBYBILLITEMS_URL = "/propertymgr/asset/getPrePayBillsByBillItems";

    public static final String PROPERTYMGR_ASSET_GETPREPAIDBILLSTATISTIC_URL = "/propertymgr/asset/getPrepaidBillStatistic";

    public static final String PROPERTYMGR_ASSET_GETMETERANDCONSUMPTIONBYADDRESSANDBATCHID_URL = "/propertymgr/asset/getMeterAndConsumptionByAddressAndBatchId";

    public static final String PROPERTYMGR_ASSET_GETABNORMALMETERS_URL = "/propertymgr/asset/getAbnormalMeters";

    public static final String PROPERTYMGR_ASSET_EXPORTBILLITEMS_URL = "/propertymgr/asset/exportBillItems";

    public static final String PROPERTYMGR_ASSET_FINDCATEGORYNAME_URL = "/propertymgr/asset/findCategoryName";

    public static final String PROPERTYMGR_ASSET_GENERATESHARINGBILLS_URL = "/propertymgr/asset/generateSharingBills";

    public static final String PROPERTYMGR_ASSET_FINDEXISTEDSHARINGBILLITEMS_URL = "/propertymgr/asset/findExistedSharingBillItems";

    public static final String PROPERTYMGR_ASSET_GENERATESETTLEDBILLSFORPASTCONTRACTBILLITEMS_URL = "/propertymgr/asset/generateSettledBillsForPastContractBillItems";

    public static final String PROPERTYMGR_ASSET_FINDASSETBILL_URL = "/propertymgr/asset/findAssetBill";

    public static final String PROPERTYMGR_ASSET_EXPORTASSETSTATISTICEXCEL_URL = "/propertymgr/asset/exportAssetStatisticExcel";

    public static final String PROPERTYMGR_ASSET_GETORGANIZATIONREQUEST_URL = "/propertymgr/asset/getOrganizationRequest";

    public static final String PROPERTYMGR_ASSET_EXPORTBILLSTATISTICBYCOMMUNITY_URL = "/propertymgr/asset/exportBillStatisticByCommunity";

    public static final String PROPERTYMGR_ASSET_EXPORTBILLSTATISTICBYADDRESS_URL = "/propertymgr/asset/exportBillStatisticByAddress";

    public static final String PROPERTYMGR_ASSET_EXPORTBILLSTATISTICBYBUILDING_URL = "/propertymgr/asset/exportBillStatisticByBuilding";

    public static final String PROPERTYMGR_ASSET_GETSYNCCONTRACTREMARKSETTING_URL = "/propertymgr/asset/getSyncContractRemarkSetting";

    public static final String PROPERTYMGR_ASSET_EXPENSETRANSFER_URL = "/propertymgr/asset/expenseTransfer";

    public static final String PROPERTYMGR_ASSET_GETTASKBYID_URL = "/propertymgr/asset/getTaskById";

    public static final String PROPERTYMGR_ASSET_GENERATEBILLSFORCOMMUNITY_URL = "/propertymgr/asset/generateBillsForCommunity";

    public static final String PROPERTYMGR_ASSET_GENERATEBILLS_URL = "/propertymgr/asset/generateBills";

    public static final String PROPERTYMGR_ASSET_GETCOMMONCHARGINGSCHEMETREE_URL = "/propertymgr/asset/getCommonChargingSchemeTree";

    public static final String PROPERTYMGR_ASSET_GETENERGYCHARGINGITEMBYID_URL = "/propertymgr/asset/getEnergyChargingItemById";

    public static final String PROPERTYMGR_ASSET_GETBILLGROUP_URL = "/propertymgr/asset/getBillGroup";

    public static final String PROPERTYMGR_ASSET_GETENERGYCHARGINGSCHEMETREE_URL = "/propertymgr/asset/getEnergyChargingSchemeTree";

    public static final String PROPERTYMGR_ASSET_GETENERGYCONSUMPTIONDAY_URL = "/propertymgr/asset/getEnergyConsumptionDay";

    public static final String PROPERTYMGR_ASSET_FUNCTIONDISABLELIST_URL = "/propertymgr/asset/functionDisableList";

    public static final String PROPERTYMGR_ASSET_GETGENPAYMENTNOTIFYDOCUMENTBYBILLSCONFIG_URL = "/propertymgr/asset/getGenPaymentNotifyDocumentByBillsConfig";

    public static final String PROPERTYMGR_ASSET_GETDEPOSITDEDUCTIONDETAIL_URL = "/propertymgr/asset/getDepositDeductionDetail";

    public static final String PROPERTYMGR_ASSET_GETDEPOSITDETAIL_URL = "/propertymgr/asset/getDepositDetail";

    public static final String PROPERTYMGR_ASSET_GETDEPOSITREFUNDDETAIL_URL = "/propertymgr/asset/getDepositRefundDetail";

    public static final String PROPERTYMGR_ASSET_GETDEPOSITORDERDETAIL_URL = "/propertymgr/asset/getDepositOrderDetail";

    public static final String PROPERTYMGR_ASSET_GETDEPOSITDEDUCTIONSCHEMESBYFLOWCASEID_URL = "/propertymgr/asset/getDepositDeductionSchemesByFlowCaseId";

    public static final String PROPERTYMGR_ASSET_GETDEPOSITSTATISTIC_URL = "/propertymgr/asset/getDepositStatistic";

    public static final String PROPERTYMGR_ASSET_GETCHARGINGSTANDARDDETAIL_URL = "/propertymgr/asset/getChargingStandardDetail";

    public static final String PROPERTYMGR_ASSET_EXEMPTBILLITEM_URL = "/propertymgr/asset/exemptBillItem";

    public static final String PROPERTYMGR_ASSET_GETCONTRACTRELATEDWITHDEPOSIT_URL = "/propertymgr/asset/getContractRelatedWithDeposit";

    public static final String PROPERTYMGR_ASSET_GETSTATISTICALTERM_URL = "/propertymgr/asset/getStatisticalTerm";

    public static final String PROPERTYMGR_ASSET_GETCHARGINGITEMSBYPAYCONTRACTID_URL = "/propertymgr/asset/getChargingItemsByPayContractId";

    /**
     * A path with an extra segment below asset keeps that segment in the name. Here it becomes
     * ASSET_HONGKUN_, which keeps these paths apart from any same-named path directly under asset.
     */
    public static final String PROPERTYMGR_ASSET_HONGKUN_LISTDEPOSITBILL_URL = "/propertymgr/asset/hongkun/listDepositBill";

    public static final String PROPERTYMGR_ASSET_HONGKUN_LISTSETTLEDBILL_URL = "/propertymgr/asset/hongkun/listSettledBill";

    public static final String PROPERTYMGR_ASSET_HONGKUN_LISTUNSETTLEDBILL_URL = "/propertymgr/asset/hongkun/listUnsettledBill";

    public static final String PROPERTYMGR_ASSET_HONGKUN_LISTHISTORYCONTRACT_URL = "/propertymgr/asset/hongkun/listHistoryContract";

    public static final String PROPERTYMGR_ASSET_HONGKUN_GETPAYMENTINFO_URL = "/propertymgr/asset/hongkun/getPaymentInfo";

    public static final String PROPERTYMGR_ASSET_HONGKUN_POSTTHIRD_URL = "/propertymgr/asset/hongkun/postThird";

    public static final String PROPERTYMGR_ASSET_GETCHARGINGITEMPERIODS_URL = "/propertymgr/asset/getChargingItemPeriods";

    public static final String PROPERTYMGR_ASSET_GETVARIABLESBYCONDITION_URL = "/propertymgr/asset/getVariablesByCondition";

    public static final String PROPERTYMGR_ASSET_HONGKUN_FINDACTIVECONTRACT_URL = "/propertymgr/asset/hongkun/findActiveContract";

    public static final String PROPERTYMGR_ASSET_HONGKUN_CLEAR_URL = "/propertymgr/asset/hongkun/clear";

    public static final String PROPERTYMGR_ASSET_GETSTATISTICBILL_URL = "/propertymgr/asset/getStatisticBill";

    /**
     * The V2 path and the plain path on the next line are separate routes with separate constants.
     * Removing the suffix from this value would make both constants point at the same path.
     */
    public static final String PROPERTYMGR_ASSET_GETCHARGINGITEMSBYCONTRACTIDV2_URL = "/propertymgr/asset/getChargingItemsByContractIdV2";

    public static final String PROPERTYMGR_ASSET_GETCHARGINGITEMSBYCONTRACTID_URL = "/propertymgr/asset/getChargingItemsByContractId";

    /**
     * Deeper paths add one name part per segment. "/propertymgr/asset/disburse/payableItem/export"
     * becomes PROPERTYMGR_ASSET_DISBURSE_PAYABLEITEM_EXPORT_URL, five parts between the prefix and
     * _URL.
     */
    public static final String PROPERTYMGR_ASSET_DISBURSE_PAYABLEITEM_EXPORT_URL = "/propertymgr/asset/disburse/payableItem/export";

    public static final String PROPERTYMGR_ASSET_DISBURSE_PAYABLEITEM_INVOICEREGISTER_URL = "/propertymgr/asset/disburse/payableItem/invoiceRegister";

    public static final String PROPERTYMGR_ASSET_DISBURSE_PAYABLEITEM_FINDDISBURSEPAYABLEITEMDETAIL_URL = "/propertymgr/asset/disburse/payableItem/findDisbursePayableItemDetail";

    public static final String PROPERTYMGR_ASSET_DISBURSE_PAYABLEITEM_GETFLOWSTEPS_URL = "/propertymgr/asset/disburse/payableItem/getFlowSteps";

    /**
     * The invoice paths sit one segment below asset and carry ASSET_INVOICE_ in their names. They
     * are interleaved with the disburse paths, so order in this file means nothing, and lookups
     * should go by name.
     */
    public static final String PROPERTYMGR_ASSET_INVOICE_IMPORTINVOICEBILLS_URL = "/propertymgr/asset/invoice/importInvoiceBills";

    /**
     * The trailing DTO is part of the path and is kept upper-cased in the name like any other
     * letters.
     */
    public static final String PROPERTYMGR_ASSET_DISBURSE_PAYABLEITEM_GETTERMINATEDATELIMITDTO_URL = "/propertymgr/asset/disburse/payableItem/getTerminateDateLimitDTO";

    public static final String PROPERTYMGR_ASSET_DISBURSE_PAYABLEITEM_POSTDISBURSEAPPROVALVALUE_URL = "/propertymgr/asset/disburse/payableItem/postDisburseApprovalValue";

    public static final String PROPERTYMGR_ASSET_INVOICE_CHECKCRMV2INVOICEINFOS_URL = "/propertymgr/asset/invoice/checkCrmV2InvoiceInfos";

    public static final String PROPERTYMGR_ASSET_INVOICE_CHECKINVOICEAPPLYPRIVILEGE_URL = "/propertymgr/asset/invoice/checkInvoiceApplyPrivilege";

    public static final String PROPERTYMGR_ASSET_INVOICE_GETINVOICEDETAIL_URL = "/propertymgr/asset/invoice/getInvoiceDetail";

    public static final String PROPERTYMGR_ASSET_INVOICE_GETBILLINFOFORINVOICE_URL = "/propertymgr/asset/invoice/getBillInfoForInvoice";

    public static final String PROPERTYMGR_ASSET_INVOICE_GETBILLINFOFORINVOICEUPDATE_URL = "/propertymgr/asset/invoice/getBillInfoForInvoiceUpdate";

    public static final String PROPERTYMGR_ASSET_INVOICE_EXPORTINVOICES_URL = "/propertymgr/asset/invoice/exportInvoices";

    public static final String PROPERTYMGR_ASSET_INVOICE_EXPORTINVOICERECEIVE_URL = "/propertymgr/asset/invoice/exportInvoiceReceive";

    public static final String PROPERTYMGR_ASSET_INVOICE_GETBILLINVOICEDETAIL_URL = "/propertymgr/asset/invoice/getBillInvoiceDetail";

    public static final String PROPERTYMGR_ASSET_INVOICE_LISTWAITINGRECEIVEINVOICES_URL = "/propertymgr/asset/invoice/listWaitingReceiveInvoices";

    public static final String PROPERTYMGR_ASSET_INVOICE_LISTCOMPLETEINVOICES_URL = "/propertymgr/asset/invoice/listCompleteInvoices";

    public static final String PROPERTYMGR_ASSET_INVOICE_MODIFYINVOICERECEIVEDFLAG_URL = "/propertymgr/asset/invoice/modifyInvoiceReceivedFlag";

    public static final String PROPERTYMGR_ASSET_INVOICE_LISTBILLSTOBEINVOICED_URL = "/propertymgr/asset/invoice/listBillsToBeInvoiced";

    public static final String PROPERTYMGR_ASSET_INVOICE_LISTINVOICEAPPLICATIONS_URL = "/propertymgr/asset/invoice/listInvoiceApplications";

    public static final String PROPERTYMGR_ASSET_INVOICE_GETNUMOFSELECTEDBILLSWHENAPPLYINVOICE_URL = "/propertymgr/asset/invoice/getNumOfSelectedBillsWhenApplyInvoice";

    public static final String PROPERTYMGR_ASSET_INVOICE_APPLYINVOICEFORBILLS_URL = "/propertymgr/asset/invoice/applyInvoiceForBills";

    public static final String PROPERTYMGR_ASSET_INVOICE_EXPORTSELECTEDBILLSWHENAPPLYINVOICE_URL = "/propertymgr/asset/invoice/exportSelectedBillsWhenApplyInvoice";

    public static final String PROPERTYMGR_ASSET_INVOICE_LISTBILLSUNDERAPPROVAL_URL = "/propertymgr/asset/invoice/listBillsUnderApproval";

    public static final String PROPERTYMGR_ASSET_INVOICE_BATCHCREATEINVOICES_URL = "/propertymgr/asset/invoice/batchCreateInvoices";

    public static final String PROPERTYMGR_ASSET_INVOICE_BATCHREGISTERINVOICES_URL = "/propertymgr/asset/invoice/batchRegisterInvoices";

    public static final String PROPERTYMGR_ASSET_INVOICE_GETINVOICEAPPLICATIONDETAIL_URL = "/propertymgr/asset/invoice/getInvoiceApplicationDetail";

    public static final String PROPERTYMGR_ASSET_INVOICE_GETBILLSFORINVOICE_URL = "/propertymgr/asset/invoice/getBillsForInvoice";

    public static final String PROPERTYMGR_ASSET_INVOICE_CREATEINVOICEFORBILL_URL = "/propertymgr/asset/invoice/createInvoiceForBill";

    public static final String PROPERTYMGR_ASSET_INVOICE_GETINVOICESETTING_URL = "/propertymgr/asset/invoice/getInvoiceSetting";

    public static final String PROPERTYMGR_ASSET_INVOICE_LISTBILLSNOTAPPLYINVOICE_URL = "/propertymgr/asset/invoice/listBillsNotApplyInvoice";

    public static final String PROPERTYMGR_ASSET_INVOICE_NOTIFYRECEIVEINVOICEGETCRMCUSTOMER_URL = "/propertymgr/asset/invoice/notifyReceiveInvoiceGetCrmCustomer";

    /**
     * Every value in this interface starts with "/propertymgr/asset/", and no two constants hold
     * the same path. A new entry should keep both properties so each route maps to exactly one
     * name.
     */
    public static final String PROPERTYMGR_ASSET_INVOICE_EXPORTINVOICEBILLSTEMPLATE_URL = "/propertymgr/asset/invoice/exportInvoiceBillsTemplate";

    /*
     * Every field here is implicitly public, static and final. Each value is a compile-time constant,
     * so the Java compiler copies the string into every class that reads it. A changed path only
     * reaches callers that are recompiled; a caller built earlier keeps the old text. Each name is
     * built from its path the same way: drop the leading slash, upper-case the letters, turn every
     * slash into an underscore and append _URL. For example, "/propertymgr/asset/latefee/billToItem"
     * becomes PROPERTYMGR_ASSET_LATEFEE_BILLTOITEM_URL. Upper-casing erases the camel-case boundaries,
     * so two paths that differ only in letter case would yield the same name, and the interface would
     * stop compiling. Entries are kept in ascending character order of the name. In that order the
     * underscore sorts after every capital letter.
     */
	/**
	 * The invoice entries share the "/propertymgr/asset/invoice/" prefix and sort among themselves
	 * by the part after INVOICE_. They come before ISCHARGINGITEMSQUOTE_URL because 'N' sorts
	 * before 'S'.
	 */
	public static final String PROPERTYMGR_ASSET_INVOICE_NOTIFYRECEIVEINVOICE_URL = "/propertymgr/asset/invoice/notifyReceiveInvoice";
	public static final String PROPERTYMGR_ASSET_INVOICE_RECEIVEINVOICE_URL = "/propertymgr/asset/invoice/receiveInvoice";

	public static final String PROPERTYMGR_ASSET_INVOICE_REGISTERINVOICEFORBILL_URL = "/propertymgr/asset/invoice/registerInvoiceForBill";

	public static final String PROPERTYMGR_ASSET_INVOICE_UPDATEINVOICEAPPLYSETTING_URL = "/propertymgr/asset/invoice/updateInvoiceApplySetting";

	public static final String PROPERTYMGR_ASSET_INVOICE_UPDATEINVOICEINFOFORBILL_URL = "/propertymgr/asset/invoice/updateInvoiceInfoForBill";

	public static final String PROPERTYMGR_ASSET_INVOICE_UPDATEINVOICEONLINESETTING_URL = "/propertymgr/asset/invoice/updateInvoiceOnlineSetting";

	public static final String PROPERTYMGR_ASSET_INVOICE_UPDATEINVOICERECEIVENOTICESETTING_URL = "/propertymgr/asset/invoice/updateInvoiceReceiveNoticeSetting";

	public static final String PROPERTYMGR_ASSET_INVOICE_UPDATEINVOICERECEIVESETTING_URL = "/propertymgr/asset/invoice/updateInvoiceReceiveSetting";

	/**
	 * Paths directly under "/propertymgr/asset/" are not kept in a block of their own. They
	 * interleave with the grouped paths by name, so this entry sits between the invoice and
	 * kecangroup entries.
	 */
	public static final String PROPERTYMGR_ASSET_ISCHARGINGITEMSQUOTE_URL = "/propertymgr/asset/isChargingItemsQuote";

	public static final String PROPERTYMGR_ASSET_ISUSEREXISTINADDRESS_URL = "/propertymgr/asset/isUserExistInAddress";

	/**
	 * These five entries share the "/propertymgr/asset/kecangroup/" prefix. The segment is already
	 * lower case, so it carries over into the name with no extra underscore inside it.
	 */
	public static final String PROPERTYMGR_ASSET_KECANGROUP_LAUNCHCONTRACTRETURN_URL = "/propertymgr/asset/kecangroup/launchContractReturn";

	public static final String PROPERTYMGR_ASSET_KECANGROUP_PUSHBILLITEMS_URL = "/propertymgr/asset/kecangroup/pushBillItems";

	public static final String PROPERTYMGR_ASSET_KECANGROUP_PUSHBILLLATEFEE_URL = "/propertymgr/asset/kecangroup/pushBillLateFee";

	public static final String PROPERTYMGR_ASSET_KECANGROUP_PUSHBILLONSIGN_URL = "/propertymgr/asset/kecangroup/pushBillOnSign";

	public static final String PROPERTYMGR_ASSET_KECANGROUP_SYNCTHIRDCONTRACT_URL = "/propertymgr/asset/kecangroup/syncThirdContract";

	/**
	 * The latefee segment sorts after kecangroup and before every LIST name. It sits ahead of LIST
	 * because 'A' sorts before 'I'.
	 */
	public static final String PROPERTYMGR_ASSET_LATEFEE_BILLTOITEM_URL = "/propertymgr/asset/latefee/billToItem";

	/**
	 * This is the longest run of entries, all single segments directly under
	 * "/propertymgr/asset/". Because of the underscore rule, a longer name sorts ahead of a
	 * shorter name that is its prefix. That is why LISTALLCHARGINGITEMSFORGROUP_URL precedes
	 * LISTALLCHARGINGITEMS_URL. A new list entry belongs at its character-order position, not at
	 * the end of the run.
	 */
	public static final String PROPERTYMGR_ASSET_LISTAGENTBILLITEMEXPECTANCIESONCONTRACT_URL = "/propertymgr/asset/listAgentBillItemExpectanciesOnContract";

	public static final String PROPERTYMGR_ASSET_LISTALLASSETCATEGORIES_URL = "/propertymgr/asset/listAllAssetCategories";

	public static final String PROPERTYMGR_ASSET_LISTALLCHARGINGITEMSFORGROUP_URL = "/propertymgr/asset/listAllChargingItemsForGroup";

	public static final String PROPERTYMGR_ASSET_LISTALLCHARGINGITEMS_URL = "/propertymgr/asset/listAllChargingItems";

	public static final String PROPERTYMGR_ASSET_LISTALLSIMPLECHARGINGITEMS_URL = "/propertymgr/asset/listAllSimpleChargingItems";

	public static final String PROPERTYMGR_ASSET_LISTALLUNSETTELDBILLITEMCHARGINGITEM_URL = "/propertymgr/asset/listAllUnsetteldBillItemChargingItem";

	public static final String PROPERTYMGR_ASSET_LISTAPARTMENTSBYMULTISTATUS_URL = "/propertymgr/asset/listApartmentsByMultiStatus";

	public static final String PROPERTYMGR_ASSET_LISTASSETAPPROVALSETTINGS_URL = "/propertymgr/asset/listAssetApprovalSettings";

	public static final String PROPERTYMGR_ASSET_LISTASSETLOG_URL = "/propertymgr/asset/listAssetLog";

	public static final String PROPERTYMGR_ASSET_LISTASSETMODULEAPPMAPPINGS_URL = "/propertymgr/asset/listAssetModuleAppMappings";

	public static final String PROPERTYMGR_ASSET_LISTAVAILABLEVARIABLES_URL = "/propertymgr/asset/listAvailableVariables";

	public static final String PROPERTYMGR_ASSET_LISTBEFORECONTRACTCHANGEEXPECTANCIESBILLS_URL = "/propertymgr/asset/listBeforeContractChangeExpectanciesBills";

	public static final String PROPERTYMGR_ASSET_LISTBILLEXPECTANCIESBEFORECONTRACTCHANGE_URL = "/propertymgr/asset/listBillExpectanciesBeforeContractChange";

	public static final String PROPERTYMGR_ASSET_LISTBILLEXPECTANCIESONCONTRACT_URL = "/propertymgr/asset/listBillExpectanciesOnContract";

	/**
	 * Same ordering rule as above: LISTBILLGROUPSFORENT_URL precedes LISTBILLGROUPS_URL because
	 * 'F' sorts before the underscore after GROUPS.
	 */
	public static final String PROPERTYMGR_ASSET_LISTBILLGROUPSFORENT_URL = "/propertymgr/asset/listBillGroupsForEnt";

	public static final String PROPERTYMGR_ASSET_LISTBILLGROUPS_URL = "/propertymgr/asset/listBillGroups";

	public static final String PROPERTYMGR_ASSET_LISTBILLINGRULES_URL = "/propertymgr/asset/listBillingRules";

	public static final String PROPERTYMGR_ASSET_LISTBILLITEMSBYBILLIDS_URL = "/propertymgr/asset/listBillItemsByBillIds";

	public static final String PROPERTYMGR_ASSET_LISTBILLITEMSBYCONDITIONS_URL = "/propertymgr/asset/listBillItemsByConditions";

	public static final String PROPERTYMGR_ASSET_LISTBILLITEMSBYIDS_URL = "/propertymgr/asset/listBillItemsByIds";

	public static final String PROPERTYMGR_ASSET_LISTBILLITEMS_URL = "/propertymgr/asset/listBillItems";

	public static final String PROPERTYMGR_ASSET_LISTBILLSBYENTERPRISECUSTOM_URL = "/propertymgr/asset/listBillsByEnterpriseCustom";

	public static final String PROPERTYMGR_ASSET_LISTBILLSFORDISPLAY_URL = "/propertymgr/asset/listBillsForDisplay";

	public static final String PROPERTYMGR_ASSET_LISTBILLSFORPAYMENT_URL = "/propertymgr/asset/listBillsForPayment";

	/**
	 * Each statistic level has two separate paths, one ending in Total and one without it. The
	 * Total name comes first because 'T' sorts before the underscore.
	 */
	public static final String PROPERTYMGR_ASSET_LISTBILLSTATISTICBYADDRESSTOTAL_URL = "/propertymgr/asset/listBillStatisticByAddressTotal";

	public static final String PROPERTYMGR_ASSET_LISTBILLSTATISTICBYADDRESS_URL = "/propertymgr/asset/listBillStatisticByAddress";

	public static final String PROPERTYMGR_ASSET_LISTBILLSTATISTICBYBUILDINGTOTAL_URL = "/propertymgr/asset/listBillStatisticByBuildingTotal";

	public static final String PROPERTYMGR_ASSET_LISTBILLSTATISTICBYBUILDING_URL = "/propertymgr/asset/listBillStatisticByBuilding";

	public static final String PROPERTYMGR_ASSET_LISTBILLSTATISTICBYCOMMUNITYTOTAL_URL = "/propertymgr/asset/listBillStatisticByCommunityTotal";

	public static final String PROPERTYMGR_ASSET_LISTBILLSTATISTICBYCOMMUNITY_URL = "/propertymgr/asset/listBillStatisticByCommunity";

	public static final String PROPERTYMGR_ASSET_LISTCHARGINGITEMPERIODS_URL = "/propertymgr/asset/listChargingItemPeriods";

	public static final String PROPERTYMGR_ASSET_LISTCHARGINGITEMSBYDEPOSIT_URL = "/propertymgr/asset/listChargingItemsByDeposit";

	public static final String PROPERTYMGR_ASSET_LISTCHARGINGITEMSBYTYPES_URL = "/propertymgr/asset/listChargingItemsByTypes";

	public static final String PROPERTYMGR_ASSET_LISTCHARGINGITEMSFORBILLGROUP_URL = "/propertymgr/asset/listChargingItemsForBillGroup";

	public static final String PROPERTYMGR_ASSET_LISTCHARGINGITEMSFORCHARGINGSCHEME_URL = "/propertymgr/asset/listChargingItemsForChargingScheme";

	public static final String PROPERTYMGR_ASSET_LISTCHARGINGITEMS_URL = "/propertymgr/asset/listChargingItems";

	public static final String PROPERTYMGR_ASSET_LISTCHARGINGITEMTAG_URL = "/propertymgr/asset/listChargingItemTag";

	public static final String PROPERTYMGR_ASSET_LISTCHARGINGITEMTYPE_URL = "/propertymgr/asset/listChargingItemType";

	public static final String PROPERTYMGR_ASSET_LISTCHARGINGSTANDARDS_URL = "/propertymgr/asset/listChargingStandards";

	public static final String PROPERTYMGR_ASSET_LISTCOMMONCHARGINGSCHEMES_URL = "/propertymgr/asset/listCommonChargingSchemes";

	public static final String PROPERTYMGR_ASSET_LISTCONDITIONFORMULAKEY_URL = "/propertymgr/asset/listConditionFormulaKey";

	public static final String PROPERTYMGR_ASSET_LISTCONTRACTEXPECTANCIESBILLSBYDATESTR_URL = "/propertymgr/asset/listContractExpectanciesBillsByDateStr";

	public static final String PROPERTYMGR_ASSET_LISTCONTRACTEXPECTANCIESBILLS_URL = "/propertymgr/asset/listContractExpectanciesBills";

	public static final String PROPERTYMGR_ASSET_LISTCONTRACTFORBILL_URL = "/propertymgr/asset/listContractForBill";

	public static final String PROPERTYMGR_ASSET_LISTCUSTOMBILLFORNOTICE_URL = "/propertymgr/asset/listCustomBillForNotice";

	public static final String PROPERTYMGR_ASSET_LISTCUSTOMERBILLGROUPS_URL = "/propertymgr/asset/listCustomerBillGroups";

	public static final String PROPERTYMGR_ASSET_LISTCUSTOMNOTIFYBILLS_URL = "/propertymgr/asset/listCustomNotifyBills";

	public static final String PROPERTYMGR_ASSET_LISTDEDUCTIONBILLITEMLIST_URL = "/propertymgr/asset/listDeductionBillItemList";

	public static final String PROPERTYMGR_ASSET_LISTDEPOSITS_URL = "/propertymgr/asset/listDeposits";

	public static final String PROPERTYMGR_ASSET_LISTDYNAMICHEADERSETTING_URL = "/propertymgr/asset/listDynamicHeaderSetting";

	public static final String PROPERTYMGR_ASSET_LISTDYNAMICHEADER_URL = "/propertymgr/asset/listDynamicHeader";

	public static final String PROPERTYMGR_ASSET_LISTENERGYCHARGINGITEMS_URL = "/propertymgr/asset/listEnergyChargingItems";

	public static final String PROPERTYMGR_ASSET_LISTITEMVARIABLES_URL = "/propertymgr/asset/listItemVariables";

	public static final String PROPERTYMGR_ASSET_LISTLATEFEEDETAILS_URL = "/propertymgr/asset/listLateFeeDetails";

	public static final String PROPERTYMGR_ASSET_LISTMODULEAPPS_URL = "/propertymgr/asset/listModuleApps";

	public static final String PROPERTYMGR_ASSET_LISTMSGTEMPLATES_URL = "/propertymgr/asset/listMsgTemplates";

	public static final String PROPERTYMGR_ASSET_LISTNOTICECONFIG_URL = "/propertymgr/asset/listNoticeConfig";

	public static final String PROPERTYMGR_ASSET_LISTNOTSETTLEDBILL_URL = "/propertymgr/asset/listNotSettledBill";

	public static final String PROPERTYMGR_ASSET_LISTONLYCHARGINGSTANDARDS_URL = "/propertymgr/asset/listOnlyChargingStandards";

	public static final String PROPERTYMGR_ASSET_LISTORGANIZATIONSBYPMADMIN_URL = "/propertymgr/asset/listOrganizationsByPmAdmin";

	public static final String PROPERTYMGR_ASSET_LISTPAYACCOUNTFORPAYMENTWEB_URL = "/propertymgr/asset/listPayAccountForPaymentWeb";

	public static final String PROPERTYMGR_ASSET_LISTPAYEEACCOUNTS_URL = "/propertymgr/asset/listPayeeAccounts";

	public static final String PROPERTYMGR_ASSET_LISTPAYMENTBILLDETAILFORCLIENT_URL = "/propertymgr/asset/listPaymentBillDetailForClient";

	public static final String PROPERTYMGR_ASSET_LISTPAYMENTBILLFORENT_URL = "/propertymgr/asset/listPaymentBillForEnt";

	public static final String PROPERTYMGR_ASSET_LISTPAYMENTORDERDETAIL_URL = "/propertymgr/asset/listPaymentOrderDetail";

	public static final String PROPERTYMGR_ASSET_LISTPAYMENTORDER_URL = "/propertymgr/asset/listPaymentOrder";

	public static final String PROPERTYMGR_ASSET_LISTPAYMENTTYPE_URL = "/propertymgr/asset/listPaymentType";

	public static final String PROPERTYMGR_ASSET_LISTPREPAIDBILLS_URL = "/propertymgr/asset/listPrepaidBills";

	public static final String PROPERTYMGR_ASSET_LISTPREPAIDSETTINGS_URL = "/propertymgr/asset/listPrepaidSettings";

	public static final String PROPERTYMGR_ASSET_LISTRECEIPTRECORD_URL = "/propertymgr/asset/listReceiptRecord";

	public static final String PROPERTYMGR_ASSET_LISTRECENTYEARBILLDATESTR_URL = "/propertymgr/asset/listRecentYearBillDateStr";

	public static final String PROPERTYMGR_ASSET_LISTREFUNDPAYMENTORDERDETAIL_URL = "/propertymgr/asset/listRefundPaymentOrderDetail";

	public static final String PROPERTYMGR_ASSET_LISTSELECTINGBILLGROUPBYPAYEE_URL = "/propertymgr/asset/listSelectingBillGroupByPayee";

	public static final String PROPERTYMGR_ASSET_LISTSETTLEDBILLDETAIL_URL = "/propertymgr/asset/listSettledBillDetail";

	public static final String PROPERTYMGR_ASSET_LISTSETTLEDBILLFORENT_URL = "/propertymgr/asset/listSettledBillForEnt";

	public static final String PROPERTYMGR_ASSET_LISTSETTLEDBILLITEMS_URL = "/propertymgr/asset/listSettledBillItems";

	public static final String PROPERTYMGR_ASSET_LISTSETTLEDBILL_URL = "/propertymgr/asset/listSettledBill";

	public static final String PROPERTYMGR_ASSET_LISTSETTLEDCONTRACTBILL_URL = "/propertymgr/asset/listSettledContractBill";

	public static final String PROPERTYMGR_ASSET_LISTSETTLEDCUSTOMERBILL_URL = "/propertymgr/asset/listSettledCustomerBill";

	public static final String PROPERTYMGR_ASSET_LISTSHARINGBILLS_URL = "/propertymgr/asset/listSharingBills";

	public static final String PROPERTYMGR_ASSET_LISTSIMPLEASSETBILLS_URL = "/propertymgr/asset/listSimpleAssetBills";

	public static final String PROPERTYMGR_ASSET_LISTSOURCETYPE_URL = "/propertymgr/asset/listSourceType";

	public static final String PROPERTYMGR_ASSET_LISTSTANDARDPRICELOGS_URL = "/propertymgr/asset/listStandardPriceLogs";

	public static final String PROPERTYMGR_ASSET_LISTSTANDARDPRICES_URL = "/propertymgr/asset/listStandardPrices";

	public static final String PROPERTYMGR_ASSET_LISTSYNCTOCMERRORBILL_URL = "/propertymgr/asset/listSyncToCMErrorBill";

	public static final String PROPERTYMGR_ASSET_LISTSYSTEMVARIABLECATEGORIES_URL = "/propertymgr/asset/listSystemVariableCategories";

	public static final String PROPERTYMGR_ASSET_LISTTEMPLATESEALS_URL = "/propertymgr/asset/listTemplateSeals";

	public static final String PROPERTYMGR_ASSET_LISTTEMPLATEWORDS_URL = "/propertymgr/asset/listTemplateWords";

	public static final String PROPERTYMGR_ASSET_LISTURGPAYMENTINFO_URL = "/propertymgr/asset/listUrgPaymentInfo";

	public static final String PROPERTYMGR_ASSET_LISTURGPAYMENTUSERS_URL = "/propertymgr/asset/listUrgPaymentUsers";

	public static final String PROPERTYMGR_ASSET_LISTURGPAYMENT_URL = "/propertymgr/asset/listUrgPayment";

	public static final String PROPERTYMGR_ASSET_LISTVARIABLEBYCHARGINGITEMTYPE_URL = "/propertymgr/asset/listVariableByChargingItemType";

	public static final String PROPERTYMGR_ASSET_LISTVARIABLESFORCONTRACT_URL = "/propertymgr/asset/listVariablesForContract";

	/**
	 * This name is long, but it still follows the mechanical mapping from the path, letter for
	 * letter.
	 */
	public static final String PROPERTYMGR_ASSET_MAKEHISTORYBILLSWHICHHAVEORDERSCANNOTCREATEINVOICE_URL = "/propertymgr/asset/makeHistoryBillsWhichHaveOrdersCanNotCreateInvoice";

	/**
	 * The MIRROR, MODIFY and MOVE entries follow the LIST run in character order. Their paths are
	 * single segments directly under "/propertymgr/asset/".
	 */
	public static final String PROPERTYMGR_ASSET_MIRRORASSETAPPROVALSETTINGS_URL = "/propertymgr/asset/mirrorAssetApprovalSettings";

	public static final String PROPERTYMGR_ASSET_MODIFYCURRENTREADINGFORSHARINGBILL_URL = "/propertymgr/asset/modifyCurrentReadingForSharingBill";

	public static final String PROPERTYMGR_ASSET_MODIFYDEFAULTPAYER_URL = "/propertymgr/asset/modifyDefaultPayer";

	public static final String PROPERTYMGR_ASSET_MODIFYLATEFEE_URL = "/propertymgr/asset/modifyLateFee";

	public static final String PROPERTYMGR_ASSET_MODIFYNOTSETTLEDBILL_URL = "/propertymgr/asset/modifyNotSettledBill";

	public static final String PROPERTYMGR_ASSET_MODIFYSETTLEDBILL_URL = "/propertymgr/asset/modifySettledBill";

	public static final String PROPERTYMGR_ASSET_MOVEASSETAPPMAPPINGDATA_URL = "/propertymgr/asset/moveAssetAppMappingData";

	/**
	 * Deeper paths keep one underscore per slash, so
	 * "/propertymgr/asset/notice/billReceiver/export" becomes
	 * PROPERTYMGR_ASSET_NOTICE_BILLRECEIVER_EXPORT_URL. The BILLRECEIVER entries come before
	 * NOTICE_BILL_EXPORT_URL because 'R' sorts before the underscore that follows BILL.
	 */
	public static final String PROPERTYMGR_ASSET_NOTICE_BILLRECEIVER_EXPORT_URL = "/propertymgr/asset/notice/billReceiver/export";

	public static final String PROPERTYMGR_ASSET_NOTICE_BILLRECEIVER_LIST_URL = "/propertymgr/asset/notice/billReceiver/list";

	public static final String PROPERTYMGR_ASSET_NOTICE_BILLRECEIVER_SUMMARY_URL = "/propertymgr/asset/notice/billReceiver/summary";

	public static final String PROPERTYMGR_ASSET_NOTICE_BILL_EXPORT_URL = "/propertymgr/asset/notice/bill/export";

	/**
	 * From here on, every path has "/propertymgr/asset/notice/" followed by one operation segment.
	 * Their names sort by that segment alone.
	 */
	public static final String PROPERTYMGR_ASSET_NOTICE_CREATENOTICESCHEME_URL = "/propertymgr/asset/notice/createNoticeScheme";

	public static final String PROPERTYMGR_ASSET_NOTICE_CREATEORUPDATENOTICEAUTORULE_URL = "/propertymgr/asset/notice/createOrUpdateNoticeAutoRule";

	public static final String PROPERTYMGR_ASSET_NOTICE_CUSTOMERSENDREAD_URL = "/propertymgr/asset/notice/customerSendRead";

	public static final String PROPERTYMGR_ASSET_NOTICE_DELETENOTICEAUTORULE_URL = "/propertymgr/asset/notice/deleteNoticeAutoRule";

	public static final String PROPERTYMGR_ASSET_NOTICE_DELETENOTICESCHEME_URL = "/propertymgr/asset/notice/deleteNoticeScheme";

	public static final String PROPERTYMGR_ASSET_NOTICE_EXPORTRECEIVETEST_URL = "/propertymgr/asset/notice/exportReceiveTest";

	public static final String PROPERTYMGR_ASSET_NOTICE_EXPORTRECEIVE_URL = "/propertymgr/asset/notice/exportReceive";

	public static final String PROPERTYMGR_ASSET_NOTICE_GETCURDEFAULTSTATUS_URL = "/propertymgr/asset/notice/getCurDefaultStatus";

	public static final String PROPERTYMGR_ASSET_NOTICE_GETCUSTOMERSENDREMARK_URL = "/propertymgr/asset/notice/getCustomerSendRemark";

	public static final String PROPERTYMGR_ASSET_NOTICE_GETNOTICESCHEMEDETAIL_URL = "/propertymgr/asset/notice/getNoticeSchemeDetail";

	public static final String PROPERTYMGR_ASSET_NOTICE_LISTBILLS_URL = "/propertymgr/asset/notice/listBills";

	public static final String PROPERTYMGR_ASSET_NOTICE_LISTCUSTOMERBILLS_URL = "/propertymgr/asset/notice/listCustomerBills";

	public static final String PROPERTYMGR_ASSET_NOTICE_LISTNOTICEAUTORULE_URL = "/propertymgr/asset/notice/listNoticeAutoRule";

	public static final String PROPERTYMGR_ASSET_NOTICE_LISTNOTICESCHEMEDETAILINFO_URL = "/propertymgr/asset/notice/listNoticeSchemeDetailInfo";

	public static final String PROPERTYMGR_ASSET_NOTICE_LISTNOTICESCHEME_URL = "/propertymgr/asset/notice/listNoticeScheme";

	/**
	 * The path text and the name spell this segment the same way. The name is derived from the
	 * path, so a change to either must be matched in the other.
	 */
	public static final String PROPERTYMGR_ASSET_NOTICE_LISTNOTICESEACHTIMECONFIG_URL = "/propertymgr/asset/notice/listNoticeSeachTimeConfig";

	public static final String PROPERTYMGR_ASSET_NOTICE_MIGRATION_URL = "/propertymgr/asset/notice/migration";

	public static final String PROPERTYMGR_ASSET_NOTICE_NOTICECUSTOMERRECORDBYBILLIDS_URL = "/propertymgr/asset/notice/noticeCustomerRecordByBillIds";

	public static final String PROPERTYMGR_ASSET_NOTICE_NOTICECUSTOMERRECORDDETAIL_URL = "/propertymgr/asset/notice/noticeCustomerRecordDetail";

	public static final String PROPERTYMGR_ASSET_NOTICE_NOTICECUSTOMERRECORDPAGE_URL = "/propertymgr/asset/notice/noticeCustomerRecordPage";

	public static final String PROPERTYMGR_ASSET_NOTICE_NOTICEPRINTLOGSFILES_URL = "/propertymgr/asset/notice/noticePrintLogsFiles";

	public static final String PROPERTYMGR_ASSET_NOTICE_NOTICEPRINTLOGSPAGE_URL = "/propertymgr/asset/notice/noticePrintLogsPage";

	public static final String PROPERTYMGR_ASSET_NOTICE_NOTICERECEIVEPAGEBYRECORD_URL = "/propertymgr/asset/notice/noticeReceivePageByRecord";

	/**
	 * The value is kept byte for byte as the string callers send. A trailing slash or changed case
	 * would make it a different path for any caller compiled against it.
	 */
	public static final String PROPERTYMGR_ASSET_NOTICE_NOTICERECORDPAGE_URL = "/propertymgr/asset/notice/noticeRecordPage";

    /*
     * URL path constants for the property management API.
     */
    /**
     * Every field in an interface is implicitly public, static and final. Each value here is also
     * a compile-time constant, so Java copies the string into every class that reads it. A changed
     * path reaches a caller only once that caller is recompiled. Names follow the path: drop the
     * leading slash, turn each slash into an underscore, upper-case the letters and append "_URL".
     * For example, "/propertymgr/asset/verifySharingBill" becomes
     * PROPERTYMGR_ASSET_VERIFYSHARINGBILL_URL. This mapping loses case and cannot be undone, so
     * always copy the value rather than rebuilding a path from the name. The order of the fields
     * has no effect.
     */
    public static final String PROPERTYMGR_ASSET_VERIFYSHARINGBILL_URL = "/propertymgr/asset/verifySharingBill";
    /**
     * Paths under "/asset/util/" have three segments before the action, and the name shows this as
     * ASSET_UTIL. Moving an action out of "util" changes both the value and the name.
     */
    public static final String PROPERTYMGR_ASSET_UTIL_GETSHORTCODE_URL = "/propertymgr/asset/util/getShortCode";
    public static final String PROPERTYMGR_ASSET_UTIL_GETSETTING_URL = "/propertymgr/asset/util/getSetting";
    public static final String PROPERTYMGR_ASSET_UTIL_LISTFREQUENTLYCONFIG_URL = "/propertymgr/asset/util/listFrequentlyConfig";
    public static final String PROPERTYMGR_ASSET_UTIL_GETBUSINESSSTRING_URL = "/propertymgr/asset/util/getBusinessString";
    public static final String PROPERTYMGR_ASSET_UTIL_GETENUMMAP_URL = "/propertymgr/asset/util/getEnumMap";
    public static final String PROPERTYMGR_ASSET_UTIL_GETUSERPRIVILEGEFORAPP_URL = "/propertymgr/asset/util/getUserPrivilegeForApp";
    /**
     * Long action names are kept in full in both the value and the name. Here
     * ".../exportContractListByCommunityCategoryId" gives
     * PROPERTYMGR_CONTRACT_EXPORTCONTRACTLISTBYCOMMUNITYCATEGORYID_URL, with no abbreviation to
     * undo.
     */
    public static final String PROPERTYMGR_CONTRACT_EXPORTCONTRACTLISTBYCOMMUNITYCATEGORYID_URL = "/propertymgr/contract/exportContractListByCommunityCategoryId";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACTTEMPLATEDETAIL_URL = "/propertymgr/contract/getContractTemplateDetail";
    public static final String PROPERTYMGR_CONTRACT_ADDCONTRACTTEMPLATE_URL = "/propertymgr/contract/addContractTemplate";
    public static final String PROPERTYMGR_CONTRACT_GENERATEPAYMENTBILLITEMANDACCRUAL_URL = "/propertymgr/contract/generatePaymentBillItemAndAccrual";
    public static final String PROPERTYMGR_CONTRACT_GENERATECONTRACTDOCUMENTS_URL = "/propertymgr/contract/generateContractDocuments";
    public static final String PROPERTYMGR_CONTRACT_DELETECONTRACTTEMPLATE_URL = "/propertymgr/contract/deleteContractTemplate";
    /**
     * The V2 path is a separate string from generateContractDocumentWord. Editing one constant
     * never changes the other, and a caller reaches whichever endpoint matches the constant it
     * references.
     */
    public static final String PROPERTYMGR_CONTRACT_GENERATECONTRACTDOCUMENTWORDV2_URL = "/propertymgr/contract/generateContractDocumentWordV2";
    public static final String PROPERTYMGR_CONTRACT_GETDEFAULTCONTRACTDEPOSITDEDUCTIONDETAILS_URL = "/propertymgr/contract/getDefaultContractDepositDeductionDetails";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACTPARAM_URL = "/propertymgr/contract/getContractParam";
    /**
     * Category paths sit under "/propertymgr/category" and community paths under
     * "/propertymgr/community". The second name segment, CATEGORY or COMMUNITY, is the only thing
     * that tells these groups apart.
     */
    public static final String PROPERTYMGR_CATEGORY_LISTCONTENTCATEGORIES_URL = "/propertymgr/category/listContentCategories";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACTCHARGINGSCHEMEURLFORAPP_URL = "/propertymgr/contract/getContractChargingSchemeUrlForApp";
    public static final String PROPERTYMGR_CONTRACT_CONTRACTWITHOUTCONTACT_URL = "/propertymgr/contract/contractWithoutContact";
    public static final String PROPERTYMGR_CONTRACT_COPYCONTRACTSIGNTEMPLATE_URL = "/propertymgr/contract/copyContractSignTemplate";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACTTEMPLATECUSTOMTABLE_URL = "/propertymgr/contract/getContractTemplateCustomTable";
    public static final String PROPERTYMGR_CONTRACT_FINDCONTRACTFORAPP_URL = "/propertymgr/contract/findContractForApp";
    public static final String PROPERTYMGR_CONTRACT_EXPORTCONTRACTSYNCERRORMSG_URL = "/propertymgr/contract/exportContractSyncErrorMsg";
    public static final String PROPERTYMGR_CONTRACT_CONTRACTGENERATEPAYMENTEXPECTANCIES_URL = "/propertymgr/contract/contractGeneratePaymentExpectancies";
    public static final String PROPERTYMGR_CONTRACT_CHECKCURRENTUSERMODIFYAREASIZE_URL = "/propertymgr/contract/checkCurrentUserModifyAreaSize";
    public static final String PROPERTYMGR_CATEGORY_LISTINTERESTCATEGORIES_URL = "/propertymgr/category/listInterestCategories";
    public static final String PROPERTYMGR_CATEGORY_LISTBUSINESSSUBCATEGORIES_URL = "/propertymgr/category/listBusinessSubCategories";
    public static final String PROPERTYMGR_CATEGORY_GETCATEGORY_URL = "/propertymgr/category/getCategory";
    public static final String PROPERTYMGR_CATEGORY_LISTDESCENDANTS_URL = "/propertymgr/category/listDescendants";
    public static final String PROPERTYMGR_CATEGORY_LISTROOT_URL = "/propertymgr/category/listRoot";
    public static final String PROPERTYMGR_CATEGORY_LISTBUSINESSCATEGORIES_URL = "/propertymgr/category/listBusinessCategories";
    public static final String PROPERTYMGR_CATEGORY_LISTCHILDREN_URL = "/propertymgr/category/listChildren";
    public static final String PROPERTYMGR_CATEGORY_LISTACTIONCATEGORIES_URL = "/propertymgr/category/listActionCategories";
    public static final String PROPERTYMGR_CATEGORY_LISTALLCATEGORIES_URL = "/propertymgr/category/listAllCategories";
    public static final String PROPERTYMGR_CONTRACT_GETAPARTMENTRENTALCONTRACT_URL = "/propertymgr/contract/getApartmentRentalContract";
    public static final String PROPERTYMGR_CONTRACT_CREATECONTRACTTEMPLATECUSTOMIZEVARIABLE_URL = "/propertymgr/contract/createContractTemplateCustomizeVariable";
    public static final String PROPERTYMGR_CONTRACT_CHECKRENEWAL_URL = "/propertymgr/contract/checkRenewal";
    public static final String PROPERTYMGR_CONTRACT_AUTOREMIND_URL = "/propertymgr/contract/autoRemind";
    public static final String PROPERTYMGR_CONTRACT_CHECKADMIN_URL = "/propertymgr/contract/checkAdmin";
    public static final String PROPERTYMGR_CONTRACT_CHECKCONTRACTCHARGINGSCHEMEMODIFYFLAG_URL = "/propertymgr/contract/checkContractChargingSchemeModifyFlag";
    public static final String PROPERTYMGR_CONTRACT_CHECKBILLITEMPAYMENTSTATUSBYDATE_URL = "/propertymgr/contract/checkBillItemPaymentStatusByDate";
    public static final String PROPERTYMGR_CONTRACT_CREATERENEWALORDER_URL = "/propertymgr/contract/createRenewalOrder";
    public static final String PROPERTYMGR_CONTRACT_CHANGECONTRACT_URL = "/propertymgr/contract/changeContract";
    public static final String PROPERTYMGR_CONTRACT_FILTERAPTITUDECUSTOMER_URL = "/propertymgr/contract/filterAptitudeCustomer";
    public static final String PROPERTYMGR_CONTRACT_CREATECONTRACTCHARGINGITEMPERIOD_URL = "/propertymgr/contract/createContractChargingItemPeriod";
    public static final String PROPERTYMGR_CONTRACT_CHECKREMOVECONTRACTFORMFIELDPRIVILEGE_URL = "/propertymgr/contract/checkRemoveContractFormFieldPrivilege";
    public static final String PROPERTYMGR_CONTRACT_CREATECONTRACTBILLITEMS_URL = "/propertymgr/contract/createContractBillItems";
    public static final String PROPERTYMGR_CONTRACT_CHECKCURRENTUSERUPLOADCONTRACTATTACHMENTS_URL = "/propertymgr/contract/checkCurrentUserUploadContractAttachments";
    public static final String PROPERTYMGR_CONTRACT_AUTOPROCESSPENDINGCONTRACT_URL = "/propertymgr/contract/autoProcessPendingContract";
    public static final String PROPERTYMGR_CONTRACT_CREATECONTRACTSIGNTEMPLATE_URL = "/propertymgr/contract/createContractSignTemplate";
    /**
     * The segment "latency_option" contains a real underscore, and the name renders it the same
     * way as a slash. From the name alone, PROPERTYMGR_BILLING_LATENCY_OPTION_LIST_URL could
     * equally stand for ".../latency/option/list", so the five billing constants must be read from
     * their values. The contract paths use one camelCase segment per action. Here the action is a
     * separate trailing segment instead: list, update, delete, create or set_default.
     */
    public static final String PROPERTYMGR_BILLING_LATENCY_OPTION_LIST_URL = "/propertymgr/billing/latency_option/list";
    public static final String PROPERTYMGR_BILLING_LATENCY_OPTION_UPDATE_URL = "/propertymgr/billing/latency_option/update";
    public static final String PROPERTYMGR_BILLING_LATENCY_OPTION_DELETE_URL = "/propertymgr/billing/latency_option/delete";
    public static final String PROPERTYMGR_BILLING_LATENCY_OPTION_CREATE_URL = "/propertymgr/billing/latency_option/create";
    /**
     * The segment is spelled "listCommunitisWithoutCategory" and the name repeats that spelling.
     * Searches for this endpoint must use it exactly as written.
     */
    public static final String PROPERTYMGR_COMMUNITY_LISTCOMMUNITISWITHOUTCATEGORY_URL = "/propertymgr/community/listCommunitisWithoutCategory";
    public static final String PROPERTYMGR_CONTRACT_AUTOGENERATINGBILL_URL = "/propertymgr/contract/autoGeneratingBill";
    /**
     * The resource-category actions live under "community", not "category", even though their
     * names mention categories. The second name segment follows the path, not the subject.
     */
    public static final String PROPERTYMGR_COMMUNITY_UPDATERESOURCECATEGORY_URL = "/propertymgr/community/updateResourceCategory";
    public static final String PROPERTYMGR_COMMUNITY_CREATERESOURCECATEGORY_URL = "/propertymgr/community/createResourceCategory";
    public static final String PROPERTYMGR_CONTRACT_CREATECONTRACTCHARGINGSTANDARDFORITEM_URL = "/propertymgr/contract/createContractChargingStandardForItem";
    public static final String PROPERTYMGR_CONTRACT_FINDCONTRACTCHARGINGSCHEMES_URL = "/propertymgr/contract/findContractChargingSchemes";
    public static final String PROPERTYMGR_CONTRACT_BATCHIMPORTCONTRACTS_URL = "/propertymgr/contract/batchImportContracts";
    public static final String PROPERTYMGR_CONTRACT_CREATECONTRACTCHARGINGITEMANDSTANDARD_URL = "/propertymgr/contract/createContractChargingItemAndStandard";
    public static final String PROPERTYMGR_COMMUNITY_DELETERESOURCECATEGORY_URL = "/propertymgr/community/deleteResourceCategory";
    public static final String PROPERTYMGR_CONTRACT_GETAPPVERSION_URL = "/propertymgr/contract/getAppVersion";
    public static final String PROPERTYMGR_CONTRACT_CHECKTEMPLATEWORDEXIST_URL = "/propertymgr/contract/checkTemplateWordExist";
    public static final String PROPERTYMGR_COMMUNITY_LISTRESOURCECATEGORIES_URL = "/propertymgr/community/listResourceCategories";
    public static final String PROPERTYMGR_CONTRACT_CHECKCONTRACTCHARGINGITEMS_URL = "/propertymgr/contract/checkContractChargingItems";
    public static final String PROPERTYMGR_CONTRACT_ENTRYCONTRACT_URL = "/propertymgr/contract/entryContract";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACTDOCUMENTS_URL = "/propertymgr/contract/getContractDocuments";
    /**
     * changeContractV2 and changeContract are independent paths. Callers choose between them only
     * through the constant they use.
     */
    public static final String PROPERTYMGR_CONTRACT_CHANGECONTRACTV2_URL = "/propertymgr/contract/changeContractV2";
    public static final String PROPERTYMGR_COMMUNITY_LISTTREERESOURCECATEGORYASSIGNMENTS_URL = "/propertymgr/community/listTreeResourceCategoryAssignments";
    /**
     * Paths under "/contract/config/" carry an extra segment that appears in the name as
     * CONTRACT_CONFIG. Dropping that segment would make the name collide with the plain
     * contract-path pattern.
     */
    public static final String PROPERTYMGR_CONTRACT_CONFIG_LISTCONTRACTMODULEAPPMAPPINGS_URL = "/propertymgr/contract/config/listContractModuleAppMappings";
    public static final String PROPERTYMGR_CONTRACT_CREATECONTRACTOPTIMIZE_URL = "/propertymgr/contract/createContractOptimize";
    public static final String PROPERTYMGR_CONTRACT_CREATECUSTOMERANDAPARTMENTRELATIONSHIP_URL = "/propertymgr/contract/createCustomerAndApartmentRelationship";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACTDEPOSITAPPROVALBYCONTRACTID_URL = "/propertymgr/contract/getContractDepositApprovalByContractId";
    public static final String PROPERTYMGR_CONTRACT_CONFIG_LISTRELEASESERVICEMODULEAPP_URL = "/propertymgr/contract/config/listReleaseServiceModuleApp";
    public static final String PROPERTYMGR_CONTRACT_CHECKPOSSIBLECONTRACTCHANGE_URL = "/propertymgr/contract/checkPossibleContractChange";
    public static final String PROPERTYMGR_CONTRACT_CHECKCONTRACTLASTPAYMENTBILLITEMDATESTRENDBYCONTRACTID_URL = "/propertymgr/contract/checkContractLastPaymentBillItemDateStrEndByContractId";
    public static final String PROPERTYMGR_CONTRACT_DOMIRRORCONTRACTAPPROVALFLOWS_URL = "/propertymgr/contract/doMirrorContractApprovalFlows";
    public static final String PROPERTYMGR_CONTRACT_CHECKDELEGATINGCONTRACTS_URL = "/propertymgr/contract/checkDelegatingContracts";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACTCHARGINGSCHEMEDETAILS_URL = "/propertymgr/contract/getContractChargingSchemeDetails";
    public static final String PROPERTYMGR_CONTRACT_CREATECONTRACTCHARGINGBILLINGRULE_URL = "/propertymgr/contract/createContractChargingBillingRule";
    /**
     * "InSide" has a capital S inside the segment, and the name does not show it. The delete
     * variant keeps the same casing.
     */
    public static final String PROPERTYMGR_CONTRACT_CREATEINSIDERULE_URL = "/propertymgr/contract/createInSideRule";
    public static final String PROPERTYMGR_COMMUNITY_LISTTREERESOURCECATEGORIES_URL = "/propertymgr/community/listTreeResourceCategories";
    public static final String PROPERTYMGR_CONTRACT_CONFIG_GETSERVICEALLIANCES_URL = "/propertymgr/contract/config/getServiceAlliances";
    public static final String PROPERTYMGR_CONTRACT_CLEANSYNCCONTRACTLOCK_URL = "/propertymgr/contract/cleanSyncContractLock";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACTATTACHMENTS_URL = "/propertymgr/contract/getContractAttachments";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACTFLOWCASELIST_URL = "/propertymgr/contract/getContractFlowCaseList";
    /**
     * This path segment starts with a capital letter, unlike its neighbours. String comparison is
     * case-sensitive, so anything that matches this value exactly needs the capital as written.
     * The upper-case constant name hides it.
     */
    public static final String PROPERTYMGR_CONTRACT_ENTERPRISECONTRACTDETAIL_URL = "/propertymgr/contract/EnterpriseContractDetail";
    public static final String PROPERTYMGR_CONTRACT_CONVERTCHARGINGSCHEMETOSIGNTEMPLATE_URL = "/propertymgr/contract/convertChargingSchemeToSignTemplate";
    /**
     * The digit in "Word2Pdf" passes through to the name unchanged, since the mapping only
     * upper-cases letters.
     */
    public static final String PROPERTYMGR_CONTRACT_CONTRACTDOCUMENTWORD2PDF_URL = "/propertymgr/contract/contractDocumentWord2Pdf";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACTAPPROVALTITLE_URL = "/propertymgr/contract/getContractApprovalTitle";
    public static final String PROPERTYMGR_CONTRACT_COUNTBYCOMMUNITYID_URL = "/propertymgr/contract/countByCommunityId";
    /**
     * discardContractV2 has its own path, apart from discardContract. Changing either value leaves
     * the other untouched.
     */
    public static final String PROPERTYMGR_CONTRACT_DISCARDCONTRACTV2_URL = "/propertymgr/contract/discardContractV2";
    public static final String PROPERTYMGR_CONTRACT_EXEMPTIONCONTRACT_URL = "/propertymgr/contract/exemptionContract";
    public static final String PROPERTYMGR_CONTRACT_GENERATEPRECONTRACTID_URL = "/propertymgr/contract/generatePreContractId";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACTAPPROVALFLOWS_URL = "/propertymgr/contract/getContractApprovalFlows";
    public static final String PROPERTYMGR_CONTRACT_DENUNCIATIONCONTRACT_URL = "/propertymgr/contract/denunciationContract";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACTAPPID_URL = "/propertymgr/contract/getContractAppId";
    public static final String PROPERTYMGR_CONTRACT_CREATECONTRACTCHARGINGSCHEME_URL = "/propertymgr/contract/createContractChargingScheme";
    public static final String PROPERTYMGR_CONTRACT_DELETECONTRACTTEMPLATEWORD_URL = "/propertymgr/contract/deleteContractTemplateWord";
    public static final String PROPERTYMGR_CONTRACT_FINDCONTRACTRECORDNUMBERCONFIG_URL = "/propertymgr/contract/findContractRecordNumberConfig";
    public static final String PROPERTYMGR_CONTRACT_DELETEOUTSIDERULE_URL = "/propertymgr/contract/deleteOutSideRule";
    public static final String PROPERTYMGR_CONTRACT_FINDCONTRACTSIGNTEMPLATE_URL = "/propertymgr/contract/findContractSignTemplate";
    public static final String PROPERTYMGR_CONTRACT_GENERATECONTRACTDOCUMENTWORD_URL = "/propertymgr/contract/generateContractDocumentWord";
    /**
     * "OutSide" has a capital S inside the segment. The matching delete path uses the same casing.
     */
    public static final String PROPERTYMGR_CONTRACT_CREATEOUTSIDERULE_URL = "/propertymgr/contract/createOutSideRule";
    /**
     * findContractV2 and findContract are separate values. A rename of one does not carry over to
     * the other.
     */
    public static final String PROPERTYMGR_CONTRACT_FINDCONTRACTV2_URL = "/propertymgr/contract/findContractV2";
    public static final String PROPERTYMGR_CONTRACT_CONTRACTSIGN_URL = "/propertymgr/contract/contractSign";
    public static final String PROPERTYMGR_CONTRACT_CONTRACTRECORDS_URL = "/propertymgr/contract/contractRecords";
    public static final String PROPERTYMGR_CONTRACT_DEALBILLSGENERATEDBYDENUNCIATIONCONTRACT_URL = "/propertymgr/contract/dealBillsGeneratedByDenunciationContract";
    public static final String PROPERTYMGR_CONTRACT_ENABLECONTRACTAPPROVALFLOW_URL = "/propertymgr/contract/enableContractApprovalFlow";
    /**
     * The final segment ends in "Previewprivilege" with a lower-case second "p". The upper-cased
     * name cannot show this, so build requests from the value.
     */
    public static final String PROPERTYMGR_CONTRACT_CHECKPRINTPREVIEWPRIVILEGE_URL = "/propertymgr/contract/checkPrintPreviewprivilege";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACTCHARGINGSCHEMEDETAIL_URL = "/propertymgr/contract/getContractChargingSchemeDetail";
    /**
     * deleteContractV2 and deleteContract are separate values that need separate edits.
     */
    public static final String PROPERTYMGR_CONTRACT_DELETECONTRACTV2_URL = "/propertymgr/contract/deleteContractV2";
    public static final String PROPERTYMGR_CONTRACT_DELETECONTRACTSIGNTEMPLATE_URL = "/propertymgr/contract/deleteContractSignTemplate";
    public static final String PROPERTYMGR_CONTRACT_CONFIG_UPDATECONTRACTMODULEAPPMAPPING_URL = "/propertymgr/contract/config/updateContractModuleAppMapping";
    public static final String PROPERTYMGR_CONTRACT_CREATECONTRACT_URL = "/propertymgr/contract/createContract";
    public static final String PROPERTYMGR_CONTRACT_DELETEINSIDERULE_URL = "/propertymgr/contract/deleteInSideRule";
    public static final String PROPERTYMGR_CONTRACT_CHECKCONTRACTAUTH_URL = "/propertymgr/contract/checkContractAuth";
    public static final String PROPERTYMGR_CONTRACT_DUESOONLIST_URL = "/propertymgr/contract/dueSoonList";
    public static final String PROPERTYMGR_CONTRACT_DISCARDCONTRACT_URL = "/propertymgr/contract/discardContract";
    public static final String PROPERTYMGR_CONTRACT_EXPORTCONTRACTIMPORTTEMPLATE_URL = "/propertymgr/contract/exportContractImportTemplate";
    public static final String PROPERTYMGR_CONTRACT_CONTRACTPREGENERATEPAYMENTEXPECTANCIES_URL = "/propertymgr/contract/contractPreGeneratePaymentExpectancies";
    /**
     * The V2 path is a separate string from contractGeneratePaymentExpectancies. The same holds
     * for the "Pre" variants, which differ by one extra word in the segment.
     */
    public static final String PROPERTYMGR_CONTRACT_CONTRACTGENERATEPAYMENTEXPECTANCIESV2_URL = "/propertymgr/contract/contractGeneratePaymentExpectanciesV2";
    /**
     * The last segment "set_default" holds another underscore. The name gives no sign of which
     * underscores were slashes in the path.
     */
    public static final String PROPERTYMGR_BILLING_LATENCY_OPTION_SET_DEFAULT_URL = "/propertymgr/billing/latency_option/set_default";
    public static final String PROPERTYMGR_CONTRACT_CREATEORUPDATECONTRACTTEMPLATECUSTOMTABLE_URL = "/propertymgr/contract/createOrUpdateContractTemplateCustomTable";
    public static final String PROPERTYMGR_CATEGORY_UPDATECATEGORYLOGOURI_URL = "/propertymgr/category/updateCategoryLogoUri";
    public static final String PROPERTYMGR_CONTRACT_DELETECONTRACTTEMPLATECUSTOMTABLE_URL = "/propertymgr/contract/deleteContractTemplateCustomTable";
    public static final String PROPERTYMGR_CONTRACT_AUTOREASSEMBLECONTRACTCHARGINGITEMS_URL = "/propertymgr/contract/autoReAssembleContractChargingItems";
    public static final String PROPERTYMGR_CONTRACT_CONTRACTMESSAGETEMPLATEMIGRATE_URL = "/propertymgr/contract/contractMessageTemplateMigrate";
    /**
     * contractPreGeneratePaymentExpectanciesV2 is a separate path from the unversioned
     * contractPreGeneratePaymentExpectancies. It is also separate from the two paths without
     * "Pre".
     */
    public static final String PROPERTYMGR_CONTRACT_CONTRACTPREGENERATEPAYMENTEXPECTANCIESV2_URL = "/propertymgr/contract/contractPreGeneratePaymentExpectanciesV2";
    /**
     * copyContractV2 and copyContract are separate paths that need separate edits.
     */
    public static final String PROPERTYMGR_CONTRACT_COPYCONTRACTV2_URL = "/propertymgr/contract/copyContractV2";
    public static final String PROPERTYMGR_CONTRACT_COPYCONTRACT_URL = "/propertymgr/contract/copyContract";
    public static final String PROPERTYMGR_CONTRACT_DELETECONTRACTCHARGINGSCHEME_URL = "/propertymgr/contract/deleteContractChargingScheme";
    public static final String PROPERTYMGR_CONTRACT_DELETECONTRACTTEMPLATECUSTOMIZEVARIABLE_URL = "/propertymgr/contract/deleteContractTemplateCustomizeVariable";
    public static final String PROPERTYMGR_CONTRACT_DELETECONTRACT_URL = "/propertymgr/contract/deleteContract";
    public static final String PROPERTYMGR_CONTRACT_DELETEPRINTCONTRACTTEMPLATE_URL = "/propertymgr/contract/deletePrintContractTemplate";
    public static final String PROPERTYMGR_CONTRACT_DISABLECONTRACTPROJECTCUSTOMIZE_URL = "/propertymgr/contract/disableContractProjectCustomize";
    public static final String PROPERTYMGR_CONTRACT_FINDCONTRACTCHARGINGSCHEMEITEMDEFAULTVALUE_URL = "/propertymgr/contract/findContractChargingSchemeItemDefaultValue";
    public static final String PROPERTYMGR_CONTRACT_FINDCONTRACT_URL = "/propertymgr/contract/findContract";
    public static final String PROPERTYMGR_CONTRACT_GENERATECONTRACTNUMBER_URL = "/propertymgr/contract/generateContractNumber";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACTCATEGORYLIST_URL = "/propertymgr/contract/getContractCategoryList";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACTMIRRORAPPROVALFLOWSSTATUS_URL = "/propertymgr/contract/getContractMirrorApprovalFlowsStatus";
    public static final String PROPERTYMGR_CONTRACT_GETCONTRACT_URL = "/propertymgr/contract/getContract";
    public static final String PROPERTYMGR_CONTRACT_GETCUSTOMVARIABLE_URL = "/propertymgr/contract/getCustomVariable";

    /*
     * Every field here is implicitly public, static and final, and each value is a compile-time
     * constant. Java copies such constants into the classes that use them, so a changed path reaches a
     * dependent class only after that class is recompiled.
     */

    /**
     * Customer paths sit under "/propertymgr/customer/". All other paths in this file are under
     * "/propertymgr/contract/".
     */
    String PROPERTYMGR_CUSTOMER_APARTMENTSEXIT_URL = "/propertymgr/customer/apartmentsExit";
    String PROPERTYMGR_CUSTOMER_ALLOTENTERPRISECUSTOMER_URL = "/propertymgr/customer/allotEnterpriseCustomer";

    /**
     * Paths under "contract/message/conf" appear as CONTRACT_MESSAGE_CONF in their names. There is
     * one constant for each operation in that group.
     */
    String PROPERTYMGR_CONTRACT_MESSAGE_CONF_ADDORUPDATE_URL = "/propertymgr/contract/message/conf/addOrUpdate";
    String PROPERTYMGR_CONTRACT_MESSAGE_CONF_DELETE_URL = "/propertymgr/contract/message/conf/delete";
    String PROPERTYMGR_CONTRACT_MESSAGE_CONF_LIST_URL = "/propertymgr/contract/message/conf/list";
    String PROPERTYMGR_CONTRACT_MESSAGE_CONF_LISTMSGTEMPLATES_URL = "/propertymgr/contract/message/conf/listMsgTemplates";
    String PROPERTYMGR_CONTRACT_MESSAGE_CONF_EXPIREPUSHAPPMSGORSENDSMS_URL = "/propertymgr/contract/message/conf/expirePushAppMsgOrSendSms";
    String PROPERTYMGR_CONTRACT_MESSAGE_CONF_GET_URL = "/propertymgr/contract/message/conf/get";

    String PROPERTYMGR_CONTRACT_SETCONTRACTPARAM_URL = "/propertymgr/contract/setContractParam";
    String PROPERTYMGR_CONTRACT_SEARCHCONTRACTTEMPLATES_URL = "/propertymgr/contract/searchContractTemplates";
    String PROPERTYMGR_CONTRACT_SEARCHCONTRACTTEMPLATEWORDLIST_URL = "/propertymgr/contract/searchContractTemplateWordList";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTTEMPLATEVARIABLE_URL = "/propertymgr/contract/listContractTemplateVariable";
    String PROPERTYMGR_CONTRACT_UPDATECONTRACTTEMPLATE_URL = "/propertymgr/contract/updateContractTemplate";
    String PROPERTYMGR_CONTRACT_PREGENERATEFORMID_URL = "/propertymgr/contract/preGenerateFormId";
    String PROPERTYMGR_CONTRACT_RECORDINFO_URL = "/propertymgr/contract/recordInfo";
    String PROPERTYMGR_CONTRACT_RECORDLIST_URL = "/propertymgr/contract/recordList";
    /**
     * The extra "ui" segment makes this path differ from recordDetail below. The name marks that
     * segment as _UI_, so the two constants must not be merged.
     */
    String PROPERTYMGR_CONTRACT_UI_RECORDDETAIL_URL = "/propertymgr/contract/ui/recordDetail";
    String PROPERTYMGR_CONTRACT_RECORDDETAIL_URL = "/propertymgr/contract/recordDetail";
    String PROPERTYMGR_CONTRACT_POSTCONTRACTVALUES_URL = "/propertymgr/contract/postContractValues";
    /**
     * This is a separate path from postContractValues, not a replacement for it. Both constants
     * exist side by side, so changing one leaves the other as it was.
     */
    String PROPERTYMGR_CONTRACT_POSTCONTRACTVALUESV2_URL = "/propertymgr/contract/postContractValuesV2";
    String PROPERTYMGR_CONTRACT_SYNCCONTRACTS_URL = "/propertymgr/contract/syncContracts";
    String PROPERTYMGR_CONTRACT_INITIALIZATIONCONTRACT_URL = "/propertymgr/contract/initializationContract";
    String PROPERTYMGR_CONTRACT_SEARCHCONTRACTS_URL = "/propertymgr/contract/searchContracts";
    String PROPERTYMGR_CONTRACT_SEARCHPROGRESSCONTRACT_URL = "/propertymgr/contract/searchProgressContract";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTFIELDS_URL = "/propertymgr/contract/listContractFields";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTBASEFIELDS_URL = "/propertymgr/contract/listContractBaseFields";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTS_URL = "/propertymgr/contract/listContracts";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTAVAILABLEVARIABLES_URL = "/propertymgr/contract/listContractAvailableVariables";
    String PROPERTYMGR_CONTRACT_UPDATECONTRACTFIELDS_URL = "/propertymgr/contract/updateContractFields";
    String PROPERTYMGR_CONTRACT_LISTALLCONTRACTFIELDS_URL = "/propertymgr/contract/listAllContractFields";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTEVENTS_URL = "/propertymgr/contract/listContractEvents";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTPROCESSEVENTS_URL = "/propertymgr/contract/listContractProcessEvents";
    String PROPERTYMGR_CONTRACT_LISTSYNCERRORMSG_URL = "/propertymgr/contract/listSyncErrorMsg";
    String PROPERTYMGR_CONTRACT_HISTORY_CHECKCOMMUNITYTYPE_URL = "/propertymgr/contract/history/checkCommunityType";
    String PROPERTYMGR_CONTRACT_SEARCHENTERPRISECUSTOMERANDORGANIZATIONOWNERS_URL = "/propertymgr/contract/searchEnterpriseCustomerAndOrganizationOwners";
    String PROPERTYMGR_CONTRACT_HISTORY_FIXCONTRACTEVENTS_URL = "/propertymgr/contract/history/fixContractEvents";
    String PROPERTYMGR_CONTRACT_MIGRATECONTRACTDATA_URL = "/propertymgr/contract/migrateContractData";
    String PROPERTYMGR_CONTRACT_UPDATECONTRACT_URL = "/propertymgr/contract/updateContract";
    String PROPERTYMGR_CONTRACT_LISTOPERATENAMES_URL = "/propertymgr/contract/listOperateNames";
    String PROPERTYMGR_CONTRACT_GETREMINDSETTINGS_URL = "/propertymgr/contract/getRemindSettings";
    String PROPERTYMGR_CONTRACT_UPDATEAPPREMINDSETTING_URL = "/propertymgr/contract/updateAppRemindSetting";
    String PROPERTYMGR_CONTRACT_REMINDSTATISTICS_URL = "/propertymgr/contract/remindStatistics";
    String PROPERTYMGR_CONTRACT_REMINDRENEWAL_URL = "/propertymgr/contract/remindRenewal";
    String PROPERTYMGR_CONTRACT_GETRENEWALSETTING_URL = "/propertymgr/contract/getRenewalSetting";
    String PROPERTYMGR_CONTRACT_SAVERENEWALSETTING_URL = "/propertymgr/contract/saveRenewalSetting";
    String PROPERTYMGR_CONTRACT_GETRENEWALORDER_URL = "/propertymgr/contract/getRenewalOrder";
    String PROPERTYMGR_CONTRACT_GETSMSTEMPLATELIST_URL = "/propertymgr/contract/getSmsTemplateList";
    String PROPERTYMGR_CONTRACT_SAVESMSTEMPLATE_URL = "/propertymgr/contract/saveSmsTemplate";
    String PROPERTYMGR_CONTRACT_SEARCHCONTRACTCHARGINGSCHEME_URL = "/propertymgr/contract/searchContractChargingScheme";
    String PROPERTYMGR_CONTRACT_UPDATECONTRACTCHARGINGSCHEME_URL = "/propertymgr/contract/updateContractChargingScheme";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTCHARGINGITEMS_URL = "/propertymgr/contract/listContractChargingItems";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTALLCHARGINGITEMS_URL = "/propertymgr/contract/listContractAllChargingItems";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTCHARGINGBILLINGRULES_URL = "/propertymgr/contract/listContractChargingBillingRules";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTCHARGINGSTANDARDS_URL = "/propertymgr/contract/listContractChargingStandards";
    String PROPERTYMGR_CONTRACT_UPDATEAPTITUDECUSTOMER_URL = "/propertymgr/contract/updateAptitudeCustomer";
    String PROPERTYMGR_CONTRACT_GETTIMEVARIABLE_URL = "/propertymgr/contract/getTimeVariable";
    String PROPERTYMGR_CONTRACT_GETDURATION_URL = "/propertymgr/contract/getDuration";
    String PROPERTYMGR_CONTRACT_UPDATEAPPVERSION_URL = "/propertymgr/contract/updateAppVersion";
    String PROPERTYMGR_CONTRACT_UPLOADCONTRACTTEMPLATEWORD_URL = "/propertymgr/contract/uploadContractTemplateWord";
    String PROPERTYMGR_CONTRACT_SAVECONTRACTDOCUMENTWORD_URL = "/propertymgr/contract/saveContractDocumentWord";
    String PROPERTYMGR_CONTRACT_UPDATECONTRACTSIGNTEMPLATE_URL = "/propertymgr/contract/updateContractSignTemplate";
    String PROPERTYMGR_CONTRACT_UPDATECONTRACTCUSTOMFORMVALUEID_URL = "/propertymgr/contract/updateContractCustomFormValueId";
    String PROPERTYMGR_CONTRACT_UPDATECONTRACTOPTIMIZE_URL = "/propertymgr/contract/updateContractOptimize";
    /**
     * This is a separate path next to updateContractOptimize. The V2 suffix is part of the path
     * itself, so the two values must both stay as they are.
     */
    String PROPERTYMGR_CONTRACT_UPDATECONTRACTOPTIMIZEV2_URL = "/propertymgr/contract/updateContractOptimizeV2";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTSIGNTEMPLATES_URL = "/propertymgr/contract/listContractSignTemplates";
    String PROPERTYMGR_CONTRACT_REVIEWCONTRACT_URL = "/propertymgr/contract/reviewContract";

    /**
     * Names with _HISTORY_ have "/history/" as a path segment. That segment is what makes them
     * history entries, not where they sit in this file.
     */
    String PROPERTYMGR_CONTRACT_HISTORY_DEALHISTORYCONTRACTTEMPLATESORIGINID_URL = "/propertymgr/contract/history/dealHistoryContractTemplatesOriginId";

    String PROPERTYMGR_CONTRACT_HISTORY_CONTRACTDELETEFLOWCASEBYID_URL = "/propertymgr/contract/history/contractDeleteFlowCaseById";
    String PROPERTYMGR_CONTRACT_SEARCHONEKEYCONTRACTS_URL = "/propertymgr/contract/searchOneKeyContracts";
    String PROPERTYMGR_CONTRACT_SYNCCONTRACTSFROMTHIRDPART_URL = "/propertymgr/contract/syncContractsFromThirdPart";
    String PROPERTYMGR_CONTRACT_UPDATECONTRACTRECORDNUMBERCONFIG_URL = "/propertymgr/contract/updateContractRecordNumberConfig";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTFLOWSEALCONFIGS_URL = "/propertymgr/contract/listContractFlowSealConfigs";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTFLOWSEALCONFIGSDETAIL_URL = "/propertymgr/contract/listContractFlowSealConfigsDetail";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTFLOWSEALCONFIGSDETAILBYFLOWCASEID_URL = "/propertymgr/contract/listContractFlowSealConfigsDetailByFlowCaseId";
    String PROPERTYMGR_CONTRACT_SEARCHCONTRACTSBYCUSTOMERID_URL = "/propertymgr/contract/searchContractsByCustomerId";
    String PROPERTYMGR_CONTRACT_SUSPENDCONTRACT_URL = "/propertymgr/contract/suspendContract";
    String PROPERTYMGR_CONTRACT_ISRESIDENTIALPROPERTYCONTRACT_URL = "/propertymgr/contract/isResidentialPropertyContract";
    String PROPERTYMGR_CONTRACT_INITCONTRACTCHARGINGSCHEMEITEMDEFAULTVALUE_URL = "/propertymgr/contract/initContractChargingSchemeItemDefaultValue";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTCHARGINGITEMPERIODS_URL = "/propertymgr/contract/listContractChargingItemPeriods";
    String PROPERTYMGR_CONTRACT_LISTCUSTOMERCONTRACTS_URL = "/propertymgr/contract/listCustomerContracts";
    /**
     * The "reportForm" segment shows up as REPORTFORM in these names. The export, search and job
     * paths below all share that prefix.
     */
    String PROPERTYMGR_CONTRACT_REPORTFORM_EXPORTCONTRACTSTATICSTIMEDIMENSION_URL = "/propertymgr/contract/reportForm/exportContractStaticsTimeDimension";
    String PROPERTYMGR_CONTRACT_REPORTFORM_EXPORTCONTRACTSTATICSTOTAL_URL = "/propertymgr/contract/reportForm/exportContractStaticsTotal";
    String PROPERTYMGR_CONTRACT_REPORTFORM_EXPORTCONTRACTSTATICSCOMMUNITYTOTAL_URL = "/propertymgr/contract/reportForm/exportContractStaticsCommunityTotal";
    String PROPERTYMGR_CONTRACT_REPORTFORM_EXPORTCONTRACTSTATICSINFO_URL = "/propertymgr/contract/reportForm/exportContractStaticsInfo";
    String PROPERTYMGR_CONTRACT_REPORTFORM_SEARCHCONTRACTSTATICSLIST_URL = "/propertymgr/contract/reportForm/searchContractStaticsList";
    String PROPERTYMGR_CONTRACT_REPORTFORM_CONTRACTSTATICSLISTTIMEDIMENSION_URL = "/propertymgr/contract/reportForm/contractStaticsListTimeDimension";
    String PROPERTYMGR_CONTRACT_REPORTFORM_GETTOTALCONTRACTSTATICS_URL = "/propertymgr/contract/reportForm/getTotalContractStatics";
    String PROPERTYMGR_CONTRACT_REPORTFORM_CONTRACTSTATICSEARLYWARNING_URL = "/propertymgr/contract/reportForm/contractStaticsEarlyWarning";
    String PROPERTYMGR_CONTRACT_REPORTFORM_EXCUTECONTRACTREPORTFORMJOB_URL = "/propertymgr/contract/reportForm/excuteContractReportFormJob";
    String PROPERTYMGR_CONTRACT_HISTORY_DELETECONTRACTBILLANDITEMS_URL = "/propertymgr/contract/history/deleteContractBillAndItems";
    String PROPERTYMGR_CONTRACT_GETSYSTEMCONTRACTFIELD_URL = "/propertymgr/contract/getSystemContractField";
    String PROPERTYMGR_CONTRACT_SETPRINTCONTRACTTEMPLATE_URL = "/propertymgr/contract/setPrintContractTemplate";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTTEMPLATECUSTOMTABLES_URL = "/propertymgr/contract/listContractTemplateCustomTables";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTTEMPLATEVARIABLESBYVARIABLETYPE_URL = "/propertymgr/contract/listContractTemplateVariablesByVariableType";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTIDSBEFORECHANGE_URL = "/propertymgr/contract/listContractIdsBeforeChange";
    String PROPERTYMGR_CONTRACT_UPDATEPAYMENTBILLITEMBYID_URL = "/propertymgr/contract/updatePaymentBillItemById";
    String PROPERTYMGR_CONTRACT_XYTLCALLBBACK_URL = "/propertymgr/contract/xytlCallbBack";
    String PROPERTYMGR_CONTRACT_UPDATECONTRACTIMPLEMENTATIONBYCONTRACTID_URL = "/propertymgr/contract/updateContractImplementationByContractId";
    String PROPERTYMGR_CONTRACT_UPDATECONTRACTATTACHMENTSBYCONTRACTID_URL = "/propertymgr/contract/updateContractAttachmentsByContractId";
    String PROPERTYMGR_CONTRACT_UPDATEBILLITEMAMOUNTINPERIOD_URL = "/propertymgr/contract/updateBillItemAmountInPeriod";
    String PROPERTYMGR_CONTRACT_SEARCHCONTRACTDEPOSITDEDUCTIONDETAILS_URL = "/propertymgr/contract/searchContractDepositDeductionDetails";
    String PROPERTYMGR_CONTRACT_LISTENTERPRISECUSTOMERCONTRACTS_URL = "/propertymgr/contract/listEnterpriseCustomerContracts";
    String PROPERTYMGR_CONTRACT_LISTINDIVIDUALCUSTOMERCONTRACTS_URL = "/propertymgr/contract/listIndividualCustomerContracts";
    String PROPERTYMGR_CONTRACT_UPDATECONTRACTDOCUMENTS_URL = "/propertymgr/contract/updateContractDocuments";
    String PROPERTYMGR_CONTRACT_MYCONTRACTS_URL = "/propertymgr/contract/myContracts";
    /**
     * getDuration, getDurationV2 and getDurationForAgentBill are three different paths. Each name
     * has to keep pointing at its own value.
     */
    String PROPERTYMGR_CONTRACT_GETDURATIONV2_URL = "/propertymgr/contract/getDurationV2";
    String PROPERTYMGR_CONTRACT_GETDURATIONFORAGENTBILL_URL = "/propertymgr/contract/getDurationForAgentBill";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTSBYSUPPLIER_URL = "/propertymgr/contract/listContractsBySupplier";
    String PROPERTYMGR_CONTRACT_LISTAPARTMENTCONTRACTS_URL = "/propertymgr/contract/listApartmentContracts";
    String PROPERTYMGR_CONTRACT_LISTCONTRACTSBYORAGANIZATIONID_URL = "/propertymgr/contract/listContractsByOraganizationId";
    String PROPERTYMGR_CONTRACT_GETRUNNINGCONTRACTFORMBYFLOW_URL = "/propertymgr/contract/getRunningContractFormByFlow";
    String PROPERTYMGR_CONTRACT_GETINSIDERULEDETAIL_URL = "/propertymgr/contract/getInSideRuleDetail";
    String PROPERTYMGR_CONTRACT_GETOUTSIDERULELIST_URL = "/propertymgr/contract/getOutSideRuleList";

    String PROPERTYMGR_CONTRACT_HISTORY_UPDATECONTRACTSTATUS_URL = "/propertymgr/contract/history/updateContractStatus";
    String PROPERTYMGR_CONTRACT_HISTORY_UPDATEEXPIREDRENEWCONTRACTSTATUS_URL = "/propertymgr/contract/history/updateExpiredRenewContractStatus";
    String PROPERTYMGR_CONTRACT_HISTORY_TESTSENDMESSAGE2MANAGERS_URL = "/propertymgr/contract/history/testSendMessage2Managers";
    String PROPERTYMGR_CONTRACT_HISTORY_TESTSENDMESSAGE2USER_URL = "/propertymgr/contract/history/testSendMessage2User";
    /**
     * This path has no "/history/" segment, although it sits among history entries. Its name
     * follows the path and has no _HISTORY_ part.
     */
    String PROPERTYMGR_CONTRACT_INITCONTRACTAPPROVALFLOWS_URL = "/propertymgr/contract/initContractApprovalFlows";
    String PROPERTYMGR_CONTRACT_HISTORY_INITFINANCECONTRACTACCOUNTINGSUBJECTS_URL = "/propertymgr/contract/history/initFinanceContractAccountingSubjects";

    String PROPERTYMGR_CONTRACT_HISTORY_DEALHISTORYCONTRACTFLOWCASES_URL = "/propertymgr/contract/history/dealHistoryContractFlowCases";
    String PROPERTYMGR_CONTRACT_HISTORY_DEALHISTORYCONTRACTAPPROVALFLOWS_URL = "/propertymgr/contract/history/dealHistoryContractApprovalFlows";

    String PROPERTYMGR_CONTRACT_HISTORY_DEALHISTORYCONTRACTFLOWSBYFLOWID_URL = "/propertymgr/contract/history/dealHistoryContractFlowsByFlowId";

    String PROPERTYMGR_CONTRACT_HISTORY_CONTRACTAUTOSYNC_URL = "/propertymgr/contract/history/contractAutoSync";

    String PROPERTYMGR_CONTRACT_HISTORY_RECALCULATECONTRACTRENT_URL = "/propertymgr/contract/history/recalculateContractRent";

    /**
     * This path also lacks "/history/", even though the constants around it have it. Add _HISTORY_
     * to the name only if the path gains that segment.
     */
    String PROPERTYMGR_CONTRACT_MANUALRESETCONTRACTSERIALNUMBER_URL = "/propertymgr/contract/manualResetContractSerialNumber";

    String PROPERTYMGR_CONTRACT_HISTORY_UPDATEORGANIZATIONADDRESSMAPPING_URL = "/propertymgr/contract/history/updateOrganizationAddressMapping";

    String PROPERTYMGR_CONTRACT_HISTORY_FIXCONTRACTBUILDINGMAPPINGS_URL = "/propertymgr/contract/history/fixContractBuildingMappings";

    String PROPERTYMGR_CONTRACT_HISTORY_FIXCONTRACTTEMPLATESCHEMEMPPINGS_URL = "/propertymgr/contract/history/fixContractTemplateSchemeMppings";

    String PROPERTYMGR_CONTRACT_HISTORY_CREATEHISTORYCONTRACTSCHEMES_URL = "/propertymgr/contract/history/createHistoryContractSchemes";

    String PROPERTYMGR_CONTRACT_HISTORY_FIXTEMPLATESCHEMEMAPPING_URL = "/propertymgr/contract/history/fixTemplateSchemeMapping";

    String PROPERTYMGR_CONTRACT_HISTORY_COMPLETIONFIELDSCOPE_URL = "/propertymgr/contract/history/completionFieldScope";

    String PROPERTYMGR_CONTRACT_HISTORY_BATCHGENERATECONTRACTBILLITEMACCRUAL_URL = "/propertymgr/contract/history/batchGenerateContractBillItemAccrual";

    String PROPERTYMGR_CONTRACT_HISTORY_BATCHDEALCONTRACTFLOWCASE_URL = "/propertymgr/contract/history/batchDealContractFlowCase";

    String PROPERTYMGR_CONTRACT_HISTORY_DEALHISTORYCONTRACTCHARGINGITEMS_URL = "/propertymgr/contract/history/dealHistoryContractChargingItems";

    String PROPERTYMGR_CONTRACT_HISTORY_GETDYNAMICREQUIREDFIELDS_URL = "/propertymgr/contract/history/getDynamicRequiredFields";

    /**
     * Upper-casing the name hides the path's letter case. Only the value keeps the exact spelling,
     * here the lowercase "community" after "By". Copy a path from the value, not from the name.
     */
    String PROPERTYMGR_CONTRACT_HISTORY_DELETECONTRACTAPPROVALFLOWSBYCOMMUNITYID_URL = "/propertymgr/contract/history/deleteContractApprovalFlowsBycommunityId";

    String PROPERTYMGR_CONTRACT_HISTORY_DEALHISTORYCONTRACTSTATUS_URL = "/propertymgr/contract/history/dealHistoryContractStatus";

    String PROPERTYMGR_CONTRACT_HISTORY_DEALHISTORYCONTRACTEXPIREDRENT_URL = "/propertymgr/contract/history/dealHistoryContractExpiredRent";

    /*
     * <p>
     * 定义api对应的url路径，以便多个地方可以引用此常量。如果在多个地方也写url路径，则写错误时不容易发现错误
     * <P>
     */

	/**
	 * manualUpdateResidentEntryInfosStatus 手动更新居民入驻信息状态
	 */
	String PROPERTYMGR_CUSTOMER_MANUALUPDATERESIDENTENTRYINFOSSTATUS_URL = "/propertymgr/customer/manualUpdateResidentEntryInfosStatus";



	/** listResidentsForAddress 根据地址获取居民列表 */
	String PROPERTYMGR_CUSTOMER_LISTRESIDENTSFORADDRESS_URL = "/propertymgr/customer/listResidentsForAddress";

	/**
	 * listSimpleCustomers 获取简单客户列表
	 */
	String PROPERTYMGR_CUSTOMER_LISTSIMPLECUSTOMERS_URL = "/propertymgr/customer/listSimpleCustomers";
	/**
	 * listSyncPotentialCustomer 列出同步的潜在客户
	 */
	String PROPERTYMGR_CUSTOMER_LISTSYNCPOTENTIALCUSTOMER_URL = "/propertymgr/customer/listSyncPotentialCustomer";
	/**
	 * setSyncPotentialCustomer 设置潜在客户同步
	 */
	String PROPERTYMGR_CUSTOMER_SETSYNCPOTENTIALCUSTOMER_URL = "/propertymgr/customer/setSyncPotentialCustomer";
	/**
	 * migrateCustomerContacts 迁移客户联系人
	 */
	String PROPERTYMGR_CUSTOMER_MIGRATECUSTOMERCONTACTS_URL = "/propertymgr/customer/migrateCustomerContacts";
	/**
	 * syncThirdCustomerInfo 同步第三方客户信息
	 */
	String PROPERTYMGR_CUSTOMER_SYNCTHIRDCUSTOMERINFO_URL = "/propertymgr/customer/syncThirdCustomerInfo";

	/**
	 * parseScanningInfo 解析扫码信息
	 */
	String PROPERTYMGR_CUSTOMER_PARSESCANNINGINFO_URL = "/propertymgr/customer/parseScanningInfo";
	/**
	 * residentsExit 居民退出
	 */
	String PROPERTYMGR_CUSTOMER_RESIDENTSEXIT_URL = "/propertymgr/customer/residentsExit";
	/**
	 * listSupplierCustomers 获取供应商的客户列表
	 */
	String PROPERTYMGR_CUSTOMER_LISTSUPPLIERCUSTOMERS_URL = "/propertymgr/customer/listSupplierCustomers";
	/**
	 * translateResident 转移居民
	 */
	String PROPERTYMGR_CUSTOMER_TRANSLATERESIDENT_URL = "/propertymgr/customer/translateResident";
	/**
	 * syncOrganizationToCustomer 同步组织信息到客户
	 */
	String PROPERTYMGR_CUSTOMER_SYNCORGANIZATIONTOCUSTOMER_URL = "/propertymgr/customer/syncOrganizationToCustomer";
	/**
	 * syncExistSupAdminToCustomerUser 将已有的超级管理员同步为客户用户
	 */
	String PROPERTYMGR_CUSTOMER_SYNCEXISTSUPADMINTOCUSTOMERUSER_URL = "/propertymgr/customer/syncExistSupAdminToCustomerUser";
	/**
	 * syncResultViewed 标记同步结果已查看
	 */
	String PROPERTYMGR_CUSTOMER_SYNCRESULTVIEWED_URL = "/propertymgr/customer/syncResultViewed";
	/**
	 * syncCustomerIndexBeforeTrans 转换前同步客户索引
	 */
	String PROPERTYMGR_CUSTOMER_SYNCCUSTOMERINDEXBEFORETRANS_URL = "/propertymgr/customer/syncCustomerIndexBeforeTrans";
	/**
	 * syncIndividualCustomers 同步个人客户
	 */
	String PROPERTYMGR_CUSTOMER_SYNCINDIVIDUALCUSTOMERS_URL = "/propertymgr/customer/syncIndividualCustomers";
	/**
	 * stickUpCustomer 置顶客户
	 */
	String PROPERTYMGR_CUSTOMER_STICKUPCUSTOMER_URL = "/propertymgr/customer/stickUpCustomer";
	/**
	 * transCustomerTagToAlliance 将客户标签转换为联盟
	 */
	String PROPERTYMGR_CUSTOMER_TRANSCUSTOMERTAGTOALLIANCE_URL = "/propertymgr/customer/transCustomerTagToAlliance";
	/**
	 * transNewAdmin 转移给新的管理员
	 */
	String PROPERTYMGR_CUSTOMER_TRANSNEWADMIN_URL = "/propertymgr/customer/transNewAdmin";
	/**
	 * sendMaintainMailToCustomerAdmin 给客户管理员发送维护邮件
	 */
	String PROPERTYMGR_CUSTOMER_SENDMAINTAINMAILTOCUSTOMERADMIN_URL = "/propertymgr/customer/sendMaintainMailToCustomerAdmin";
	/**
	 * syncCustomerIndex 同步客户索引
	 */
	String PROPERTYMGR_CUSTOMER_SYNCCUSTOMERINDEX_URL = "/propertymgr/customer/syncCustomerIndex";
	/**
	 * updateCustomerInvestment 更新客户投资信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERINVESTMENT_URL = "/propertymgr/customer/updateCustomerInvestment";
	/**
	 * updateCrmResidentEntryInfo 更新CRM居民入驻信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECRMRESIDENTENTRYINFO_URL = "/propertymgr/customer/updateCrmResidentEntryInfo";
	/**
	 * updateCustomerApplyProject 更新客户申报项目
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERAPPLYPROJECT_URL = "/propertymgr/customer/updateCustomerApplyProject";
	/**
	 * updateCustomerLogisticsLine 更新客户物流线路
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERLOGISTICSLINE_URL = "/propertymgr/customer/updateCustomerLogisticsLine";
	/**
	 * listServiceModuleApps 获取服务模块应用列表
	 */
	String PROPERTYMGR_CUSTOMER_LISTSERVICEMODULEAPPS_URL = "/propertymgr/customer/listServiceModuleApps";
	/**
	 * updateCustomerTax 更新客户纳税相关信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERTAX_URL = "/propertymgr/customer/updateCustomerTax";
	/**
	 * updateEnterpriseCustomer 更新企业客户
	 */
	String PROPERTYMGR_CUSTOMER_UPDATEENTERPRISECUSTOMER_URL = "/propertymgr/customer/updateEnterpriseCustomer";
	/**
	 * syncEnterpriseCustomerIndex 同步企业客户索引
	 */
	String PROPERTYMGR_CUSTOMER_SYNCENTERPRISECUSTOMERINDEX_URL = "/propertymgr/customer/syncEnterpriseCustomerIndex";
	/**
	 * updateCustomerAccount 更新客户账户
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERACCOUNT_URL = "/propertymgr/customer/updateCustomerAccount";
	/**
	 * setResidentBillInfos 设置居民账单信息
	 */
	String PROPERTYMGR_CUSTOMER_SETRESIDENTBILLINFOS_URL = "/propertymgr/customer/setResidentBillInfos";
	/**
	 * settingCrmTrackingType  设置CRM跟进类型
	 **/
	String PROPERTYMGR_CUSTOMER_SETTINGCRMTRACKINGTYPE_URL = "/propertymgr/customer/settingCrmTrackingType";
	/**
	 * syncEnterpriseCustomers 同步企业客户
	 */
	String PROPERTYMGR_CUSTOMER_SYNCENTERPRISECUSTOMERS_URL = "/propertymgr/customer/syncEnterpriseCustomers";
	/**
	 * searchEnterpriseCustomer 搜索企业客户
	 */
	String PROPERTYMGR_CUSTOMER_SEARCHENTERPRISECUSTOMER_URL = "/propertymgr/customer/searchEnterpriseCustomer";
	/**
	 * setCustomerBillOwner 设置客户账单归属
	 */
	String PROPERTYMGR_CUSTOMER_SETCUSTOMERBILLOWNER_URL = "/propertymgr/customer/setCustomerBillOwner";
	/**
	 * postCustomerValue 提交客户属性值
	 */
	String PROPERTYMGR_CUSTOMER_POSTCUSTOMERVALUE_URL = "/propertymgr/customer/postCustomerValue";
	/**
	 * updatePotentialCustomer 修改潜在客户信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATEPOTENTIALCUSTOMER_URL = "/propertymgr/customer/updatePotentialCustomer";
	/**
	 * quickSearchEnterpriseCustomers 快速搜索企业客户
	 */
	String PROPERTYMGR_CUSTOMER_QUICKSEARCHENTERPRISECUSTOMERS_URL = "/propertymgr/customer/quickSearchEnterpriseCustomers";
	/**
	 * updateCrmResident 更新CRM居民信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECRMRESIDENT_URL = "/propertymgr/customer/updateCrmResident";
	/**
	 * updateCustomerEntryAddressLog 更新客户入驻的地址日志
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERENTRYADDRESSLOG_URL = "/propertymgr/customer/updateCustomerEntryAddressLog";
	/**
	 * updateCrmCustomerTracking 更新客户跟进信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECRMCUSTOMERTRACKING_URL = "/propertymgr/customer/updateCrmCustomerTracking";
	/**
	 * updateCustomerGroup 编辑客户分组
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERGROUP_URL = "/propertymgr/customer/updateCustomerGroup";
	/**
	 * updateCrmEntryInfo 更新CRM入驻信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECRMENTRYINFO_URL = "/propertymgr/customer/updateCrmEntryInfo";
	/**
	 * updateCustomerCommercial 更新客户工商信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERCOMMERCIAL_URL = "/propertymgr/customer/updateCustomerCommercial";
	/**
	 * updateCustomerUserForSquare 更新广场使用的客户用户
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERUSERFORSQUARE_URL = "/propertymgr/customer/updateCustomerUserForSquare";
	/**
	 * transCustomerByCustomerTag 根据客户标签转换客户
	 */
	String PROPERTYMGR_CUSTOMER_TRANSCUSTOMERBYCUSTOMERTAG_URL = "/propertymgr/customer/transCustomerByCustomerTag";
	/**
	 * updateCustomerDepartureInfo 更新客户离场信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERDEPARTUREINFO_URL = "/propertymgr/customer/updateCustomerDepartureInfo";
	/**
	 * outCrmEntryInfo CRM入驻信息迁出
	 */
	String PROPERTYMGR_CUSTOMER_OUTCRMENTRYINFO_URL = "/propertymgr/customer/outCrmEntryInfo";
	/**
	 * updateCustomerUser 更新客户用户
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERUSER_URL = "/propertymgr/customer/updateCustomerUser";

	/**
	 * updateDynamicHeaderFields 设置动态表头字段
	 */
	String PROPERTYMGR_DYNAMICHEADER_UPDATEDYNAMICHEADERFIELDS_URL = "/propertymgr/dynamicHeader/updateDynamicHeaderFields";
	/**
	 * listAllDynamicHeaderFields 列出所有动态表头字段
	 */
	String PROPERTYMGR_DYNAMICHEADER_LISTALLDYNAMICHEADERFIELDS_URL = "/propertymgr/dynamicHeader/listAllDynamicHeaderFields";
	/**
	 * listDynamicHeaderFields 列出动态表头字段
	 */
	String PROPERTYMGR_DYNAMICHEADER_LISTDYNAMICHEADERFIELDS_URL = "/propertymgr/dynamicHeader/listDynamicHeaderFields";
	/**
	 * listCustomerFieldSettings 列出客户字段设置
	 */
	String PROPERTYMGR_DYNAMICHEADER_LISTCUSTOMERFIELDSETTINGS_URL = "/propertymgr/dynamicHeader/listCustomerFieldSettings";

	/**
	 * searchEquipmentInspectionPlans 查询巡检计划列表
	 */
	String PROPERTYMGR_EQUIPMENT_SEARCHEQUIPMENTINSPECTIONPLANS_URL = "/propertymgr/equipment/searchEquipmentInspectionPlans";
	/**
	 * createEquipmentInspectionPlan 创建巡检计划
	 */
	String PROPERTYMGR_EQUIPMENT_CREATEEQUIPMENTINSPECTIONPLAN_URL = "/propertymgr/equipment/createEquipmentInspectionPlan";
	/**
	 * getEquipmentInspectionPlan 查看巡检计划详情
	 */
	String PROPERTYMGR_EQUIPMENT_GETEQUIPMENTINSPECTIONPLAN_URL = "/propertymgr/equipment/getEquipmentInspectionPlan";
	/**
	 * deleteEquipmentInspectionPlan 删除巡检计划
	 */
	String PROPERTYMGR_EQUIPMENT_DELETEEQUIPMENTINSPECTIONPLAN_URL = "/propertymgr/equipment/deleteEquipmentInspectionPlan";
	/**
	 * reviewEquipmentInspectionplan 审核设备巡检计划
	 */
	String PROPERTYMGR_EQUIPMENT_REVIEWEQUIPMENTINSPECTIONPLAN_URL = "/propertymgr/equipment/reviewEquipmentInspectionplan";
	/**
	 * listRepairModuleList 查询报修模块列表
	 */
	String PROPERTYMGR_EQUIPMENT_LISTREPAIRMODULELIST_URL = "/propertymgr/equipment/listRepairModuleList";
	/**
	 * searchEquipmentStandards 巡检项列表查询接口
	 */
	String PROPERTYMGR_EQUIPMENT_SEARCHEQUIPMENTSTANDARDS_URL = "/propertymgr/equipment/searchEquipmentStandards";
	/**
	 * listParametersByStandardId 巡检项相关的参数列表查询接口
	 */
	String PROPERTYMGR_EQUIPMENT_LISTPARAMETERSBYSTANDARDID_URL = "/propertymgr/equipment/listParametersByStandardId";
	/**
	 * findEquipmentStandard 巡检项详细查询接口
	 */
	String PROPERTYMGR_EQUIPMENT_FINDEQUIPMENTSTANDARD_URL = "/propertymgr/equipment/findEquipmentStandard";
	/**
	 * deleteEquipmentStandard 巡检项删除接口
	 */
	String PROPERTYMGR_EQUIPMENT_DELETEEQUIPMENTSTANDARD_URL = "/propertymgr/equipment/deleteEquipmentStandard";
	/**
	 * importEquipmentStandards 巡检项导入接口
	 */
	String PROPERTYMGR_EQUIPMENT_IMPORTEQUIPMENTSTANDARDS_URL = "/propertymgr/equipment/importEquipmentStandards";
	/**
	 * listEquipmentStandardRelationsByTaskId 任务巡检项列表
	 */
	String PROPERTYMGR_EQUIPMENT_LISTEQUIPMENTSTANDARDRELATIONSBYTASKID_URL = "/propertymgr/equipment/listEquipmentStandardRelationsByTaskId";
	/**
	 * listTasksByToken 根据token获取任务列表
	 */
	String PROPERTYMGR_EQUIPMENT_LISTTASKSBYTOKEN_URL = "/propertymgr/equipment/listTasksByToken";
	/**
	 * listTasksByEquipmentId 根据设备id获取任务列表
	 */
	String PROPERTYMGR_EQUIPMENT_LISTTASKSBYEQUIPMENTID_URL = "/propertymgr/equipment/listTasksByEquipmentId";
	/**
	 * listLogsByTaskId 获取设备任务日志
	 */
	String PROPERTYMGR_EQUIPMENT_LISTLOGSBYTASKID_URL = "/propertymgr/equipment/listLogsByTaskId";
	/**
	 * listEquipmentUnAssignedTasks 查询未分配的设备任务
	 */
	String PROPERTYMGR_EQUIPMENT_LISTEQUIPMENTUNASSIGNEDTASKS_URL = "/propertymgr/equipment/listEquipmentUnAssignedTasks";
	/**
	 * getInspectionObjectByQRCode 根据二维码获取巡检对象信息
	 */
	String PROPERTYMGR_EQUIPMENT_GETINSPECTIONOBJECTBYQRCODE_URL = "/propertymgr/equipment/getInspectionObjectByQRCode";
	/**
	 * listOperateLogs 获取操作日志
	 */
	String PROPERTYMGR_EQUIPMENT_LISTOPERATELOGS_URL = "/propertymgr/equipment/listOperateLogs";
	/**
	 * checkOnlineFlag 检查在线标识
	 */
	String PROPERTYMGR_EQUIPMENT_CHECKONLINEFLAG_URL = "/propertymgr/equipment/checkOnlineFlag";
	/**
	 * createTaskByPlan 根据巡检计划生成任务
	 */
	String PROPERTYMGR_EQUIPMENT_CREATETASKBYPLAN_URL = "/propertymgr/equipment/createTaskByPlan";
	/**
	 * startCrontabTask 定时任务启动
	 */
	String PROPERTYMGR_EQUIPMENT_STARTCRONTABTASK_URL = "/propertymgr/equipment/startCrontabTask";
	/**
	 * deleteEquipmentAccessories 删除设备附件
	 */
	String PROPERTYMGR_EQUIPMENT_DELETEEQUIPMENTACCESSORIES_URL = "/propertymgr/equipment/deleteEquipmentAccessories";
	/**
	 * updateEquipmentAccessories 更新设备附件
	 */
	String PROPERTYMGR_EQUIPMENT_UPDATEEQUIPMENTACCESSORIES_URL = "/propertymgr/equipment/updateEquipmentAccessories";
	/**
	 * reportEquipmentTask 设备任务上报
	 */
	String PROPERTYMGR_EQUIPMENT_REPORTEQUIPMENTTASK_URL = "/propertymgr/equipment/reportEquipmentTask";
	/**
	 * reportTask 任务上报
	 */
	String PROPERTYMGR_EQUIPMENT_REPORTTASK_URL = "/propertymgr/equipment/reportTask";
	/**
	 * offlineEquipmentTaskReport 离线设备任务上报
	 */
	String PROPERTYMGR_EQUIPMENT_OFFLINEEQUIPMENTTASKREPORT_URL = "/propertymgr/equipment/offlineEquipmentTaskReport";
	/**
	 * statEquipmentTasks 统计设备任务
	 */
	String PROPERTYMGR_EQUIPMENT_STATEQUIPMENTTASKS_URL = "/propertymgr/equipment/statEquipmentTasks";
	/**
	 * listUserHistoryTasks 查询当前用户的历史任务
	 */
	String PROPERTYMGR_EQUIPMENT_LISTUSERHISTORYTASKS_URL = "/propertymgr/equipment/listUserHistoryTasks";
	/**
	 * listEquipmentTasksDetails 获取任务详情
	 */
	String PROPERTYMGR_EQUIPMENT_LISTEQUIPMENTTASKSDETAILS_URL = "/propertymgr/equipment/listEquipmentTasksDetails";
	/**
	 * listTaskById 根据ID获取任务
	 */
	String PROPERTYMGR_EQUIPMENT_LISTTASKBYID_URL = "/propertymgr/equipment/listTaskById";
	/**
	 * searchEquipmentTasks 查询设备任务列表
	 */
	String PROPERTYMGR_EQUIPMENT_SEARCHEQUIPMENTTASKS_URL = "/propertymgr/equipment/searchEquipmentTasks";
	/**
	 * listTaskCategories 列出任务分类
	 */
	String PROPERTYMGR_EQUIPMENT_LISTTASKCATEGORIES_URL = "/propertymgr/equipment/listTaskCategories";
	/**
	 * reviewEquipmentTasks 设备任务审核（批量）
	 */
	String PROPERTYMGR_EQUIPMENT_REVIEWEQUIPMENTTASKS_URL = "/propertymgr/equipment/reviewEquipmentTasks";
	/**
	 * statLastDaysEquipmentTasks 统计最近几天的设备任务
	 */
	String PROPERTYMGR_EQUIPMENT_STATLASTDAYSEQUIPMENTTASKS_URL = "/propertymgr/equipment/statLastDaysEquipmentTasks";
	/**
	 * statIntervalAllEquipmentTasks 按时间区间统计设备任务
	 */
	String PROPERTYMGR_EQUIPMENT_STATINTERVALALLEQUIPMENTTASKS_URL = "/propertymgr/equipment/statIntervalAllEquipmentTasks";
	/**
	 * deleteReviewExpireDays 删除审核超期设置
	 */
	String PROPERTYMGR_EQUIPMENT_DELETEREVIEWEXPIREDAYS_URL = "/propertymgr/equipment/deleteReviewExpireDays";
	/**
	 * listReviewExpireDays 查询审核超期设置
	 */
	String PROPERTYMGR_EQUIPMENT_LISTREVIEWEXPIREDAYS_URL = "/propertymgr/equipment/listReviewExpireDays";
	/**
	 * setReviewExpireDays 设置审核超期天数
	 */
	String PROPERTYMGR_EQUIPMENT_SETREVIEWEXPIREDAYS_URL = "/propertymgr/equipment/setReviewExpireDays";
	/**
	 * listAbnormalTasks 异常任务列表查询接口
	 */
	String PROPERTYMGR_EQUIPMENT_LISTABNORMALTASKS_URL = "/propertymgr/equipment/listAbnormalTasks";

	// 设备资产台账
	/**
	 * 1.searchEquipments 查询设备列表
	 */
	String PROPERTYMGR_EQUIPMENT_SEARCHEQUIPMENTS_URL = "/propertymgr/equipment/searchEquipments";
	/**
	 * 2.getDefaultLatitudeAndLongitude 获取默认的经纬度
	 */
	String PROPERTYMGR_EQUIPMENT_GETDEFAULTLATITUDEANDLONGITUDE_URL = "/propertymgr/equipment/getDefaultLatitudeAndLongitude";
	/**
	 * 3.findEquipment 获取设备详情
	 */
	String PROPERTYMGR_EQUIPMENT_FINDEQUIPMENT_URL = "/propertymgr/equipment/findEquipment";
	/**
	 * 3.deleteEquipments 删除设备
	 */
	String PROPERTYMGR_EQUIPMENT_DELETEEQUIPMENTS_URL = "/propertymgr/equipment/deleteEquipments";
	/**
	 * batchDeleteEquipments 批量删除设备
	 */
	String PROPERTYMGR_EQUIPMENT_BATCHDELETEEQUIPMENTS_URL = "/propertymgr/equipment/batchDeleteEquipments";
	/**
	 * 4.listPmNotifyParams 消息参数
	 */
	String PROPERTYMGR_EQUIPMENT_LISTPMNOTIFYPARAMS_URL = "/propertymgr/equipment/listPmNotifyParams";
	/**
	 * 5.setPmNotifyParams 保存消息参数
	 */
	String PROPERTYMGR_EQUIPMENT_SETPMNOTIFYPARAMS_URL = "/propertymgr/equipment/setPmNotifyParams";
	/**
	 * 6.findScopeFieldItemByBusinessValue 根据业务值查询字段项
	 */
	String PROPERTYMGR_EQUIPMENT_FINDSCOPEFIELDITEMBYBUSINESSVALUE_URL = "/propertymgr/equipment/findScopeFieldItemByBusinessValue";
	/**
	 * 9.createRepairsTask 创建报修任务
	 */
	String PROPERTYMGR_EQUIPMENT_CREATEREPAIRSTASK_URL = "/propertymgr/equipment/createRepairsTask";
	/**
	 * listEquipmentTasks 查询巡检任务
	 */
	String PROPERTYMGR_EQUIPMENT_LISTEQUIPMENTTASKS_URL = "/propertymgr/equipment/listEquipmentTasks";
	/**
	 * testCache 测试缓存
	 */
	String PROPERTYMGR_EQUIPMENT_TESTCACHE_URL = "/propertymgr/equipment/testCache";

	/**
	 * 9.1 searchEquipmentStandardRelations 查询设备巡检项关联列表
	 */
	String PROPERTYMGR_EQUIPMENT_SEARCHEQUIPMENTSTANDARDRELATIONS_URL = "/propertymgr/equipment/searchEquipmentStandardRelations";
	/**
	 * 10.createEquipmentPlanTaskByPlanId 根据巡检计划生成任务
	 */
	String PROPERTYMGR_EQUIPMENT_CREATEEQUIPMENTPLANTASKBYPLANID_URL = "/propertymgr/equipment/createEquipmentPlanTaskByPlanId";

	/**
	 * 迁移设备巡检计划的位置数据
	 */
	String PROPERTYMGR_EQUIPMENT_MIGRATEPOSITIONDATAFOREQUIPMENTPLAN_URL = "/propertymgr/equipment/migratePositionDataForEquipmentPlan";
	/**
	 * syncEquipmentAllIndex 同步设备相关全部索引
	 */
	String PROPERTYMGR_EQUIPMENT_SYNCEQUIPMENTALLINDEX_URL = "/propertymgr/equipment/syncEquipmentAllIndex";
	/**
	 * syncEquipmentStandardIndex 同步巡检项索引
	 */
	String PROPERTYMGR_EQUIPMENT_SYNCEQUIPMENTSTANDARDINDEX_URL = "/propertymgr/equipment/syncEquipmentStandardIndex";
	/**
	 * syncEquipmentStandardMapIndex 同步巡检项关联索引
	 */
	String PROPERTYMGR_EQUIPMENT_SYNCEQUIPMENTSTANDARDMAPINDEX_URL = "/propertymgr/equipment/syncEquipmentStandardMapIndex";
	/**
	 * syncEquipmentAccessoriesIndex 同步设备附件索引
	 */
	String PROPERTYMGR_EQUIPMENT_SYNCEQUIPMENTACCESSORIESINDEX_URL = "/propertymgr/equipment/syncEquipmentAccessoriesIndex";
	/**
	 * changeEquipmentTaskExpireTimeForTest 修改设备任务过期时间，用于测试
	 */
	String PROPERTYMGR_EQUIPMENT_CHANGEEQUIPMENTTASKEXPIRETIMEFORTEST_URL = "/propertymgr/equipment/changeEquipmentTaskExpireTimeForTest";
	/**
	 * syncEquipmentTasksIndex 同步巡检任务索引
	 */
	String PROPERTYMGR_EQUIPMENT_SYNCEQUIPMENTTASKSINDEX_URL = "/propertymgr/equipment/syncEquipmentTasksIndex";
	/**
	 * syncEquipmentPlansIndex 同步巡检计划索引
	 */
	String PROPERTYMGR_EQUIPMENT_SYNCEQUIPMENTPLANSINDEX_URL = "/propertymgr/equipment/syncEquipmentPlansIndex";
	/**
	 * syncEquipmentIndex 同步设备索引
	 */
	String PROPERTYMGR_EQUIPMENT_SYNCEQUIPMENTINDEX_URL = "/propertymgr/equipment/syncEquipmentIndex";
	/**
	 * listAttachmentsByEquipmentId 设备附件列表
	 */
	String PROPERTYMGR_EQUIPMENT_LISTATTACHMENTSBYEQUIPMENTID_URL = "/propertymgr/equipment/listAttachmentsByEquipmentId";
	/**
	 * statTodayEquipmentTasks 统计今日设备任务
	 */
	String PROPERTYMGR_EQUIPMENT_STATTODAYEQUIPMENTTASKS_URL = "/propertymgr/equipment/statTodayEquipmentTasks";
	/**
	 * searchEquipmentAccessories 查询设备附件列表
	 */
	String PROPERTYMGR_EQUIPMENT_SEARCHEQUIPMENTACCESSORIES_URL = "/propertymgr/equipment/searchEquipmentAccessories";
	/**
	 * findEquipmentAccessoriesById 根据ID查询设备附件
	 */
	String PROPERTYMGR_EQUIPMENT_FINDEQUIPMENTACCESSORIESBYID_URL = "/propertymgr/equipment/findEquipmentAccessoriesById";
	/**
	 * exportEquipmentAccessories 导出设备附件
	 */
	String PROPERTYMGR_EQUIPMENT_EXPORTEQUIPMENTACCESSORIES_URL = "/propertymgr/equipment/exportEquipmentAccessories";
	/**
	 * importEquipmentAccessories 导入设备附件
	 */
	String PROPERTYMGR_EQUIPMENT_IMPORTEQUIPMENTACCESSORIES_URL = "/propertymgr/equipment/importEquipmentAccessories";

	/**
	 * importEquipments 导入设备
	 */
	String PROPERTYMGR_EQUIPMENT_IMPORTEQUIPMENTS_URL = "/propertymgr/equipment/importEquipments";
	/**
	 * exportEquipments 导出设备
	 */
	String PROPERTYMGR_EQUIPMENT_EXPORTEQUIPMENTS_URL = "/propertymgr/equipment/exportEquipments";
	/**
	 * exportEquipmentsCard 导出标签卡
	 */
	String PROPERTYMGR_EQUIPMENT_EXPORTEQUIPMENTSCARD_URL = "/propertymgr/equipment/exportEquipmentsCard";
	/**
	 * exportEquipmentTasks 导出任务列表
	 */
	String PROPERTYMGR_EQUIPMENT_EXPORTEQUIPMENTTASKS_URL = "/propertymgr/equipment/exportEquipmentTasks";
	/**
	 * exportTaskLogs 导出任务日志
	 */
	String PROPERTYMGR_EQUIPMENT_EXPORTTASKLOGS_URL = "/propertymgr/equipment/exportTaskLogs";
	/**
     * assignEquipmentTasks 设备任务分配
     */
	String PROPERTYMGR_EQUIPMENT_ASSIGNEQUIPMENTTASKS_URL = "/propertymgr/equipment/assignEquipmentTasks";
	/**
	 * reviewEquipmentTask 任务审核
	 */
	String PROPERTYMGR_EQUIPMENT_REVIEWEQUIPMENTTASK_URL = "/propertymgr/equipment/reviewEquipmentTask";
	/**
	 * Every field in this interface is implicitly public static final, so each URL is a
	 * compile-time constant. That lets it be used where Java requires constants, such as
	 * annotation values. Java also copies such constants into the class files that reference them,
	 * so after changing a value, every referencing module must be recompiled or it keeps the old
	 * path. Each constant name is built from its path: drop the leading slash, upper-case each
	 * segment, join the segments with underscores and append _URL. For example,
	 * "/propertymgr/datareport/xiangyu/obtainXiangYuDataGather" becomes
	 * PROPERTYMGR_DATAREPORT_XIANGYU_OBTAINXIANGYUDATAGATHER_URL. Upper-casing loses the camel
	 * case, and path segments are case-sensitive, so always copy the exact string rather than
	 * rebuilding it from the name.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_OBTAINXIANGYUDATAGATHER_URL = "/propertymgr/datareport/xiangyu/obtainXiangYuDataGather";
	/**
	 * This path is a separate endpoint, not a query-parameter form of the one above. Because the
	 * previous path is a string prefix of this one, any startsWith or prefix match on the previous
	 * constant also matches this path. Only an exact comparison tells the two apart.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_OBTAINXIANGYUDATAGATHERBYCOMMUNITYID_URL = "/propertymgr/datareport/xiangyu/obtainXiangYuDataGatherByCommunityId";
	/**
	 * The compiler rejects two constants with the same name but accepts two with the same value.
	 * So a copy-pasted path that duplicates an existing one, under a new name, compiles silently.
	 * Check new values against the rest of this group.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_AUTOSTATISTIC_URL = "/propertymgr/datareport/xiangyu/autoStatistic";
	/**
	 * This path shares the "exportRent" prefix with the rent-sharing-bill and rent-detail exports
	 * below. A match on that shorter prefix covers all three, while this full string matches only
	 * itself.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_EXPORTRENTREPORTFORM_URL = "/propertymgr/datareport/xiangyu/exportRentReportForm";

	/**
	 * 导出资产租赁分析报表
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_EXPORTASSETLEASEANALYSISREPORTFORM_URL = "/propertymgr/datareport/xiangyu/exportAssetLeaseAnalysisReportForm";
	/**
	 * The value must stay exactly in step with the constant name. A name that mentions one report
	 * form but holds another report form's path routes callers to the wrong export without any
	 * compile error.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_EXPORTRENTSHARINGBILLREPORTFORM_URL = "/propertymgr/datareport/xiangyu/exportRentSharingBillReportForm";
	/**
	 * This follows the same pattern as the other export paths in this group: the shared datareport
	 * prefix followed by one camel-case method segment. Renaming the method segment here changes
	 * the endpoint for every caller that references this constant.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_EXPORTCONTRACTDETAILREPORTFORM_URL = "/propertymgr/datareport/xiangyu/exportContractDetailReportForm";
	/**
	 * This is distinct from exportRentReportForm above even though both contain "Rent" and
	 * "ReportForm". Neither string is a prefix of the other, so prefix matching keeps them apart.
	 * A match on "exportRent" alone still catches both.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_EXPORTRENTDETAILREPORTFORM_URL = "/propertymgr/datareport/xiangyu/exportRentDetailReportForm";
	/**
	 * This is the last constant in the datareport group. New paths under the same prefix should
	 * follow the same name-from-path rule so the name can be found by searching for the
	 * upper-cased path.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_EXPORTFINANCEREPORTFORM_URL = "/propertymgr/datareport/xiangyu/exportFinanceReportForm";

    /*
     * Route paths for the property-management REST API, kept as string constants. Fields of an
     * interface are implicitly public, static and final, and each initializer here is a compile-time
     * constant. The compiler therefore copies the value into every class that reads it, so after
     * changing a value, recompile all such classes or they keep the old path.
     */
	/**
	 * Each value is "/propertymgr/" followed by a module segment and then a method segment. Each
	 * name is that path upper-cased, with slashes turned into underscores and "_URL" added. For
	 * example, "/propertymgr/industrychain/getThirdAccessToken" gives
	 * PROPERTYMGR_INDUSTRYCHAIN_GETTHIRDACCESSTOKEN_URL. Upper-casing drops the camel case, so the
	 * path cannot be rebuilt from the name; copy the value itself when writing a caller. No two
	 * constants share a value.
	 */
	public static final String PROPERTYMGR_INDUSTRYCHAIN_GETTHIRDACCESSTOKEN_URL = "/propertymgr/industrychain/getThirdAccessToken";
	public static final String PROPERTYMGR_INVESTMENTAD_CHANGETOOPPORTUNITYFORWEB_URL = "/propertymgr/investmentAd/changeToOpportunityForWeb";
	public static final String PROPERTYMGR_INVESTMENTAD_CHANGEINVESTMENTADSTATUS_URL = "/propertymgr/investmentAd/changeInvestmentAdStatus";
	public static final String PROPERTYMGR_INVESTMENTAD_CHANGEINVESTMENTSTATUS_URL = "/propertymgr/investmentAd/changeInvestmentStatus";
	public static final String PROPERTYMGR_INVESTMENTAD_CHANGEINVESTMENTADORDER_URL = "/propertymgr/investmentAd/changeInvestmentAdOrder";
	public static final String PROPERTYMGR_INVESTMENTAD_CREATEINVESTMENTAD_URL = "/propertymgr/investmentAd/createInvestmentAd";
	public static final String PROPERTYMGR_INVESTMENTAD_DELETEINVESTMENTAD_URL = "/propertymgr/investmentAd/deleteInvestmentAd";
	public static final String PROPERTYMGR_INVESTMENTAD_EXPORTAPPOINTMENTS_URL = "/propertymgr/investmentAd/exportAppointments";
	public static final String PROPERTYMGR_INVESTMENTAD_EXPORTINVESTMENTADS_URL = "/propertymgr/investmentAd/exportInvestmentAds";
	public static final String PROPERTYMGR_INVESTMENTAD_GETINVESTMENTAD_URL = "/propertymgr/investmentAd/getInvestmentAd";
	public static final String PROPERTYMGR_INVESTMENTAD_GETINVESTMENTADBYADDR_URL = "/propertymgr/investmentAd/getInvestmentAdByAddr";
	public static final String PROPERTYMGR_INVESTMENTAD_GETINVESTMENTADASSET_URL = "/propertymgr/investmentAd/getInvestmentAdAsset";
	public static final String PROPERTYMGR_INVESTMENTAD_GETINVESTMENTADCONFIG_URL = "/propertymgr/investmentAd/getInvestmentAdConfig";
	public static final String PROPERTYMGR_INVESTMENTAD_GETINVESTMENTADDRESSINFO_URL = "/propertymgr/investmentAd/getInvestmentAddressInfo";
	public static final String PROPERTYMGR_INVESTMENTAD_GETINVESTMENTADDRESSINFOS_URL = "/propertymgr/investmentAd/getInvestmentAddressInfos";
	public static final String PROPERTYMGR_INVESTMENTAD_GETCOMMUNITYPROPERTY_URL = "/propertymgr/investmentAd/getCommunityProperty";
	public static final String PROPERTYMGR_INVESTMENTAD_GETCUSTOMCONFIG_URL = "/propertymgr/investmentAd/getCustomConfig";
	public static final String PROPERTYMGR_INVESTMENTAD_GETINVESTMENTTOPCONFIG_URL = "/propertymgr/investmentAd/getInvestmentTopConfig";
	public static final String PROPERTYMGR_INVESTMENTAD_GETRELATEDASSETS_URL = "/propertymgr/investmentAd/getRelatedAssets";
	public static final String PROPERTYMGR_INVESTMENTAD_LISTADDRESSPURPOSE_URL = "/propertymgr/investmentAd/listAddressPurpose";	
	public static final String PROPERTYMGR_INVESTMENTAD_LISTAPPOINTMENTS_URL = "/propertymgr/investmentAd/listAppointments";
	public static final String PROPERTYMGR_INVESTMENTAD_LISTBUILDINGSBYINVESTMENTDATAS_URL = "/propertymgr/investmentAd/listBuildingsByInvestmentDatas";
	public static final String PROPERTYMGR_INVESTMENTAD_LISTBUILDINGSFORSQUARE_URL = "/propertymgr/investmentAd/listBuildingsForSquare";
	public static final String PROPERTYMGR_INVESTMENTAD_LISTCOMMUNITIESWITHOUTPRIVILEGE_URL = "/propertymgr/investmentAd/listCommunitiesWithoutPrivilege";
	public static final String PROPERTYMGR_INVESTMENTAD_LISTINVESTMENTADSBYADDR_URL = "/propertymgr/investmentAd/listInvestmentAdsByAddr";
	public static final String PROPERTYMGR_INVESTMENTAD_LISTINVESTMENTADS_URL = "/propertymgr/investmentAd/listInvestmentAds";
	public static final String PROPERTYMGR_INVESTMENTAD_LISTINVESTMENTADSWITHOUTAUTH_URL = "/propertymgr/investmentAd/listInvestmentAdsWithoutAuth";
	public static final String PROPERTYMGR_INVESTMENTAD_LISTPUBLISHBUILDING_URL = "/propertymgr/investmentAd/listPublishBuilding";	
	public static final String PROPERTYMGR_INVESTMENTAD_UPDATEADDRESSPURPOSE_URL = "/propertymgr/investmentAd/updateAddressPurpose";	
	public static final String PROPERTYMGR_INVESTMENTAD_UPDATEINVESTMENTAD_URL = "/propertymgr/investmentAd/updateInvestmentAd";
	public static final String PROPERTYMGR_INVESTMENTAD_UPDATEINVESTMENTTOPCONFIG_URL = "/propertymgr/investmentAd/updateInvestmentTopConfig";
	public static final String PROPERTYMGR_INVESTMENTAD_UPDATEINVESTMENTADCONFIG_URL = "/propertymgr/investmentAd/updateInvestmentAdConfig";
	public static final String PROPERTYMGR_INVESTMENTAD_UPDATECOMMUNITYPROPERTY_URL = "/propertymgr/investmentAd/updateCommunityProperty";
	public static final String PROPERTYMGR_INVESTMENTAD_OPERATECUSTOMCONFIG_URL = "/propertymgr/investmentAd/operateCustomConfig";
	public static final String PROPERTYMGR_INVESTMENTAD_DATAMIGRATEFORCUSTOMCONFIG_URL = "/propertymgr/investmentAd/dataMigrateForCustomConfig";
	public static final String PROPERTYMGR_INVESTMENTAD_DATAMIGRATEFORGROUPBASIC_URL = "/propertymgr/investmentAd/dataMigrateForGroupBasic";
	public static final String PROPERTYMGR_INVESTMENTAD_DATAMIGRATEFORFIELDBASIC_URL = "/propertymgr/investmentAd/dataMigrateForFieldBasic";
	public static final String PROPERTYMGR_INVESTMENTAD_DATAMIGRATION_URL = "/propertymgr/investmentAd/dataMigration";
	public static final String PROPERTYMGR_INVESTMENTAD_TRANSFORMTOCUSTOMER_URL = "/propertymgr/investmentAd/transformToCustomer";
	public static final String PROPERTYMGR_INVESTMENTAD_GENERATEANDGETLOUSHUQRCODE_URL = "/propertymgr/investmentAd/generateAndGetLoushuQrCode";
	public static final String PROPERTYMGR_INVESTMENTAD_TESTSCHEDULE_URL = "/propertymgr/investmentAd/testSchedule";

	public static final String PROPERTYMGR_INVESTMENTAD_ENABLECUSTOMIZEINVESTMENTADCONFIG_URL = "/propertymgr/investmentAd/enableCustomizeInvestmentAdConfig";
	public static final String PROPERTYMGR_INVESTMENTAD_LISTINVESTMENTCELLADSFORSQUARE_URL = "/propertymgr/investmentAd/listInvestmentCellAdsForSquare";
	public static final String PROPERTYMGR_INVESTMENTAD_CHECKUPDATECOMMUNITYPROPERTY_URL = "/propertymgr/investmentAd/checkUpdateCommunityProperty";
	public static final String PROPERTYMGR_INVESTMENTAD_TRANSFERFORMS_URL = "/propertymgr/investmentAd/transferForms";
	public static final String PROPERTYMGR_INVESTMENTAD_CHECKSTRATEGYTYPE_URL = "/propertymgr/investmentAd/checkStrategyType";
	public static final String PROPERTYMGR_INVESTMENTAD_LISTRELATEDASSETTOENTRYAPPLY_URL = "/propertymgr/investmentAd/listRelatedAssetToEntryApply";

	public static final String PROPERTYMGR_INVESTMENTAD_LISTINVESTMENTCELLADS_URL = "/propertymgr/investmentAd/listInvestmentCellAds";
	public static final String PROPERTYMGR_INVESTMENTAD_LISTBROWSINGRECORDS_URL = "/propertymgr/investmentAd/listBrowsingRecords";
	public static final String PROPERTYMGR_INVESTMENTAD_LISTRECORDSBYUSER_URL = "/propertymgr/investmentAd/listRecordsByUser";

	public static final String PROPERTYMGR_INVESTMENTAD_POPULATEINVESTMENTCOMMUNITYID_URL = "/propertymgr/investmentAd/populateInvestmentCommunityId";
	
	/**
	 * This group uses its own module segment under the same prefix, so its names start with
	 * PROPERTYMGR_INVESTMENTSTRATEGY_. A new entry belongs in the group whose segment its path
	 * uses.
	 */
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_LISTSTRATEGYFIELDS_URL = "/propertymgr/investmentStrategy/listStrategyFields";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_LISTSTRATEGYFIELDSWITHOUTAUTH_URL = "/propertymgr/investmentStrategy/listStrategyFieldsWithoutAuth";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_LISTSTRATEGYS_URL = "/propertymgr/investmentStrategy/listStrategys";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_LISTINVESTMENTCELLS_URL = "/propertymgr/investmentStrategy/listInvestmentCells";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_LISTINVESTMENTCELLSWITHOUTAUTH_URL = "/propertymgr/investmentStrategy/listInvestmentCellsWithoutAuth";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_CREATEORUPDATESTRATEGY_URL = "/propertymgr/investmentStrategy/createOrUpdateStrategy";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_UPDATESTRATEGYFIELDS_URL = "/propertymgr/investmentStrategy/updateStrategyFields";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_INVESTMENTSTRATEGYSCHEDULE_URL = "/propertymgr/investmentStrategy/investmentStrategySchedule";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_BATCHUPDATEINVESTMENTCELLS_URL = "/propertymgr/investmentStrategy/batchUpdateInvestmentCells";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_DELETESTRATEGY_URL = "/propertymgr/investmentStrategy/deleteStrategy";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_UPDATESTRATEGYTYPEORDER_URL = "/propertymgr/investmentStrategy/updateStrategyTypeOrder";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_CREATEORUPDATEINVESTMENTCELL_URL = "/propertymgr/investmentStrategy/createOrUpdateInvestmentCell";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_GETINVESTMENTCELLDETAIL_URL = "/propertymgr/investmentStrategy/getInvestmentCellDetail";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_GETSTRATEGYCONFIG_URL = "/propertymgr/investmentStrategy/getStrategyConfig";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_CREATEORUPDATESTRATEGYCONFIG_URL = "/propertymgr/investmentStrategy/createOrUpdateStrategyConfig";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_LISTSTRATEGYINFOS_URL = "/propertymgr/investmentStrategy/listStrategyInfos";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_LISTCELLSHOPFORMSBYDATAS_URL = "/propertymgr/investmentStrategy/listCellShopFormsByDatas";
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_CHECKUNNORMALCELLS_URL = "/propertymgr/investmentStrategy/checkUnnormalCells";

	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_DATAMIGRATEFORCELLADDROOMFUNCTIONID_URL = "/propertymgr/investmentStrategy/dataMigrateForCellAddRoomFunctionId";
	/**
	 * The method segment "dataMigration" also appears under "/propertymgr/investmentAd". Only the
	 * module segment keeps the two routes apart, so the last segment alone is not unique here.
	 */
	public static final String PROPERTYMGR_INVESTMENTSTRATEGY_DATAMIGRATION_URL = "/propertymgr/investmentStrategy/dataMigration";
	

	public static final String PROPERTYMGR_INVITEDCUSTOMER_CHANGEAPPLYTOINVESTMENT_URL = "/propertymgr/invitedCustomer/changeApplyToInvestment";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_CHANGEINVESTMENTTOCUSTOMER_URL = "/propertymgr/invitedCustomer/changeInvestmentToCustomer";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_CHANGECUSTOMERAPTITUDE_URL = "/propertymgr/invitedCustomer/changeCustomerAptitude";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_CREATEINVESTMENT_URL = "/propertymgr/invitedCustomer/createInvestment";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_DELETEINVESTMENT_URL = "/propertymgr/invitedCustomer/deleteInvestment";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_EXPORTINVITEDCUSTOMER_URL = "/propertymgr/invitedCustomer/exportInvitedCustomer";	
	public static final String PROPERTYMGR_INVITEDCUSTOMER_LISTCOMMUNITYUSERRELATEDTRACKUSERS_URL = "/propertymgr/invitedCustomer/listCommunityUserRelatedTrackUsers";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_LISTINVESTMENT_URL = "/propertymgr/invitedCustomer/listInvestment";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_LISTADDRESSDETAILBYREQUIREMENTID_URL = "/propertymgr/invitedCustomer/listAddressDetailByRequirementId";
	
	public static final String PROPERTYMGR_INVITEDCUSTOMER_VIEWINVITEDCUSTOMERDETAIL_URL = "/propertymgr/invitedCustomer/viewInvitedCustomerDetail";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_UPDATEINVESTMENT_URL = "/propertymgr/invitedCustomer/updateInvestment";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_INITCUSTOMERSTATUSTODB_URL = "/propertymgr/invitedCustomer/initCustomerStatusToDB";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_SIGNCUSTOMERDATATOTHIRD_URL = "/propertymgr/invitedCustomer/signCustomerDataToThird";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_GIVEUPINVITEDCUSTOMER_URL = "/propertymgr/invitedCustomer/giveUpInvitedCustomer";



	public static final String PROPERTYMGR_INVITEDCUSTOMER_IMPORTINVESTMENTENTERPRISEDATA_URL = "/propertymgr/invitedCustomer/importInvestmentEnterpriseData";
	


	public static final String PROPERTYMGR_INVITEDCUSTOMER_QUERYCUSTOMERSTATISTICDAILYNOW_URL = "/propertymgr/invitedCustomer/queryCustomerStatisticDailyNow";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_EXPORTCUSTOMERSTATISTIC_URL = "/propertymgr/invitedCustomer/exportCustomerStatistic";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_QUERYCUSTOMERSTATISTICDAILYTOTALNOW_URL = "/propertymgr/invitedCustomer/queryCustomerStatisticDailyTotalNow";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_QUERYCUSTOMERSTATISTICDAILYTOTAL_URL = "/propertymgr/invitedCustomer/queryCustomerStatisticDailyTotal";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_QUERYCUSTOMERSTATISTICDAILY_URL = "/propertymgr/invitedCustomer/queryCustomerStatisticDaily";
	
	public static final String PROPERTYMGR_INVITEDCUSTOMER_QUERYCUSTOMERSTATISTICMONTHLYNOW_URL = "/propertymgr/invitedCustomer/queryCustomerStatisticMonthlyNow";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_QUERYCUSTOMERSTATISTICMONTHLYTOTALNOW_URL = "/propertymgr/invitedCustomer/queryCustomerStatisticMonthlyTotalNow";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_QUERYCUSTOMERSTATISTICMONTHLYTOTAL_URL = "/propertymgr/invitedCustomer/queryCustomerStatisticMonthlyTotal";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_QUERYCUSTOMERSTATISTICMONTHLY_URL = "/propertymgr/invitedCustomer/queryCustomerStatisticMonthly";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_QUERYCUSTOMERSTATISTICTOTAL_URL = "/propertymgr/invitedCustomer/queryCustomerStatisticTotal";
	public static final String PROPERTYMGR_INVITEDCUSTOMER_TESTCUSTOMERSTATISTIC_URL = "/propertymgr/invitedCustomer/testCustomerStatistic";
	


	/**
	 * This group puts "openapi" after its module segment, which is the reverse of the
	 * "/propertymgr/openapi/..." entries further down. Its names therefore carry an extra word
	 * before OPENAPI.
	 */
	public static final String PROPERTYMGR_KECANGROUP_OPENAPI_SYNCCONTRACTRETURNRESULT_URL = "/propertymgr/kecangroup/openapi/syncContractReturnResult";
	public static final String PROPERTYMGR_KECANGROUP_OPENAPI_SYNCBILLRESULT_URL = "/propertymgr/kecangroup/openapi/syncBillResult";
	

	public static final String PROPERTYMGR_OCR_RECOGNIZEBUSINESSCARD_URL = "/propertymgr/ocr/recognizeBusinessCard";
	public static final String PROPERTYMGR_OCR_CREATEORUPDATEOCRDOCKINGVENDOR_URL = "/propertymgr/ocr/createOrUpdateOcrDockingVendor";
	public static final String PROPERTYMGR_OCR_LISTOCRDOCKINGVENDORS_URL = "/propertymgr/ocr/listOcrDockingVendors";

	/**
	 * Open API paths nest one level deeper: "/propertymgr/openapi/", then a domain segment (asset,
	 * property, finance or contract), then the method. The name follows that full path, e.g.
	 * PROPERTYMGR_OPENAPI_ASSET_LISTBILLS_URL.
	 */
	public static final String PROPERTYMGR_OPENAPI_ASSET_LISTADDRESSES_URL = "/propertymgr/openapi/asset/listAddresses";
	public static final String PROPERTYMGR_OPENAPI_ASSET_LISTBILLS_URL = "/propertymgr/openapi/asset/listBills";
	public static final String PROPERTYMGR_OPENAPI_ASSET_LISTBUILDINGS_URL = "/propertymgr/openapi/asset/listBuildings";
	public static final String PROPERTYMGR_OPENAPI_ASSET_LISTCOMMUNITIES_URL = "/propertymgr/openapi/asset/listCommunities";
	public static final String PROPERTYMGR_OPENAPI_ASSET_LISTOPENLATEFEES_URL = "/propertymgr/openapi/asset/listOpenLateFees";
	public static final String PROPERTYMGR_OPENAPI_ASSET_CHANGECHARGESTATUS_URL = "/propertymgr/openapi/asset/changeChargeStatus";
	public static final String PROPERTYMGR_OPENAPI_ASSET_SIGNATUREGEN_URL = "/propertymgr/openapi/asset/signatureGen";
	/**
	 * These two paths sit under "/propertymgr/order", not under openapi, even though they are
	 * listed among the open API entries. Their names have no OPENAPI part.
	 */
	public static final String PROPERTYMGR_ORDER_PAYCALLBACK_URL = "/propertymgr/order/payCallback";
	/**
	 * The method segment "refundCallback" also appears as "refundCallBack" under
	 * "/propertymgr/openapi/asset". The two routes differ in module path and in letter case, and
	 * only the values show the case.
	 */
	public static final String PROPERTYMGR_ORDER_REFUNDCALLBACK_URL = "/propertymgr/order/refundCallback";

	/**
	 * Voucher callbacks nest a further segment below asset, so the name gains VOUCHER between
	 * ASSET and the method.
	 */
	public static final String PROPERTYMGR_OPENAPI_ASSET_VOUCHER_VOUCHERINFOCALLBACK_URL = "/propertymgr/openapi/asset/voucher/voucherInfoCallback";
    public static final String PROPERTYMGR_OPENAPI_ASSET_VOUCHER_PAYSTATUSCALLBACK_URL  = "/propertymgr/openapi/asset/voucher/payStatusCallback";
    public static final String PROPERTYMGR_OPENAPI_ASSET_VOUCHER_LOCKPAYDOCUMENTCALLBACK_URL  = "/propertymgr/openapi/asset/voucher/lockPayDocumentCallback";
	/**
	 * The value ends in "invoiceCallBack" with an upper-case B, which the upper-cased name cannot
	 * show. Any caller of this route must use the value's exact spelling.
	 */
	public static final String PROPERTYMGR_OPENAPI_ASSET_INVOICECALLBACK_URL = "/propertymgr/openapi/asset/invoiceCallBack";

	public static final String PROPERTYMGR_OPENAPI_ASSET_REFUNDCALLBACK_URL = "/propertymgr/openapi/asset/refundCallBack";	
	public static final String PROPERTYMGR_OPENAPI_ASSET_LISTBILLITEMS_URL = "/propertymgr/openapi/asset/listBillItems";
	public static final String PROPERTYMGR_OPENAPI_ASSET_NOTIFYTHIRDSIGN_URL = "/propertymgr/openapi/asset/notifyThirdSign";

	public static final String PROPERTYMGR_OPENAPI_ASSET_CREATEENTERPRISE_URL = "/propertymgr/openapi/asset/createEnterprise";
	public static final String PROPERTYMGR_OPENAPI_ASSET_UPDATEENTERPRISE_URL = "/propertymgr/openapi/asset/updateEnterprise";
	public static final String PROPERTYMGR_OPENAPI_ASSET_DELETEENTERPRISE_URL = "/propertymgr/openapi/asset/deleteEnterprise";
	public static final String PROPERTYMGR_OPENAPI_ASSET_LISTENTERPRISES_URL = "/propertymgr/openapi/asset/listEnterprises";
	/**
	 * The value and the name both use the method segment "createEnterprisAdmin" exactly as written
	 * here, and the next entry does the same. Changing the spelling in the value changes the
	 * route. Changing it in the name only breaks the name-to-path rule.
	 */
	public static final String PROPERTYMGR_OPENAPI_ASSET_CREATEENTERPRISADMIN_URL = "/propertymgr/openapi/asset/createEnterprisAdmin";
	public static final String PROPERTYMGR_OPENAPI_ASSET_DELETEENTERPRISADMIN_URL = "/propertymgr/openapi/asset/deleteEnterprisAdmin";
	public static final String PROPERTYMGR_OPENAPI_ASSET_GETCUSTOMERBYORGANIZATIONID_URL = "/propertymgr/openapi/asset/getCustomerByOrganizationId";
	/**
	 * This has the same method segment as PROPERTYMGR_OPENAPI_ASSET_LISTCOMMUNITIES_URL. The asset
	 * or property segment is what tells the two routes apart, and the names mirror that. The same
	 * holds for the listAddresses and listBuildings pairs below.
	 */
	public static final String PROPERTYMGR_OPENAPI_PROPERTY_LISTCOMMUNITIES_URL = "/propertymgr/openapi/property/listCommunities";

	public static final String PROPERTYMGR_OPENAPI_PROPERTY_LISTADDRESSES_URL = "/propertymgr/openapi/property/listAddresses";
	public static final String PROPERTYMGR_OPENAPI_PROPERTY_LISTBUILDINGS_URL = "/propertymgr/openapi/property/listBuildings";

	/**
	 * Finance and contract each add one more domain segment under "/propertymgr/openapi/" and
	 * follow the same naming rule, e.g. PROPERTYMGR_OPENAPI_CONTRACT_LISTCONTRACTS_URL for
	 * "/propertymgr/openapi/contract/listContracts".
	 */
	public static final String PROPERTYMGR_OPENAPI_FINANCE_LISTACCOUNTINGSUBJECTS_URL = "/propertymgr/openapi/finance/listAccountingSubjects";
	
	public static final String PROPERTYMGR_OPENAPI_CONTRACT_LISTCONTRACTS_URL = "/propertymgr/openapi/contract/listContracts";

    /*
     * Request path constants for the propertymgr REST module. Each name is the path's segments
     * upper-cased and joined with underscores, plus _URL. For example,
     * "/propertymgr/payContract/filingPayContract" becomes
     * PROPERTYMGR_PAYCONTRACT_FILINGPAYCONTRACT_URL. Upper-casing drops letter case, so the string
     * value is the only exact record of the path. Interface fields are implicitly public, static and
     * final, and these are compile-time constants. Code that reads them gets the value inlined when it
     * is compiled, so changing a value only reaches callers that are recompiled.
     */
	/**
	 * Every value starts with "/propertymgr/" and has no trailing slash. The second segment groups
	 * the paths: payContract, payment_contract, payment_application, pm, pmkexing and pmsy.
	 */
	public static final String PROPERTYMGR_PAYCONTRACT_TEST_URL = "/propertymgr/payContract/test";
	public static final String PROPERTYMGR_PAYCONTRACT_FILINGPAYCONTRACT_URL = "/propertymgr/payContract/filingPayContract";
	public static final String PROPERTYMGR_PAYCONTRACT_DELETEPAYCONTRACT_URL = "/propertymgr/payContract/deletePayContract";
	public static final String PROPERTYMGR_PAYCONTRACT_SYNCCONTRACTS_URL = "/propertymgr/payContract/syncContracts";
	public static final String PROPERTYMGR_PAYCONTRACT_CHANGEPAYCONTRACT_URL = "/propertymgr/payContract/changePayContract";
	public static final String PROPERTYMGR_PAYCONTRACT_CHECKENTRUSTTIMECONFLICT_URL = "/propertymgr/payContract/checkEntrustTimeConflict";
	public static final String PROPERTYMGR_PAYCONTRACT_CONTRACTSTATICSEARLYWARNING_URL = "/propertymgr/payContract/contractStaticsEarlyWarning";
	public static final String PROPERTYMGR_PAYCONTRACT_CHECKPAYCONTRACTATTINFO_URL = "/propertymgr/payContract/checkPayContractAttInfo";
	public static final String PROPERTYMGR_PAYCONTRACT_PAYCONTRACTGENERATEPAYMENTEXPECTANCIES_URL = "/propertymgr/payContract/payContractGeneratePaymentExpectancies";
	public static final String PROPERTYMGR_PAYCONTRACT_REMINDSTATISTICS_URL = "/propertymgr/payContract/remindStatistics";
	public static final String PROPERTYMGR_PAYCONTRACT_CHECKCURRENTUSERUPLOADCONTRACTATTACHMENTS_URL = "/propertymgr/payContract/checkCurrentUserUploadContractAttachments";
	public static final String PROPERTYMGR_PAYCONTRACT_CONTRACTRECORDS_URL = "/propertymgr/payContract/contractRecords";
	public static final String PROPERTYMGR_PAYCONTRACT_EXPORTPAYCONTRACTLISTBYCOMMUNITYCATEGORYID_URL = "/propertymgr/payContract/exportPayContractListByCommunityCategoryId";
	public static final String PROPERTYMGR_PAYCONTRACT_DUESOONLIST_URL = "/propertymgr/payContract/dueSoonList";
	public static final String PROPERTYMGR_PAYCONTRACT_CHECKPAYCONTRACTLASTPAYABLEITEMDATESTRENDBYCONTRACTID_URL = "/propertymgr/payContract/checkPayContractLastPayableItemDateStrEndByContractId";
	public static final String PROPERTYMGR_PAYCONTRACT_COPYPAYCONTRACT_URL = "/propertymgr/payContract/copyPayContract";
	public static final String PROPERTYMGR_PAYCONTRACT_SEARCHONEKEYCONTRACTS_URL = "/propertymgr/payContract/searchOneKeyContracts";
	public static final String PROPERTYMGR_PAYCONTRACT_CHECKCURRENTUSERMODIFYAREASIZE_URL = "/propertymgr/payContract/checkCurrentUserModifyAreaSize";
	public static final String PROPERTYMGR_PAYCONTRACT_AUTOPROCESSPENDINGCONTRACT_URL = "/propertymgr/payContract/autoProcessPendingContract";
	public static final String PROPERTYMGR_PAYCONTRACT_LISTCONTRACTEVENTS_URL = "/propertymgr/payContract/listContractEvents";
	public static final String PROPERTYMGR_PAYCONTRACT_SEARCHPAYCONTRACTS_URL = "/propertymgr/payContract/searchPayContracts";
	public static final String PROPERTYMGR_PAYCONTRACT_LISTCONTRACTPROCESSEVENTS_URL = "/propertymgr/payContract/listContractProcessEvents";
	public static final String PROPERTYMGR_PAYCONTRACT_LISTAPARTMENTCONTRACTS_URL = "/propertymgr/payContract/listApartmentContracts";
	public static final String PROPERTYMGR_PAYCONTRACT_GETPAYCONTRACTFLOWCASELIST_URL = "/propertymgr/payContract/getPayContractFlowCaseList";
	public static final String PROPERTYMGR_PAYCONTRACT_INITIALIZATIONCONTRACT_URL = "/propertymgr/payContract/initializationContract";
	public static final String PROPERTYMGR_PAYCONTRACT_CONTRACTWITHOUTCONTACT_URL = "/propertymgr/payContract/contractWithoutContact";
	public static final String PROPERTYMGR_PAYCONTRACT_POSTCONTRACTVALUES_URL = "/propertymgr/payContract/postContractValues";
	public static final String PROPERTYMGR_PAYCONTRACT_FINDPAYCONTRACT_URL = "/propertymgr/payContract/findPayContract";
	public static final String PROPERTYMGR_PAYCONTRACT_LISTENTERPRISECUSTOMERCONTRACTS_URL = "/propertymgr/payContract/listEnterpriseCustomerContracts";
	public static final String PROPERTYMGR_PAYCONTRACT_GETPAYCONTRACT_URL = "/propertymgr/payContract/getPayContract";
	public static final String PROPERTYMGR_PAYCONTRACT_REMINDRENEWAL_URL = "/propertymgr/payContract/remindRenewal";
	public static final String PROPERTYMGR_PAYCONTRACT_UPDATECONTRACTATTACHMENTSBYCONTRACTID_URL = "/propertymgr/payContract/updateContractAttachmentsByContractId";
	public static final String PROPERTYMGR_PAYCONTRACT_UPDATEPAYCONTRACTOPTIMIZE_URL = "/propertymgr/payContract/updatePayContractOptimize";
	/**
	 * This group's segment is "payment_contract", with an underscore, and is separate from
	 * "payContract" above. Because the underscore carries into the name,
	 * PROPERTYMGR_PAYMENT_CONTRACT_* and PROPERTYMGR_PAYCONTRACT_* must not be mixed up. Likewise
	 * findContract here and findPayContract above are different paths.
	 */
	public static final String PROPERTYMGR_PAYMENT_CONTRACT_GETUSERGROUPS_URL = "/propertymgr/payment_contract/getUserGroups";
	public static final String PROPERTYMGR_PAYMENT_CONTRACT_FINDCONTRACT_URL = "/propertymgr/payment_contract/findContract";
	public static final String PROPERTYMGR_PAYMENT_CONTRACT_UPDATEPAYMENTCONTRACT_URL = "/propertymgr/payment_contract/updatePaymentContract";
	public static final String PROPERTYMGR_PAYMENT_CONTRACT_DENUNCIATIONCONTRACT_URL = "/propertymgr/payment_contract/denunciationContract";
	public static final String PROPERTYMGR_PAYMENT_CONTRACT_SEARCHCONTRACTS_URL = "/propertymgr/payment_contract/searchContracts";
	public static final String PROPERTYMGR_PAYMENT_CONTRACT_DELETEPAYMENTCONTRACT_URL = "/propertymgr/payment_contract/deletePaymentContract";
	public static final String PROPERTYMGR_PAYMENT_CONTRACT_CREATEPAYMENTCONTRACT_URL = "/propertymgr/payment_contract/createPaymentContract";
	public static final String PROPERTYMGR_PAYMENT_CONTRACT_REVIEWCONTRACT_URL = "/propertymgr/payment_contract/reviewContract";
	/**
	 * The "payment_application" group follows the same underscore segment form as
	 * payment_contract.
	 */
	public static final String PROPERTYMGR_PAYMENT_APPLICATION_GENERATEPAYMENTAPPLICATIONNUMBER_URL = "/propertymgr/payment_application/generatePaymentApplicationNumber";
	public static final String PROPERTYMGR_PAYMENT_APPLICATION_CREATEPAYMENTAPPLICATION_URL = "/propertymgr/payment_application/createPaymentApplication";
	public static final String PROPERTYMGR_PAYMENT_APPLICATION_SEARCHPAYMENTAPPLICATIONS_URL = "/propertymgr/payment_application/searchPaymentApplications";
	public static final String PROPERTYMGR_PAYMENT_APPLICATION_LISTPAYMENTAPPLICATIONBYCONTRACT_URL = "/propertymgr/payment_application/listPaymentApplicationByContract";
	public static final String PROPERTYMGR_PAYMENT_APPLICATION_GETPAYMENTAPPLICATION_URL = "/propertymgr/payment_application/getPaymentApplication";
	public static final String PROPERTYMGR_PAYMENT_APPLICATION_SYNCINDEX_URL = "/propertymgr/payment_application/syncIndex";
	/**
	 * The "pm" group. Constants are not in alphabetical order, so look one up by name rather than
	 * by position.
	 */
	public static final String PROPERTYMGR_PM_CHARGINGITEMNAMELIST_URL = "/propertymgr/pm/chargingItemNameList";
	public static final String PROPERTYMGR_PM_GETWEBTOKEN_URL = "/propertymgr/pm/getWebToken";
	/**
	 * The Demo path is its own endpoint. Its name differs from the next constant only by the DEMO
	 * suffix.
	 */
	public static final String PROPERTYMGR_PM_CREATEPMBILLORDERDEMO_URL = "/propertymgr/pm/createPmBillOrderDemo";
	/**
	 * This last segment also appears under the pmsy group. The two are different paths held in
	 * different constants, told apart only by the PM or PMSY part of the name.
	 */
	public static final String PROPERTYMGR_PM_CREATEPMBILLORDER_URL = "/propertymgr/pm/createPmBillOrder";
	public static final String PROPERTYMGR_PM_ONLINEPAYPMBILL_URL = "/propertymgr/pm/onlinePayPmBill";
	public static final String PROPERTYMGR_PM_FINDPMBILLBYORDERNO_URL = "/propertymgr/pm/findPmBillByOrderNo";
	public static final String PROPERTYMGR_PM_SETORGANIZATIONOWNERASCARPRIMARY_URL = "/propertymgr/pm/setOrganizationOwnerAsCarPrimary";
	public static final String PROPERTYMGR_PM_UPDATEAUTHORIZEPRICE_URL = "/propertymgr/pm/updateAuthorizePrice";
	public static final String PROPERTYMGR_PM_LISTORGANIZATIONOWNERATTACHMENTS_URL = "/propertymgr/pm/listOrganizationOwnerAttachments";
	public static final String PROPERTYMGR_PM_DELETEORGANIZATIONOWNERCARATTACHMENT_URL = "/propertymgr/pm/deleteOrganizationOwnerCarAttachment";
	public static final String PROPERTYMGR_PM_BATCHDELETEAUTHORIZEPRICE_URL = "/propertymgr/pm/batchDeleteAuthorizePrice";
	public static final String PROPERTYMGR_PM_FINDFAMILYBILLANDPAYSBYFAMILYIDANDTIME_URL = "/propertymgr/pm/findFamilyBillAndPaysByFamilyIdAndTime";
	public static final String PROPERTYMGR_PM_LISTORGANIZATIONOWNERBEHAVIORS_URL = "/propertymgr/pm/listOrganizationOwnerBehaviors";
	public static final String PROPERTYMGR_PM_PAYPMBILLBYADDRESSID_URL = "/propertymgr/pm/payPmBillByAddressId";
	public static final String PROPERTYMGR_PM_GETFAMILYSTATISTIC_URL = "/propertymgr/pm/getFamilyStatistic";
	public static final String PROPERTYMGR_PM_LISTORGANIZATIONOWNERTYPES_URL = "/propertymgr/pm/listOrganizationOwnerTypes";
	public static final String PROPERTYMGR_PM_SENDPMPAYMESSAGETOALLOWEFAMILIES_URL = "/propertymgr/pm/sendPmPayMessageToAllOweFamilies";
	public static final String PROPERTYMGR_PM_LISTBILLTXBYADDRESSID_URL = "/propertymgr/pm/listBillTxByAddressId";
	public static final String PROPERTYMGR_PM_GETORGANIZATIONOWNERCAR_URL = "/propertymgr/pm/getOrganizationOwnerCar";
	public static final String PROPERTYMGR_PM_LISTORGANIZATIONOWNERADDRESSES_URL = "/propertymgr/pm/listOrganizationOwnerAddresses";
	public static final String PROPERTYMGR_PM_CREATEORGANIZATIONOWNER_URL = "/propertymgr/pm/createOrganizationOwner";
	public static final String PROPERTYMGR_PM_DELETEORGANIZATIONOWNERADDRESS_URL = "/propertymgr/pm/deleteOrganizationOwnerAddress";
	public static final String PROPERTYMGR_PM_SYNCOWNERCARINDEX_URL = "/propertymgr/pm/syncOwnerCarIndex";
	public static final String PROPERTYMGR_PM_INSERTPMBILL_URL = "/propertymgr/pm/insertPmBill";
	public static final String PROPERTYMGR_PM_EXPORTORGANIZATIONOWNERS_URL = "/propertymgr/pm/exportOrganizationOwners";
	public static final String PROPERTYMGR_PM_EXPORTORGANIZATIONOWNERCARS_URL = "/propertymgr/pm/exportOrganizationOwnerCars";
	public static final String PROPERTYMGR_PM_INSERTPMBILLS_URL = "/propertymgr/pm/insertPmBills";
	public static final String PROPERTYMGR_PM_GETOTHERLIVINGSTATUSNAMECONFIG_URL = "/propertymgr/pm/getOtherLivingStatusNameConfig";
	/**
	 * The value keeps "PM" in upper case inside the segment. The name cannot show this, so copy
	 * the string exactly when matching it elsewhere.
	 */
	public static final String PROPERTYMGR_PM_CREATEPMPROPERTYOWNERADDRESS_URL = "/propertymgr/pm/createPMPropertyOwnerAddress";
	public static final String PROPERTYMGR_PM_LISTORGANIZATIONOWNERCARATTACHMENTS_URL = "/propertymgr/pm/listOrganizationOwnerCarAttachments";
	public static final String PROPERTYMGR_PM_DELETEORGANIZATIONOWNERCAR_URL = "/propertymgr/pm/deleteOrganizationOwnerCar";
	/**
	 * The segment here also contains an upper-case "PM". It must be matched character for
	 * character.
	 */
	public static final String PROPERTYMGR_PM_LISTPMPROPERTYOWNERINFO_URL = "/propertymgr/pm/listPMPropertyOwnerInfo";
	public static final String PROPERTYMGR_PM_IMPORTADDRESSAUTHORIZEPRICEDATA_URL = "/propertymgr/pm/importAddressAuthorizePriceData";
	public static final String PROPERTYMGR_PM_DELETEPMBILL_URL = "/propertymgr/pm/deletePmBill";
	public static final String PROPERTYMGR_PM_LISTPMBILLSBYCONDITIONS_URL = "/propertymgr/pm/listPmBillsByConditions";
	/**
	 * The upper-case "PM" in this segment is significant in the value.
	 */
	public static final String PROPERTYMGR_PM_DELETEPMPROPERTYOWNERADDRESS_URL = "/propertymgr/pm/deletePMPropertyOwnerAddress";
	public static final String PROPERTYMGR_PM_LISTAUTHORIZEPRICES_URL = "/propertymgr/pm/listAuthorizePrices";
	public static final String PROPERTYMGR_PM_SENDPMPAYMESSAGEBYADDRESSID_URL = "/propertymgr/pm/sendPmPayMessageByAddressId";
	public static final String PROPERTYMGR_PM_EXPORTAPARTMENTSINBUILDING_URL = "/propertymgr/pm/exportApartmentsInBuilding";
	public static final String PROPERTYMGR_PM_FINDNEWESTBILLBYADDRESSID_URL = "/propertymgr/pm/findNewestBillByAddressId";
	public static final String PROPERTYMGR_PM_IMPORTPMBILLS_URL = "/propertymgr/pm/importPmBills";
	public static final String PROPERTYMGR_PM_CREATEORGANIZATIONOWNERCAR_URL = "/propertymgr/pm/createOrganizationOwnerCar";
	public static final String PROPERTYMGR_PM_LISTORGBILLINGTRANSACTIONSBYCONDITIONS_URL = "/propertymgr/pm/listOrgBillingTransactionsByConditions";
	public static final String PROPERTYMGR_PM_DELETEORGANIZATIONOWNERATTACHMENT_URL = "/propertymgr/pm/deleteOrganizationOwnerAttachment";
	public static final String PROPERTYMGR_PM_AUTHORIZEPRICEDETAIL_URL = "/propertymgr/pm/authorizePriceDetail";
	public static final String PROPERTYMGR_PM_LISTAPARTMENTACTIVITY_URL = "/propertymgr/pm/listApartmentActivity";
	public static final String PROPERTYMGR_PM_GETPMPAYSTATISTICS_URL = "/propertymgr/pm/getPmPayStatistics";
	public static final String PROPERTYMGR_PM_LISTORGANIZATIONOWNERSTATISTICBYAGE_URL = "/propertymgr/pm/listOrganizationOwnerStatisticByAge";
	public static final String PROPERTYMGR_PM_DELETEPMBILLS_URL = "/propertymgr/pm/deletePmBills";
	public static final String PROPERTYMGR_PM_SYNCOWNERINDEX_URL = "/propertymgr/pm/syncOwnerIndex";
	public static final String PROPERTYMGR_PM_LISTDEFAULTCHARGINGITEMS_URL = "/propertymgr/pm/listDefaultChargingItems";
	public static final String PROPERTYMGR_PM_LISTORGANIZATIONOWNERSTATISTICBYGENDER_URL = "/propertymgr/pm/listOrganizationOwnerStatisticByGender";
	public static final String PROPERTYMGR_PM_FINDBILLBYADDRESSIDANDTIME_URL = "/propertymgr/pm/findBillByAddressIdAndTime";
	public static final String PROPERTYMGR_PM_GETASSETCATEGORYID_URL = "/propertymgr/pm/getAssetCategoryId";
	public static final String PROPERTYMGR_PM_DELETEORGANIZATIONOWNER_URL = "/propertymgr/pm/deleteOrganizationOwner";
	public static final String PROPERTYMGR_PM_LISTPARKINGCARDCATEGORIES_URL = "/propertymgr/pm/listParkingCardCategories";
	public static final String PROPERTYMGR_PM_DELETERELATIONOFORGANIZATIONOWNERANDCAR_URL = "/propertymgr/pm/deleteRelationOfOrganizationOwnerAndCar";
	public static final String PROPERTYMGR_PM_LISTORGANIZATIONOWNERCARSBYORGOWNER_URL = "/propertymgr/pm/listOrganizationOwnerCarsByOrgOwner";
	public static final String PROPERTYMGR_PM_LISTORGANIZATIONOWNERSBYADDRESS_URL = "/propertymgr/pm/listOrganizationOwnersByAddress";
	public static final String PROPERTYMGR_PM_LISTORGANIZATIONOWNERCARSBYADDRESS_URL = "/propertymgr/pm/listOrganizationOwnerCarsByAddress";
	public static final String PROPERTYMGR_PM_GETORGANIZATIONOWNER_URL = "/propertymgr/pm/getOrganizationOwner";
	public static final String PROPERTYMGR_PM_GETORGOWNERBYCONTACTTOKEN_URL = "/propertymgr/pm/getOrgOwnerByContactToken";
	public static final String PROPERTYMGR_PM_ADDORGANIZATIONOWNERADDRESS_URL = "/propertymgr/pm/addOrganizationOwnerAddress";
	public static final String PROPERTYMGR_PM_LISTORGANIZATIONOWNERSBYCAR_URL = "/propertymgr/pm/listOrganizationOwnersByCar";
	public static final String PROPERTYMGR_PM_SEARCHORGANIZATIONOWNERS_URL = "/propertymgr/pm/searchOrganizationOwners";
	/**
	 * "reportForm" is an extra nested segment. It adds REPORTFORM to the names of the constants in
	 * this block.
	 */
	public static final String PROPERTYMGR_PM_REPORTFORM_GETTOTALCOMMUNITYSTATICS_URL = "/propertymgr/pm/reportForm/getTotalCommunityStatics";
	public static final String PROPERTYMGR_PM_REPORTFORM_GETCOMMUNITYREPORTFORM_URL = "/propertymgr/pm/reportForm/getCommunityReportForm";
	public static final String PROPERTYMGR_PM_REPORTFORM_GETTOTALBUILDINGSTATICS_URL = "/propertymgr/pm/reportForm/getTotalBuildingStatics";
	public static final String PROPERTYMGR_PM_REPORTFORM_GETBUILDINGREPORTFORM_URL = "/propertymgr/pm/reportForm/getBuildingReportForm";
	public static final String PROPERTYMGR_PM_REPORTFORM_TESTREPORTFORMJOB_URL = "/propertymgr/pm/reportForm/testReportFormJob";
	public static final String PROPERTYMGR_PM_REPORTFORM_EXPORTCOMMUNITYREPORTFORM_URL = "/propertymgr/pm/reportForm/exportCommunityReportForm";
	public static final String PROPERTYMGR_PM_REPORTFORM_EXPORTBUILDINGREPORTFORM_URL = "/propertymgr/pm/reportForm/exportBuildingReportForm";
	/**
	 * The last segment is spelled "searchOrganizationOwnersBycondition", with a lower-case c.
	 * Match the value as written, since the upper-case name hides case.
	 */
	public static final String PROPERTYMGR_PM_SEARCHORGANIZATIONOWNERSBYCONDITION_URL = "/propertymgr/pm/searchOrganizationOwnersBycondition";
	public static final String PROPERTYMGR_PM_SEARCHORGANIZATIONOWNERCARS_URL = "/propertymgr/pm/searchOrganizationOwnerCars";
	public static final String PROPERTYMGR_PM_LISTAPARTMENTORGANIZATIONOWNERBEHAVIORS_URL = "/propertymgr/pm/listApartmentOrganizationOwnerBehaviors";
	public static final String PROPERTYMGR_PM_DELETEORGANIZATIONOWNERBEHAVIOR_URL = "/propertymgr/pm/deleteOrganizationOwnerBehavior";
	public static final String PROPERTYMGR_PM_ADDORGANIZATIONOWNERCARUSER_URL = "/propertymgr/pm/addOrganizationOwnerCarUser";
	public static final String PROPERTYMGR_PM_DELETEAUTHORIZEPRICE_URL = "/propertymgr/pm/deleteAuthorizePrice";
	public static final String PROPERTYMGR_PM_DELETEDEFAULTCHARGINGITEM_URL = "/propertymgr/pm/deleteDefaultChargingItem";
	public static final String PROPERTYMGR_PM_IMPORTORGANIZATIONOWNERCARS_URL = "/propertymgr/pm/importOrganizationOwnerCars";
	public static final String PROPERTYMGR_PM_IMPORTORGANIZATIONOWNERS_URL = "/propertymgr/pm/importOrganizationOwners";
	public static final String PROPERTYMGR_PM_LISTFAMILYBILLSANDPAYSBYFAMILYID_URL = "/propertymgr/pm/listFamilyBillsAndPaysByFamilyId";
	/**
	 * The "pmkexing" segment is all lower case, while the method parts after it use "KeXing". The
	 * name shows neither, so take both from the value.
	 */
	public static final String PROPERTYMGR_PMKEXING_GETPMKEXINGBILL_URL = "/propertymgr/pmkexing/getPmKeXingBill";
	public static final String PROPERTYMGR_PMKEXING_GETPMKEXINGBILLSTAT_URL = "/propertymgr/pmkexing/getPmKeXingBillStat";
	public static final String PROPERTYMGR_PMKEXING_LISTPMKEXINGBILLS_URL = "/propertymgr/pmkexing/listPmKeXingBills";
	public static final String PROPERTYMGR_PMKEXING_LISTORGANIZATIONSBYPMADMIN_URL = "/propertymgr/pmkexing/listOrganizationsByPmAdmin";
	/**
	 * The "pmsy" group. Some last segments here repeat ones under "pm", but each full path is
	 * distinct.
	 */
	public static final String PROPERTYMGR_PMSY_SEARCHBILLINGORDERS_URL = "/propertymgr/pmsy/searchBillingOrders";
	public static final String PROPERTYMGR_PMSY_LISTADDRESSES_URL = "/propertymgr/pmsy/listAddresses";
	public static final String PROPERTYMGR_PMSY_PAYNOTIFY_URL = "/propertymgr/pmsy/payNotify";
	public static final String PROPERTYMGR_PMSY_GETPMSYBILLS_URL = "/propertymgr/pmsy/getPmsyBills";
	public static final String PROPERTYMGR_PMSY_LISTPMBILLS_URL = "/propertymgr/pmsy/listPmBills";
	public static final String PROPERTYMGR_PMSY_SETPMPROPERTY_URL = "/propertymgr/pmsy/setPmProperty";
	public static final String PROPERTYMGR_PMSY_GETPMPROPERTY_URL = "/propertymgr/pmsy/getPmProperty";
	/**
	 * This shares its last segment with the pm group and with the V2 path below. All three are
	 * separate constants and separate paths.
	 */
	public static final String PROPERTYMGR_PMSY_CREATEPMBILLORDER_URL = "/propertymgr/pmsy/createPmBillOrder";
	public static final String PROPERTYMGR_PMSY_NOTIFYPMSYORDERPAYMENT_URL = "/propertymgr/pmsy/notifyPmsyOrderPayment";
	/**
	 * "V2" is part of the path itself. This is a separate endpoint from createPmBillOrder two
	 * lines above, and the two values must not be swapped.
	 */
	public static final String PROPERTYMGR_PMSY_CREATEPMBILLORDERV2_URL = "/propertymgr/pmsy/createPmBillOrderV2";
	public static final String PROPERTYMGR_PMSY_LISTPMPAYERS_URL = "/propertymgr/pmsy/listPmPayers";

    /*
     * Holds the request paths of the propertymgr endpoints as string constants. Every field of an
     * interface is implicitly public, static and final, and each value here is a compile-time
     * constant, so Java copies it into every class that references it. Changing a value therefore
     * means recompiling those classes too, or they keep the old path. Each name is the path
     * upper-cased with '/' turned into '_' and "_URL" appended. For example,
     * "/propertymgr/pm/updatePmBill" becomes PROPERTYMGR_PM_UPDATEPMBILL_URL.
     */
	/**
	 * Entries are kept in ASCII order of the constant name, where '_' (95) sorts after every
	 * capital letter. That is why UPDATEORGANIZATIONOWNERCAR_URL comes before
	 * UPDATEORGANIZATIONOWNER_URL, and a new constant should go where that ordering places it.
	 * Each value starts with a single '/' and carries no host or query string.
	 */
	public static final String PROPERTYMGR_PM_UPDATEDEFAULTCHARGINGITEM_URL = "/propertymgr/pm/updateDefaultChargingItem";
    public static final String PROPERTYMGR_PM_UPDATEORGANIZATIONOWNERADDRESSAUTHTYPE_URL = "/propertymgr/pm/updateOrganizationOwnerAddressAuthType";
    public static final String PROPERTYMGR_PM_UPDATEORGANIZATIONOWNERADDRESSSTATUS_URL = "/propertymgr/pm/updateOrganizationOwnerAddressStatus";
    public static final String PROPERTYMGR_PM_UPDATEORGANIZATIONOWNERCAR_URL = "/propertymgr/pm/updateOrganizationOwnerCar";
    public static final String PROPERTYMGR_PM_UPDATEORGANIZATIONOWNER_URL = "/propertymgr/pm/updateOrganizationOwner";
    public static final String PROPERTYMGR_PM_UPDATEPMBILLS_URL = "/propertymgr/pm/updatePmBills";
    public static final String PROPERTYMGR_PM_UPDATEPMBILL_URL = "/propertymgr/pm/updatePmBill";
    public static final String PROPERTYMGR_PM_UPLOADORGANIZATIONOWNERATTACHMENT_URL = "/propertymgr/pm/uploadOrganizationOwnerAttachment";
    public static final String PROPERTYMGR_PM_UPLOADORGANIZATIONOWNERCARATTACHMENT_URL = "/propertymgr/pm/uploadOrganizationOwnerCarAttachment";
	/**
	 * Segment casing differs from group to group: "proManagement" and "rentCalculator" are camel
	 * case, while "saleoppty" is all lower case. Each segment must be kept exactly as written,
	 * since the name rule flattens case and cannot show it.
	 */
	public static final String PROPERTYMGR_PROMANAGEMENT_CHANGESUBTABFORMFIELD_URL = "/propertymgr/proManagement/changeSubTabFormField";
    public static final String PROPERTYMGR_PROMANAGEMENT_GETCOMMUNITYPROPERTY_URL = "/propertymgr/proManagement/getCommunityProperty";
    public static final String PROPERTYMGR_PROMANAGEMENT_GETRUNNINGPROMANAGEMENTFORM_URL = "/propertymgr/proManagement/getRunningProManagementForm";
	public static final String PROPERTYMGR_RENTCALCULATOR_FINDRENTCALCULATOR_URL = "/propertymgr/rentCalculator/findRentCalculator";
    public static final String PROPERTYMGR_RENTCALCULATOR_POSTRENTCALCULATOR_URL = "/propertymgr/rentCalculator/postRentCalculator";
	public static final String PROPERTYMGR_REPEAT_TESTEXPRESSIONANALYZE_URL = "/propertymgr/repeat/testExpressionAnalyze";
	/**
	 * Paths nested one level deeper under "report/customized" take that extra segment into their
	 * names as REPORT_CUSTOMIZED_, so they sort ahead of the plain REPORT_ entries.
	 */
	public static final String PROPERTYMGR_REPORT_CUSTOMIZED_DELETEZIJINGREPORT_URL = "/propertymgr/report/customized/deleteZijingReport";
    public static final String PROPERTYMGR_REPORT_CUSTOMIZED_DOWNLOADZIJINGREPORT_URL = "/propertymgr/report/customized/downloadZijingReport";
    public static final String PROPERTYMGR_REPORT_CUSTOMIZED_GENERATEZIJINGREPORT_URL = "/propertymgr/report/customized/generateZijingReport";
    public static final String PROPERTYMGR_REPORT_CUSTOMIZED_GETREPORTCONFIG_URL = "/propertymgr/report/customized/getReportConfig";
    public static final String PROPERTYMGR_REPORT_CUSTOMIZED_GETZIJINGREPORT_URL = "/propertymgr/report/customized/getZijingReport";
    public static final String PROPERTYMGR_REPORT_CUSTOMIZED_LISTZIJINGREPORT_URL = "/propertymgr/report/customized/listZijingReport";
    public static final String PROPERTYMGR_REPORT_CUSTOMIZED_UPDATEREPORTCONFIG_URL = "/propertymgr/report/customized/updateReportConfig";
    public static final String PROPERTYMGR_REPORT_EXPORTBUSINESSRECEIVABLEREPORT_URL = "/propertymgr/report/exportBusinessReceivableReport";
    public static final String PROPERTYMGR_REPORT_EXPORTDEBTDETAILSREPORT_URL = "/propertymgr/report/exportDebtDetailsReport";
    public static final String PROPERTYMGR_REPORT_EXPORTDEPOSITDETAILSREPORT_URL = "/propertymgr/report/exportDepositDetailsReport";
    public static final String PROPERTYMGR_REPORT_EXPORTFINANCERECEIVABLEREPORT_URL = "/propertymgr/report/exportFinanceReceivableReport";
    public static final String PROPERTYMGR_REPORT_EXPORTRECEIPTDETAILSREPORT_URL = "/propertymgr/report/exportReceiptDetailsReport";
    /**
     * The path "exportReceivableDetail" also exists under "report/yuehai". These are two separate
     * constants with two separate paths, so editing one leaves the other unchanged.
     */
    public static final String PROPERTYMGR_REPORT_EXPORTRECEIVABLEDETAIL_URL = "/propertymgr/report/exportReceivableDetail";
    public static final String PROPERTYMGR_REPORT_EXPORTRENTDETAILREPORT_URL = "/propertymgr/report/exportRentDetailReport";
    public static final String PROPERTYMGR_REPORT_LISTBUSINESSRECEIVABLEREPORT_URL = "/propertymgr/report/listBusinessReceivableReport";
    public static final String PROPERTYMGR_REPORT_LISTCHARGINGITEMSNAMES_URL = "/propertymgr/report/listChargingItemsNames";
    public static final String PROPERTYMGR_REPORT_LISTDEBTDETAILSREPORT_URL = "/propertymgr/report/listDebtDetailsReport";
    public static final String PROPERTYMGR_REPORT_LISTDEPOSITDETAILSREPORT_URL = "/propertymgr/report/listDepositDetailsReport";
    public static final String PROPERTYMGR_REPORT_LISTFINANCERECEIVABLEREPORT_URL = "/propertymgr/report/listFinanceReceivableReport";
    public static final String PROPERTYMGR_REPORT_LISTMONTHENERGYCONSUMPTION_URL = "/propertymgr/report/listMonthEnergyConsumption";
    public static final String PROPERTYMGR_REPORT_LISTPROJECTS_URL = "/propertymgr/report/listProjects";
    public static final String PROPERTYMGR_REPORT_LISTRECEIPTDETAILSREPORT_URL = "/propertymgr/report/listReceiptDetailsReport";
    public static final String PROPERTYMGR_REPORT_LISTRENTDETAILADDRESS_URL = "/propertymgr/report/listRentDetailAddress";
    public static final String PROPERTYMGR_REPORT_LISTRENTDETAILREPORT_URL = "/propertymgr/report/listRentDetailReport";
    public static final String PROPERTYMGR_REPORT_LISTWKCOMMUNITYEVERYMONTHSTATISTICS_URL = "/propertymgr/report/listWKCommunityEveryMonthStatistics";
    public static final String PROPERTYMGR_REPORT_LISTWKCOMMUNITYINDUSTRIALINVESTMENT_URL = "/propertymgr/report/listWKCommunityIndustrialInvestment";
    public static final String PROPERTYMGR_REPORT_LISTWKCOMMUNITYSTATISTICS_URL = "/propertymgr/report/listWKCommunityStatistics";
    public static final String PROPERTYMGR_REPORT_LISTYXADDRESSBILLS_URL = "/propertymgr/report/listYXAddressBills";
    public static final String PROPERTYMGR_REPORT_LISTYXCONTRACTS_URL = "/propertymgr/report/listYXContracts";
    public static final String PROPERTYMGR_REPORT_LISTYXINCOMESUMMARY_URL = "/propertymgr/report/listYXIncomeSummary";
    public static final String PROPERTYMGR_REPORT_OBTAINYXDATAGATHER_URL = "/propertymgr/report/obtainYXDataGather";
    public static final String PROPERTYMGR_REPORT_PARKENTERPRISEANDPLANNAME_URL = "/propertymgr/report/parkEnterpriseAndPlanName";
    public static final String PROPERTYMGR_REPORT_PARKENTERPRISEAREASIZES_URL = "/propertymgr/report/parkEnterpriseAreaSizes";
    public static final String PROPERTYMGR_REPORT_PARKENTERPRISEENERGYCONSUMPTION_URL = "/propertymgr/report/parkEnterpriseEnergyConsumption";
    public static final String PROPERTYMGR_REPORT_PARKENTERPRISEGDPANDTAX_URL = "/propertymgr/report/parkEnterpriseGDPAndTax";
    public static final String PROPERTYMGR_REPORT_PARKENTERPRISEPERSONNUMANDINNOVATIONABILITY_URL = "/propertymgr/report/parkEnterprisePersonNumAndInnovationAbility";
    public static final String PROPERTYMGR_REPORT_PARKENTERPRISESETTLEDNUM_URL = "/propertymgr/report/parkEnterpriseSettledNum";
    /**
     * The "yuehai" segment is lower case, while the method parts such as "deleteYueHaiReport" use
     * "YueHai". Both spellings belong to the path as it stands.
     */
    public static final String PROPERTYMGR_REPORT_YUEHAI_DELETEYUEHAIREPORT_URL = "/propertymgr/report/yuehai/deleteYueHaiReport";
    public static final String PROPERTYMGR_REPORT_YUEHAI_EXPORTHYDROPOWERDETAIL_URL = "/propertymgr/report/yuehai/exportHydropowerDetail";
    public static final String PROPERTYMGR_REPORT_YUEHAI_EXPORTRECEIVABLEDETAIL_URL = "/propertymgr/report/yuehai/exportReceivableDetail";
    public static final String PROPERTYMGR_REPORT_YUEHAI_GENERATEYUEHAIREPORT_URL = "/propertymgr/report/yuehai/generateYueHaiReport";
    /**
     * The spelling "Previw" appears in both the name and the value. The string value is the path
     * itself, so renaming the constant leaves the path unchanged, while editing the string changes
     * the endpoint for every caller.
     */
    public static final String PROPERTYMGR_REPORT_YUEHAI_GETPREVIWURLBYID_URL = "/propertymgr/report/yuehai/getPreviwUrlById";
    public static final String PROPERTYMGR_REPORT_YUEHAI_GETYUEHAIREPORTDETAIL_URL = "/propertymgr/report/yuehai/getYueHaiReportDetail";
    public static final String PROPERTYMGR_REPORT_YUEHAI_LISTRECEIVABLEDETAIL_URL = "/propertymgr/report/yuehai/listReceivableDetail";
    public static final String PROPERTYMGR_REPORT_YUEHAI_LISTYUEHAIENERGYMETERS_URL = "/propertymgr/report/yuehai/listYueHaiEnergyMeters";
    public static final String PROPERTYMGR_REPORT_YUEHAI_LISTYUEHAIENERGYREPORTS_URL = "/propertymgr/report/yuehai/listYueHaiEnergyReports";
    public static final String PROPERTYMGR_REQUISITION_CREATEREQUISITION_URL = "/propertymgr/requisition/createRequisition";
    public static final String PROPERTYMGR_REQUISITION_DELETEREQUISITIONVALUES_URL = "/propertymgr/requisition/deleteRequisitionValues";
    public static final String PROPERTYMGR_REQUISITION_GETAPPROVALRUNNINGFORM_URL = "/propertymgr/requisition/getApprovalRunningForm";
    public static final String PROPERTYMGR_REQUISITION_GETGENERALFORMBYCUSTOMERID_URL = "/propertymgr/requisition/getGeneralFormByCustomerId";
    public static final String PROPERTYMGR_REQUISITION_GETREQUISITIONDETAIL_URL = "/propertymgr/requisition/getRequisitionDetail";
    public static final String PROPERTYMGR_REQUISITION_GETREQUISITIONVALUEBYID_URL = "/propertymgr/requisition/getRequisitionValueById";
    /**
     * "...OldVersion" and the plain form are two distinct paths. By the ordering rule, the
     * OLDVERSION name sorts before the matching name that ends right after FLOW or FORM with
     * "_URL".
     */
    public static final String PROPERTYMGR_REQUISITION_GETRUNNINGREQUISITIONFLOWOLDVERSION_URL = "/propertymgr/requisition/getRunningRequisitionFlowOldVersion";
    public static final String PROPERTYMGR_REQUISITION_GETRUNNINGREQUISITIONFLOW_URL = "/propertymgr/requisition/getRunningRequisitionFlow";
    public static final String PROPERTYMGR_REQUISITION_GETRUNNINGREQUISITIONFORMOLDVERSION_URL = "/propertymgr/requisition/getRunningRequisitionFormOldVersion";
    public static final String PROPERTYMGR_REQUISITION_GETRUNNINGREQUISITIONFORM_URL = "/propertymgr/requisition/getRunningRequisitionForm";
    public static final String PROPERTYMGR_REQUISITION_GETSELECTEDREQUISITIONFORM_URL = "/propertymgr/requisition/getSelectedRequisitionForm";
    public static final String PROPERTYMGR_REQUISITION_LISTREQUISITIONSFORSECONDPARTY_URL = "/propertymgr/requisition/listRequisitionsForSecondParty";
    public static final String PROPERTYMGR_REQUISITION_LISTREQUISITIONS_URL = "/propertymgr/requisition/listRequisitions";
    public static final String PROPERTYMGR_REQUISITION_LISTREQUISITIONTYPES_URL = "/propertymgr/requisition/listRequisitionTypes";
    public static final String PROPERTYMGR_REQUISITION_POSTREQUISITIONVALUES_URL = "/propertymgr/requisition/postRequisitionValues";
    public static final String PROPERTYMGR_REQUISITION_SAVEREQUISITION_URL = "/propertymgr/requisition/saveRequisition";
    public static final String PROPERTYMGR_REQUISITION_TRANSFLOWS_URL = "/propertymgr/requisition/transFlows";
    public static final String PROPERTYMGR_REQUISITION_UPDATEREQUISITIONAPPROVALACTIVEFORM_URL = "/propertymgr/requisition/updateRequisitionApprovalActiveForm";
    public static final String PROPERTYMGR_REQUISITION_UPDATEREQUISITIONAPPROVALACTIVESTATUS_URL = "/propertymgr/requisition/updateRequisitionApprovalActiveStatus";
    /**
     * "absort" is spelled this way in both the name and the path, and the name rule requires the
     * two to match. Changing only the string moves the endpoint without any compile error.
     */
    public static final String PROPERTYMGR_SALEOPPTY_ABSORTANDALLOCATEFOLLOWER_URL = "/propertymgr/saleoppty/absortAndAllocateFollower";
    public static final String PROPERTYMGR_SALEOPPTY_ABSORTOPPORTUNITYAPPROVAL_URL = "/propertymgr/saleoppty/absortOpportunityApproval";
    public static final String PROPERTYMGR_SALEOPPTY_BATCHCHANGEOPPORTUNITYSTEP_URL = "/propertymgr/saleoppty/batchChangeOpportunityStep";
    public static final String PROPERTYMGR_SALEOPPTY_BATCHCHANGEOPPORTUNITYTRACKER_URL = "/propertymgr/saleoppty/batchChangeOpportunityTracker";
    public static final String PROPERTYMGR_SALEOPPTY_BATCHCREATEORUPDATEOPPORTUNITYREMINDCYCLE_URL = "/propertymgr/saleoppty/batchCreateOrUpdateOpportunityRemindCycle";
    public static final String PROPERTYMGR_SALEOPPTY_BATCHDELETESALEOPPORTUNITYVALUE_URL = "/propertymgr/saleoppty/batchDeleteSaleOpportunityValue";
    public static final String PROPERTYMGR_SALEOPPTY_BATCHSYNCTHIRDOPPORTUNITYINFO_URL = "/propertymgr/saleoppty/batchSyncThirdOpportunityInfo";
    public static final String PROPERTYMGR_SALEOPPTY_CHANGEFORMFIELDREQUIREFLAG_URL = "/propertymgr/saleoppty/changeFormFieldRequireFlag";
    public static final String PROPERTYMGR_SALEOPPTY_CHANGEOPPORTUNITYSTEP_URL = "/propertymgr/saleoppty/changeOpportunityStep";
    public static final String PROPERTYMGR_SALEOPPTY_CHANGEOPPORTUNITYTRACKER_URL = "/propertymgr/saleoppty/changeOpportunityTracker";
    /**
     * CHECKHASTHIRDVENDORPARAM_URL sorts ahead of CHECKHASTHIRDVENDOR_URL because 'P' comes before
     * '_' in ASCII.
     */
    public static final String PROPERTYMGR_SALEOPPTY_CHECKHASTHIRDVENDORPARAM_URL = "/propertymgr/saleoppty/checkHasThirdVendorParam";
    public static final String PROPERTYMGR_SALEOPPTY_CHECKHASTHIRDVENDOR_URL = "/propertymgr/saleoppty/checkHasThirdVendor";
    public static final String PROPERTYMGR_SALEOPPTY_CHECKOPPORTUNITYCONTACTPHONE_URL = "/propertymgr/saleoppty/checkOpportunityContactPhone";
    public static final String PROPERTYMGR_SALEOPPTY_COMBINEOPPORTUNITY_URL = "/propertymgr/saleoppty/combineOpportunity";
    public static final String PROPERTYMGR_SALEOPPTY_COPYCONFIG_URL = "/propertymgr/saleoppty/copyConfig";
    public static final String PROPERTYMGR_SALEOPPTY_CREATECRMCUSTOMERFROMOPPORTUNITY_URL = "/propertymgr/saleoppty/createCrmCustomerFromOpportunity";
    public static final String PROPERTYMGR_SALEOPPTY_CREATECRMCUSTOMEROPPORTUNITYMAPPING_URL = "/propertymgr/saleoppty/createCrmCustomerOpportunityMapping";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEDEFAULTBUSINESSRULE_URL = "/propertymgr/saleoppty/createDefaultBusinessRule";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEDEFAULTFORM_URL = "/propertymgr/saleoppty/createDefaultForm";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEGENERALFORM_URL = "/propertymgr/saleoppty/createGeneralForm";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEOPPORTUNITYBRANDASSORTMENT_URL = "/propertymgr/saleoppty/createOpportunityBrandAssortment";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEOPPORTUNITYBRAND_URL = "/propertymgr/saleoppty/createOpportunityBrand";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEOPPORTUNITYFLOWCASE_URL = "/propertymgr/saleoppty/createOpportunityFlowCase";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEOPPORTUNITYGROUP_URL = "/propertymgr/saleoppty/createOpportunityGroup";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEOPPORTUNITYPOSITIONINGINFO_URL = "/propertymgr/saleoppty/createOpportunityPositioningInfo";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEOPPORTUNITYREMIND_URL = "/propertymgr/saleoppty/createOpportunityRemind";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEOPPORTUNITYTRACKING_URL = "/propertymgr/saleoppty/createOpportunityTracking";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEORUPDATECHANNEL_URL = "/propertymgr/saleoppty/createOrUpdateChannel";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEORUPDATECONFIG_URL = "/propertymgr/saleoppty/createOrUpdateConfig";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEORUPDATEOPPORTUNITYCHANNELTYPE_URL = "/propertymgr/saleoppty/createOrUpdateOpportunityChannelType";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEORUPDATEOPPORTUNITYFLOW_URL = "/propertymgr/saleoppty/createOrUpdateOpportunityFlow";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEORUPDATEOPPORTUNITYREMINDCYCLE_URL = "/propertymgr/saleoppty/createOrUpdateOpportunityRemindCycle";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEORUPDATEOPPORTUNITYSTAGECONFIGS_URL = "/propertymgr/saleoppty/createOrUpdateOpportunityStageConfigs";
    public static final String PROPERTYMGR_SALEOPPTY_CREATEREMINDSBYREMINDCYCLESMANUALLY_URL = "/propertymgr/saleoppty/createRemindsByRemindCyclesManually";
    public static final String PROPERTYMGR_SALEOPPTY_DELAYOPPORTUNITYCHANNELRELEASETIME_URL = "/propertymgr/saleoppty/delayOpportunityChannelReleaseTime";
    public static final String PROPERTYMGR_SALEOPPTY_DELETECHANNELMEMBERBYID_URL = "/propertymgr/saleoppty/deleteChannelMemberById";
    public static final String PROPERTYMGR_SALEOPPTY_DELETEGENERALFORM_URL = "/propertymgr/saleoppty/deleteGeneralForm";
    public static final String PROPERTYMGR_SALEOPPTY_DELETEOPPORTUNITYBRANDASSORTMENT_URL = "/propertymgr/saleoppty/deleteOpportunityBrandAssortment";
    public static final String PROPERTYMGR_SALEOPPTY_DELETEOPPORTUNITYBRAND_URL = "/propertymgr/saleoppty/deleteOpportunityBrand";
    public static final String PROPERTYMGR_SALEOPPTY_DELETEOPPORTUNITYPOSITIONINGINFO_URL = "/propertymgr/saleoppty/deleteOpportunityPositioningInfo";
    public static final String PROPERTYMGR_SALEOPPTY_DELETEOPPORTUNITYREMINDCYCLE_URL = "/propertymgr/saleoppty/deleteOpportunityRemindCycle";
    public static final String PROPERTYMGR_SALEOPPTY_DELETEOPPORTUNITYREMIND_URL = "/propertymgr/saleoppty/deleteOpportunityRemind";
    public static final String PROPERTYMGR_SALEOPPTY_DELETEOPPORTUNITYTRACKING_URL = "/propertymgr/saleoppty/deleteOpportunityTracking";
    public static final String PROPERTYMGR_SALEOPPTY_DELETESALEOPPORTUNITYVALUE_URL = "/propertymgr/saleoppty/deleteSaleOpportunityValue";
    public static final String PROPERTYMGR_SALEOPPTY_DELOPPORTUNITYSTAGECONFIGS_URL = "/propertymgr/saleoppty/delOpportunityStageConfigs";
    public static final String PROPERTYMGR_SALEOPPTY_FOLLOWOPPORTUNITY_URL = "/propertymgr/saleoppty/followOpportunity";
    public static final String PROPERTYMGR_SALEOPPTY_GETCHANNELMEMBERDETAILBYID_URL = "/propertymgr/saleoppty/getChannelMemberDetailById";
    public static final String PROPERTYMGR_SALEOPPTY_GETCONFIGS_URL = "/propertymgr/saleoppty/getConfigs";
    public static final String PROPERTYMGR_SALEOPPTY_GETFIELDCONFIGS_URL = "/propertymgr/saleoppty/getFieldConfigs";
    public static final String PROPERTYMGR_SALEOPPTY_GETFOLLOWWITHOPPORTUNITYANDUSER_URL = "/propertymgr/saleoppty/getFollowWithOpportunityAndUser";
    public static final String PROPERTYMGR_SALEOPPTY_GETGROUPCHARGINGCOMMUNITIES_URL = "/propertymgr/saleoppty/getGroupChargingCommunities";
    public static final String PROPERTYMGR_SALEOPPTY_GETNEWESTOPPORTUNITYTRACKING_URL = "/propertymgr/saleoppty/getNewestOpportunityTracking";
    public static final String PROPERTYMGR_SALEOPPTY_GETNEWOPPORTUNITYCODE_URL = "/propertymgr/saleoppty/getNewOpportunityCode";
    public static final String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYAMOUNT_URL = "/propertymgr/saleoppty/getOpportunityAmount";
    public static final String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYAPPID_URL = "/propertymgr/saleoppty/getOpportunityAppId";
    public static final String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYBRANDPOSITIONINFOS_URL = "/propertymgr/saleoppty/getOpportunityBrandPositionInfos";

    /*
     * URL path constants for the property management endpoints.
     */

	//销售/商机相关api start=======================

    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYBRAND_URL =  "/propertymgr/saleoppty/getOpportunityBrand";
    /**
     * Every field in an interface is implicitly public, static and final, and each value here is a
     * compile-time constant. The compiler therefore copies the string into every class that reads
     * it, so a changed path reaches a caller only after that caller is recompiled; a class that is
     * not rebuilt keeps serving or requesting the old path.
     */
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYCLOSEREASONSTATS_URL =  "/propertymgr/saleoppty/getOpportunityCloseReasonStats";
    /**
     * In this group each name is PROPERTYMGR_SALEOPPTY_ plus the last path segment in upper case
     * plus _URL, and every path starts with /propertymgr/saleoppty/. The entries are kept in plain
     * character order of the constant name, so a new endpoint belongs at its sorted position, not
     * at the end. Every path in the file is distinct; keep it that way when adding one.
     */
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYCLUESTATS_URL =  "/propertymgr/saleoppty/getOpportunityClueStats";
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYCREATETRENDSTATS_URL =  "/propertymgr/saleoppty/getOpportunityCreateTrendStats";
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYEXPECTAPARTMENTAREASTATS_URL =  "/propertymgr/saleoppty/getOpportunityExpectApartmentAreaStats";
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYFLOW_URL =  "/propertymgr/saleoppty/getOpportunityFlow";
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYFUNNEL_URL =  "/propertymgr/saleoppty/getOpportunityFunnel";
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYINDUSTRYCATEGORYSTATS_URL =  "/propertymgr/saleoppty/getOpportunityIndustryCateGoryStats";
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYPOSITIONINGINFO_URL =  "/propertymgr/saleoppty/getOpportunityPositioningInfo";
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYRELEASETIME_URL =  "/propertymgr/saleoppty/getOpportunityReleaseTime";
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYREMINDBYID_URL =  "/propertymgr/saleoppty/getOpportunityRemindById";
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYREMINDCYCLE_URL =  "/propertymgr/saleoppty/getOpportunityRemindCycle";
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYSTAGEFORM_URL =  "/propertymgr/saleoppty/getOpportunityStageForm";
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYSTAGESTATS_URL =  "/propertymgr/saleoppty/getOpportunityStageStats";
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYSUCCESSCLUESTATS_URL =  "/propertymgr/saleoppty/getOpportunitySuccessClueStats";
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYTRACKINGBYID_URL =  "/propertymgr/saleoppty/getOpportunityTrackingById";
    String PROPERTYMGR_SALEOPPTY_GETOPPORTUNITYTRACKINGCUSTOMER_URL =  "/propertymgr/saleoppty/getOpportunityTrackingCustomer";
    String PROPERTYMGR_SALEOPPTY_GETRUNNINGOPPORTUNITYFORM_URL =  "/propertymgr/saleoppty/getRunningOpportunityForm";
    String PROPERTYMGR_SALEOPPTY_GETSALEOPPORTUNITYLIST_URL =  "/propertymgr/saleoppty/getSaleOpportunityList";
    String PROPERTYMGR_SALEOPPTY_GETSALEOPPORTUNITYVALUEBYID_URL =  "/propertymgr/saleoppty/getSaleOpportunityValueById";
    String PROPERTYMGR_SALEOPPTY_GETUSERINFO_URL =  "/propertymgr/saleoppty/getUserInfo";
    String PROPERTYMGR_SALEOPPTY_IMPORTEXCELTOUPDATEOPPORTUNITY_URL =  "/propertymgr/saleoppty/importExcelToUpdateOpportunity";
    String PROPERTYMGR_SALEOPPTY_IMPORTOPPORTUNITYBRAND_URL =  "/propertymgr/saleoppty/importOpportunityBrand";
    String PROPERTYMGR_SALEOPPTY_INITVENDORPARAM_URL =  "/propertymgr/saleoppty/initVendorParam";
    /**
     * The sort compares raw character codes, not words. 'P' is 0x50 and '_' is 0x5F, so
     * INITVENDORPARAM_URL precedes INITVENDOR_URL even though its path is the longer one. The same
     * rule places LISTCHANNEL_URL after LISTCHANNELBYTYPEID_URL and LISTOPPORTUNITYREMIND_URL
     * after LISTOPPORTUNITYREMINDCYCLE_URL.
     */
    String PROPERTYMGR_SALEOPPTY_INITVENDOR_URL =  "/propertymgr/saleoppty/initVendor";
    String PROPERTYMGR_SALEOPPTY_LISTADDRESSSHOPFORMSBYDATAS_URL =  "/propertymgr/saleoppty/listAddressShopFormsByDatas";
    String PROPERTYMGR_SALEOPPTY_LISTALIKEOPPORTUNITY_URL =  "/propertymgr/saleoppty/listAlikeOpportunity";
    String PROPERTYMGR_SALEOPPTY_LISTAPPROVALOPPORTUNITIES_URL =  "/propertymgr/saleoppty/listApprovalOpportunities";
    String PROPERTYMGR_SALEOPPTY_LISTCHANNELBYTYPEID_URL =  "/propertymgr/saleoppty/listChannelByTypeId";
    String PROPERTYMGR_SALEOPPTY_LISTCHANNEL_URL =  "/propertymgr/saleoppty/listChannel";
    String PROPERTYMGR_SALEOPPTY_LISTCONFIGS_URL =  "/propertymgr/saleoppty/listConfigs";
    String PROPERTYMGR_SALEOPPTY_LISTCONTACTBYCHANNELID_URL =  "/propertymgr/saleoppty/listContactByChannelId";
    String PROPERTYMGR_SALEOPPTY_LISTGROUPMEMBERS_URL =  "/propertymgr/saleoppty/listGroupMembers";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITIESBYCHANNELID_URL =  "/propertymgr/saleoppty/listOpportunitiesByChannelId";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYADDRESS_URL =  "/propertymgr/saleoppty/listOpportunityAddress";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYBRANDASSORTMENTS_URL =  "/propertymgr/saleoppty/listOpportunityBrandAssortments";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYBRANDS_URL =  "/propertymgr/saleoppty/listOpportunityBrands";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYBYADDRESSID_URL =  "/propertymgr/saleoppty/listOpportunityByAddressId";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYCHANNELS_URL =  "/propertymgr/saleoppty/listOpportunityChannels";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYCHANNELTYPESBYGROUPID_URL =  "/propertymgr/saleoppty/listOpportunityChannelTypesByGroupId";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYCHANNELTYPES_URL =  "/propertymgr/saleoppty/listOpportunityChannelTypes";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYCONFIGSBYFORMID_URL =  "/propertymgr/saleoppty/listOpportunityConfigsByFormId";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYEVENTS_URL =  "/propertymgr/saleoppty/listOpportunityEvents";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYFLOWS_URL =  "/propertymgr/saleoppty/listOpportunityFlows";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYGRAPHCONFIG_URL =  "/propertymgr/saleoppty/listOpportunityGraphConfig";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYGROUPBYCHANNELID_URL =  "/propertymgr/saleoppty/listOpportunityGroupByChannelId";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYGROUP_URL =  "/propertymgr/saleoppty/listOpportunityGroup";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYINVALIDSTAGES_URL =  "/propertymgr/saleoppty/listOpportunityInvalidStages";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYPOSITIONINGINFOS_URL =  "/propertymgr/saleoppty/listOpportunityPositioningInfos";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYRELATEDAPARTMENTUSER_URL =  "/propertymgr/saleoppty/listOpportunityRelatedApartmentUser";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYREMINDCYCLE_URL =  "/propertymgr/saleoppty/listOpportunityRemindCycle";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYREMIND_URL =  "/propertymgr/saleoppty/listOpportunityRemind";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYSTAGECONFIGS_URL =  "/propertymgr/saleoppty/listOpportunityStageConfigs";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYSTAGES_URL =  "/propertymgr/saleoppty/listOpportunityStages";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYSTEPLOGS_URL =  "/propertymgr/saleoppty/listOpportunityStepLogs";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYTRACKINGTYPE_URL =  "/propertymgr/saleoppty/listOpportunityTrackingType";
    String PROPERTYMGR_SALEOPPTY_LISTOPPORTUNITYTRACKING_URL =  "/propertymgr/saleoppty/listOpportunityTracking";
    String PROPERTYMGR_SALEOPPTY_LISTRELATEFEILDBYSOURCE_URL =  "/propertymgr/saleoppty/listRelateFeildBySource";
    String PROPERTYMGR_SALEOPPTY_LISTVENDORPARAMS_URL =  "/propertymgr/saleoppty/listVendorParams";
    String PROPERTYMGR_SALEOPPTY_LISTVENDORS_URL =  "/propertymgr/saleoppty/listVendors";
    String PROPERTYMGR_SALEOPPTY_MANUALRELEASEOPPORTUNITIES_URL =  "/propertymgr/saleoppty/manualReleaseOpportunities";
    String PROPERTYMGR_SALEOPPTY_MIGRATECUSTOMFORMFIELD_URL =  "/propertymgr/saleoppty/migrateCustomFormField";
    String PROPERTYMGR_SALEOPPTY_MIGRATEGENERALFORM_URL =  "/propertymgr/saleoppty/migrateGeneralForm";
    String PROPERTYMGR_SALEOPPTY_MIGRATESTEPLOGS_URL =  "/propertymgr/saleoppty/migrateStepLogs";
    String PROPERTYMGR_SALEOPPTY_OCCUPATIONOPPORTUNITYADDRESS_URL =  "/propertymgr/saleoppty/occupationOpportunityAddress";
    String PROPERTYMGR_SALEOPPTY_PARSESCANNINGINFO_URL =  "/propertymgr/saleoppty/parseScanningInfo";
    String PROPERTYMGR_SALEOPPTY_PASSANDALLOCATEFOLLOWER_URL =  "/propertymgr/saleoppty/passAndAllocateFollower";
    String PROPERTYMGR_SALEOPPTY_PASSOPPORTUNITYAPPROVAL_URL =  "/propertymgr/saleoppty/passOpportunityApproval";
    String PROPERTYMGR_SALEOPPTY_POSTSALEOPPORTUNITYVALUE_URL =  "/propertymgr/saleoppty/postSaleOpportunityValue";
    String PROPERTYMGR_SALEOPPTY_RELEASECHANNELOPPORTUNITY_URL =  "/propertymgr/saleoppty/releaseChannelOpportunity";
    String PROPERTYMGR_SALEOPPTY_RELEASEOPPORTUNITIES_URL =  "/propertymgr/saleoppty/releaseOpportunities";
    String PROPERTYMGR_SALEOPPTY_SEARCHAPPROVES_URL =  "/propertymgr/saleoppty/searchApproves";
    String PROPERTYMGR_SALEOPPTY_SEARCHOPPORTUNITYCHANNELDETAIL_URL =  "/propertymgr/saleoppty/searchOpportunityChannelDetail";
    String PROPERTYMGR_SALEOPPTY_SETCONFIGS_URL =  "/propertymgr/saleoppty/setConfigs";
    String PROPERTYMGR_SALEOPPTY_SETFIELDCONFIGS_URL =  "/propertymgr/saleoppty/setFieldConfigs";
    String PROPERTYMGR_SALEOPPTY_SETOPPORTUNITYFUNNELCONFIGS_URL =  "/propertymgr/saleoppty/setOpportunityFunnelConfigs";
    String PROPERTYMGR_SALEOPPTY_SETTINGOPPORTUNITYGRAPHCONFIG_URL =  "/propertymgr/saleoppty/settingOpportunityGraphConfig";
    String PROPERTYMGR_SALEOPPTY_SETTINGOPPORTUNITYREMINDCYCLEENABLEFLAG_URL =  "/propertymgr/saleoppty/settingOpportunityRemindCycleEnableFlag";
    String PROPERTYMGR_SALEOPPTY_SETTINGOPPORTUNITYTRACKINGTYPE_URL =  "/propertymgr/saleoppty/settingOpportunityTrackingType";
    String PROPERTYMGR_SALEOPPTY_STICKUPOPPORTUNITY_URL =  "/propertymgr/saleoppty/stickUpOpportunity";
    String PROPERTYMGR_SALEOPPTY_SYNCOPPORTUNITYCONTACT_URL =  "/propertymgr/saleoppty/syncOpportunityContact";
    String PROPERTYMGR_SALEOPPTY_SYNCOPPORTUNITYINDEX_URL =  "/propertymgr/saleoppty/syncOpportunityIndex";
    String PROPERTYMGR_SALEOPPTY_SYNCTHIRDOPPORTUNITYINFO_URL =  "/propertymgr/saleoppty/syncThirdOpportunityInfo";
    String PROPERTYMGR_SALEOPPTY_TRANSINVITEDTRACKINGTOOPPORTUNITYTRACKING_URL =  "/propertymgr/saleoppty/transInvitedTrackingToOpportunityTracking";
    String PROPERTYMGR_SALEOPPTY_TRANSLATEFORMSTAGEFIELDONLYFORMEXTRA_URL =  "/propertymgr/saleoppty/translateFormStageFieldOnlyFormExtra";
    String PROPERTYMGR_SALEOPPTY_TRANSLATEFORMSTAGEFIELD_URL =  "/propertymgr/saleoppty/translateFormStageField";
    /**
     * A digit sorts before any letter ('3' is 0x33, 'S' is 0x53), which is why this name comes
     * first among the TRANSLATEOPPORTUNITY entries. The path keeps the digit exactly as written.
     */
    String PROPERTYMGR_SALEOPPTY_TRANSLATEOPPORTUNITY3MULTINAMESPACE_URL =  "/propertymgr/saleoppty/translateOpportunity3MultiNamespace";
    String PROPERTYMGR_SALEOPPTY_TRANSLATEOPPORTUNITYSTAGEFIELD_URL =  "/propertymgr/saleoppty/translateOpportunityStageField";
    String PROPERTYMGR_SALEOPPTY_TRANSLATEOPPORTUNITYSUMMARYFORMID_URL =  "/propertymgr/saleoppty/translateOpportunitySummaryFormId";
    String PROPERTYMGR_SALEOPPTY_TRANSLATEOPPORTUNITY_URL =  "/propertymgr/saleoppty/translateOpportunity";
    String PROPERTYMGR_SALEOPPTY_UPDATECHANNELSWITCH_URL =  "/propertymgr/saleoppty/updateChannelSwitch";
    String PROPERTYMGR_SALEOPPTY_UPDATEOPPORTUNITYBRANDASSORTMENT_URL =  "/propertymgr/saleoppty/updateOpportunityBrandAssortment";
    String PROPERTYMGR_SALEOPPTY_UPDATEOPPORTUNITYBRAND_URL =  "/propertymgr/saleoppty/updateOpportunityBrand";
    String PROPERTYMGR_SALEOPPTY_UPDATEOPPORTUNITYGROUPCUSTOMCONFIG_URL =  "/propertymgr/saleoppty/updateOpportunityGroupCustomConfig";
    String PROPERTYMGR_SALEOPPTY_UPDATEOPPORTUNITYGROUP_URL =  "/propertymgr/saleoppty/updateOpportunityGroup";
    String PROPERTYMGR_SALEOPPTY_UPDATEOPPORTUNITYPOSITIONINGINFO_URL =  "/propertymgr/saleoppty/updateOpportunityPositioningInfo";
    String PROPERTYMGR_SALEOPPTY_UPDATEOPPORTUNITYREMIND_URL =  "/propertymgr/saleoppty/updateOpportunityRemind";
    String PROPERTYMGR_SALEOPPTY_UPDATEOPPORTUNITYTRACKING_URL =  "/propertymgr/saleoppty/updateOpportunityTracking";
    String PROPERTYMGR_SALEOPPTY_UPDATEVENDORPARAMS_URL =  "/propertymgr/saleoppty/updateVendorParams";
	
	//销售/商机相关api end=======================

    //新模版相关api begin =========================
    String PROPERTYMGR_SCHEMETEMPLATE_EXPORTCONTRACTWORLDTEMPLATE_URL = "/propertymgr/schemeTemplate/exportContractWorldTemplate";
    /**
     * The module segment of this group is camel case (schemeTemplate), while the name uses
     * SCHEMETEMPLATE. The upper-case name cannot be turned back into the path, so copy the string
     * exactly when adding a sibling rather than rebuilding it from the constant name.
     */
    String PROPERTYMGR_SCHEMETEMPLATE_EXPORTSCHEMETEMPLATE_URL = "/propertymgr/schemeTemplate/exportSchemeTemplate";
    String PROPERTYMGR_SCHEMETEMPLATE_LOADINGCONTRACTWORLDTEMPLATE_URL = "/propertymgr/schemeTemplate/loadingContractWorldTemplate";
    String PROPERTYMGR_SCHEMETEMPLATE_LOADINGSCHEMETEMPLATE_URL =  "/propertymgr/schemeTemplate/loadingSchemeTemplate";
    //新模版相关api end =========================

    //test相关api begin=============================
    String PROPERTYMGR_TEST_DELETECALCULATINGBILLINGGENERATERECORD_URL =  "/propertymgr/test/deleteCalculatingBillingGenerateRecord";

    /**
     * This group is not in name order; DELETECALCULATINGBILLINGGENERATERECORD sits above
     * CALCULATEVACANTROOMFEE. Position carries no meaning here, unlike in the other groups. All
     * paths share the /propertymgr/test/ prefix, and the names carry the matching TEST segment.
     */
    String PROPERTYMGR_TEST_CALCULATEVACANTROOMFEE_URL =  "/propertymgr/test/calculateVacantRoomFee";
    String PROPERTYMGR_TEST_EXPORTTEST_URL =  "/propertymgr/test/exportTest";
    String PROPERTYMGR_TEST_GETASSETCATEGORYID_URL =  "/propertymgr/test/getAssetCategoryId";

    String PROPERTYMGR_TEST_GETENCRYPTINGCODE_URL =  "/propertymgr/test/getEncryptingCode";
    String PROPERTYMGR_TEST_INITPAYMENTBILLDATE_URL =  "/propertymgr/test/initPaymentBillDate";
    String PROPERTYMGR_TEST_LATEFEEMONTHSETTLED_URL =  "/propertymgr/test/lateFeeMonthSettled";

    String PROPERTYMGR_TEST_LISTDYNAMICHEADTYPE_URL =  "/propertymgr/test/listDynamicHeadType";
    String PROPERTYMGR_TEST_REFUNDCALLBACK_URL =  "/propertymgr/test/refundCallBack";
    String PROPERTYMGR_TEST_RELEASEITEMLOCK_URL =  "/propertymgr/test/releaseItemLock";
    String PROPERTYMGR_TEST_RESENDDATATOFINANCE_URL =  "/propertymgr/test/resendDataToFinance";
    String PROPERTYMGR_TEST_TESTREDIS_URL =  "/propertymgr/test/testRedis";

    /**
     * The path segment keeps the mixed-case spelling testSyncRuiAnCMBillToZuolin. A caller must
     * use this constant or the exact string, because the upper-case name alone does not give the
     * casing back.
     */
    String PROPERTYMGR_TEST_TESTSYNCRUIANCMBILLTOZUOLIN_URL =  "/propertymgr/test/testSyncRuiAnCMBillToZuolin";
    //test相关api end=============================

	//动态表单api===============start
    String PROPERTYMGR_VARFIELD_FIELDSCOPEFIELDBYDISPLAYNAME_URL =  "/propertymgr/varField/fieldScopeFieldByDisplayName";
    /**
     * The ReV2 import and the plain import below are separate paths, each with its own constant.
     * Removing or merging one would break any caller still bound to it. 'R' (0x52) sorts before
     * '_' (0x5F), which puts ReV2 first.
     */
    String PROPERTYMGR_VARFIELD_IMPORTFIELDSEXCELREV2_URL =  "/propertymgr/varField/importFieldsExcelReV2";
    String PROPERTYMGR_VARFIELD_IMPORTFIELDSEXCEL_URL =  "/propertymgr/varField/importFieldsExcel";

    /**
     * This group follows the same character-code order as the sales group. For example,
     * LISTFIELDSCOPEFILTER and LISTFIELDSTATISTICS come before LISTFIELDS_URL because 'C' and 'T'
     * are both lower than '_'. The module segment is camel case (varField), so the same
     * copy-exactly rule applies.
     */
    String PROPERTYMGR_VARFIELD_LISTACTIVENOUSEDITEM_URL =  "/propertymgr/varField/listActiveNoUsedItem";
    String PROPERTYMGR_VARFIELD_LISTCONTRACTMODIFYFIELDS_URL =  "/propertymgr/varField/listContractModifyFields";
    String PROPERTYMGR_VARFIELD_LISTFIELDGROUPS_URL =  "/propertymgr/varField/listFieldGroups";

    String PROPERTYMGR_VARFIELD_LISTFIELDITEMS_URL =  "/propertymgr/varField/listFieldItems";
    String PROPERTYMGR_VARFIELD_LISTFIELDSCOPEFILTER_URL =  "/propertymgr/varField/listFieldScopeFilter";
    String PROPERTYMGR_VARFIELD_LISTFIELDSTATISTICS_URL =  "/propertymgr/varField/listFieldStatistics";
    String PROPERTYMGR_VARFIELD_LISTFIELDS_URL =  "/propertymgr/varField/listFields";
    String PROPERTYMGR_VARFIELD_LISTPOLYMERIZATIONFIELDS_URL =  "/propertymgr/varField/listPolymerizationFields";

    String PROPERTYMGR_VARFIELD_LISTSCOPEFIELDITEMS_URL =  "/propertymgr/varField/listScopeFieldItems";
    String PROPERTYMGR_VARFIELD_LISTSYSTEMFIELDGROUPS_URL =  "/propertymgr/varField/listSystemFieldGroups";
    String PROPERTYMGR_VARFIELD_LISTSYSTEMFIELDITEMS_URL =  "/propertymgr/varField/listSystemFieldItems";
    String PROPERTYMGR_VARFIELD_LISTSYSTEMFIELDS_URL =  "/propertymgr/varField/listSystemFields";

    /**
     * The save path here and the list path above for the scope filter share the
     * /propertymgr/varField/ prefix and differ only in the final segment. If either one is
     * renamed, the other has to be checked too, or the two sides will address different modules.
     */
    String PROPERTYMGR_VARFIELD_SAVEFIELDSCOPEFILTER_URL =  "/propertymgr/varField/saveFieldScopeFilter";
    String PROPERTYMGR_VARFIELD_UPDATECONTRACTMODIFYFIELDS_URL =  "/propertymgr/varField/updateContractModifyFields";
    String PROPERTYMGR_VARFIELD_UPDATEFIELDGROUPS_URL =  "/propertymgr/varField/updateFieldGroups";
    String PROPERTYMGR_VARFIELD_UPDATEFIELDITEMS_URL =  "/propertymgr/varField/updateFieldItems";
    String PROPERTYMGR_VARFIELD_UPDATEFIELDS_URL =  "/propertymgr/varField/updateFields";

	//动态表单api===============end
}
