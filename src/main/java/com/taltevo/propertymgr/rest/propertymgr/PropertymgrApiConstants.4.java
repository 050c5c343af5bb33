package com.taltevo.propertymgr.rest.propertymgr;

/**
 * URL path constants for the property management API.
 */
public interface PropertymgrApiConstants {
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
}
