package com.taltevo.propertymgr.rest.propertymgr;

/**
 * Request path constants for the propertymgr REST module. Each name is the path's segments
 * upper-cased and joined with underscores, plus _URL. For example,
 * "/propertymgr/payContract/filingPayContract" becomes
 * PROPERTYMGR_PAYCONTRACT_FILINGPAYCONTRACT_URL. Upper-casing drops letter case, so the string
 * value is the only exact record of the path. Interface fields are implicitly public, static and
 * final, and these are compile-time constants. Code that reads them gets the value inlined when it
 * is compiled, so changing a value only reaches callers that are recompiled.
 */
public interface PropertymgrApiConstants {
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
}
