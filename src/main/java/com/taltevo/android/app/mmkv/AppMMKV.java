package com.taltevo.android.app.mmkv;

/**
 * App-wide values that do not belong to one user: the privacy consent, the device id, the content
 * server, a pending "logged on in another area" message and similar flags.
 */
public final class AppMMKV {

    public static final String KEY_DIFF_AREA_LOGON_MSG = "diff_area_logon_msg";
    public static final String KEY_RESET_PASSWORD_NEED_VERIFY_EMAIL = "resetPasswordNeedVerifyEmail";

    public static final KeyValueStore mMMKV = new KeyValueStore("app", true);

    private AppMMKV() {
    }

    /**
     * The message to show once because the account logged on from another area; null if none.
     */
    public static String getDiffAreaLogonMsg() {
        return mMMKV.decodeString(KEY_DIFF_AREA_LOGON_MSG);
    }

    /**
     * Null clears the message.
     */
    public static void saveDiffAreaLogonMsg(String msg) {
        mMMKV.encode(KEY_DIFF_AREA_LOGON_MSG, msg);
    }

    /**
     * Whether resetting the password needs a verified email, as the server last said.
     */
    public static boolean resetPasswordNeedVerifyEmail() {
        return mMMKV.decodeBool(KEY_RESET_PASSWORD_NEED_VERIFY_EMAIL, false);
    }
}
