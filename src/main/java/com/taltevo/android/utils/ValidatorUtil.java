package com.taltevo.android.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Input checks: phone numbers, and length limits on edit texts that tell the user when input is
 * cut off.
 */
public class ValidatorUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern TELEPHONE = Pattern.compile("^(\\+?\\d{1,4}[- ]?)?(\\d{2,5}[- ]?)?\\d{5,12}([- ]?\\d{1,6})?$");

    private ValidatorUtil() {
    }

    /** True for an 11-digit mobile number starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    /** True for a fixed-line or mobile number: digits with an optional area code and extension. */
    public static boolean isTelephone(String text) {
        return text != null && TELEPHONE.matcher(text.trim()).matches();
    }

    /**
     * Limits the edit text to maxLength, where a Chinese (non-ASCII) character counts as two;
     * the tip is toasted when input is cut off (none for an empty tip).
     */
    public static void lengthFilter(Context context, EditText editText, int maxLength, String tip) {
        setFilter(context, editText, maxLength, tip, true);
    }

    /**
     * Limits the edit text to maxLength characters, every character counting as one; the tip is
     * toasted when input is cut off (none for an empty tip).
     */
    public static void lengthFilterIgnoreChineseOrEnglish(Context context, EditText editText, int maxLength, String tip) {
        setFilter(context, editText, maxLength, tip, false);
    }

    private static void setFilter(Context context, EditText editText, int maxLength, String tip, boolean wide) {
        if (editText == null) {
            return;
        }
        final Context appContext = context == null ? editText.getContext().getApplicationContext() : context.getApplicationContext();
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int kept = length(dest, 0, dstart, wide) + length(dest, dend, dest.length(), wide);
                int room = maxLength - kept;
                int added = length(source, start, end, wide);
                if (added <= room) {
                    return null;
                }
                if (!TextUtils.isEmpty(tip)) {
                    Toast.makeText(appContext, tip, Toast.LENGTH_SHORT).show();
                }
                int i = start;
                int used = 0;
                while (i < end) {
                    int w = width(source.charAt(i), wide);
                    if (used + w > room) {
                        break;
                    }
                    used += w;
                    i++;
                }
                if (i > start && Character.isHighSurrogate(source.charAt(i - 1))) {
                    i--;
                }
                return source.subSequence(start, i);
            }
        }});
    }

    private static int length(CharSequence text, int start, int end, boolean wide) {
        int len = 0;
        for (int i = start; i < end; i++) {
            len += width(text.charAt(i), wide);
        }
        return len;
    }

    private static int width(char c, boolean wide) {
        return wide && c > 0x7f ? 2 : 1;
    }
}
