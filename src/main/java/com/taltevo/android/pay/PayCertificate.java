package com.taltevo.android.pay;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the secure payment server the server configuration names.
 */
public class PayCertificate {

    private static final String PREFS = "pay_certificate";
    private static final String KEY_PAY_HOST = "pay_host";

    private PayCertificate() {
    }

    /** Saves the payment host; null or empty clears it. */
    public static void savePayHost(Context context, String host) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (host == null || host.isEmpty()) {
            editor.remove(KEY_PAY_HOST);
        } else {
            editor.putString(KEY_PAY_HOST, host);
        }
        editor.apply();
    }

    /** The saved payment host, or null. */
    public static String getPayHost(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PAY_HOST, null);
    }
}
