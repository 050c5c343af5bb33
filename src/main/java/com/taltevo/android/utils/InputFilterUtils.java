package com.taltevo.android.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.taltevo.android.R;

/**
 * Input filters for text fields.
 */
public class InputFilterUtils {

    private InputFilterUtils() {
    }

    /**
     * Limits the text to maxLength characters and tells the user with a toast when input is cut
     * off.
     */
    public static InputFilter getLengthFilter(Context context, int maxLength) {
        final Context appContext = context.getApplicationContext();
        return new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null) {
                    Toast.makeText(appContext, appContext.getString(R.string.input_filter_max_length, maxLength),
                            Toast.LENGTH_SHORT).show();
                }
                return result;
            }
        };
    }
}
