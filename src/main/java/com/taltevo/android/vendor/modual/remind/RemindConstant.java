package com.taltevo.android.vendor.modual.remind;

/**
 * Names of the extras and arguments the remind screens pass to each other.
 */
public interface RemindConstant {

    String KEY_DISPLAY_NAME = "displayName";
    String KEY_ORGANIZATION_ID = "organizationId";
    String KEY_TARGET_USER_ID = "targetUserId";
    String KEY_TARGET_USER_DETAIL_ID = "targetUserDetailId";
    String KEY_TARGET_USER_NAME = "targetUserName";
    String KEY_REMIND_ID = "remindId";
    String KEY_REMIND_IDENTIFIER = "remindIdentifier";
}
