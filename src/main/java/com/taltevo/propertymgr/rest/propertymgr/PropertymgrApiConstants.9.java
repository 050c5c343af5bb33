package com.taltevo.propertymgr.rest.propertymgr;

/**
 * Holds the request paths of the propertymgr endpoints as string constants. Every field of an
 * interface is implicitly public, static and final, and each value here is a compile-time
 * constant, so Java copies it into every class that references it. Changing a value therefore
 * means recompiling those classes too, or they keep the old path. Each name is the path
 * upper-cased with '/' turned into '_' and "_URL" appended. For example,
 * "/propertymgr/pm/updatePmBill" becomes PROPERTYMGR_PM_UPDATEPMBILL_URL.
 */
public interface PropertymgrApiConstants {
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
}
