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
}
