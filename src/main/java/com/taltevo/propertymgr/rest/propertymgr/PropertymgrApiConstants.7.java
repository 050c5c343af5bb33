package com.taltevo.propertymgr.rest.propertymgr;

/**
 * Route paths for the property-management REST API, kept as string constants. Fields of an
 * interface are implicitly public, static and final, and each initializer here is a compile-time
 * constant. The compiler therefore copies the value into every class that reads it, so after
 * changing a value, recompile all such classes or they keep the old path.
 */
public interface PropertymgrApiConstants {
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

}
