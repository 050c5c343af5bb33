package com.taltevo.propertymgr.rest.propertymgr;

/**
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
public interface PropertymgrApiConstants {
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

}
