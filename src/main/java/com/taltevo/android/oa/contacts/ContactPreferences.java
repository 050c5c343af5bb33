package com.taltevo.android.oa.contacts;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.app.TaltevoApp;

/**
 * Stored settings of the contacts module, kept in SharedPreferences.
 */
public class ContactPreferences {

    private static final String PREF_NAME = "oa_contacts";
    private static final String KEY_WATERMARK = "watermark";

    private ContactPreferences() {
    }

    private static SharedPreferences prefs() {
        return TaltevoApp.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The text drawn as a watermark over contact lists, or null when there is none.
     */
    public static String getWatermark() {
        return prefs().getString(KEY_WATERMARK, null);
    }

    public static void saveWatermark(String watermark) {
        prefs().edit().putString(KEY_WATERMARK, watermark).apply();
    }
}
