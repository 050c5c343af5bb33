/*
 * Shows three single-choice rows (follow system, Chinese, English) and checks the one that matches
 * the saved language source and locale. Tapping a different row saves a locale string and a source
 * through LanguageUtils and applies the Locale to this activity. It then refreshes the Volley user
 * agent, opens MainActivity and finishes. "Follow system" still saves a concrete locale, taken
 * from the device language: any language starting with "zh" becomes zh_CN, and every other
 * language becomes en_US.
 */
package com.taltevo.android.base.i18n;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.i18n.LanguageSource;
import com.taltevo.android.sdk.i18n.LanguageUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.VolleyTrigger;

import java.util.Locale;

/**
 * Lets the user choose the app language: the device language or one of the app's languages.
 * A choice is saved, applied and the main screen is started again in the new language.
 */
public class LanguageActivity extends BaseFragmentActivity {

    /** Locales offered besides "follow system", as language_region. */
    private static final String[] LOCALES = {"zh_CN", "en_US"};

    private ListView mListView;

    public static void actionActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, LanguageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.language_activity_title));

        mListView = new ListView(this);
        setContentView(mListView);

        // The row order must match the positions: row 0 is "follow system" and row i is LOCALES[i
        // - 1]. Adding a locale needs both a label here and an entry in LOCALES.
        String[] labels = {
                getString(R.string.language_follow_system),
                getString(R.string.language_zh_cn),
                getString(R.string.language_en_us)
        };
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
        mListView.setItemChecked(currentPosition(), true);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the row that is already checked does nothing.
            if (position != currentPosition()) {
                applyLanguage(position);
            }
        });
    }

    /** 0 for "follow system", otherwise 1 + the index in {@link #LOCALES}. */
    private int currentPosition() {
        // The source is checked before the saved locale, because "follow system" also saves a
        // locale, which would otherwise check a language row.
        if (LanguageUtils.getLanguageSource() == LanguageSource.SYSTEM.getCode()) {
            return 0;
        }
        String saved = LanguageUtils.getAppLocaleLanguage();
        for (int i = 0; i < LOCALES.length; i++) {
            if (LOCALES[i].equals(saved)) {
                return i + 1;
            }
        }
        // A saved locale not in LOCALES, e.g. "fr_FR", checks row 0.
        return 0;
    }

    private void applyLanguage(int position) {
        Locale locale;
        if (position == 0) {
            locale = LanguageUtils.getSystemLocale();
            // For example, a device locale zh_TW maps to zh_CN, and de_DE maps to en_US.
            String language = locale.getLanguage().startsWith("zh") ? LOCALES[0] : LOCALES[1];
            LanguageUtils.saveAppLocaleLanguage(language);
            LanguageUtils.saveLanguageSource(LanguageSource.SYSTEM.getCode());
            locale = toLocale(language);
        } else {
            // Position 2 gives LOCALES[1], which is "en_US".
            String language = LOCALES[position - 1];
            LanguageUtils.saveAppLocaleLanguage(language);
            LanguageUtils.saveLanguageSource(LanguageSource.LOCALE.getCode());
            locale = toLocale(language);
        }
        LanguageUtils.updateLanguage(this, locale);
        // Later requests carry the new language in the user agent.
        VolleyTrigger.setUserAgent(StaticUtils.getUserAgent());
        MainActivity.actionActivity(this);
        // Finishing keeps back from returning to this page in the old language.
        finish();
    }

    private static Locale toLocale(String language) {
        // "en_US" becomes Locale("en", "US"), and a value without an underscore, such as "en",
        // becomes Locale("en").
        String[] parts = language.split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }
}
