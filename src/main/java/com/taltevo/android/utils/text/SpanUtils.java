package com.taltevo.android.utils.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: append text, style the piece just appended, then create.
 */
public class SpanUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mLastStart;

    /** Appends the text; the next style call applies to it. */
    public SpanUtils append(CharSequence text) {
        mLastStart = mBuilder.length();
        mBuilder.append(text == null ? "" : text);
        return this;
    }

    /** Appends the text and a line break; the next style call applies to the text. */
    public SpanUtils appendLine(CharSequence text) {
        append(text);
        mBuilder.append('\n');
        return this;
    }

    /** Colours the piece appended last. */
    public SpanUtils setForegroundColor(int color) {
        int end = mBuilder.length();
        if (end > mLastStart && mBuilder.charAt(end - 1) == '\n') {
            end--;
        }
        if (end > mLastStart) {
            mBuilder.setSpan(new ForegroundColorSpan(color), mLastStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** The text built so far. */
    public SpannableStringBuilder create() {
        return mBuilder;
    }
}
