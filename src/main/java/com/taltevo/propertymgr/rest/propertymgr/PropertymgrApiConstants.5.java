package com.taltevo.propertymgr.rest.propertymgr;

/**
 * Every field here is implicitly public, static and final, and each value is a compile-time
 * constant. Java copies such constants into the classes that use them, so a changed path reaches a
 * dependent class only after that class is recompiled.
 */
public interface PropertymgrApiConstants {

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
}
