package com.taltevo.android.app.mmkv;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.user.LogonCookie;
import com.taltevo.rest.user.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-on user: uid, logon token and cookies from the logon, the account and method used to
 * log on (kept after logging off, to prefill the logon page), and the user's profile.
 */
public final class UserInfoCache {

    public static final String KEY_UID = "uid";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_COOKIES = "cookies";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_LOGON_METHOD = "logon_method";
    public static final String KEY_PHONE_REGION = "phone_region";
    public static final String KEY_USER_INFO = "user_info";
    private static final String KEY_EMAIL_ALERT_CLOSED = "email_empty_alert_closed_";

    private static final KeyValueStore sStore = new KeyValueStore("user_info", true);

    private UserInfoCache() {
    }

    /**
     * Stores what a successful logon returned.
     */
    public static void saveLogonInfo(long uid, String token, List<LogonCookie> cookies) {
        sStore.encode(KEY_UID, uid);
        sStore.encode(KEY_TOKEN, token);
        sStore.encode(KEY_COOKIES, cookies == null ? null : GsonHelper.toJson(cookies));
    }

    /**
     * The logged-on user's id, 0 when nobody is logged on.
     */
    public static long getUid() {
        return sStore.decodeLong(KEY_UID, 0L);
    }

    public static String getToken() {
        return sStore.decodeString(KEY_TOKEN);
    }

    public static void saveToken(String token) {
        sStore.encode(KEY_TOKEN, token);
    }

    /**
     * Cookies of the logon, for the web pages; empty when none.
     */
    public static List<LogonCookie> getCookies() {
        List<LogonCookie> cookies = null;
        try {
            cookies = GsonHelper.fromJson(sStore.decodeString(KEY_COOKIES),
                    new TypeToken<List<LogonCookie>>() {
                    }.getType());
        } catch (RuntimeException ignored) {
            // a damaged value counts as no cookies
        }
        return cookies == null ? new ArrayList<>() : cookies;
    }

    /**
     * The account (phone number or AD account) last used to log on, "" when none.
     */
    public static String getAccount() {
        String account = sStore.decodeString(KEY_ACCOUNT);
        return account == null ? "" : account;
    }

    public static void saveAccount(String account) {
        sStore.encode(KEY_ACCOUNT, account);
    }

    /**
     * How the user last logged on: 1 password, 2 AD account, 3 double check (0 when unknown).
     */
    public static int getLogonMethod() {
        return sStore.decodeInt(KEY_LOGON_METHOD, 0);
    }

    public static void saveLogonMethod(int logonMethod) {
        sStore.encode(KEY_LOGON_METHOD, logonMethod);
    }

    /**
     * Region code of the logon phone number, e.g. 86; null when unknown.
     */
    public static Integer getPhoneRegion() {
        return sStore.containsKey(KEY_PHONE_REGION) ? sStore.decodeInt(KEY_PHONE_REGION, 0) : null;
    }

    /**
     * Null forgets the region.
     */
    public static void savePhoneRegion(Integer region) {
        if (region == null) {
            sStore.removeValueForKey(KEY_PHONE_REGION);
        } else {
            sStore.encode(KEY_PHONE_REGION, region.intValue());
        }
    }

    /**
     * The user's profile, null when none is stored.
     */
    public static UserInfo getUserInfo() {
        try {
            return GsonHelper.fromJson(sStore.decodeString(KEY_USER_INFO), UserInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Null removes the profile.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        sStore.encode(KEY_USER_INFO, userInfo == null ? null : GsonHelper.toJson(userInfo));
        if (userInfo != null && userInfo.getId() != null && userInfo.getId() > 0 && getUid() == 0) {
            sStore.encode(KEY_UID, userInfo.getId().longValue());
        }
    }

    /**
     * The first email of the profile, null when there is none.
     */
    public static String getEmail() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null || userInfo.getEmails() == null || userInfo.getEmails().isEmpty()) {
            return null;
        }
        return userInfo.getEmails().get(0);
    }

    /**
     * Whether the user closed the "no email" hint of the given kind.
     */
    public static boolean isEmailEmptyAlertClose(int type) {
        return sStore.decodeBool(KEY_EMAIL_ALERT_CLOSED + getUid() + "_" + type, false);
    }

    /**
     * Remembers that the user closed the "no email" hint of the given kind.
     */
    public static void setNotAlertEmailEmpty(int type) {
        sStore.encode(KEY_EMAIL_ALERT_CLOSED + getUid() + "_" + type, true);
    }

    /**
     * Forgets the session (uid, token, cookies, profile); the account, logon method and phone
     * region stay to prefill the next logon.
     */
    public static void clearLogonInfo() {
        sStore.removeValueForKey(KEY_UID);
        sStore.removeValueForKey(KEY_TOKEN);
        sStore.removeValueForKey(KEY_COOKIES);
        sStore.removeValueForKey(KEY_USER_INFO);
    }
}
