package com.taltevo.android.sdk.i18n;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import com.taltevo.android.core.app.ModuleApplication;

import java.util.Locale;

/**
 * The in-app language: saves the chosen locale (as "language_REGION", e.g. "zh_CN") and where it
 * came from, and applies it to contexts and resources.
 */
public class LanguageUtils {

    private static final String PREFS = "sdk_i18n_language";
    private static final String KEY_LOCALE = "app_locale_language";
    private static final String KEY_SOURCE = "language_source";

    private static Context sContext;

    private LanguageUtils() {
    }

    private static SharedPreferences prefs() {
        Context context = sContext != null ? sContext : ModuleApplication.getContext();
        if (context == null) {
            return null;
        }
        return context.getApplicationContext() == null
                ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                : context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void remember(Context context) {
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
    }

    /** Saves the app's locale, e.g. "zh_CN". */
    public static void saveAppLocaleLanguage(String locale) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_LOCALE, locale).apply();
        }
    }

    /** The saved locale such as "zh_CN", or "" when none is saved. */
    public static String getAppLocaleLanguage() {
        SharedPreferences prefs = prefs();
        String locale = prefs == null ? null : prefs.getString(KEY_LOCALE, null);
        return locale == null ? "" : locale;
    }

    /** Saves where the language came from, a {@link LanguageSource} code. */
    public static void saveLanguageSource(int source) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(KEY_SOURCE, source).apply();
        }
    }

    /** The saved {@link LanguageSource} code, or 0 when none is saved. */
    public static int getLanguageSource() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getInt(KEY_SOURCE, 0);
    }

    /** The device's own language. */
    public static Locale getSystemLocale() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        LocaleList locales = configuration.getLocales();
        return locales.isEmpty() ? Locale.getDefault() : locales.get(0);
    }

    /** The saved app locale, or the current default one when none is saved. */
    public static Locale getCurrentAppLocale() {
        Locale saved = toLocale(getAppLocaleLanguage());
        return saved != null ? saved : Locale.getDefault();
    }

    /** Parses "zh_CN", "zh-CN" or "zh"; null for empty text. */
    private static Locale toLocale(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] parts = text.replace('-', '_').split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /** Makes the locale the default and applies it to the context (and the app). */
    public static void updateLanguage(Context context, Locale locale) {
        remember(context);
        if (context == null || locale == null) {
            return;
        }
        setAppLocale(context, locale);
        if (context.getApplicationContext() != null && context.getApplicationContext() != context) {
            setAppLocale(context.getApplicationContext(), locale);
        }
    }

    /** Sets the locale on the context's resources and as the default locale. */
    @SuppressWarnings("deprecation")
    public static void setAppLocale(Context context, Locale locale) {
        if (context == null || locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** A context whose resources use the locale, for attachBaseContext. */
    public static Context wrap(Context context, Locale locale) {
        remember(context);
        if (context == null || locale == null) {
            return context;
        }
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    /** Applies the saved locale, if any, to the context's resources. */
    public static void applyAppLanguage(Context context) {
        remember(context);
        Locale locale = getCurrentAppLocale();
        if (locale != null) {
            setAppLocale(context, locale);
        }
    }
}
