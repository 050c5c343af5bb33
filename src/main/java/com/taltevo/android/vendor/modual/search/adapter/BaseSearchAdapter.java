package com.taltevo.android.vendor.modual.search.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.taltevo.android.sdk.widget.refresh.adapter.BaseRecyclerAdapter;

import java.util.Locale;

/**
 * Base of the search result lists: knows the content type it shows and the keyword searched for,
 * which the rows highlight, and reports a tap on "more" of a result group to its {@link Callback}.
 */
public abstract class BaseSearchAdapter<T> extends BaseRecyclerAdapter<T> {

    protected String contentType;
    protected String keyword;
    protected Callback callback;

    public BaseSearchAdapter(String contentType, String keyword) {
        this.contentType = contentType;
        this.keyword = keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The text with each occurrence of the keyword (ignoring case) coloured.
     */
    protected CharSequence highlight(String text, int color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        int start = lowerText.indexOf(lowerKeyword);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + lowerKeyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerKeyword, start + lowerKeyword.length());
        }
        return spannable;
    }

    protected CharSequence highlight(String text) {
        return highlight(text, Color.parseColor("#FF2A7BE4"));
    }

    public interface Callback {
        /**
         * "More" of a result group was tapped: show all results of that content type.
         */
        void onClickMore(String typeName, String contentType, String keyword);
    }
}
