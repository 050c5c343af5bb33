/*
 * Declares String constants and nothing else: each value is an absolute path beginning with
 * "/user/", and there are no methods or mutable state. Each constant name is built from its path
 * by upper-casing it, turning slashes into underscores and adding "_URL", so
 * "/user/alipay/getAlipaySetting" becomes USER_ALIPAY_GETALIPAYSETTING_URL. The Javadoc list above
 * the interface is in alphabetical order, but declaration order is not, and it groups paths by
 * their second segment. Code elsewhere reads these values by name, directly or through a static
 * import.
 */
package com.taltevo.user.rest.user;

/**
 * <ul>
 * <li>USER_ACTLOG_LISTUSERACTIVITYLOGS_URL</li>
 * <li>USER_ADMIN_GETTHIRDRENDERURL_URL</li>
 * <li>USER_ALIPAY_CREATEORUPDATEALIPAYSETTING_URL</li>
 * <li>USER_ALIPAY_DELETEALIPAYSETTING_URL</li>
 * <li>USER_ALIPAY_GETALIPAYSETTING_URL</li>
 * <li>USER_AMALGAMATION_AMALGAMATIONAUTH_URL</li>
 * <li>USER_AMALGAMATION_CONFIRM_URL</li>
 * <li>USER_AMALGAMATION_GETSIGNATUREFORSDK_URL</li>
 * <li>USER_AMALGAMATION_GETSIGNATURE_URL</li>
 * <li>USER_AMALGAMATION_INTEGRATELOGON_URL</li>
 * <li>USER_AMALGAMATION_LOGON_URL</li>
 * <li>USER_AMALGAMATION_VERIFICATION_URL</li>
 * <li>USER_APPBINDWECHATACCOUNT_URL</li>
 * <li>USER_APPUNBINDWECHATACCOUNT_URL</li>
 * <li>USER_BATCHCREATEUSERFORTHIRDPART_URL</li>
 * <li>USER_BINDPHONEBYAPP_URL</li>
 * <li>USER_BINDPHONE_URL</li>
 * <li>USER_CANCELACCOUNT_URL</li>
 * <li>USER_CHECKALLOWUSERRESTPWD_URL</li>
 * <li>USER_CHECKPHONEBIND_URL</li>
 * <li>USER_CHECKUSERIDENTIFIEREXISTS_URL</li>
 * <li>USER_CHECKUSERWECHATBINDINGSTATUS_URL</li>
 * <li>USER_CHECKVERIFICATIONCODEBYEMAIL_URL</li>
 * <li>USER_CHECKVERIFYCODEANDRESETPASSWORDWITHOUTIDENTIFYTOKEN_URL</li>
 * <li>USER_CHECKVERIFYCODEANDRESETPASSWORD_URL</li>
 * <li>USER_CHECKVERIFYCODE_URL</li>
 * <li>USER_CONTENTSERVER_MARKREADCOMPLETE_URL</li>
 * <li>USER_CONTENTSERVER_QUERYUPLOADID_URL</li>
 * <li>USER_CONTENTSERVER_QUERYUPLOADRESULT_URL</li>
 * <li>USER_CONTENTSERVER_SIGNALSCANEVENT_URL</li>
 * <li>USER_CONTENTSERVER_UPDATEUPLOADINFO_URL</li>
 * <li>USER_CONTENTSERVER_WAITCOMPLETE_URL</li>
 * <li>USER_CREATEAPPBINDWXAPPIDSECRETMAPPING_URL</li>
 * <li>USER_CREATEIDENTIFIER_URL</li>
 * <li>USER_CREATEORUPDATEIDENTIFIERS_URL</li>
 * <li>USER_CREATEORUPDATEWXAPPIDSECRETMAPPING_URL</li>
 * <li>USER_CREATERESETIDENTIFIERAPPEAL_URL</li>
 * <li>USER_CREATEUSERFORACTIVATE_URL</li>
 * <li>USER_CREATEUSERFORALLTHIRDPART_URL</li>
 * <li>USER_CREATEUSERFORTHIRDPART_URL</li>
 * <li>USER_CRTEATECONFIGURATION_URL</li>
 * <li>USER_DELETECONFIGURATION_URL</li>
 * <li>USER_DELETEUSERIDENTIFIERS_URL</li>
 * <li>USER_DELETEUSERIDENTIFIER_URL</li>
 * <li>USER_DELETEUSER_URL</li>
 * <li>USER_DELETEWXAPPIDSECRETMAPPING_URL</li>
 * <li>USER_DELUSERLICENSECACHE_URL</li>
 * <li>USER_DZ_CRLAND_ADDORUPDATESYNCUSERMANNUAL_URL</li>
 * <li>USER_DZ_CRLAND_DELETESYNCUSERMANNUAL_URL</li>
 * <li>USER_DZ_CRLAND_GETMQSYNCUSERCHANNELINFO_URL</li>
 * <li>USER_DZ_CRLAND_GETSYNCUSERINFO_URL</li>
 * <li>USER_DZ_CRLAND_GETSYNCUSERSTATE_URL</li>
 * <li>USER_DZ_CRLAND_MANNUALSYNCALL_URL</li>
 * <li>USER_DZ_CRLAND_SSOJUMPADMIN_URL</li>
 * <li>USER_DZ_CRLAND_STARTORENDMQSYNCUSERCHANNEL_URL</li>
 * <li>USER_DZ_KINEERPLUS_MINIPROGRAMUSERAUTH_URL</li>
 * <li>USER_DZ_RONGJIANG_AUTH_URL</li>
 * <li>USER_EMAILAPPEALS_APPEND_URL</li>
 * <li>USER_EMAILAPPEALS_LIST_URL</li>
 * <li>USER_EMAILAPPEALS_OPERATE_URL</li>
 * <li>USER_FINDNEARBYMIXCOMMUNITYWITHAGGREGATION_URL</li>
 * <li>USER_FINDUSERMOBILEIDENTIFIER_URL</li>
 * <li>USER_FIXUSERSYNC_URL</li>
 * <li>USER_GETACTIVEUSERINFO_URL</li>
 * <li>USER_GETCURRUSERINFO_URL</li>
 * <li>USER_GETEMAILBYPHONE_URL</li>
 * <li>USER_GETLDAPUSERINFO_URL</li>
 * <li>USER_GETLOGONINFO_URL</li>
 * <li>USER_GETLOGONPICTURECODEFLAG_URL</li>
 * <li>USER_GETMINIOPENIDBYMODULEID_URL</li>
 * <li>USER_GETPICTURECODEFLAG_URL</li>
 * <li>USER_GETPICTURECODE_URL</li>
 * <li>USER_GETSERCETKEYFORSCAN_URL</li>
 * <li>USER_GETTOKEN_URL</li>
 * <li>USER_GETUSERIDENTIFIERBYIDENTIFIERTOKEN_URL</li>
 * <li>USER_GETUSERIDENTIFIER_URL</li>
 * <li>USER_GETUSERINFOBYNAMESPACEIDANDIDENTIFIERTOKEN_URL</li>
 * <li>USER_GETUSERINFOBYUID_URL</li>
 * <li>USER_GETUSERINFOFORAGGREGATION_URL</li>
 * <li>USER_GETUSERINFOFORINTEGRATE_URL</li>
 * <li>USER_GETUSERINFO_URL</li>
 * <li>USER_GETUSERLOGONSETTINGS_URL</li>
 * <li>USER_GETUSERLOGONSETTING_URL</li>
 * <li>USER_GETUSERREGISTERSETTING_URL</li>
 * <li>USER_GETUSERRELATEDADDRESS_URL</li>
 * <li>USER_GETUSERRELATEDCOMMUNITYWITHADDRESS_URL</li>
 * <li>USER_GETUSERRELATEDCOMMUNITY_URL</li>
 * <li>USER_GETUSERRELATEDORGANIZATIONS_URL</li>
 * <li>USER_GETUSERSNAPSHOTINFO_URL</li>
 * <li>USER_GETUSERVISIT_URL</li>
 * <li>USER_GETUSER_URL</li>
 * <li>USER_GETWXAPPIDSECRETMAPPING_URL</li>
 * <li>USER_HUAXINSSO_AUTHORIZE_URL</li>
 * <li>USER_LEFU_AUTHORIZE_URL</li>
 * <li>USER_LISTLOGINBYPHONE_URL</li>
 * <li>USER_LISTRESETIDENTIFIERCODE_URL</li>
 * <li>USER_LOCK_CHECKBINDPHONE_URL</li>
 * <li>USER_LOCK_CREATEORUPDATELOCKEDUSER_URL</li>
 * <li>USER_LOCK_DELETELOCKEDUSER_URL</li>
 * <li>USER_LOCK_LISTLOCKEDUSERS_URL</li>
 * <li>USER_LOCK_RELEASEEXPIREDLOCKUSER_URL</li>
 * <li>USER_LOGONBYCODEANDPASSWORD_URL</li>
 * <li>USER_LOGONBYSCAN_URL</li>
 * <li>USER_NAMI_APIAUTHORIZE_URL</li>
 * <li>USER_NAMI_AUTHORIZE_URL</li>
 * <li>USER_NEWPICTURECODE_URL</li>
 * <li>USER_OPENAPI_USER_LISTUSERSBYNAMESPACEIDFOROPEN_URL</li>
 * <li>USER_QRCODE_GETQRCODEINFO_URL</li>
 * <li>USER_QRCODE_GETTOTPQRCODEDATA_URL</li>
 * <li>USER_QRCODE_GETTOTPQRCODE_URL</li>
 * <li>USER_QRCODE_NEWQRCODE_URL</li>
 * <li>USER_QUERYQRCODELOGONID_URL</li>
 * <li>USER_QUERYSUBJECTIDFORSCAN_URL</li>
 * <li>USER_REPLACEBINDPHONE_URL</li>
 * <li>USER_REPLACEMINIPROGRAMBINDPHONE_URL</li>
 * <li>USER_RESENDBYVERIFYCODEBYIDENTIFIERANDPICTURECODE_URL</li>
 * <li>USER_RESENDVERIFICATIONCODEBYAPPKEY_URL</li>
 * <li>USER_RESENDVERIFICATIONCODEBYIDENTIFIERANDAPPKEY_URL</li>
 * <li>USER_RESENDVERIFICATIONCODEBYIDENTIFIER_URL</li>
 * <li>USER_RESENDVERIFICATIONCODENEW_URL</li>
 * <li>USER_RESENDVERIFICATIONCODE_URL</li>
 * <li>USER_RESETPASSWORD_URL</li>
 * <li>USER_RESTRICTED_CREATEORUPDATE_URL</li>
 * <li>USER_RESTRICTED_LIST_URL</li>
 * <li>USER_RPC_GETMINIOPENIDBYMODULEID_URL</li>
 * <li>USER_SAFETY_ADDLOCKEDUSER_URL</li>
 * <li>USER_SAFETY_CREATESAFETYCONFIG_URL</li>
 * <li>USER_SAFETY_DELETELOCKEDUSER_URL</li>
 * <li>USER_SAFETY_FINDLOCKEDUSERS_URL</li>
 * <li>USER_SAFETY_GETCHANGEPHONENOTALLOWED_URL</li>
 * <li>USER_SAFETY_GETDOUBLECHECKSETTING_URL</li>
 * <li>USER_SAFETY_GETINTRANETSEGMENTSETTING_URL</li>
 * <li>USER_SAFETY_GETPASSWORDDIFFSETTING_URL</li>
 * <li>USER_SAFETY_GETPHONETIMESFORADAY_URL</li>
 * <li>USER_SAFETY_GETRESETPASSWORDEMAIL_URL</li>
 * <li>USER_SAFETY_GETSAFETYCONFIG_URL</li>
 * <li>USER_SAFETY_GETUSERMACHINECHECKSETTING_URL</li>
 * <li>USER_SAFETY_UPDATESAFETYCONFIG_URL</li>
 * <li>USER_SENDCODEFORBINDPHONE_URL</li>
 * <li>USER_SENDCODEFORLOGONAPP_URL</li>
 * <li>USER_SENDCODEFORLOGONNEW_URL</li>
 * <li>USER_SENDCODEFORLOGON_URL</li>
 * <li>USER_SENDCODEWITHPICTUREVALIDATEBYAPP_URL</li>
 * <li>USER_SENDCODEWITHPICTUREVALIDATE_URL</li>
 * <li>USER_SENDEMAILCONFIRMCODE_URL</li>
 * <li>USER_SENDVERIFICATIONCODEBYEMAIL_URL</li>
 * <li>USER_SENDVERIFICATIONCODEBYRESETIDENTIFIER_URL</li>
 * <li>USER_SENDVERIFICATIONCODEFORCANCELLATION_URL</li>
 * <li>USER_SENDVERIFICATIONCODEFORREPLACEPHONE_URL</li>
 * <li>USER_SENDVERIFICATIONCODE_URL</li>
 * <li>USER_SETPASSWORD_URL</li>
 * <li>USER_SETUSERACCOUNTINFO_URL</li>
 * <li>USER_SETUSERINFO_URL</li>
 * <li>USER_SETUSERVISIT_URL</li>
 * <li>USER_SIGNALQRCODELOGONSCANEVENT_URL</li>
 * <li>USER_SIGNALQRCODESCANEVENT_URL</li>
 * <li>USER_SIGNUPBYAPPKEY_URL</li>
 * <li>USER_SIGNUPFORCODEREQUEST_URL</li>
 * <li>USER_SIGNUPNEW_URL</li>
 * <li>USER_SIGNUP_URL</li>
 * <li>USER_SIYINPRINT_GETPRINTQRCODE_URL</li>
 * <li>USER_SYNCNAMESPACELICENSE_URL</li>
 * <li>USER_SYNCTABLEUSERIDENTIFIERS_URL</li>
 * <li>USER_SYNCTABLEUSERS_URL</li>
 * <li>USER_SZBAYSSO_AUTHORIZE_URL</li>
 * <li>USER_SZBAYSSO_TEST1_URL</li>
 * <li>USER_SZBAYSSO_TEST2_URL</li>
 * <li>USER_SZDXSSO_AUTHORIZE_URL</li>
 * <li>USER_SZDXSSO_AUTOMATICAUTHORG_URL</li>
 * <li>USER_SZDXSSO_H5_AUTHORIZE_URL</li>
 * <li>USER_SZDXSSO_H5_GETUSERAUTHRECORD_URL</li>
 * <li>USER_SZDXSSO_SUCCESS_URL</li>
 * <li>USER_SZDXSSO_TESTHOME_URL</li>
 * <li>USER_TEFANG_AUTHORIZECHANEL_URL</li>
 * <li>USER_TEFANG_AUTHORIZE_URL</li>
 * <li>USER_TJWXB_AUTHORIZE_URL</li>
 * <li>USER_UPDATECONFIGURATION_URL</li>
 * <li>USER_UPDATEUSERIDENTIFIER_URL</li>
 * <li>USER_UPDATEUSERVIPLEVEL_URL</li>
 * <li>USER_UPDATEUSER_URL</li>
 * <li>USER_VERFIYANDRESETPASSWORD_URL</li>
 * <li>USER_VERIFICATIONCODEFORAPPLOGON_URL</li>
 * <li>USER_VERIFICATIONCODEFORBINDPHONEBYAPP_URL</li>
 * <li>USER_VERIFICATIONCODEFORBINDPHONE_URL</li>
 * <li>USER_VERIFICATIONCODEFORLOGON_URL</li>
 * <li>USER_VERIFYANDLOGONBYCODE_URL</li>
 * <li>USER_VERIFYANDLOGONBYIDENTIFIER_URL</li>
 * <li>USER_VERIFYANDLOGON_URL</li>
 * <li>USER_VERIFYCODE_URL</li>
 * <li>USER_VERIFYEMAILCONFIRMCODE_URL</li>
 * <li>USER_VERIFYPICTURECODE_URL</li>
 * <li>USER_VERIFYRESETIDENTIFIERCODENEW_URL</li>
 * <li>USER_VERIFYRESETIDENTIFIERCODE_URL</li>
 * <li>USER_WAITQRCODELOGONSCAN_URL</li>
 * <li>USER_WAITQRCODESCAN_URL</li>
 * <li>USER_WAITSCANFORLOGON_URL</li>
 * <li>USER_YCCYSSO_AUTHORIZE_URL</li>
 * <li>USER_ZHENZHIHUISSO_AUTHCALLBACK_URL</li>
 * <li>USER_ZHENZHIHUISSO_AUTHORIZE_URL</li>
 * <li>USER_ZHENZHIHUISSO_SSOFORIP_URL</li>
 * <li>USER_ZHENZHIHUISSO_SSO_URL</li>
 * <li>USER_ZHENZHIHUISSO_ZHENZHIHUITOMYBAY_URL</li>
 * <li>USER_ZHONGHAI_AUTHORIZE_URL</li>
 * </ul>
 */
public interface UserApiConstants {

    /**
     * 定义userApi中使用的的，以"user"开头的API URL路径
     */
    public final static String USER_ZHENZHIHUISSO_SSO_URL = "/user/zhenzhihuisso/sso";
    /**
     * Interface fields are implicitly public, static and final, so the explicit modifiers here
     * change nothing, and "public final static" and "public static final" below mean the same.
     * Each value is a compile-time constant that other classes copy in when compiled, so after
     * editing a value, recompile every class that uses it.
     */
    public final static String USER_ZHENZHIHUISSO_SSOFORIP_URL = "/user/zhenzhihuisso/ssoForIp";
    /**
     * The value keeps its mixed case, "zhenZhiHuiToMybay", while the name is all upper case, so
     * the exact path text can't be rebuilt from the constant name alone.
     */
    public final static String USER_ZHENZHIHUISSO_ZHENZHIHUITOMYBAY_URL = "/user/zhenzhihuisso/zhenZhiHuiToMybay";
    public final static String USER_ZHENZHIHUISSO_AUTHORIZE_URL = "/user/zhenzhihuisso/authorize";
    public final static String USER_ZHENZHIHUISSO_AUTHCALLBACK_URL = "/user/zhenzhihuisso/authCallback";
    /**
     * The scan-related paths from here to waitScanForLogon sit directly under "/user/" with no
     * extra segment, so each name is just USER_ followed by the upper-cased action.
     */
    public final static String USER_QUERYSUBJECTIDFORSCAN_URL = "/user/querySubjectIdForScan";
    /**
     * The path is matched character for character, and the name copies the same letters, "SERCET",
     * so a search for the spelling "SECRET" finds neither the path nor the constant.
     */
    public final static String USER_GETSERCETKEYFORSCAN_URL = "/user/getSercetKeyForScan";
    public final static String USER_SIGNALQRCODESCANEVENT_URL = "/user/signalQrCodeScanEvent";
    public final static String USER_WAITQRCODESCAN_URL = "/user/waitQrCodeScan";
    public final static String USER_SIGNALQRCODELOGONSCANEVENT_URL = "/user/signalQrCodeLogonScanEvent";
    public final static String USER_WAITQRCODELOGONSCAN_URL = "/user/waitQrCodeLogonScan";
    public final static String USER_QUERYQRCODELOGONID_URL = "/user/queryQrCodeLogonId";
    public final static String USER_LOGONBYSCAN_URL = "/user/logonByScan";
    public final static String USER_WAITSCANFORLOGON_URL = "/user/waitScanForLogon";
    /**
     * Four third-party and activation creation paths follow; the batch variant differs from the
     * single one only by its "batch" prefix, so they are two distinct routes and not aliases.
     */
    public final static String USER_BATCHCREATEUSERFORTHIRDPART_URL = "/user/batchCreateUserForThirdPart";
    public final static String USER_CREATEUSERFORTHIRDPART_URL = "/user/createUserForThirdPart";
    public final static String USER_CREATEUSERFORALLTHIRDPART_URL = "/user/createUserForAllThirdPart";
    public final static String USER_CREATEUSERFORACTIVATE_URL = "/user/createUserForActivate";
    /**
     * The name is the upper-cased action alone: "/user/getToken" gives USER_GETTOKEN_URL.
     */
    public final static String USER_GETTOKEN_URL = "/user/getToken";
    public final static String USER_GETUSERIDENTIFIER_URL = "/user/getUserIdentifier";
    public final static String USER_UPDATEUSERIDENTIFIER_URL = "/user/updateUserIdentifier";
    /**
     * Singular and plural paths differ only by a trailing "s" ("deleteUserIdentifier" and
     * "deleteUserIdentifiers"), so check that you pick the right one of the two constants.
     */
    public final static String USER_DELETEUSERIDENTIFIER_URL = "/user/deleteUserIdentifier";
    public final static String USER_DELETEUSERIDENTIFIERS_URL = "/user/deleteUserIdentifiers";
    public final static String USER_DELETEUSER_URL = "/user/deleteUser";
    /**
     * The value is used exactly as written, "crteateConfiguration", and the name repeats those
     * letters; editing either one alone would leave the name and the path out of step.
     */
    public final static String USER_CRTEATECONFIGURATION_URL = "/user/crteateConfiguration";
    public final static String USER_UPDATECONFIGURATION_URL = "/user/updateConfiguration";
    public final static String USER_DELETECONFIGURATION_URL = "/user/deleteConfiguration";
    public final static String USER_GETPICTURECODE_URL = "/user/getPictureCode";
    public final static String USER_VERIFYPICTURECODE_URL = "/user/verifyPictureCode";
    public final static String USER_GETPICTURECODEFLAG_URL = "/user/getPictureCodeFlag";
    public final static String USER_CHECKUSERIDENTIFIEREXISTS_URL = "/user/checkUserIdentifierExists";
    public final static String USER_GETUSERINFO_URL = "/user/getUserInfo";
    public final static String USER_GETLDAPUSERINFO_URL = "/user/getLDAPUserInfo";
    public final static String USER_SETUSERINFO_URL = "/user/setUserInfo";
    public final static String USER_GETUSER_URL = "/user/getUser";
    public final static String USER_GETMINIOPENIDBYMODULEID_URL = "/user/getMiniOpenIdByModuleId";
    /**
     * Same last segment as the constant above, but with an added "/rpc/" segment; the extra
     * segment shows up in the name as RPC_, so the two strings are different routes.
     */
    public final static String USER_RPC_GETMINIOPENIDBYMODULEID_URL = "/user/rpc/getMiniOpenIdByModuleId";
    public final static String USER_UPDATEUSERVIPLEVEL_URL = "/user/updateUserVipLevel";
    public final static String USER_GETUSERSNAPSHOTINFO_URL = "/user/getUserSnapshotInfo";
    public final static String USER_GETUSERINFOBYUID_URL = "/user/getUserInfoByUid";
    /**
     * An example of how long the name gets: the path
     * "/user/getUserInfoByNamespaceIdAndIdentifierToken" keeps its camel case in the value, while
     * the name squashes it into one upper-case word.
     */
    public final static String USER_GETUSERINFOBYNAMESPACEIDANDIDENTIFIERTOKEN_URL = "/user/getUserInfoByNamespaceIdAndIdentifierToken";
    public final static String USER_GETUSERIDENTIFIERBYIDENTIFIERTOKEN_URL = "/user/getUserIdentifierByIdentifierToken";
    public final static String USER_UPDATEUSER_URL = "/user/updateUser";
    /**
     * The value has a capital W in "PassWord"; that case is part of the path text and is hidden by
     * the all-upper-case name.
     */
    public final static String USER_LOGONBYCODEANDPASSWORD_URL = "/user/logonByCodeAndPassWord";
    public final static String USER_CHECKPHONEBIND_URL = "/user/checkPhoneBind";
    public final static String USER_GETLOGONPICTURECODEFLAG_URL = "/user/getLogonPictureCodeFlag";
    public final static String USER_NEWPICTURECODE_URL = "/user/newPictureCode";
    public final static String USER_SENDCODEFORLOGON_URL = "/user/sendCodeForLogon";
    /**
     * The "New" suffix makes a separate path, "/user/sendCodeForLogonNew", next to
     * "/user/sendCodeForLogon"; the two are two distinct constants.
     */
    public final static String USER_SENDCODEFORLOGONNEW_URL = "/user/sendCodeForLogonNew";
    public final static String USER_VERIFYANDLOGON_URL = "/user/verifyAndLogon";
    public final static String USER_VERIFYANDLOGONBYCODE_URL = "/user/verifyAndLogonByCode";
    public final static String USER_LISTLOGINBYPHONE_URL = "/user/listLoginByPhone";
    public final static String USER_VERIFYANDLOGONBYIDENTIFIER_URL = "/user/verifyAndLogonByIdentifier";
    public final static String USER_SENDCODEFORLOGONAPP_URL = "/user/sendCodeForLogonApp";
    public final static String USER_APPBINDWECHATACCOUNT_URL = "/user/appBindWechatAccount";
    public final static String USER_APPUNBINDWECHATACCOUNT_URL = "/user/appUnbindWechatAccount";
    public final static String USER_CHECKUSERWECHATBINDINGSTATUS_URL = "/user/checkUserWechatBindingStatus";
    /**
     * Six resend paths follow, each a distinct string that differs only in its suffix (New,
     * ByAppKey, ByIdentifier and combinations), so choose the constant by the exact suffix you
     * need.
     */
    public final static String USER_RESENDVERIFICATIONCODE_URL = "/user/resendVerificationCode";
    public final static String USER_RESENDVERIFICATIONCODENEW_URL = "/user/resendVerificationCodeNew";
    public final static String USER_RESENDVERIFICATIONCODEBYAPPKEY_URL = "/user/resendVerificationCodeByAppKey";
    /**
     * Here the action comes before "ByVerifyCode" ("resendByVerifyCode..."), unlike its
     * neighbours, and the name follows the path text, not the pattern of the lines around it.
     */
    public final static String USER_RESENDBYVERIFYCODEBYIDENTIFIERANDPICTURECODE_URL = "/user/resendByVerifyCodeByIdentifierAndPictureCode";
    public final static String USER_RESENDVERIFICATIONCODEBYIDENTIFIERANDAPPKEY_URL = "/user/resendVerificationCodeByIdentifierAndAppKey";
    public final static String USER_RESENDVERIFICATIONCODEBYIDENTIFIER_URL = "/user/resendVerificationCodeByIdentifier";
    public final static String USER_GETUSERINFOFORAGGREGATION_URL = "/user/getUserInfoForAggregation";
    /**
     * Seven paths share the "/user/amalgamation/" prefix and so the USER_AMALGAMATION_ name
     * prefix; the sub-segment adds one underscore-separated part to each name.
     */
    public final static String USER_AMALGAMATION_AMALGAMATIONAUTH_URL = "/user/amalgamation/amalgamationAuth";
    public final static String USER_AMALGAMATION_CONFIRM_URL = "/user/amalgamation/confirm";
    public final static String USER_AMALGAMATION_GETSIGNATUREFORSDK_URL = "/user/amalgamation/getSignatureForSdk";
    /**
     * "getSignature" and "getSignatureForSdk" are separate paths; the shorter one is not a prefix
     * alias of the longer one.
     */
    public final static String USER_AMALGAMATION_GETSIGNATURE_URL = "/user/amalgamation/getSignature";
    public final static String USER_AMALGAMATION_INTEGRATELOGON_URL = "/user/amalgamation/integrateLogon";
    public final static String USER_AMALGAMATION_LOGON_URL = "/user/amalgamation/logon";
    public final static String USER_AMALGAMATION_VERIFICATION_URL = "/user/amalgamation/verification";
    public final static String USER_CHECKVERIFYCODE_URL = "/user/checkVerifyCode";
    public final static String USER_SIGNUPFORCODEREQUEST_URL = "/user/signupForCodeRequest";
    /**
     * "/user/signup" uses a lower-case u, while the next value "/user/signUpNew" uses an
     * upper-case U; both names read SIGNUP, so the values differ in more than the "New" suffix.
     */
    public final static String USER_SIGNUP_URL = "/user/signup";
    public final static String USER_SIGNUPNEW_URL = "/user/signUpNew";
    public final static String USER_SIGNUPBYAPPKEY_URL = "/user/signupByAppKey";
    public final static String USER_LISTRESETIDENTIFIERCODE_URL = "/user/listResetIdentifierCode";
    public final static String USER_VERIFYRESETIDENTIFIERCODE_URL = "/user/verifyResetIdentifierCode";
    public final static String USER_VERIFYRESETIDENTIFIERCODENEW_URL = "/user/verifyResetIdentifierCodeNew";
    public final static String USER_SENDVERIFICATIONCODEBYRESETIDENTIFIER_URL = "/user/sendVerificationCodeByResetIdentifier";
    public final static String USER_SENDVERIFICATIONCODE_URL = "/user/sendVerificationCode";
    /**
     * The value reads "verfiyAndResetPassword" and the name matches it letter for letter; a search
     * for "VERIFYANDRESET" will not find this constant.
     */
    public final static String USER_VERFIYANDRESETPASSWORD_URL = "/user/verfiyAndResetPassword";
    public final static String USER_SETPASSWORD_URL = "/user/setPassword";
    public final static String USER_VERIFYCODE_URL = "/user/verifyCode";
    public final static String USER_GETUSERREGISTERSETTING_URL = "/user/getUserRegisterSetting";
    /**
     * Singular "getUserLogonSetting" and plural "getUserLogonSettings" are two paths that differ
     * by one letter.
     */
    public final static String USER_GETUSERLOGONSETTING_URL = "/user/getUserLogonSetting";
    public final static String USER_GETUSERLOGONSETTINGS_URL = "/user/getUserLogonSettings";
    public final static String USER_GETUSERRELATEDORGANIZATIONS_URL = "/user/getUserRelatedOrganizations";
    /**
     * Three community and address paths share the "getUserRelated" start, and "WithAddress" makes
     * a separate path from the one without it.
     */
    public final static String USER_GETUSERRELATEDCOMMUNITY_URL = "/user/getUserRelatedCommunity";
    public final static String USER_GETUSERRELATEDCOMMUNITYWITHADDRESS_URL = "/user/getUserRelatedCommunityWithAddress";
    public final static String USER_GETUSERRELATEDADDRESS_URL = "/user/getUserRelatedAddress";
    public final static String USER_SETUSERVISIT_URL = "/user/setUserVisit";
    public final static String USER_GETUSERVISIT_URL = "/user/getUserVisit";
    /**
     * Three paths share the "/user/alipay/" prefix for create-or-update, get and delete of one
     * setting.
     */
    public final static String USER_ALIPAY_CREATEORUPDATEALIPAYSETTING_URL = "/user/alipay/createOrUpdateAlipaySetting";
    public final static String USER_ALIPAY_GETALIPAYSETTING_URL = "/user/alipay/getAlipaySetting";
    public final static String USER_ALIPAY_DELETEALIPAYSETTING_URL = "/user/alipay/deleteAlipaySetting";
    public final static String USER_CANCELACCOUNT_URL = "/user/cancelAccount";
    public final static String USER_SENDVERIFICATIONCODEFORREPLACEPHONE_URL = "/user/sendVerificationCodeForReplacePhone";
    public final static String USER_REPLACEBINDPHONE_URL = "/user/replaceBindPhone";
    public final static String USER_REPLACEMINIPROGRAMBINDPHONE_URL = "/user/replaceMiniProgramBindPhone";
    public final static String USER_DELUSERLICENSECACHE_URL = "/user/delUserLicenseCache";
    /**
     * The value spells the segment "Wx" in mixed case, while the name turns it into WX; the path
     * stays case-sensitive as written.
     */
    public final static String USER_GETWXAPPIDSECRETMAPPING_URL = "/user/getWxAppidSecretMapping";
    public final static String USER_CREATEORUPDATEWXAPPIDSECRETMAPPING_URL = "/user/createOrUpdateWxAppidSecretMapping";
    public final static String USER_DELETEWXAPPIDSECRETMAPPING_URL = "/user/deleteWxAppidSecretMapping";
    public final static String USER_CREATEAPPBINDWXAPPIDSECRETMAPPING_URL = "/user/createAppBindWxAppidSecretMapping";
    public final static String USER_GETEMAILBYPHONE_URL = "/user/getEmailByPhone";
    /**
     * Four "verificationCodeFor..." paths follow; the "ByApp" and "App" variants are separate
     * strings from the plain ones.
     */
    public final static String USER_VERIFICATIONCODEFORLOGON_URL = "/user/verificationCodeForLogon";
    public final static String USER_VERIFICATIONCODEFORAPPLOGON_URL = "/user/verificationCodeForAppLogon";
    public final static String USER_VERIFICATIONCODEFORBINDPHONE_URL = "/user/verificationCodeForBindPhone";
    public final static String USER_VERIFICATIONCODEFORBINDPHONEBYAPP_URL = "/user/verificationCodeForBindPhoneByApp";
    public final static String USER_SENDVERIFICATIONCODEFORCANCELLATION_URL = "/user/sendVerificationCodeForCancellation";
    public final static String USER_SENDCODEFORBINDPHONE_URL = "/user/sendCodeForBindPhone";
    public final static String USER_BINDPHONE_URL = "/user/bindPhone";
    public final static String USER_BINDPHONEBYAPP_URL = "/user/bindPhoneByApp";
    public final static String USER_CREATEIDENTIFIER_URL = "/user/createIdentifier";
    public final static String USER_GETACTIVEUSERINFO_URL = "/user/getActiveUserInfo";
    public final static String USER_RESETPASSWORD_URL = "/user/resetPassword";
    /**
     * The "WithoutIdentifyToken" variant is its own path, not a flag on the shorter one above it.
     */
    public final static String USER_CHECKVERIFYCODEANDRESETPASSWORD_URL = "/user/checkVerifyCodeAndResetPassword";
    public final static String USER_CHECKVERIFYCODEANDRESETPASSWORDWITHOUTIDENTIFYTOKEN_URL = "/user/checkVerifyCodeAndResetPasswordWithoutIdentifyToken";
    /**
     * This is the only "/user/lock/" path declared here; the other four are declared further down
     * with the rest of the lock group, so look in both places when searching by prefix.
     */
    public final static String USER_LOCK_DELETELOCKEDUSER_URL = "/user/lock/deleteLockedUser";
    public final static String USER_CREATEORUPDATEIDENTIFIERS_URL = "/user/createOrUpdateIdentifiers";
    public final static String USER_SYNCNAMESPACELICENSE_URL = "/user/syncNamespaceLicense";
    public final static String USER_FINDNEARBYMIXCOMMUNITYWITHAGGREGATION_URL = "/user/findNearbyMixCommunityWithAggregation";
    /**
     * Several paths from here on follow the "/user/<segment>/authorize" pattern; the segment is
     * the only difference, so each name is USER_, the upper-cased segment, then _AUTHORIZE_URL.
     */
    public final static String USER_HUAXINSSO_AUTHORIZE_URL = "/user/huaxinsso/authorize";
    public final static String USER_ZHONGHAI_AUTHORIZE_URL = "/user/zhonghai/authorize";
    public final static String USER_NAMI_AUTHORIZE_URL = "/user/nami/authorize";
    /**
     * "apiAuthorize" sits under the same segment as the "authorize" path above; the two are
     * distinct routes.
     */
    public final static String USER_NAMI_APIAUTHORIZE_URL = "/user/nami/apiAuthorize";
    public final static String USER_GETUSERINFOFORINTEGRATE_URL = "/user/getUserInfoForIntegrate";
    public final static String USER_CREATERESETIDENTIFIERAPPEAL_URL = "/user/createResetIdentifierAppeal";
    public final static String USER_GETCURRUSERINFO_URL = "/user/getCurrUserInfo";
    public final static String USER_SETUSERACCOUNTINFO_URL = "/user/setUserAccountInfo";
    public final static String USER_LEFU_AUTHORIZE_URL = "/user/lefu/authorize";
    public final static String USER_FINDUSERMOBILEIDENTIFIER_URL = "/user/findUserMobileIdentifier";
    public final static String USER_TEFANG_AUTHORIZE_URL = "/user/tefang/authorize";
    /**
     * The value ends in "authorizeChanel", and the name matches that text exactly, so the path
     * string must stay as written.
     */
    public final static String USER_TEFANG_AUTHORIZECHANEL_URL = "/user/tefang/authorizeChanel";

    /**
     * The only constant under "/user/admin/"; from here on the declarations use "public static
     * final", which has the same effect as the order used above.
     */
    public static final String USER_ADMIN_GETTHIRDRENDERURL_URL = "/user/admin/getThirdRenderUrl";

    /**
     * Three paths share the "/user/szbaysso/" prefix, giving the USER_SZBAYSSO_ name prefix.
     */
    public static final String USER_SZBAYSSO_AUTHORIZE_URL = "/user/szbaysso/authorize";
    public static final String USER_SZBAYSSO_TEST1_URL = "/user/szbaysso/test1";
    public static final String USER_SZBAYSSO_TEST2_URL = "/user/szbaysso/test2";
    public static final String USER_YCCYSSO_AUTHORIZE_URL = "/user/yccysso/authorize";
    public static final String USER_SZDXSSO_AUTHORIZE_URL = "/user/szdxsso/authorize";
    /**
     * A nested "h5" segment adds one more part to the name: "/user/szdxsso/h5/authorize" becomes
     * USER_SZDXSSO_H5_AUTHORIZE_URL, which is distinct from USER_SZDXSSO_AUTHORIZE_URL above.
     */
    public static final String USER_SZDXSSO_H5_AUTHORIZE_URL = "/user/szdxsso/h5/authorize";
    public static final String USER_SZDXSSO_AUTOMATICAUTHORG_URL = "/user/szdxsso/automaticAuthOrg";
    public static final String USER_SZDXSSO_TESTHOME_URL = "/user/szdxsso/testHome";
    public static final String USER_SZDXSSO_SUCCESS_URL = "/user/szdxsso/success";
    public static final String USER_SZDXSSO_H5_GETUSERAUTHRECORD_URL = "/user/szdxsso/h5/getUserAuthRecord";

    /**
     * Six paths share the "/user/contentServer/" prefix; the mixed-case segment "contentServer"
     * turns into CONTENTSERVER in the names.
     */
    public static final String USER_CONTENTSERVER_QUERYUPLOADID_URL = "/user/contentServer/queryUploadId";
    public static final String USER_CONTENTSERVER_UPDATEUPLOADINFO_URL = "/user/contentServer/updateUploadInfo";
    public static final String USER_CONTENTSERVER_SIGNALSCANEVENT_URL = "/user/contentServer/signalScanEvent";
    public static final String USER_CONTENTSERVER_WAITCOMPLETE_URL = "/user/contentServer/waitComplete";
    public static final String USER_CONTENTSERVER_QUERYUPLOADRESULT_URL = "/user/contentServer/queryUploadResult";
    public static final String USER_CONTENTSERVER_MARKREADCOMPLETE_URL = "/user/contentServer/markReadComplete";

    /**
     * The "ByApp" suffix makes a second path next to "sendCodeWithPictureValidate".
     */
    public static final String USER_SENDCODEWITHPICTUREVALIDATE_URL = "/user/sendCodeWithPictureValidate";
    public static final String USER_SENDCODEWITHPICTUREVALIDATEBYAPP_URL = "/user/sendCodeWithPictureValidateByApp";
    /**
     * The value reads "checkAllowUserRestPwd" and the name repeats those letters, so keep both
     * unchanged unless the route changes too.
     */
    public static final String USER_CHECKALLOWUSERRESTPWD_URL = "/user/checkAllowUserRestPwd";

    /**
     * Three sync paths; the two "syncTable..." values differ in one word, "UserIdentifiers" versus
     * "Users".
     */
    public static final String USER_SYNCTABLEUSERIDENTIFIERS_URL = "/user/syncTableUserIdentifiers";
    public static final String USER_SYNCTABLEUSERS_URL = "/user/syncTableUsers";
    public final static String USER_FIXUSERSYNC_URL = "/user/fixUserSync";

    /**
     * "user" appears twice in this path, "/user/openapi/user/...", and so twice in the name, as
     * USER_OPENAPI_USER_.
     */
    public final static String USER_OPENAPI_USER_LISTUSERSBYNAMESPACEIDFOROPEN_URL = "/user/openapi/user/listUsersByNamespaceIdForOpen";
    /**
     * Four more "/user/lock/" paths; together with deleteLockedUser declared earlier, the lock
     * group has five constants.
     */
    public final static String USER_LOCK_LISTLOCKEDUSERS_URL = "/user/lock/listLockedUsers";
    public final static String USER_LOCK_CREATEORUPDATELOCKEDUSER_URL = "/user/lock/createOrUpdateLockedUser";
    public final static String USER_LOCK_CHECKBINDPHONE_URL = "/user/lock/checkBindPhone";
    public final static String USER_LOCK_RELEASEEXPIREDLOCKUSER_URL = "/user/lock/releaseExpiredLockUser";

    /**
     * Thirteen paths share the "/user/safety/" prefix and are declared in alphabetical order.
     * "addLockedUser" and "deleteLockedUser" here end the same way as the lock-group path but are
     * different strings because of the "safety" segment.
     */
    public static final String USER_SAFETY_ADDLOCKEDUSER_URL = "/user/safety/addLockedUser";
    public static final String USER_SAFETY_CREATESAFETYCONFIG_URL = "/user/safety/createSafetyConfig";
    public static final String USER_SAFETY_DELETELOCKEDUSER_URL = "/user/safety/deleteLockedUser";
    public static final String USER_SAFETY_FINDLOCKEDUSERS_URL = "/user/safety/findLockedUsers";
    public static final String USER_SAFETY_GETCHANGEPHONENOTALLOWED_URL = "/user/safety/getChangePhoneNotAllowed";
    public static final String USER_SAFETY_GETDOUBLECHECKSETTING_URL = "/user/safety/getDoubleCheckSetting";
    public static final String USER_SAFETY_GETINTRANETSEGMENTSETTING_URL = "/user/safety/getIntranetSegmentSetting";
    public static final String USER_SAFETY_GETPASSWORDDIFFSETTING_URL = "/user/safety/getPasswordDiffSetting";
    /**
     * The value ends in "ForADay" with a capital A, and that case is part of the path.
     */
    public static final String USER_SAFETY_GETPHONETIMESFORADAY_URL = "/user/safety/getPhoneTimesForADay";
    public static final String USER_SAFETY_GETRESETPASSWORDEMAIL_URL = "/user/safety/getResetPasswordEmail";
    public static final String USER_SAFETY_GETSAFETYCONFIG_URL = "/user/safety/getSafetyConfig";
    public static final String USER_SAFETY_GETUSERMACHINECHECKSETTING_URL = "/user/safety/getUserMachineCheckSetting";
    public static final String USER_SAFETY_UPDATESAFETYCONFIG_URL = "/user/safety/updateSafetyConfig";

    /**
     * Two pairs of email paths follow: send and verify a confirm code, then send and check a
     * verification code; the names keep these verbs apart.
     */
    public final static String USER_VERIFYEMAILCONFIRMCODE_URL = "/user/verifyEmailConfirmCode";
    public final static String USER_SENDEMAILCONFIRMCODE_URL = "/user/sendEmailConfirmCode";
    public static final String USER_SENDVERIFICATIONCODEBYEMAIL_URL = "/user/sendVerificationCodeByEmail";
    public static final String USER_CHECKVERIFICATIONCODEBYEMAIL_URL = "/user/checkVerificationCodeByEmail";
    /**
     * Two paths under "/user/restricted/", for listing and create-or-update.
     */
    public static final String USER_RESTRICTED_LIST_URL = "/user/restricted/list";
    public static final String USER_RESTRICTED_CREATEORUPDATE_URL = "/user/restricted/createOrUpdate";

    /**
     * A single path directly under "/user/", declared apart from the other logon paths.
     */
    public static final String USER_GETLOGONINFO_URL = "/user/getLogonInfo";

    //customer api
    public static final String USER_DZ_RONGJIANG_AUTH_URL = "/user/dz/rongjiang/auth";
    /**
     * Four "/user/qrcode/" paths whose case differs: "newQRCode" and "getQRCodeInfo" use QR, while
     * the TOTP ones use Qr. The names hide this, so copy the values exactly.
     */
    public static final String USER_QRCODE_NEWQRCODE_URL = "/user/qrcode/newQRCode";
    public static final String USER_QRCODE_GETQRCODEINFO_URL = "/user/qrcode/getQRCodeInfo";
    public static final String USER_QRCODE_GETTOTPQRCODE_URL = "/user/qrcode/getTotpQrCode";
    public static final String USER_QRCODE_GETTOTPQRCODEDATA_URL = "/user/qrcode/getTotpQrCodeData";
    /**
     * Three paths share the "/user/emailAppeals/" prefix for append, list and operate.
     */
    public static final String USER_EMAILAPPEALS_APPEND_URL = "/user/emailAppeals/append";
    public static final String USER_EMAILAPPEALS_LIST_URL = "/user/emailAppeals/list";
    public static final String USER_EMAILAPPEALS_OPERATE_URL = "/user/emailAppeals/operate";

    /**
     * This path has the same segments, "actlog" and "listUserActivityLogs", as the name of
     * ActlogListUserActivityLogsRestResponse in this package.
     */
    public static final String USER_ACTLOG_LISTUSERACTIVITYLOGS_URL = "/user/actlog/listUserActivityLogs";

    /**
     * A single path under "/user/siyinprint/"; the name keeps the segment upper-cased as it
     * stands.
     */
    public static final String USER_SIYINPRINT_GETPRINTQRCODE_URL = "/user/siyinprint/getPrintQrcode";

    /**
     * Eight paths share the three-level prefix "/user/dz/crland/", so each name starts
     * USER_DZ_CRLAND_. The "Mannual" spelling in several values is matched exactly, and the names
     * copy it.
     */
    public static final String USER_DZ_CRLAND_SSOJUMPADMIN_URL = "/user/dz/crland/ssoJumpAdmin";
    public static final String USER_DZ_CRLAND_ADDORUPDATESYNCUSERMANNUAL_URL = "/user/dz/crland/addOrUpdateSyncUserMannual";
    public static final String USER_DZ_CRLAND_DELETESYNCUSERMANNUAL_URL = "/user/dz/crland/deleteSyncUserMannual";
    public static final String USER_DZ_CRLAND_GETSYNCUSERSTATE_URL = "/user/dz/crland/getSyncUserState";
    public static final String USER_DZ_CRLAND_MANNUALSYNCALL_URL = "/user/dz/crland/mannualSyncAll";
    /**
     * The "Mq" segment text appears in two paths here, get-info and start-or-end, each a distinct
     * string.
     */
    public static final String USER_DZ_CRLAND_GETMQSYNCUSERCHANNELINFO_URL = "/user/dz/crland/getMqSyncUserChannelInfo";
    public static final String USER_DZ_CRLAND_STARTORENDMQSYNCUSERCHANNEL_URL = "/user/dz/crland/startOrEndMqSyncUserChannel";
    public static final String USER_DZ_CRLAND_GETSYNCUSERINFO_URL = "/user/dz/crland/getSyncUserInfo";

    /**
     * Also under "/user/dz/", with the segment "kineerplus" upper-cased into the name.
     */
    public static final String USER_DZ_KINEERPLUS_MINIPROGRAMUSERAUTH_URL = "/user/dz/kineerplus/miniProgramUserAuth";

    /**
     * One more "/user/<segment>/authorize" path, which follows the same naming pattern as the
     * earlier authorize routes.
     */
    public static final String USER_TJWXB_AUTHORIZE_URL = "/user/tjwxb/authorize";

}
