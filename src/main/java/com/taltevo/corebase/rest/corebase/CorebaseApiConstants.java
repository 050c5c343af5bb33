/*
 * Holds the request paths of the corebase REST API as String constants, grouped by the path
 * segments that follow /corebase/. The type declares no methods and keeps no state besides these
 * fixed values, so no call order applies. Code reads a path by naming the field through the
 * interface or, in a class that implements it, by its bare name. A name is built from its path by
 * dropping the leading slash, turning each slash into an underscore, upper-casing the letters and
 * adding _URL, so /corebase/comment/addComment becomes COREBASE_COMMENT_ADDCOMMENT_URL.
 */
package com.taltevo.corebase.rest.corebase;

/**
 * As an interface it cannot be instantiated, and its fields are implicitly public, static and
 * final, so the modifiers written on each entry change nothing. Every field is a constant variable
 * set from a string literal. The Java compiler copies such values into the classes that use them,
 * so a changed path reaches a caller only after that caller is recompiled. Because they are
 * compile-time constants, the fields can also be used where Java requires constants, such as
 * annotation element values and switch case labels.
 */
public interface CorebaseApiConstants {
	/**
	 * Entries are ordered by the character codes of their names, not of their paths. The
	 * underscore (95) sorts after capital letters (65 to 90) and digits (48 to 57). That is why
	 * ADMIN_FLOWDUMP comes before ADMIN_FLOW_: at the first difference D (68) meets _ (95).
	 * Putting a new constant at its sorted place keeps each path family together. ADMIN sorts
	 * before every other second part, so all admin paths open the list, starting with the five
	 * advanceSearch operations.
	 */
	public static final String COREBASE_ADMIN_ADVANCESEARCH_DELETE_URL = "/corebase/admin/advanceSearch/delete";
	public static final String COREBASE_ADMIN_ADVANCESEARCH_QUERYCONDITIONLIST_URL = "/corebase/admin/advanceSearch/queryConditionList";
	public static final String COREBASE_ADMIN_ADVANCESEARCH_QUERYDETAIL_URL = "/corebase/admin/advanceSearch/queryDetail";
	public static final String COREBASE_ADMIN_ADVANCESEARCH_SAVE_URL = "/corebase/admin/advanceSearch/save";
	public static final String COREBASE_ADMIN_ADVANCESEARCH_UPDATE_URL = "/corebase/admin/advanceSearch/update";
	/**
	 * The flowDump paths join flow and dump in one segment, so their names read FLOWDUMP with no
	 * underscore. A search for ADMIN_FLOW_ alone misses these four entries. Their exportFlow,
	 * importFlow and previewFlow endings match the exportForm, importForm and previewForm paths of
	 * the generalFormV2Dump family further down.
	 */
	public static final String COREBASE_ADMIN_FLOWDUMP_DELETEFLOWUSERSELECTIONTIPBYBELONG_URL = "/corebase/admin/flowDump/deleteFlowUserSelectionTipByBelong";
	public static final String COREBASE_ADMIN_FLOWDUMP_EXPORTFLOW_URL = "/corebase/admin/flowDump/exportFlow";
	public static final String COREBASE_ADMIN_FLOWDUMP_IMPORTFLOW_URL = "/corebase/admin/flowDump/importFlow";
	public static final String COREBASE_ADMIN_FLOWDUMP_PREVIEWFLOW_URL = "/corebase/admin/flowDump/previewFlow";
	/**
	 * The admin/flow family starts here and runs through COREBASE_ADMIN_FLOW_UPGRADEFLOW_URL. In
	 * each path the last segment begins with a verb such as abort, create, delete, disable, do,
	 * enable, get, list or update. Sorting gathers the entries for each verb, so related
	 * operations are found by that first word. Two nearby entries, abnormalFlowCasesMessage and
	 * countAbnormalFlowCases, share their wording with listAbnormalFlowCases further on but sit
	 * apart because their first words differ.
	 */
	public static final String COREBASE_ADMIN_FLOW_ABNORMALFLOWCASESMESSAGE_URL = "/corebase/admin/flow/abnormalFlowCasesMessage";
	public static final String COREBASE_ADMIN_FLOW_ABORTFLOWCASE_URL = "/corebase/admin/flow/abortFlowCase";
	public static final String COREBASE_ADMIN_FLOW_ADDFLOWCASEPROCESSOR_URL = "/corebase/admin/flow/addFlowCaseProcessor";
	/**
	 * The batch form has its own path, separate from abortFlowCase above. The BATCH prefix also
	 * places it after ADDFLOWCASEPROCESSOR in the sort instead of beside its single-case partner,
	 * so the two abort paths are not adjacent.
	 */
	public static final String COREBASE_ADMIN_FLOW_BATCHABORTFLOWCASE_URL = "/corebase/admin/flow/batchAbortFlowCase";
	public static final String COREBASE_ADMIN_FLOW_CLEARFLOWCACHE_URL = "/corebase/admin/flow/clearFlowCache";
	public static final String COREBASE_ADMIN_FLOW_COUNTABNORMALFLOWCASES_URL = "/corebase/admin/flow/countAbnormalFlowCases";
	/**
	 * The create entries follow. Each last segment starts with createFlow and then names a part:
	 * button, evaluate item, form, node, script, service mapping or user selection. The bare
	 * createFlow path closes the run, for the reason given at that entry.
	 */
	public static final String COREBASE_ADMIN_FLOW_CREATEFLOWBUTTON_URL = "/corebase/admin/flow/createFlowButton";
	public static final String COREBASE_ADMIN_FLOW_CREATEFLOWEVALUATEITEM_URL = "/corebase/admin/flow/createFlowEvaluateItem";
	public static final String COREBASE_ADMIN_FLOW_CREATEFLOWFORM_URL = "/corebase/admin/flow/createFlowForm";
	public static final String COREBASE_ADMIN_FLOW_CREATEFLOWNODE_URL = "/corebase/admin/flow/createFlowNode";
	public static final String COREBASE_ADMIN_FLOW_CREATEFLOWSCRIPT_URL = "/corebase/admin/flow/createFlowScript";
	public static final String COREBASE_ADMIN_FLOW_CREATEFLOWSERVICEMAPPING_URL = "/corebase/admin/flow/createFlowServiceMapping";
	public static final String COREBASE_ADMIN_FLOW_CREATEFLOWUSERSELECTION_URL = "/corebase/admin/flow/createFlowUserSelection";
	/**
	 * COREBASE_ADMIN_FLOW_CREATEFLOW_URL comes after CREATEFLOWUSERSELECTION rather than before
	 * the other createFlow paths. Right after the shared CREATEFLOW, the earlier name has U (85)
	 * and this one has _ (95), and the smaller code sorts first. The same rule puts every bare
	 * name after the longer names that start with it, throughout the interface.
	 */
	public static final String COREBASE_ADMIN_FLOW_CREATEFLOW_URL = "/corebase/admin/flow/createFlow";
	/**
	 * These three paths carry createOrUpdate in a single segment. They sort after every createFlow
	 * entry because at the seventh character O (79) follows F (70). The remind family later has
	 * the same createOrUpdate wording under its own prefix.
	 */
	public static final String COREBASE_ADMIN_FLOW_CREATEORUPDATEFLOWCONDITION_URL = "/corebase/admin/flow/createOrUpdateFlowCondition";
	public static final String COREBASE_ADMIN_FLOW_CREATEORUPDATEFLOWGRAPH_URL = "/corebase/admin/flow/createOrUpdateFlowGraph";
	public static final String COREBASE_ADMIN_FLOW_CREATEORUPDATESUBFLOWPROCESS_URL = "/corebase/admin/flow/createOrUpdateSubFlowProcess";
	/**
	 * Delete paths. Six start with deleteFlow. The seventh segment is deleteUserSelection, written
	 * without Flow, so it sorts last among the deletes, after DELETEFLOW_URL, and sits apart from
	 * createFlowUserSelection and listFlowUserSelection.
	 */
	public static final String COREBASE_ADMIN_FLOW_DELETEFLOWBUTTON_URL = "/corebase/admin/flow/deleteFlowButton";
	public static final String COREBASE_ADMIN_FLOW_DELETEFLOWEVALUATEITEM_URL = "/corebase/admin/flow/deleteFlowEvaluateItem";
	public static final String COREBASE_ADMIN_FLOW_DELETEFLOWFORM_URL = "/corebase/admin/flow/deleteFlowForm";
	public static final String COREBASE_ADMIN_FLOW_DELETEFLOWNODE_URL = "/corebase/admin/flow/deleteFlowNode";
	public static final String COREBASE_ADMIN_FLOW_DELETEFLOWSCRIPT_URL = "/corebase/admin/flow/deleteFlowScript";
	public static final String COREBASE_ADMIN_FLOW_DELETEFLOW_URL = "/corebase/admin/flow/deleteFlow";
	public static final String COREBASE_ADMIN_FLOW_DELETEUSERSELECTION_URL = "/corebase/admin/flow/deleteUserSelection";
	/**
	 * Each disable path here has an enable counterpart further down: applierViewLanes, flowButton,
	 * flow and projectCustomize appear in both forms. Because disable and enable sort apart, the
	 * two halves of each pair are several entries away from each other. Keep both in mind when
	 * renaming or moving one of them.
	 */
	public static final String COREBASE_ADMIN_FLOW_DISABLEAPPLIERVIEWLANES_URL = "/corebase/admin/flow/disableApplierViewLanes";
	public static final String COREBASE_ADMIN_FLOW_DISABLEFLOWBUTTON_URL = "/corebase/admin/flow/disableFlowButton";
	public static final String COREBASE_ADMIN_FLOW_DISABLEFLOW_URL = "/corebase/admin/flow/disableFlow";
	public static final String COREBASE_ADMIN_FLOW_DISABLEPROJECTCUSTOMIZE_URL = "/corebase/admin/flow/disableProjectCustomize";
	/**
	 * The do entries follow. Five end in Migration and three end in Mirror or Snapshot. Mirror
	 * paths also exist outside the admin area for forms: the generalFormV2 and general_form
	 * families each have a doFormMirror segment, named DOFORMMIRROR under their own prefixes.
	 */
	public static final String COREBASE_ADMIN_FLOW_DOCONDITIONEXPRESSIONENTITYMIGRATION_URL = "/corebase/admin/flow/doConditionExpressionEntityMigration";
	public static final String COREBASE_ADMIN_FLOW_DOFLOWCONDITIONEXPRESSIONINNERINFOMIGRATION_URL = "/corebase/admin/flow/doFlowConditionExpressionInnerInfoMigration";
	public static final String COREBASE_ADMIN_FLOW_DOFLOWMIRROR_URL = "/corebase/admin/flow/doFlowMirror";
	public static final String COREBASE_ADMIN_FLOW_DOFLOWNODEFORMFIELDVISIBILITYMIGRATION_URL = "/corebase/admin/flow/doFlowNodeFormFieldVisibilityMigration";
	public static final String COREBASE_ADMIN_FLOW_DOFLOWNODEMIRROR_URL = "/corebase/admin/flow/doFlowNodeMirror";
	public static final String COREBASE_ADMIN_FLOW_DOFLOWNODEPROCESSORSETTINGTYPEMIGRATION_URL = "/corebase/admin/flow/doFlowNodeProcessorSettingTypeMigration";
	public static final String COREBASE_ADMIN_FLOW_DOFLOWSNAPSHOT_URL = "/corebase/admin/flow/doFlowSnapshot";
	public static final String COREBASE_ADMIN_FLOW_DOFLOWSUPERVISORSUPERVISETRACKMIGRATION_URL = "/corebase/admin/flow/doFlowSupervisorSuperviseTrackMigration";
	public static final String COREBASE_ADMIN_FLOW_ENABLEAPPLIERVIEWLANES_URL = "/corebase/admin/flow/enableApplierViewLanes";
	public static final String COREBASE_ADMIN_FLOW_ENABLEFLOWBUTTON_URL = "/corebase/admin/flow/enableFlowButton";
	public static final String COREBASE_ADMIN_FLOW_ENABLEFLOW_URL = "/corebase/admin/flow/enableFlow";
	public static final String COREBASE_ADMIN_FLOW_ENABLEPROJECTCUSTOMIZE_URL = "/corebase/admin/flow/enableProjectCustomize";
	public static final String COREBASE_ADMIN_FLOW_FIXUPGLOBALAPPLIERBTN_URL = "/corebase/admin/flow/fixupGlobalApplierBtn";
	/**
	 * The get entries follow. Three share the getFlowGraph prefix. GETFLOWGRAPHBYFLOWVERSION sorts
	 * first and the bare GETFLOWGRAPH_URL last, because after the shared GETFLOWGRAPH the next
	 * characters are B (66), D (68) and _ (95).
	 */
	public static final String COREBASE_ADMIN_FLOW_GETAPPLIERVIEWLANES_URL = "/corebase/admin/flow/getApplierViewLanes";
	public static final String COREBASE_ADMIN_FLOW_GETDISPATCHFLOWNODEDETAIL_URL = "/corebase/admin/flow/getDispatchFlowNodeDetail";
	public static final String COREBASE_ADMIN_FLOW_GETFLOWBUTTONDETAIL_URL = "/corebase/admin/flow/getFlowButtonDetail";
	public static final String COREBASE_ADMIN_FLOW_GETFLOWBYID_URL = "/corebase/admin/flow/getFlowById";
	/**
	 * This segment, getFlowCaseDetailById, appears both here and under the non-admin flow family
	 * as COREBASE_FLOW_GETFLOWCASEDETAILBYID_URL, whose value has no /admin. The two names differ
	 * only in the ADMIN_ part, so choosing between them chooses a different path. A V2 form of
	 * this segment exists only on the non-admin side.
	 */
	public static final String COREBASE_ADMIN_FLOW_GETFLOWCASEDETAILBYID_URL = "/corebase/admin/flow/getFlowCaseDetailById";
	public static final String COREBASE_ADMIN_FLOW_GETFLOWCASEDETAILBYREFER_URL = "/corebase/admin/flow/getFlowCaseDetailByRefer";
	public static final String COREBASE_ADMIN_FLOW_GETFLOWEVALUATE_URL = "/corebase/admin/flow/getFlowEvaluate";
	public static final String COREBASE_ADMIN_FLOW_GETFLOWFORM_URL = "/corebase/admin/flow/getFlowForm";
	public static final String COREBASE_ADMIN_FLOW_GETFLOWGRAPHBYFLOWVERSION_URL = "/corebase/admin/flow/getFlowGraphByFlowVersion";
	public static final String COREBASE_ADMIN_FLOW_GETFLOWGRAPHDETAIL_URL = "/corebase/admin/flow/getFlowGraphDetail";
	public static final String COREBASE_ADMIN_FLOW_GETFLOWGRAPH_URL = "/corebase/admin/flow/getFlowGraph";
	public static final String COREBASE_ADMIN_FLOW_GETFLOWNODEDETAIL_URL = "/corebase/admin/flow/getFlowNodeDetail";
	/**
	 * A get path and a post path share the tail FlowNodeFormFieldVisibility: this one and
	 * postFlowNodeFormFieldVisibility below. The admin generalFormV2 family has the same get and
	 * post pair for GeneralFormFieldVisibility.
	 */
	public static final String COREBASE_ADMIN_FLOW_GETFLOWNODEFORMFIELDVISIBILITY_URL = "/corebase/admin/flow/getFlowNodeFormFieldVisibility";
	public static final String COREBASE_ADMIN_FLOW_GETFLOWSERVICEMAPPING_URL = "/corebase/admin/flow/getFlowServiceMapping";
	public static final String COREBASE_ADMIN_FLOW_GETPRINTSETTINGS_URL = "/corebase/admin/flow/getPrintSettings";
	public static final String COREBASE_ADMIN_FLOW_GETPROJECTCUSTOMIZE_URL = "/corebase/admin/flow/getProjectCustomize";
	public static final String COREBASE_ADMIN_FLOW_GETREALTIMEUSERSELECTIONINFO_URL = "/corebase/admin/flow/getRealTimeUserSelectionInfo";
	/**
	 * List paths, the second-longest run in this family. Several give a list of variables, with
	 * the word Variables at different places in their segments, so they are not adjacent in the
	 * sort.
	 */
	public static final String COREBASE_ADMIN_FLOW_LISTABNORMALFLOWCASES_URL = "/corebase/admin/flow/listAbnormalFlowCases";
	public static final String COREBASE_ADMIN_FLOW_LISTAPPLIERVARIABLES_URL = "/corebase/admin/flow/listApplierVariables";
	public static final String COREBASE_ADMIN_FLOW_LISTFLOWCONDITIONVARIABLES_URL = "/corebase/admin/flow/listFlowConditionVariables";
	public static final String COREBASE_ADMIN_FLOW_LISTFLOWFORMS_URL = "/corebase/admin/flow/listFlowForms";
	/**
	 * listFlowLatestVersions and listFlowVersions share only their start and end. The other
	 * listFlow entries sort between them, because L (76) comes well before V (86) after LISTFLOW.
	 */
	public static final String COREBASE_ADMIN_FLOW_LISTFLOWLATESTVERSIONS_URL = "/corebase/admin/flow/listFlowLatestVersions";
	public static final String COREBASE_ADMIN_FLOW_LISTFLOWNODEBUTTONS_URL = "/corebase/admin/flow/listFlowNodeButtons";
	public static final String COREBASE_ADMIN_FLOW_LISTFLOWNODES_URL = "/corebase/admin/flow/listFlowNodes";
	public static final String COREBASE_ADMIN_FLOW_LISTFLOWSCRIPTS_URL = "/corebase/admin/flow/listFlowScripts";
	public static final String COREBASE_ADMIN_FLOW_LISTFLOWSERVICEMAPPINGS_URL = "/corebase/admin/flow/listFlowServiceMappings";
	/**
	 * LISTFLOWSWITHOUTMODULETYPE sorts before LISTFLOWS_URL: both start LISTFLOWS, then W (87)
	 * meets _ (95). The same comparison puts LISTFLOWUSERSELECTION after LISTFLOWS_URL, since
	 * after LISTFLOW the letter S (83) comes before U (85).
	 */
	public static final String COREBASE_ADMIN_FLOW_LISTFLOWSWITHOUTMODULETYPE_URL = "/corebase/admin/flow/listFlowsWithoutModuleType";
	public static final String COREBASE_ADMIN_FLOW_LISTFLOWS_URL = "/corebase/admin/flow/listFlows";
	public static final String COREBASE_ADMIN_FLOW_LISTFLOWUSERSELECTION_URL = "/corebase/admin/flow/listFlowUserSelection";
	/**
	 * Five paths in this family list variables: listApplierVariables, listFlowConditionVariables,
	 * this listFlowVariablesCustom, listSubFlowOuterVariables and listVariables. Their names share
	 * no common prefix beyond LIST, so search for VARIABLES to find all five.
	 */
	public static final String COREBASE_ADMIN_FLOW_LISTFLOWVARIABLESCUSTOM_URL = "/corebase/admin/flow/listFlowVariablesCustom";
	public static final String COREBASE_ADMIN_FLOW_LISTFLOWVERSIONS_URL = "/corebase/admin/flow/listFlowVersions";
	public static final String COREBASE_ADMIN_FLOW_LISTPREDEFINEDPARAM_URL = "/corebase/admin/flow/listPredefinedParam";
	public static final String COREBASE_ADMIN_FLOW_LISTPREPAREDNODES_URL = "/corebase/admin/flow/listPreparedNodes";
	public static final String COREBASE_ADMIN_FLOW_LISTPROCESSINGFLOWCASES_URL = "/corebase/admin/flow/listProcessingFlowCases";
	/**
	 * The path writes SMS in capitals (listSMSTemplates), like getSMSTemplates in the issue
	 * family, while the sms family below uses a lower-case segment. Upper-cased names hide the
	 * case of the path, so take the exact letters from the string value rather than rebuilding a
	 * path from a name.
	 */
	public static final String COREBASE_ADMIN_FLOW_LISTSMSTEMPLATES_URL = "/corebase/admin/flow/listSMSTemplates";
	public static final String COREBASE_ADMIN_FLOW_LISTSUBFLOWOUTERVARIABLES_URL = "/corebase/admin/flow/listSubFlowOuterVariables";
	public static final String COREBASE_ADMIN_FLOW_LISTVARIABLES_URL = "/corebase/admin/flow/listVariables";
	/**
	 * Between the list and update runs sit single paths whose first words are post, process,
	 * renew, reset, resolve, search and transfer. The two renew paths differ only in their
	 * ByHistory and ByReleaseVersion endings.
	 */
	public static final String COREBASE_ADMIN_FLOW_POSTFLOWNODEFORMFIELDVISIBILITY_URL = "/corebase/admin/flow/postFlowNodeFormFieldVisibility";
	/**
	 * processUpgradedFlow shares the Upgraded stem with upgradeFlow, the last entry of this
	 * family. The verbs differ, so the two sort far apart.
	 */
	public static final String COREBASE_ADMIN_FLOW_PROCESSUPGRADEDFLOW_URL = "/corebase/admin/flow/processUpgradedFlow";
	public static final String COREBASE_ADMIN_FLOW_RENEWFLOWBYHISTORY_URL = "/corebase/admin/flow/renewFlowByHistory";
	public static final String COREBASE_ADMIN_FLOW_RENEWFLOWBYRELEASEVERSION_URL = "/corebase/admin/flow/renewFlowByReleaseVersion";
	public static final String COREBASE_ADMIN_FLOW_RESETFLOW_URL = "/corebase/admin/flow/resetFlow";
	public static final String COREBASE_ADMIN_FLOW_RESOLVEUSERS_URL = "/corebase/admin/flow/resolveUsers";
	/**
	 * The same last segment, searchFlowCases, also exists under the non-admin flow family as
	 * COREBASE_FLOW_SEARCHFLOWCASES_URL. As with getFlowCaseDetailById, only the ADMIN_ part
	 * separates the two names, and each names its own path.
	 */
	public static final String COREBASE_ADMIN_FLOW_SEARCHFLOWCASES_URL = "/corebase/admin/flow/searchFlowCases";
	/**
	 * Two paths in this family end in FlowCaseProcessor: addFlowCaseProcessor near the top and
	 * this transfer path. The admin generalTask family has a similar transferTaskProcessor for
	 * tasks.
	 */
	public static final String COREBASE_ADMIN_FLOW_TRANSFERFLOWCASEPROCESSOR_URL = "/corebase/admin/flow/transferFlowCaseProcessor";
	/**
	 * The update entries close the admin/flow family. With twenty-five entries they are the
	 * longest run of any single verb in the interface.
	 */
	public static final String COREBASE_ADMIN_FLOW_UPDATEAPPLIERVIEWLANES_URL = "/corebase/admin/flow/updateApplierViewLanes";
	public static final String COREBASE_ADMIN_FLOW_UPDATEDISPATCHFLOWNODE_URL = "/corebase/admin/flow/updateDispatchFlowNode";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWBUTTONORDER_URL = "/corebase/admin/flow/updateFlowButtonOrder";
	/**
	 * updateFlowButton has three paths: ORDER, V2 and the bare name. ORDER and V2 sort ahead of
	 * the bare one because after UPDATEFLOWBUTTON the letters O (79) and V (86) both come before _
	 * (95). A caller choosing between the V2 and plain paths has to name the constant explicitly,
	 * since the names differ by only two characters.
	 */
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWBUTTONV2_URL = "/corebase/admin/flow/updateFlowButtonV2";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWBUTTON_URL = "/corebase/admin/flow/updateFlowButton";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWEVALUATEITEM_URL = "/corebase/admin/flow/updateFlowEvaluateItem";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWEVALUATE_URL = "/corebase/admin/flow/updateFlowEvaluate";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWFORMSTATUS_URL = "/corebase/admin/flow/updateFlowFormStatus";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWFORMVERSION_URL = "/corebase/admin/flow/updateFlowFormVersion";
	/**
	 * Two update paths carry Global where their neighbours carry Node: updateFlowGlobalExpectTime
	 * and updateFlowGlobalReminder. Each node-level reminder path has its own entry below, so
	 * global and node reminders are separate paths.
	 */
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWGLOBALEXPECTTIME_URL = "/corebase/admin/flow/updateFlowGlobalExpectTime";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWGLOBALREMINDER_URL = "/corebase/admin/flow/updateFlowGlobalReminder";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWLANE_URL = "/corebase/admin/flow/updateFlowLane";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWNAME_URL = "/corebase/admin/flow/updateFlowName";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWNODEBUTTONS_URL = "/corebase/admin/flow/updateFlowNodeButtons";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWNODEPRIORITY_URL = "/corebase/admin/flow/updateFlowNodePriority";
	/**
	 * updateFlowNodeReminder also has a V2 path. By the underscore rule the V2 constant comes
	 * first, so the newer-suffixed name always sits just above its plain partner.
	 */
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWNODEREMINDERV2_URL = "/corebase/admin/flow/updateFlowNodeReminderV2";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWNODEREMINDER_URL = "/corebase/admin/flow/updateFlowNodeReminder";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWNODETRACKER_URL = "/corebase/admin/flow/updateFlowNodeTracker";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWNODE_URL = "/corebase/admin/flow/updateFlowNode";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWSCRIPT_URL = "/corebase/admin/flow/updateFlowScript";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOWVALIDATIONSTATUS_URL = "/corebase/admin/flow/updateFlowValidationStatus";
	public static final String COREBASE_ADMIN_FLOW_UPDATEFLOW_URL = "/corebase/admin/flow/updateFlow";
	public static final String COREBASE_ADMIN_FLOW_UPDATENEEDALLPROCESSORCOMPLETE_URL = "/corebase/admin/flow/updateNeedAllProcessorComplete";
	public static final String COREBASE_ADMIN_FLOW_UPDATEPRINTSETTINGS_URL = "/corebase/admin/flow/updatePrintSettings";
	public static final String COREBASE_ADMIN_FLOW_UPDATESUBFLOWINFO_URL = "/corebase/admin/flow/updateSubFlowInfo";
	public static final String COREBASE_ADMIN_FLOW_UPGRADEFLOW_URL = "/corebase/admin/flow/upgradeFlow";
	/**
	 * The admin generalFormV2 family starts here. Form paths live under three prefixes in this
	 * interface: ADMIN_GENERALFORMV2, GENERALFORMV2 and GENERAL_FORM. The first two differ only in
	 * /admin. The third uses an underscore inside one path segment, so its name looks like two
	 * segments.
	 */
	public static final String COREBASE_ADMIN_GENERALFORMV2_CREATEFLOWPRIVATEGENERALFORM_URL = "/corebase/admin/generalFormV2/createFlowPrivateGeneralForm";
	public static final String COREBASE_ADMIN_GENERALFORMV2_CREATEGENERALFORMPRINTTEMPLATE_URL = "/corebase/admin/generalFormV2/createGeneralFormPrintTemplate";
	public static final String COREBASE_ADMIN_GENERALFORMV2_CREATEGENERALFORM_URL = "/corebase/admin/generalFormV2/createGeneralForm";
	public static final String COREBASE_ADMIN_GENERALFORMV2_DELETEGENERALFORM_URL = "/corebase/admin/generalFormV2/deleteGeneralForm";
	public static final String COREBASE_ADMIN_GENERALFORMV2_DOGENERALFORMGLOBALIDENTITYIDMIGRATION_URL = "/corebase/admin/generalFormV2/doGeneralFormGlobalIdentityIdMigration";
	public static final String COREBASE_ADMIN_GENERALFORMV2_EXPORTGENERALFORMVALUES_URL = "/corebase/admin/generalFormV2/exportGeneralFormValues";
	public static final String COREBASE_ADMIN_GENERALFORMV2_FLUSHGENERALFORMFIELDIDENTITYID_URL = "/corebase/admin/generalFormV2/flushGeneralFormFieldIdentityId";
	public static final String COREBASE_ADMIN_GENERALFORMV2_GETGENERALFORMBUSINESSCUSTOMITEM_URL = "/corebase/admin/generalFormV2/getGeneralFormBusinessCustomItem";
	public static final String COREBASE_ADMIN_GENERALFORMV2_GETGENERALFORMBUSINESSEXPANSION_URL = "/corebase/admin/generalFormV2/getGeneralFormBusinessExpansion";
	public static final String COREBASE_ADMIN_GENERALFORMV2_GETGENERALFORMBUSINESSRULE_URL = "/corebase/admin/generalFormV2/getGeneralFormBusinessRule";
	public static final String COREBASE_ADMIN_GENERALFORMV2_GETGENERALFORMBUSINESSVARIABLE_URL = "/corebase/admin/generalFormV2/getGeneralFormBusinessVariable";
	public static final String COREBASE_ADMIN_GENERALFORMV2_GETGENERALFORMBYID_URL = "/corebase/admin/generalFormV2/getGeneralFormById";
	/**
	 * The AndVersion name sorts before the bare ByOriginId one, A (65) against _ (95). The
	 * general_form family repeats getGeneralFormByOriginIdAndVersion under its own parent, so
	 * COREBASE_GENERAL_FORM_GETGENERALFORMBYORIGINIDANDVERSION_URL is a different path with the
	 * same last segment.
	 */
	public static final String COREBASE_ADMIN_GENERALFORMV2_GETGENERALFORMBYORIGINIDANDVERSION_URL = "/corebase/admin/generalFormV2/getGeneralFormByOriginIdAndVersion";
	public static final String COREBASE_ADMIN_GENERALFORMV2_GETGENERALFORMBYORIGINID_URL = "/corebase/admin/generalFormV2/getGeneralFormByOriginId";
	public static final String COREBASE_ADMIN_GENERALFORMV2_GETGENERALFORMFIELDVISIBILITY_URL = "/corebase/admin/generalFormV2/getGeneralFormFieldVisibility";
	public static final String COREBASE_ADMIN_GENERALFORMV2_GETGENERALFORMGROUPMEMBERBYID_URL = "/corebase/admin/generalFormV2/getGeneralFormGroupMemberById";
	/**
	 * This family's print template paths are create, get by form id and update. The general_form
	 * family has its own three, whose segments read GeneralFrom rather than GeneralForm. The names
	 * copy that spelling, so a search for GENERALFORMPRINTTEMPLATE does not find them.
	 */
	public static final String COREBASE_ADMIN_GENERALFORMV2_GETGENERALFORMPRINTTEMPLATEBYFORMID_URL = "/corebase/admin/generalFormV2/getGeneralFormPrintTemplateByFormId";
	public static final String COREBASE_ADMIN_GENERALFORMV2_GETGENERALFORMSETTINGS_URL = "/corebase/admin/generalFormV2/getGeneralFormSettings";
	/**
	 * LISTGENERALFORMSWITHPAGING comes before LISTGENERALFORMS_URL: after the shared
	 * LISTGENERALFORMS, W (87) meets _ (95). The two are separate paths, not variants of one
	 * request.
	 */
	public static final String COREBASE_ADMIN_GENERALFORMV2_LISTGENERALFORMSWITHPAGING_URL = "/corebase/admin/generalFormV2/listGeneralFormsWithPaging";
	public static final String COREBASE_ADMIN_GENERALFORMV2_LISTGENERALFORMS_URL = "/corebase/admin/generalFormV2/listGeneralForms";
	public static final String COREBASE_ADMIN_GENERALFORMV2_POSTGENERALFORMFIELDVISIBILITY_URL = "/corebase/admin/generalFormV2/postGeneralFormFieldVisibility";
	/**
	 * The segment of this path names a search engine as its target. The string is passed on
	 * exactly as written, including its internal capitals, which the upper-cased name does not
	 * show.
	 */
	public static final String COREBASE_ADMIN_GENERALFORMV2_SYNCGENERALFORMVALUESTOELASTICSEARCH_URL = "/corebase/admin/generalFormV2/syncGeneralFormValuesToElasticSearch";
	public static final String COREBASE_ADMIN_GENERALFORMV2_UPDATEGENERALFORMNAME_URL = "/corebase/admin/generalFormV2/updateGeneralFormName";
	public static final String COREBASE_ADMIN_GENERALFORMV2_UPDATEGENERALFORMPRINTTEMPLATE_URL = "/corebase/admin/generalFormV2/updateGeneralFormPrintTemplate";
	public static final String COREBASE_ADMIN_GENERALFORMV2_UPDATEGENERALFORM_URL = "/corebase/admin/generalFormV2/updateGeneralForm";
	/**
	 * Four admin generalSeal paths. The non-admin generalSeal family further down holds four
	 * others. A third seal path sits under general/seal, with general and seal as separate
	 * segments, so three prefixes must be checked for seal paths.
	 */
	public static final String COREBASE_ADMIN_GENERALSEAL_DELETEGENERALSEAL_URL = "/corebase/admin/generalSeal/deleteGeneralSeal";
	public static final String COREBASE_ADMIN_GENERALSEAL_LISTGENERALSEALS_URL = "/corebase/admin/generalSeal/listGeneralSeals";
	public static final String COREBASE_ADMIN_GENERALSEAL_LISTGENERALSEALUSAGELOGS_URL = "/corebase/admin/generalSeal/listGeneralSealUsageLogs";
	public static final String COREBASE_ADMIN_GENERALSEAL_POSTGENERALSEAL_URL = "/corebase/admin/generalSeal/postGeneralSeal";
	/**
	 * The admin generalTask family opens with five count paths. COUNTTASKLASTWEEKFINISHRATE sorts
	 * before COUNTTASKSBYNAMESPACEID because after COUNTTASK the letter L (76) comes before S
	 * (83). The singular Task and plural Tasks forms are therefore split by this entry.
	 */
	public static final String COREBASE_ADMIN_GENERALTASK_COUNTTASKGROUPBYCREATETIME_URL = "/corebase/admin/generalTask/countTaskGroupByCreateTime";
	public static final String COREBASE_ADMIN_GENERALTASK_COUNTTASKGROUPBYMODULEID_URL = "/corebase/admin/generalTask/countTaskGroupByModuleId";
	public static final String COREBASE_ADMIN_GENERALTASK_COUNTTASKLASTWEEKFINISHRATE_URL = "/corebase/admin/generalTask/countTaskLastWeekFinishRate";
	public static final String COREBASE_ADMIN_GENERALTASK_COUNTTASKSBYNAMESPACEID_URL = "/corebase/admin/generalTask/countTasksByNamespaceId";
	public static final String COREBASE_ADMIN_GENERALTASK_COUNTTASKSBYPROCESSOR_URL = "/corebase/admin/generalTask/countTasksByProcessor";
	public static final String COREBASE_ADMIN_GENERALTASK_DELETEGENERALTASK_URL = "/corebase/admin/generalTask/deleteGeneralTask";
	public static final String COREBASE_ADMIN_GENERALTASK_EXPORT_URL = "/corebase/admin/generalTask/export";
	/**
	 * The last segment, listGeneralTasks, also exists in the non-admin generalTask family as
	 * COREBASE_GENERALTASK_LISTGENERALTASKS_URL. Only ADMIN_ in the name, and /admin in the value,
	 * tell the two apart.
	 */
	public static final String COREBASE_ADMIN_GENERALTASK_LISTGENERALTASKS_URL = "/corebase/admin/generalTask/listGeneralTasks";
	public static final String COREBASE_ADMIN_GENERALTASK_LISTTASKMODULEAPPSERVICETYPES_URL = "/corebase/admin/generalTask/listTaskModuleAppServiceTypes";
	public static final String COREBASE_ADMIN_GENERALTASK_LISTTASKMODULEAPPS_URL = "/corebase/admin/generalTask/listTaskModuleApps";
	/**
	 * LISTTASKPROCESSORSWHOLEFTORG sorts ahead of LISTTASKPROCESSORS_URL by the same rule as the
	 * other bare names: W (87) before _ (95).
	 */
	public static final String COREBASE_ADMIN_GENERALTASK_LISTTASKPROCESSORSWHOLEFTORG_URL = "/corebase/admin/generalTask/listTaskProcessorsWhoLeftOrg";
	public static final String COREBASE_ADMIN_GENERALTASK_LISTTASKPROCESSORS_URL = "/corebase/admin/generalTask/listTaskProcessors";
	public static final String COREBASE_ADMIN_GENERALTASK_TRACETASKSTATUS_URL = "/corebase/admin/generalTask/traceTaskStatus";
	/**
	 * This is the only path named transferTaskProcessor. The non-admin generalTask family holds
	 * separate paths for task transfer rules and for querying the task transfer log, each under
	 * its own constant.
	 */
	public static final String COREBASE_ADMIN_GENERALTASK_TRANSFERTASKPROCESSOR_URL = "/corebase/admin/generalTask/transferTaskProcessor";
	/**
	 * The comment family has add, delete, get and list paths and no update path. Its paths have
	 * three levels, as do most non-admin families.
	 */
	public static final String COREBASE_COMMENT_ADDCOMMENT_URL = "/corebase/comment/addComment";
	public static final String COREBASE_COMMENT_DELETECOMMENT_URL = "/corebase/comment/deleteComment";
	public static final String COREBASE_COMMENT_GETCOMMENT_URL = "/corebase/comment/getComment";
	public static final String COREBASE_COMMENT_LISTCOMMENTS_URL = "/corebase/comment/listComments";
	/**
	 * Two dispatch paths. The word Dispatch also appears in other families: admin/flow has
	 * getDispatchFlowNodeDetail and updateDispatchFlowNode, the non-admin flow family has
	 * countToDispatch and listToDoDispatchTask, and flowcase/monitor has
	 * updateCurrentDispatchNodeProcessors.
	 */
	public static final String COREBASE_DISPATCH_GETAUTODISPATCHTICKETDETAILS_URL = "/corebase/dispatch/getAutoDispatchTicketDetails";
	public static final String COREBASE_DISPATCH_LISTAUTODISPATCHTICKETLOGS_URL = "/corebase/dispatch/listAutoDispatchTicketLogs";
	/**
	 * The dz family puts a third segment, crland or hust, before the operation, making four-level
	 * paths. The extra segment becomes one more underscore-separated part of the name, for example
	 * COREBASE_DZ_HUST_AUTH_URL.
	 */
	public static final String COREBASE_DZ_CRLAND_LISTPMTASKADDRESS_URL = "/corebase/dz/crland/listPmTaskAddress";
	/**
	 * AUTH1 sorts before AUTH_URL because the digit 1 (49) is lower than _ (95). The two names
	 * differ by one character, and so do their values, which end in auth1 and auth.
	 */
	public static final String COREBASE_DZ_HUST_AUTH1_URL = "/corebase/dz/hust/auth1";
	public static final String COREBASE_DZ_HUST_AUTH_URL = "/corebase/dz/hust/auth";
	public static final String COREBASE_DZ_HUST_SYNCSINGLEUSERINFO_URL = "/corebase/dz/hust/syncSingleUserInfo";
	/**
	 * TESTSERVICESMS sorts before TESTSMS: after TEST, the letter S is shared, then E (69) meets M
	 * (77). The wxCallBack path below has a capital B inside its segment, which the upper-cased
	 * name WXCALLBACK does not show.
	 */
	public static final String COREBASE_DZ_HUST_TESTSERVICESMS_URL = "/corebase/dz/hust/testServiceSms";
	public static final String COREBASE_DZ_HUST_TESTSMS_URL = "/corebase/dz/hust/testSms";
	public static final String COREBASE_DZ_HUST_WXCALLBACK_URL = "/corebase/dz/hust/wxCallBack";
	/**
	 * Five fileDownloadTask paths. A get path and an update path share the tail
	 * FileDownloadReadStatus. updateFileDownloadTimes is a separate update path with the same
	 * FileDownload start.
	 */
	public static final String COREBASE_FILEDOWNLOADTASK_CANCELTASK_URL = "/corebase/fileDownloadTask/cancelTask";
	public static final String COREBASE_FILEDOWNLOADTASK_GETFILEDOWNLOADREADSTATUS_URL = "/corebase/fileDownloadTask/getFileDownloadReadStatus";
	public static final String COREBASE_FILEDOWNLOADTASK_LISTFILEDOWNLOADTASKS_URL = "/corebase/fileDownloadTask/listFileDownloadTasks";
	public static final String COREBASE_FILEDOWNLOADTASK_UPDATEFILEDOWNLOADREADSTATUS_URL = "/corebase/fileDownloadTask/updateFileDownloadReadStatus";
	public static final String COREBASE_FILEDOWNLOADTASK_UPDATEFILEDOWNLOADTIMES_URL = "/corebase/fileDownloadTask/updateFileDownloadTimes";
	/**
	 * flowcase is written in lower case as its own segment and is followed by monitor, so these
	 * paths have four levels. Elsewhere flowCase appears only inside longer segments such as
	 * getFlowCaseTrack, with a capital C.
	 */
	public static final String COREBASE_FLOWCASE_MONITOR_ABORTFLOWCASEPROCESS_URL = "/corebase/flowcase/monitor/abortFlowCaseProcess";
	public static final String COREBASE_FLOWCASE_MONITOR_ABORTSUSPENDPROCESS_URL = "/corebase/flowcase/monitor/abortSuspendProcess";
	public static final String COREBASE_FLOWCASE_MONITOR_APPROVEPROCESS_URL = "/corebase/flowcase/monitor/approveProcess";
	public static final String COREBASE_FLOWCASE_MONITOR_EXECUTESCRIPTPROCESS_URL = "/corebase/flowcase/monitor/executeScriptProcess";
	public static final String COREBASE_FLOWCASE_MONITOR_LISTCURRENTNODES_URL = "/corebase/flowcase/monitor/listCurrentNodes";
	public static final String COREBASE_FLOWCASE_MONITOR_LISTMONITORFLOWCASES_URL = "/corebase/flowcase/monitor/listMonitorFlowCases";
	/**
	 * Two update paths here differ only by Dispatch in the middle of
	 * updateCurrentDispatchNodeProcessors and updateCurrentNodeProcessors. The Dispatch one sorts
	 * first because D (68) comes before N (78).
	 */
	public static final String COREBASE_FLOWCASE_MONITOR_UPDATECURRENTDISPATCHNODEPROCESSORS_URL = "/corebase/flowcase/monitor/updateCurrentDispatchNodeProcessors";
	public static final String COREBASE_FLOWCASE_MONITOR_UPDATECURRENTNODEPROCESSORS_URL = "/corebase/flowcase/monitor/updateCurrentNodeProcessors";
	/**
	 * flowstatistics is another lower-case segment. The two exportStatistics paths, ByApp and
	 * ByNodes, come before the statisticsBy paths because E (69) precedes S (83). Two nodes
	 * efficiency paths sit in between, ordered N before P.
	 */
	public static final String COREBASE_FLOWSTATISTICS_ALLNODENAME_URL = "/corebase/flowstatistics/allNodeName";
	public static final String COREBASE_FLOWSTATISTICS_EVALUATIONSTATISTIC_URL = "/corebase/flowstatistics/evaluationStatistic";
	public static final String COREBASE_FLOWSTATISTICS_EXPORTSTATISTICSBYAPP_URL = "/corebase/flowstatistics/exportStatisticsByApp";
	public static final String COREBASE_FLOWSTATISTICS_EXPORTSTATISTICSBYNODES_URL = "/corebase/flowstatistics/exportStatisticsByNodes";
	public static final String COREBASE_FLOWSTATISTICS_FINDFLOWVERSION_URL = "/corebase/flowstatistics/findFlowVersion";
	public static final String COREBASE_FLOWSTATISTICS_GETFLOWVERSIONCYCLE_URL = "/corebase/flowstatistics/getFlowVersionCycle";
	public static final String COREBASE_FLOWSTATISTICS_NODEEFFICIENCYSTATISTIC_URL = "/corebase/flowstatistics/nodeEfficiencyStatistic";
	public static final String COREBASE_FLOWSTATISTICS_PROCESSORNODEEFFICIENCYSTATISTIC_URL = "/corebase/flowstatistics/processorNodeEfficiencyStatistic";
	public static final String COREBASE_FLOWSTATISTICS_STATISTICSBYLANES_URL = "/corebase/flowstatistics/statisticsByLanes";
	public static final String COREBASE_FLOWSTATISTICS_STATISTICSBYNODES_URL = "/corebase/flowstatistics/statisticsByNodes";
	public static final String COREBASE_FLOWSTATISTICS_STATISTICSHANLDELOG_URL = "/corebase/flowstatistics/statisticsHanldeLog";
	/**
	 * The non-admin flow family starts here and runs through updateSupervisorInFlowCase.
	 * COREBASE_FLOW_ sorts after COREBASE_FLOWCASE_ and COREBASE_FLOWSTATISTICS_ because _ (95)
	 * follows C (67) and S (83). So the shortest family prefix among the flow families comes last.
	 */
	public static final String COREBASE_FLOW_COMPLETESUBFLOWPROCESS_URL = "/corebase/flow/completeSubFlowProcess";
	public static final String COREBASE_FLOW_COUNTTODISPATCH_URL = "/corebase/flow/countToDispatch";
	public static final String COREBASE_FLOW_DELETEFLOWCASE_URL = "/corebase/flow/deleteFlowCase";
	public static final String COREBASE_FLOW_FIREBUTTON_URL = "/corebase/flow/fireButton";
	public static final String COREBASE_FLOW_GETCURRENTNODEFORMFIELDS_URL = "/corebase/flow/getCurrentNodeFormFields";
	public static final String COREBASE_FLOW_GETCURRENTNODEFORM_URL = "/corebase/flow/getCurrentNodeForm";
	public static final String COREBASE_FLOW_GETEVALUATEINFO_URL = "/corebase/flow/getEvaluateInfo";
	public static final String COREBASE_FLOW_GETFLOWAPPROVALACTIONINFO_URL = "/corebase/flow/getFlowApprovalActionInfo";
	public static final String COREBASE_FLOW_GETFLOWCASEBRIEF_URL = "/corebase/flow/getFlowCaseBrief";
	public static final String COREBASE_FLOW_GETFLOWCASECOUNT_URL = "/corebase/flow/getFlowCaseCount";
	/**
	 * getFlowCaseDetailById has a V2 path in this family, listed before the plain one by the
	 * underscore rule. The admin family has only the plain segment, so
	 * COREBASE_ADMIN_FLOW_GETFLOWCASEDETAILBYIDV2_URL does not exist.
	 */
	public static final String COREBASE_FLOW_GETFLOWCASEDETAILBYIDV2_URL = "/corebase/flow/getFlowCaseDetailByIdV2";
	public static final String COREBASE_FLOW_GETFLOWCASEDETAILBYID_URL = "/corebase/flow/getFlowCaseDetailById";
	public static final String COREBASE_FLOW_GETFLOWCASEDETAILFORPRINT_URL = "/corebase/flow/getFlowCaseDetailForPrint";
	/**
	 * getFlowCaseTrackWithFormValue sorts before getFlowCaseTrack for the same reason: W (87)
	 * meets _ (95) after GETFLOWCASETRACK. getFormValueByNodeTrack, a few entries down, is a
	 * separate segment that also combines form values with a track.
	 */
	public static final String COREBASE_FLOW_GETFLOWCASETRACKWITHFORMVALUE_URL = "/corebase/flow/getFlowCaseTrackWithFormValue";
	public static final String COREBASE_FLOW_GETFLOWCASETRACK_URL = "/corebase/flow/getFlowCaseTrack";
	public static final String COREBASE_FLOW_GETFLOWFORMVALUEBYUSER_URL = "/corebase/flow/getFlowFormValueByUser";
	public static final String COREBASE_FLOW_GETFORMVALUEBYNODETRACK_URL = "/corebase/flow/getFormValueByNodeTrack";
	public static final String COREBASE_FLOW_GETGENERALFORMBYFLOWID_URL = "/corebase/flow/getGeneralFormByFlowId";
	public static final String COREBASE_FLOW_GETSUBJECTBYID_URL = "/corebase/flow/getSubjectById";
	/**
	 * A get and an update path share the tail SupervisorInFlowCase: this one and
	 * updateSupervisorInFlowCase at the end of the family. Only their first word differs.
	 */
	public static final String COREBASE_FLOW_GETSUPERVISORINFLOWCASE_URL = "/corebase/flow/getSupervisorInFlowCase";
	public static final String COREBASE_FLOW_LISTAHEADFLOWNODES_URL = "/corebase/flow/listAheadFlowNodes";
	public static final String COREBASE_FLOW_LISTBUTTONPROCESSORSELECTIONS_URL = "/corebase/flow/listButtonProcessorSelections";
	public static final String COREBASE_FLOW_LISTFLOWCASEPROJECTS_URL = "/corebase/flow/listFlowCaseProjects";
	public static final String COREBASE_FLOW_LISTFLOWCASESERVICETYPE_URL = "/corebase/flow/listFlowCaseServiceType";
	public static final String COREBASE_FLOW_LISTFLOWSERVICETYPES_URL = "/corebase/flow/listFlowServiceTypes";
	public static final String COREBASE_FLOW_LISTMODULES_URL = "/corebase/flow/listModules";
	public static final String COREBASE_FLOW_LISTNEXTBRANCHES_URL = "/corebase/flow/listNextBranches";
	public static final String COREBASE_FLOW_LISTSELECTUSERS_URL = "/corebase/flow/listSelectUsers";
	public static final String COREBASE_FLOW_LISTTODODISPATCHTASK_URL = "/corebase/flow/listToDoDispatchTask";
	public static final String COREBASE_FLOW_POSTEVALUATE_URL = "/corebase/flow/postEvaluate";
	public static final String COREBASE_FLOW_POSTSUBJECT_URL = "/corebase/flow/postSubject";
	public static final String COREBASE_FLOW_QUERYACCEPTORLIST_URL = "/corebase/flow/queryAcceptorList";
	public static final String COREBASE_FLOW_REGISTERSERVICES_URL = "/corebase/flow/registerServices";
	/**
	 * This non-admin searchFlowCases pairs with COREBASE_ADMIN_FLOW_SEARCHFLOWCASES_URL.
	 * searchFlowOperateLogs follows it, since C (67) comes before O (79) after SEARCHFLOW.
	 */
	public static final String COREBASE_FLOW_SEARCHFLOWCASES_URL = "/corebase/flow/searchFlowCases";
	public static final String COREBASE_FLOW_SEARCHFLOWOPERATELOGS_URL = "/corebase/flow/searchFlowOperateLogs";
	public static final String COREBASE_FLOW_TESTCASE_URL = "/corebase/flow/testCase";
	public static final String COREBASE_FLOW_UPDATEFLOWAPPROVALACTIONSTATUS_URL = "/corebase/flow/updateFlowApprovalActionStatus";
	public static final String COREBASE_FLOW_UPDATESUPERVISORINFLOWCASE_URL = "/corebase/flow/updateSupervisorInFlowCase";
	/**
	 * The generalFormV2Dump family sorts before the non-admin generalFormV2 family because D (68)
	 * precedes _ (95). Its export, import and preview paths match the flowDump family, with Form
	 * in place of Flow.
	 */
	public static final String COREBASE_GENERALFORMV2DUMP_EXPORTFORM_URL = "/corebase/generalFormV2Dump/exportForm";
	public static final String COREBASE_GENERALFORMV2DUMP_IMPORTFORM_URL = "/corebase/generalFormV2Dump/importForm";
	public static final String COREBASE_GENERALFORMV2DUMP_PREVIEWFORM_URL = "/corebase/generalFormV2Dump/previewForm";
	/**
	 * The non-admin generalFormV2 family starts here. Many of its segments also appear, with
	 * different wording, in the general_form family below. For example, deleteGeneralFormValues
	 * here and deleteGeneralFormVal there are separate paths.
	 */
	public static final String COREBASE_GENERALFORMV2_CHECKGENERALFORMLIMIT_URL = "/corebase/generalFormV2/checkGeneralFormLimit";
	public static final String COREBASE_GENERALFORMV2_DATAMIGRATIONFORIMPORTVALUEDETAILS_URL = "/corebase/generalFormV2/dataMigrationForImportValueDetails";
	public static final String COREBASE_GENERALFORMV2_DELETEGENERALFORMVALUES_URL = "/corebase/generalFormV2/deleteGeneralFormValues";
	public static final String COREBASE_GENERALFORMV2_DELETEUSERIMPORTGENERALFORMVALUES_URL = "/corebase/generalFormV2/deleteUserImportGeneralFormValues";
	/**
	 * This family ends the segment in Custom (disableProjectCustom, enableProjectCustom,
	 * getProjectCustom). The admin/flow and general_form families end it in Customize. A name
	 * built by pattern from one family does not exist in the other, so copy the exact name.
	 */
	public static final String COREBASE_GENERALFORMV2_DISABLEPROJECTCUSTOM_URL = "/corebase/generalFormV2/disableProjectCustom";
	public static final String COREBASE_GENERALFORMV2_DOFORMMIRROR_URL = "/corebase/generalFormV2/doFormMirror";
	public static final String COREBASE_GENERALFORMV2_DOWNLOADGENERALFORMTEMPLATE_URL = "/corebase/generalFormV2/downloadGeneralFormTemplate";
	public static final String COREBASE_GENERALFORMV2_ENABLEPROJECTCUSTOM_URL = "/corebase/generalFormV2/enableProjectCustom";
	public static final String COREBASE_GENERALFORMV2_EXPORTGENERALFORMTEMPLATE_URL = "/corebase/generalFormV2/exportGeneralFormTemplate";
	/**
	 * Three export paths here end in ValueFiles, SubFormValue and Template. The admin
	 * generalFormV2 family has exportGeneralFormValues, so export paths for form values are split
	 * across admin and non-admin prefixes.
	 */
	public static final String COREBASE_GENERALFORMV2_EXPORTGENERALFORMVALUEFILES_URL = "/corebase/generalFormV2/exportGeneralFormValueFiles";
	public static final String COREBASE_GENERALFORMV2_EXPORTSUBFORMVALUE_URL = "/corebase/generalFormV2/exportSubFormValue";
	public static final String COREBASE_GENERALFORMV2_GETGENERALFORMBYIDWITHBUSINESSDATA_URL = "/corebase/generalFormV2/getGeneralFormByIdWithBusinessData";
	public static final String COREBASE_GENERALFORMV2_GETGENERALFORMFILTERUSERMAPPING_URL = "/corebase/generalFormV2/getGeneralFormFilterUserMapping";
	public static final String COREBASE_GENERALFORMV2_GETGENERALFORMVALUEBYFORMORIGINID_URL = "/corebase/generalFormV2/getGeneralFormValueByFormOriginId";
	public static final String COREBASE_GENERALFORMV2_GETGENERALFORMVALUEBYID_URL = "/corebase/generalFormV2/getGeneralFormValueById";
	/**
	 * The change request paths are spread by verb: get by id, list, post and update status.
	 * Sorting places each under its own verb, so the four are not adjacent.
	 */
	public static final String COREBASE_GENERALFORMV2_GETGENERALFORMVALUECHANGEREQUESTBYID_URL = "/corebase/generalFormV2/getGeneralFormValueChangeRequestById";
	public static final String COREBASE_GENERALFORMV2_GETGENERALFORMVALUEIMPORTLOG_URL = "/corebase/generalFormV2/getGeneralFormValueImportLog";
	public static final String COREBASE_GENERALFORMV2_GETLASTSUBMITFORMVALUES_URL = "/corebase/generalFormV2/getLastSubmitFormValues";
	public static final String COREBASE_GENERALFORMV2_GETPROJECTCUSTOM_URL = "/corebase/generalFormV2/getProjectCustom";
	/**
	 * The V2 import sorts before the plain importGeneralFormValues by the underscore rule. The
	 * post paths further on also come in a FromImportDirect and a FromImport form, again with the
	 * longer name first.
	 */
	public static final String COREBASE_GENERALFORMV2_IMPORTGENERALFORMVALUESV2_URL = "/corebase/generalFormV2/importGeneralFormValuesV2";
	public static final String COREBASE_GENERALFORMV2_IMPORTGENERALFORMVALUES_URL = "/corebase/generalFormV2/importGeneralFormValues";
	public static final String COREBASE_GENERALFORMV2_LISTGENERALFORMFILTERUSERMAPPING_URL = "/corebase/generalFormV2/listGeneralFormFilterUserMapping";
	public static final String COREBASE_GENERALFORMV2_LISTGENERALFORMVALUECHANGEREQUEST_URL = "/corebase/generalFormV2/listGeneralFormValueChangeRequest";
	public static final String COREBASE_GENERALFORMV2_LISTUSERIMPORTGENERALFORMVALUES_URL = "/corebase/generalFormV2/listUserImportGeneralFormValues";
	/**
	 * The post paths follow. POSTGENERALFORMVALUEFROMIMPORTDIRECT precedes
	 * POSTGENERALFORMVALUEFROMIMPORT_URL because D (68) is lower than _ (95). Both of these sort
	 * before POSTGENERALFORMVALUES_URL, since F (70) comes before S (83) after
	 * POSTGENERALFORMVALUE.
	 */
	public static final String COREBASE_GENERALFORMV2_POSTGENERALFORMDRAFTVALUES_URL = "/corebase/generalFormV2/postGeneralFormDraftValues";
	public static final String COREBASE_GENERALFORMV2_POSTGENERALFORMVALUECHANGEREQUEST_URL = "/corebase/generalFormV2/postGeneralFormValueChangeRequest";
	public static final String COREBASE_GENERALFORMV2_POSTGENERALFORMVALUEFROMIMPORTDIRECT_URL = "/corebase/generalFormV2/postGeneralFormValueFromImportDirect";
	public static final String COREBASE_GENERALFORMV2_POSTGENERALFORMVALUEFROMIMPORT_URL = "/corebase/generalFormV2/postGeneralFormValueFromImport";
	public static final String COREBASE_GENERALFORMV2_POSTGENERALFORMVALUES_URL = "/corebase/generalFormV2/postGeneralFormValues";
	public static final String COREBASE_GENERALFORMV2_PRINTFORMVALUEBYID_URL = "/corebase/generalFormV2/printFormValueById";
	public static final String COREBASE_GENERALFORMV2_REPLACEGENERALFORM_URL = "/corebase/generalFormV2/replaceGeneralForm";
	public static final String COREBASE_GENERALFORMV2_SAVEGENERALFORMFILTERUSERMAPPING_URL = "/corebase/generalFormV2/saveGeneralFormFilterUserMapping";
	public static final String COREBASE_GENERALFORMV2_UPDATEGENERALFORMVALUECHANGEREQUESTSTATUS_URL = "/corebase/generalFormV2/updateGeneralFormValueChangeRequestStatus";
	public static final String COREBASE_GENERALFORMV2_UPLOADGENERALFORMTEMPLATE_URL = "/corebase/generalFormV2/uploadGeneralFormTemplate";
	public static final String COREBASE_GENERALFORMV2_VALIDATEGENERALFORMVALUES_URL = "/corebase/generalFormV2/validateGeneralFormValues";
	/**
	 * generalIdiom has five short operations, delete, list, resetOrders, save and update, much
	 * like the advanceSearch family at the top. Short endings like these recur in several
	 * families, so always qualify them with the family part of the name.
	 */
	public static final String COREBASE_GENERALIDIOM_DELETE_URL = "/corebase/generalIdiom/delete";
	public static final String COREBASE_GENERALIDIOM_LIST_URL = "/corebase/generalIdiom/list";
	public static final String COREBASE_GENERALIDIOM_RESETORDERS_URL = "/corebase/generalIdiom/resetOrders";
	public static final String COREBASE_GENERALIDIOM_SAVE_URL = "/corebase/generalIdiom/save";
	public static final String COREBASE_GENERALIDIOM_UPDATE_URL = "/corebase/generalIdiom/update";
	/**
	 * Four non-admin generalSeal paths. Besides seal lookup by id, two refer to vendors:
	 * getVendorDetail and listVendors. The sms family has its own vendor paths under a nested
	 * sms/vendor segment, so vendor paths exist under two prefixes.
	 */
	public static final String COREBASE_GENERALSEAL_GETGENERALSEALBYID_URL = "/corebase/generalSeal/getGeneralSealById";
	public static final String COREBASE_GENERALSEAL_GETVENDORDETAIL_URL = "/corebase/generalSeal/getVendorDetail";
	public static final String COREBASE_GENERALSEAL_LISTVENDORS_URL = "/corebase/generalSeal/listVendors";
	public static final String COREBASE_GENERALSEAL_POSTGENERALSEALUSAGELOG_URL = "/corebase/generalSeal/postGeneralSealUsageLog";
	/**
	 * The non-admin generalTask family starts here, with about thirty paths. Several of its
	 * segments repeat ones from the admin generalTask family, such as listGeneralTasks. The
	 * constant names keep the two apart only by the ADMIN_ part.
	 */
	public static final String COREBASE_GENERALTASK_ADDPROCESSCONCERN_URL = "/corebase/generalTask/addProcessConcern";
	public static final String COREBASE_GENERALTASK_CLEARTHIRDPARTSYNCHRONIZERCACHE_URL = "/corebase/generalTask/clearThirdPartSynchronizerCache";
	public static final String COREBASE_GENERALTASK_COUNTGENERALTASKSGROUPBYDEADLINE_URL = "/corebase/generalTask/countGeneralTasksGroupByDeadline";
	public static final String COREBASE_GENERALTASK_COUNTGENERALTASKS_URL = "/corebase/generalTask/countGeneralTasks";
	public static final String COREBASE_GENERALTASK_CREATEGENERALTASKCOMMENT_URL = "/corebase/generalTask/createGeneralTaskComment";
	public static final String COREBASE_GENERALTASK_CREATEGENERALTASK_URL = "/corebase/generalTask/createGeneralTask";
	public static final String COREBASE_GENERALTASK_CREATETASKTRANSFERRULE_URL = "/corebase/generalTask/createTaskTransferRule";
	/**
	 * Three data migration paths: V2, V3 and the plain one. By the character-code rule the plain
	 * DATAMIGRATION_URL comes last, since both 2 (50) and 3 (51) are lower than _ (95).
	 */
	public static final String COREBASE_GENERALTASK_DATAMIGRATIONV2_URL = "/corebase/generalTask/dataMigrationV2";
	public static final String COREBASE_GENERALTASK_DATAMIGRATIONV3_URL = "/corebase/generalTask/dataMigrationV3";
	public static final String COREBASE_GENERALTASK_DATAMIGRATION_URL = "/corebase/generalTask/dataMigration";
	public static final String COREBASE_GENERALTASK_DELETEPROCESSCONCERN_URL = "/corebase/generalTask/deleteProcessConcern";
	public static final String COREBASE_GENERALTASK_DELETETASKTRANSFERRULE_URL = "/corebase/generalTask/deleteTaskTransferRule";
	public static final String COREBASE_GENERALTASK_FIXFLOWCASEPROCESSOR_URL = "/corebase/generalTask/fixFlowCaseProcessor";
	public static final String COREBASE_GENERALTASK_GETGENERALTASKBYID_URL = "/corebase/generalTask/getGeneralTaskById";
	/**
	 * getRunningTaskTransferRuleByFromUserIds sorts before getTaskTransferRule because R (82)
	 * comes before T (84) after GET. The other task transfer rule paths (create, delete, update)
	 * sit under their own verbs.
	 */
	public static final String COREBASE_GENERALTASK_GETRUNNINGTASKTRANSFERRULEBYFROMUSERIDS_URL = "/corebase/generalTask/getRunningTaskTransferRuleByFromUserIds";
	public static final String COREBASE_GENERALTASK_GETTABTASKFLAG_URL = "/corebase/generalTask/getTabTaskFlag";
	public static final String COREBASE_GENERALTASK_GETTASKTRANSFERRESTRAINT_URL = "/corebase/generalTask/getTaskTransferRestraint";
	public static final String COREBASE_GENERALTASK_GETTASKTRANSFERRULE_URL = "/corebase/generalTask/getTaskTransferRule";
	public static final String COREBASE_GENERALTASK_LISTDONETASKS_URL = "/corebase/generalTask/listDoneTasks";
	public static final String COREBASE_GENERALTASK_LISTGENERALTASKOPERATIONRECORDS_URL = "/corebase/generalTask/listGeneralTaskOperationRecords";
	public static final String COREBASE_GENERALTASK_LISTGENERALTASKS_URL = "/corebase/generalTask/listGeneralTasks";
	public static final String COREBASE_GENERALTASK_LISTTODOTASKS_URL = "/corebase/generalTask/listToDoTasks";
	public static final String COREBASE_GENERALTASK_MONITORDATA_URL = "/corebase/generalTask/monitorData";
	public static final String COREBASE_GENERALTASK_POPULATEUSERNAME_URL = "/corebase/generalTask/populateUserName";
	public static final String COREBASE_GENERALTASK_QUERYTASKTRANSFERLOGLIST_URL = "/corebase/generalTask/queryTaskTransferLogList";
	public static final String COREBASE_GENERALTASK_SYNCTHIRDPARTGENERALTASKBYID_URL = "/corebase/generalTask/syncThirdPartGeneralTaskById";
	/**
	 * szbay adds a third level inside generalTask, giving four-level paths. In the name it becomes
	 * GENERALTASK_SZBAY_, which sorts among the s-words because the first character after
	 * GENERALTASK_ is S (83).
	 */
	public static final String COREBASE_GENERALTASK_SZBAY_INITSYNCGENERALTASKTODOLIST_URL = "/corebase/generalTask/szbay/initSyncGeneralTaskTodoList";
	public static final String COREBASE_GENERALTASK_UPDATEGENERALTASKSTATUS_URL = "/corebase/generalTask/updateGeneralTaskStatus";
	public static final String COREBASE_GENERALTASK_UPDATEGENERALTASK_URL = "/corebase/generalTask/updateGeneralTask";
	public static final String COREBASE_GENERALTASK_UPDATETASKTRANSFERRULE_URL = "/corebase/generalTask/updateTaskTransferRule";
	/**
	 * The general_form family begins here. The underscore is part of the path segment itself, so
	 * COREBASE_GENERAL_FORM_ looks exactly like a name built from a path with separate general and
	 * form segments. Only the string value shows which form a path uses.
	 */
	public static final String COREBASE_GENERAL_FORM_CREATEGENERALFROMPRINTTEMPLATE_URL = "/corebase/general_form/createGeneralFromPrintTemplate";
	public static final String COREBASE_GENERAL_FORM_DELETEGENERALFORMVAL_URL = "/corebase/general_form/deleteGeneralFormVal";
	public static final String COREBASE_GENERAL_FORM_DISABLEPROJECTCUSTOMIZE_URL = "/corebase/general_form/disableProjectCustomize";
	public static final String COREBASE_GENERAL_FORM_DOFORMMIRROR_URL = "/corebase/general_form/doFormMirror";
	public static final String COREBASE_GENERAL_FORM_ENABLEPROJECTCUSTOMIZE_URL = "/corebase/general_form/enableProjectCustomize";
	public static final String COREBASE_GENERAL_FORM_GETFORMFIELDSCONFIG_URL = "/corebase/general_form/getFormFieldsConfig";
	/**
	 * This family has getGeneralFormByOriginIdAndVersion but no plain ByOriginId path. The admin
	 * generalFormV2 family has both, so the same segment points to different parents depending on
	 * the prefix chosen.
	 */
	public static final String COREBASE_GENERAL_FORM_GETGENERALFORMBYORIGINIDANDVERSION_URL = "/corebase/general_form/getGeneralFormByOriginIdAndVersion";
	public static final String COREBASE_GENERAL_FORM_GETGENERALFORMREMINDER_URL = "/corebase/general_form/getGeneralFormReminder";
	public static final String COREBASE_GENERAL_FORM_GETGENERALFORMVAL_URL = "/corebase/general_form/getGeneralFormVal";
	public static final String COREBASE_GENERAL_FORM_GETGENERALFROMPRINTTEMPLATE_URL = "/corebase/general_form/getGeneralFromPrintTemplate";
	public static final String COREBASE_GENERAL_FORM_GETPROJECTCUSTOMIZE_URL = "/corebase/general_form/getProjectCustomize";
	public static final String COREBASE_GENERAL_FORM_GETTEMPLATEBYSOURCEID_URL = "/corebase/general_form/getTemplateBySourceId";
	public static final String COREBASE_GENERAL_FORM_LISTDEFAULTFIELDS_URL = "/corebase/general_form/listDefaultFields";
	public static final String COREBASE_GENERAL_FORM_LISTGENERALFORMFILTER_URL = "/corebase/general_form/listGeneralFormFilter";
	public static final String COREBASE_GENERAL_FORM_POSTGENERALFORMWITHOUTAUTH_URL = "/corebase/general_form/postGeneralFormWithoutAuth";
	public static final String COREBASE_GENERAL_FORM_POSTGENERALFORM_URL = "/corebase/general_form/postGeneralForm";
	public static final String COREBASE_GENERAL_FORM_SAVEGENERALFORMFILTER_URL = "/corebase/general_form/saveGeneralFormFilter";
	public static final String COREBASE_GENERAL_FORM_SAVEGENERALFORMVAL_URL = "/corebase/general_form/saveGeneralFormVal";
	public static final String COREBASE_GENERAL_FORM_SEARCHGENERALFORMVALS_URL = "/corebase/general_form/searchGeneralFormVals";
	/**
	 * syncFromDbV2 sorts before syncFromDb by the underscore rule, just as the other V2 pairs do
	 * in this interface.
	 */
	public static final String COREBASE_GENERAL_FORM_SYNCFROMDBV2_URL = "/corebase/general_form/syncFromDbV2";
	public static final String COREBASE_GENERAL_FORM_SYNCFROMDB_URL = "/corebase/general_form/syncFromDb";
	public static final String COREBASE_GENERAL_FORM_UPDATEGENERALFORMVAL_URL = "/corebase/general_form/updateGeneralFormVal";
	public static final String COREBASE_GENERAL_FORM_UPDATEGENERALFROMPRINTTEMPLATE_URL = "/corebase/general_form/updateGeneralFromPrintTemplate";
	/**
	 * Here general and seal are separate path segments. The generalSeal families above join them
	 * into one word. Both slash and underscore become an underscore in a name, so
	 * COREBASE_GENERAL_SEAL_ would also come from a segment spelled general_seal.
	 */
	public static final String COREBASE_GENERAL_SEAL_RECEIVEBESTSIGNNOFITICATION_URL = "/corebase/general/seal/receiveBestsignNofitication";
	/**
	 * Four helpcenter paths, all reads by their first word: get and list. Their segments repeat
	 * HelpCenterDocuments or HelpDocuments, and names follow the path letters without trimming.
	 */
	public static final String COREBASE_HELPCENTER_GETMODULEHELPDOCUMENTS_URL = "/corebase/helpcenter/getModuleHelpDocuments";
	public static final String COREBASE_HELPCENTER_LISTHELPCENTERDOCUMENTSBYFOLDERID_URL = "/corebase/helpcenter/listHelpCenterDocumentsByFolderId";
	public static final String COREBASE_HELPCENTER_LISTHELPCENTERDOCUMENTSBYMODULEID_URL = "/corebase/helpcenter/listHelpCenterDocumentsByModuleId";
	public static final String COREBASE_HELPCENTER_LISTPARTICULARHELPCENTERDOCUMENTS_URL = "/corebase/helpcenter/listParticularHelpCenterDocuments";
	/**
	 * importTask holds a single path. Import results for form values are read through
	 * getGeneralFormValueImportLog in the generalFormV2 family, which is a separate path.
	 */
	public static final String COREBASE_IMPORTTASK_GETIMPORTRESULT_URL = "/corebase/importTask/getImportResult";
	/**
	 * The issue family has create, get, update and tag paths. clearHistoryTags sorts first because
	 * C (67) is the lowest first letter among them. getSMSTemplates keeps SMS in capitals in the
	 * path, like the admin flow listSMSTemplates.
	 */
	public static final String COREBASE_ISSUE_CLEARHISTORYTAGS_URL = "/corebase/issue/clearHistoryTags";
	public static final String COREBASE_ISSUE_CREATEISSUECOMMENT_URL = "/corebase/issue/createIssueComment";
	public static final String COREBASE_ISSUE_CREATEISSUE_URL = "/corebase/issue/createIssue";
	public static final String COREBASE_ISSUE_DELETEHISTORYTAG_URL = "/corebase/issue/deleteHistoryTag";
	public static final String COREBASE_ISSUE_GETHISTORYTAGS_URL = "/corebase/issue/getHistoryTags";
	public static final String COREBASE_ISSUE_GETISSUEBYID_URL = "/corebase/issue/getIssueById";
	public static final String COREBASE_ISSUE_GETPRIVILEGESETTINGS_URL = "/corebase/issue/getPrivilegeSettings";
	public static final String COREBASE_ISSUE_GETSMSTEMPLATES_URL = "/corebase/issue/getSMSTemplates";
	public static final String COREBASE_ISSUE_UPDATEISSUESTATUS_URL = "/corebase/issue/updateIssueStatus";
	public static final String COREBASE_ISSUE_UPDATEISSUE_URL = "/corebase/issue/updateIssue";
	public static final String COREBASE_ISSUE_UPDATEPRIVILEGESETTINGS_URL = "/corebase/issue/updatePrivilegeSettings";
	/**
	 * Six log paths. getColumnsByDetailId and getColumnsByDiffId differ only in Detail and Diff,
	 * and DETAIL sorts first since E (69) precedes I (73).
	 */
	public static final String COREBASE_LOG_GETCOLUMNSBYDETAILID_URL = "/corebase/log/getColumnsByDetailId";
	public static final String COREBASE_LOG_GETCOLUMNSBYDIFFID_URL = "/corebase/log/getColumnsByDiffId";
	public static final String COREBASE_LOG_LISTOPERATIONLOGSBYSCENEID_URL = "/corebase/log/listOperationLogsBySceneId";
	public static final String COREBASE_LOG_LISTOPERATIONLOGS_URL = "/corebase/log/listOperationLogs";
	public static final String COREBASE_LOG_LISTOPERATIONTYPES_URL = "/corebase/log/listOperationTypes";
	public static final String COREBASE_LOG_TESTLOGGER_URL = "/corebase/log/testLogger";
	/**
	 * LongGangTask begins with a capital letter, where most segments start lower-case. The name
	 * upper-cases it like every other, and the digit 2 in redirect2TaskDetail stays in the name
	 * unchanged.
	 */
	public static final String COREBASE_LONGGANGTASK_REDIRECT2TASKDETAIL_URL = "/corebase/LongGangTask/redirect2TaskDetail";
	/**
	 * remindtest sorts before every remind_ entry because T (84) is lower than _ (95). So these
	 * three paths precede the remind family despite coming from a longer segment.
	 */
	public static final String COREBASE_REMINDTEST_DECODEREMINDIDENTIFIER_URL = "/corebase/remindtest/decodeRemindIdentifier";
	public static final String COREBASE_REMINDTEST_GETREMINDRELATEDINFO_URL = "/corebase/remindtest/getRemindRelatedInfo";
	public static final String COREBASE_REMINDTEST_GETREMINDUSERRELATEDINFO_URL = "/corebase/remindtest/getRemindUserRelatedInfo";
	/**
	 * The remind family is the second-largest family in the interface. Its segments mix trustee,
	 * category, colleague group, tag, share and browsing log operations. Sorting groups them by
	 * verb rather than by topic, so paths for one topic are spread through the family.
	 */
	public static final String COREBASE_REMIND_ADDREMINDTRUSTEE_URL = "/corebase/remind/addRemindTrustee";
	public static final String COREBASE_REMIND_BATCHADDREMINDTRUSTEE_URL = "/corebase/remind/batchAddRemindTrustee";
	public static final String COREBASE_REMIND_BATCHSORTREMINDCATEGORIES_URL = "/corebase/remind/batchSortRemindCategories";
	public static final String COREBASE_REMIND_BATCHSORTREMINDS_URL = "/corebase/remind/batchSortReminds";
	public static final String COREBASE_REMIND_CREATEORUPDATEREMINDCATEGORY_URL = "/corebase/remind/createOrUpdateRemindCategory";
	public static final String COREBASE_REMIND_CREATEORUPDATEREMINDCOLLEAGUEGROUP_URL = "/corebase/remind/createOrUpdateRemindColleagueGroup";
	/**
	 * A plain createRemind path also exists below. All createOrUpdate names sort before
	 * CREATEREMIND because after CREATE the letter O (79) comes before R (82).
	 */
	public static final String COREBASE_REMIND_CREATEORUPDATEREMIND_URL = "/corebase/remind/createOrUpdateRemind";
	public static final String COREBASE_REMIND_CREATEORUPDATEUSERREMINDTAG_URL = "/corebase/remind/createOrUpdateUserRemindTag";
	public static final String COREBASE_REMIND_CREATEREMINDBROWSINGLOG_URL = "/corebase/remind/createRemindBrowsingLog";
	public static final String COREBASE_REMIND_CREATEREMIND_URL = "/corebase/remind/createRemind";
	public static final String COREBASE_REMIND_DELETEREMINDCATEGORY_URL = "/corebase/remind/deleteRemindCategory";
	public static final String COREBASE_REMIND_DELETEREMINDCOLLEAGUEGROUP_URL = "/corebase/remind/deleteRemindColleagueGroup";
	public static final String COREBASE_REMIND_DELETEREMINDTRUSTEE_URL = "/corebase/remind/deleteRemindTrustee";
	public static final String COREBASE_REMIND_DELETEREMIND_URL = "/corebase/remind/deleteRemind";
	public static final String COREBASE_REMIND_DELETEUSERREMINDTAG_URL = "/corebase/remind/deleteUserRemindTag";
	public static final String COREBASE_REMIND_EVICTREMINDSETTINGSCACHE_URL = "/corebase/remind/evictRemindSettingsCache";
	public static final String COREBASE_REMIND_GETBUSINESSCOOPERATIONSINFO_URL = "/corebase/remind/getBusinessCooperationsInfo";
	public static final String COREBASE_REMIND_GETCOLLEAGUEGROUPBUSYTIME_URL = "/corebase/remind/getColleagueGroupBusyTime";
	public static final String COREBASE_REMIND_GETCOUNTOFREMINDTIMEREFLECT_URL = "/corebase/remind/getCountOfRemindTimeReflect";
	public static final String COREBASE_REMIND_GETCURRENTUSERCONTACTSIMPLEINFO_URL = "/corebase/remind/getCurrentUserContactSimpleInfo";
	public static final String COREBASE_REMIND_GETREMINDCATEGORYCOLORS_URL = "/corebase/remind/getRemindCategoryColors";
	public static final String COREBASE_REMIND_GETREMINDCATEGORYDETAIL_URL = "/corebase/remind/getRemindCategoryDetail";
	public static final String COREBASE_REMIND_GETREMINDCOLLEAGUEGROUPDETAIL_URL = "/corebase/remind/getRemindColleagueGroupDetail";
	public static final String COREBASE_REMIND_GETREMINDDETAIL_URL = "/corebase/remind/getRemindDetail";
	public static final String COREBASE_REMIND_GETREMINDFILTERSETTING_URL = "/corebase/remind/getRemindFilterSetting";
	public static final String COREBASE_REMIND_GETREMINDREPEATTYPES_URL = "/corebase/remind/getRemindRepeatTypes";
	public static final String COREBASE_REMIND_GETREMINDSETTINGS_URL = "/corebase/remind/getRemindSettings";
	public static final String COREBASE_REMIND_GETREMINDTAGCOLORS_URL = "/corebase/remind/getRemindTagColors";
	/**
	 * GETSELFREMINDSBYDATERANGE sorts before GETSELFREMINDSBYDATE_URL: after the shared
	 * GETSELFREMINDSBYDATE, R (82) meets _ (95). The two names differ by five characters and
	 * address different paths.
	 */
	public static final String COREBASE_REMIND_GETSELFREMINDSBYDATERANGE_URL = "/corebase/remind/getSelfRemindsByDateRange";
	public static final String COREBASE_REMIND_GETSELFREMINDSBYDATE_URL = "/corebase/remind/getSelfRemindsByDate";
	public static final String COREBASE_REMIND_GETUSERREMINDTAGDETAIL_URL = "/corebase/remind/getUserRemindTagDetail";
	public static final String COREBASE_REMIND_LISTREMINDBROWSINGLOGS_URL = "/corebase/remind/listRemindBrowsingLogs";
	public static final String COREBASE_REMIND_LISTREMINDCATEGORIES_URL = "/corebase/remind/listRemindCategories";
	public static final String COREBASE_REMIND_LISTREMINDCOLLEAGUEGROUPS_URL = "/corebase/remind/listRemindColleagueGroups";
	public static final String COREBASE_REMIND_LISTREMINDREDBADGES_URL = "/corebase/remind/listRemindRedBadges";
	public static final String COREBASE_REMIND_LISTREMINDTRUSTEESLIST_URL = "/corebase/remind/listRemindTrusteesList";
	/**
	 * Four list paths in this family concern sharing: listShareReminds, listSharingPersons and,
	 * under other verbs, subscribeShareRemind and quitSharedRemind. Share, Shared and Sharing are
	 * all used as written in their paths.
	 */
	public static final String COREBASE_REMIND_LISTSELFREMINDS_URL = "/corebase/remind/listSelfReminds";
	public static final String COREBASE_REMIND_LISTSHAREREMINDS_URL = "/corebase/remind/listShareReminds";
	public static final String COREBASE_REMIND_LISTSHARINGPERSONS_URL = "/corebase/remind/listSharingPersons";
	public static final String COREBASE_REMIND_LISTUSERREMINDTAGS_URL = "/corebase/remind/listUserRemindTags";
	public static final String COREBASE_REMIND_QUITSHAREDREMIND_URL = "/corebase/remind/quitSharedRemind";
	public static final String COREBASE_REMIND_SEARCHSELFREMINDS_URL = "/corebase/remind/searchSelfReminds";
	public static final String COREBASE_REMIND_SUBSCRIBESHAREREMIND_URL = "/corebase/remind/subscribeShareRemind";
	public static final String COREBASE_REMIND_SYNCHONIZESHAREDREMINDSOFFORMALBUSINESS_URL = "/corebase/remind/synchonizeSharedRemindsOfFormalBusiness";
	/**
	 * The path writes unSubscribeShareRemind with a capital S inside the segment. The upper-cased
	 * name UNSUBSCRIBESHAREREMIND does not show this, so take the spelling from the string value.
	 */
	public static final String COREBASE_REMIND_UNSUBSCRIBESHAREREMIND_URL = "/corebase/remind/unSubscribeShareRemind";
	public static final String COREBASE_REMIND_UPDATEREMINDSHAREDMEMBERS_URL = "/corebase/remind/updateRemindSharedMembers";
	public static final String COREBASE_REMIND_UPDATEREMINDSTATUS_URL = "/corebase/remind/updateRemindStatus";
	public static final String COREBASE_REMIND_UPDATEREMINDTAG_URL = "/corebase/remind/updateRemindTag";
	public static final String COREBASE_REMIND_UPDATEREMINDTYPE_URL = "/corebase/remind/updateRemindType";
	/**
	 * UPDATEREMIND_URL comes after five longer update names (sharedMembers, status, tag, type)
	 * because its next character, _ (95), is higher than S (83) or T (84).
	 */
	public static final String COREBASE_REMIND_UPDATEREMIND_URL = "/corebase/remind/updateRemind";
	public static final String COREBASE_REMIND_WEBSEARCHSELFREMINDS_URL = "/corebase/remind/webSearchSelfReminds";
	/**
	 * The script family starts here. Its ten direct paths surround a nested scheduler segment,
	 * which sorts between listTestScriptArgs and testScript because S (83) falls between L (76)
	 * and T (84).
	 */
	public static final String COREBASE_SCRIPT_CREATESCRIPT_URL = "/corebase/script/createScript";
	public static final String COREBASE_SCRIPT_DELETESCRIPT_URL = "/corebase/script/deleteScript";
	public static final String COREBASE_SCRIPT_DISABLESCRIPT_URL = "/corebase/script/disableScript";
	public static final String COREBASE_SCRIPT_ENABLESCRIPT_URL = "/corebase/script/enableScript";
	public static final String COREBASE_SCRIPT_FINDSCRIPTTEMPLATE_URL = "/corebase/script/findScriptTemplate";
	public static final String COREBASE_SCRIPT_LISTENVARGS_URL = "/corebase/script/listEnvArgs";
	public static final String COREBASE_SCRIPT_LISTSCRIPTS_URL = "/corebase/script/listScripts";
	public static final String COREBASE_SCRIPT_LISTSCRIPTTYPE_URL = "/corebase/script/listScriptType";
	public static final String COREBASE_SCRIPT_LISTSUPPLIER_URL = "/corebase/script/listSupplier";
	public static final String COREBASE_SCRIPT_LISTTESTSCRIPTARGS_URL = "/corebase/script/listTestScriptArgs";
	/**
	 * The scheduler paths add a fourth level under script. enableDisableScriptScheduler combines
	 * both actions in one segment, unlike the separate disable and enable paths of the admin flow
	 * family.
	 */
	public static final String COREBASE_SCRIPT_SCHEDULER_CREATESCRIPTSCHEDULER_URL = "/corebase/script/scheduler/createScriptScheduler";
	public static final String COREBASE_SCRIPT_SCHEDULER_DELETESCRIPTSCHEDULER_URL = "/corebase/script/scheduler/deleteScriptScheduler";
	public static final String COREBASE_SCRIPT_SCHEDULER_ENABLEDISABLESCRIPTSCHEDULER_URL = "/corebase/script/scheduler/enableDisableScriptScheduler";
	public static final String COREBASE_SCRIPT_SCHEDULER_GETSCRIPTSCHEDULER_URL = "/corebase/script/scheduler/getScriptScheduler";
	public static final String COREBASE_SCRIPT_SCHEDULER_LISTSCRIPTSCHEDULERS_URL = "/corebase/script/scheduler/listScriptSchedulers";
	public static final String COREBASE_SCRIPT_SCHEDULER_LISTSCRIPTSERVICEACTIONS_URL = "/corebase/script/scheduler/listScriptServiceActions";
	public static final String COREBASE_SCRIPT_SCHEDULER_QUERYSERVICEACTIONISMULTIPLE_URL = "/corebase/script/scheduler/queryServiceActionIsMultiple";
	public static final String COREBASE_SCRIPT_SCHEDULER_UPDATESCRIPTSCHEDULER_URL = "/corebase/script/scheduler/updateScriptScheduler";
	public static final String COREBASE_SCRIPT_TESTSCRIPT_URL = "/corebase/script/testScript";
	public static final String COREBASE_SCRIPT_UPDATESCRIPT_URL = "/corebase/script/updateScript";
	/**
	 * The sms family has seven direct paths and a nested vendor segment. getTemplateStatusById
	 * sorts before getTemplateStatus_URL, B (66) against _ (95), like the other longer names in
	 * this interface.
	 */
	public static final String COREBASE_SMS_ADDTEMPLATE_URL = "/corebase/sms/addTemplate";
	public static final String COREBASE_SMS_GETTEMPLATESTATUSBYID_URL = "/corebase/sms/getTemplateStatusById";
	public static final String COREBASE_SMS_GETTEMPLATESTATUS_URL = "/corebase/sms/getTemplateStatus";
	public static final String COREBASE_SMS_HANDLERS_URL = "/corebase/sms/handlers";
	public static final String COREBASE_SMS_LISTSMSLOGS_URL = "/corebase/sms/listSmsLogs";
	public static final String COREBASE_SMS_SEND_URL = "/corebase/sms/send";
	public static final String COREBASE_SMS_SYNCTEMPLATE_URL = "/corebase/sms/syncTemplate";
	/**
	 * Vendor paths under sms/vendor use short verbs: add, delete, findById, findByPage and update.
	 * These names include VENDOR as its own part, since vendor is a separate path segment here.
	 */
	public static final String COREBASE_SMS_VENDOR_ADD_URL = "/corebase/sms/vendor/add";
	public static final String COREBASE_SMS_VENDOR_DELETE_URL = "/corebase/sms/vendor/delete";
	public static final String COREBASE_SMS_VENDOR_FINDBYID_URL = "/corebase/sms/vendor/findById";
	public static final String COREBASE_SMS_VENDOR_FINDBYPAGE_URL = "/corebase/sms/vendor/findByPage";
	public static final String COREBASE_SMS_VENDOR_UPDATE_URL = "/corebase/sms/vendor/update";
	/**
	 * spacemarker is written in lower case as one segment. Its five paths are one create-or-update
	 * path and four reads under get and list.
	 */
	public static final String COREBASE_SPACEMARKER_CREATEORUPDATEMARKERMAP_URL = "/corebase/spacemarker/createOrUpdateMarkerMap";
	public static final String COREBASE_SPACEMARKER_GETSPACEMARKERMAP_URL = "/corebase/spacemarker/getSpaceMarkerMap";
	public static final String COREBASE_SPACEMARKER_LISTSPACEMARKERMAPS_URL = "/corebase/spacemarker/listSpaceMarkerMaps";
	public static final String COREBASE_SPACEMARKER_LISTSPACEMARKERPOSITIONS_URL = "/corebase/spacemarker/listSpaceMarkerPositions";
	public static final String COREBASE_SPACEMARKER_LISTSPACEMARKERTYPES_URL = "/corebase/spacemarker/listSpaceMarkerTypes";
	/**
	 * subflow and task form a nested pair, giving four-level paths. Sub-flow work also appears in
	 * the admin flow family (createOrUpdateSubFlowProcess, updateSubFlowInfo) and in the non-admin
	 * flow family (completeSubFlowProcess), under different prefixes.
	 */
	public static final String COREBASE_SUBFLOW_TASK_COMPLETETASK_URL = "/corebase/subflow/task/completeTask";
	public static final String COREBASE_SUBFLOW_TASK_QUERYORGANIZATIONTASKLIST_URL = "/corebase/subflow/task/queryOrganizationTaskList";
	public static final String COREBASE_SUBFLOW_TASK_TASKDETAIL_URL = "/corebase/subflow/task/taskDetail";
	/**
	 * Four taskSyncPlatform paths with getById, listThirdSystem, save and update endings. The
	 * short save and update endings recur in other families, so always qualify them with the
	 * family prefix.
	 */
	public static final String COREBASE_TASKSYNCPLATFORM_GETBYID_URL = "/corebase/taskSyncPlatform/getById";
	public static final String COREBASE_TASKSYNCPLATFORM_LISTTHIRDSYSTEM_URL = "/corebase/taskSyncPlatform/listThirdSystem";
	public static final String COREBASE_TASKSYNCPLATFORM_SAVE_URL = "/corebase/taskSyncPlatform/save";
	public static final String COREBASE_TASKSYNCPLATFORM_UPDATE_URL = "/corebase/taskSyncPlatform/update";
	/**
	 * The ticket family has eight paths. listInspectionsByButtonId and listTicketInspections both
	 * list inspections; they sort apart because I (73) precedes T (84) after LIST.
	 */
	public static final String COREBASE_TICKET_ABORTTICKET_URL = "/corebase/ticket/abortTicket";
	public static final String COREBASE_TICKET_EXECUTEINTERNAL_URL = "/corebase/ticket/executeInternal";
	public static final String COREBASE_TICKET_LISTINSPECTIONSBYBUTTONID_URL = "/corebase/ticket/listInspectionsByButtonId";
	public static final String COREBASE_TICKET_LISTTICKETINSPECTIONS_URL = "/corebase/ticket/listTicketInspections";
	public static final String COREBASE_TICKET_LISTTICKETS_URL = "/corebase/ticket/listTickets";
	public static final String COREBASE_TICKET_RETURNVISIT_URL = "/corebase/ticket/returnVisit";
	public static final String COREBASE_TICKET_SAVETICKETINSPECTIONS_URL = "/corebase/ticket/saveTicketInspections";
	public static final String COREBASE_TICKET_TICKETDETAIL_URL = "/corebase/ticket/ticketDetail";
	/**
	 * wepark holds one path.
	 */
	public static final String COREBASE_WEPARK_GETSCHEDULEMAPPING_URL = "/corebase/wepark/getScheduleMapping";
	/**
	 * whitelist is all lower case in its family segment, while the operations spell WhiteList with
	 * a capital L. The family has batch create and delete paths beside single create, delete, get,
	 * list and update.
	 */
	public static final String COREBASE_WHITELIST_BATCHCREATEWHITELIST_URL = "/corebase/whitelist/batchCreateWhiteList";
	public static final String COREBASE_WHITELIST_BATCHDELETEWHITELIST_URL = "/corebase/whitelist/batchDeleteWhiteList";
	public static final String COREBASE_WHITELIST_CREATEWHITELIST_URL = "/corebase/whitelist/createWhiteList";
	public static final String COREBASE_WHITELIST_DELETEWHITELIST_URL = "/corebase/whitelist/deleteWhiteList";
	public static final String COREBASE_WHITELIST_GETWHITELIST_URL = "/corebase/whitelist/getWhiteList";
	public static final String COREBASE_WHITELIST_LISTWHITELIST_URL = "/corebase/whitelist/listWhiteList";
	/**
	 * This is the last constant. A new entry belongs here only if its name sorts after
	 * COREBASE_WHITELIST_UPDATEWHITELIST_URL. Most new names will fall inside an earlier family
	 * instead.
	 */
	public static final String COREBASE_WHITELIST_UPDATEWHITELIST_URL = "/corebase/whitelist/updateWhiteList";
}
