/*
 * Defines the error codes used under the GeneralSeal scope as compile-time int constants: 200
 * means success, and each failure has its own number from 10001 upward.
 */
package com.taltevo.rest.generalseal;

public interface GeneralSealErrorCode {
    /**
     * Names the group these codes belong to, so the same number can mean different errors in
     * different scopes.
     */
    String SCOPE = "GeneralSeal";

    int SUCCESS = 200;
    int ERROR_SEAL_NOT_EXISTS              = 10001;
    int DOWNLOAD_ERROR       = 10002;
    int SEAL_NOT_SUPPORTED              = 10003;
    int SIGN_RECORD_NOT_EXISTS              = 10004;

    int SEAL_TEMPLATE_NOT_EXISTS              = 10005;
    int DATA_ERROR              = 10006;
    int SEAL_RECORD_INVALID_STATUS = 10007;
    /**
     * No constant takes 10009; the next code is 10010.
     */
    int OPERATE_ERROR              = 10008;
    // 文件正在上传
    int OPERATE_IN_PROGRESS              = 10010;

    //文件同步正在进行
    int FILE_SYNC_IN_PROGRESS              = 10011;

    //小区不存在
    int COMMUNITY_NOT_EXISTS              = 10012;

    // 当前小区已经绑定合同，不能再删除
    int COMMUNITY_HAS_SEAL_MAPPING_ERROR              = 10013;
    int PARAMETER_ERROR          = 10014;
    //合同映射小区关系表不存在
    int COMMUNITY_SEAL_MAPPING_NOT_EXISTS_ERROR          = 10015;

    // 缺少小区对应名
    int COMMUNITY_NAME_NULL_ERROR          = 10016;

    //合同名为空，按合同名称搜索时没有填写合同名
    int SEAL_NAME_NULL_ERROR          = 10017;
    //小区名称重复
    int COMMUNITY_NAME_REPEAT          = 10018;
}
