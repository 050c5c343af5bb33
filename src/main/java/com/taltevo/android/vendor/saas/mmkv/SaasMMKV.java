package com.taltevo.android.vendor.saas.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.app.TaltevoApp;

/**
 * The SaaS account store: the login token and person id of the SaaS logon, and the server domain
 * of each namespace. Kept in its own SharedPreferences file so it survives app restarts.
 */
public class SaasMMKV {

    private static final String PREF_NAME = "saas_mmkv";
    private static final String KEY_LOGIN_TOKEN = "login_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_DOMAIN_PREFIX = "domain_";

    private SaasMMKV() {
    }

    private static SharedPreferences prefs() {
        return TaltevoApp.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The token of the SaaS logon, null when not logged on.
     */
    public static String getLoginToke() {
        return prefs().getString(KEY_LOGIN_TOKEN, null);
    }

    public static void saveLoginToken(String token) {
        prefs().edit().putString(KEY_LOGIN_TOKEN, token).apply();
    }

    /**
     * The person id of the SaaS logon, 0 when not logged on.
     */
    public static Long getUid() {
        return prefs().getLong(KEY_UID, 0L);
    }

    public static void saveUid(Long uid) {
        prefs().edit().putLong(KEY_UID, uid == null ? 0L : uid).apply();
    }

    /**
     * The server domain recorded for a namespace, null when none is known.
     */
    public static String getDomainByNamespace(int namespaceId) {
        return prefs().getString(KEY_DOMAIN_PREFIX + namespaceId, null);
    }

    public static void saveDomain(int namespaceId, String domain) {
        prefs().edit().putString(KEY_DOMAIN_PREFIX + namespaceId, domain).apply();
    }

    /**
     * Forgets the logon (token and person id); the domains stay.
     */
    public static void clearLogon() {
        prefs().edit().remove(KEY_LOGIN_TOKEN).remove(KEY_UID).apply();
    }
}
