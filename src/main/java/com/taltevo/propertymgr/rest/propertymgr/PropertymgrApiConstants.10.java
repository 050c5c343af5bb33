package com.taltevo.propertymgr.rest.propertymgr;

/**
 * URL path constants for the property management endpoints.
 */
public interface PropertymgrApiConstants {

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
