package com.taltevo.propertymgr.rest.propertymgr;

/**
 * Holds the request paths of the asset endpoints, one String per path. Fields of an interface are
 * implicitly public, static and final, so the modifiers on each line add nothing. Because every
 * value is a compile-time constant, classes that refer to these fields copy the literal into their
 * own bytecode. A changed path therefore reaches those classes only after they are recompiled.
 */
public interface PropertymgrApiConstants {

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
}
