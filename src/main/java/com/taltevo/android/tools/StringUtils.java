package com.taltevo.android.tools;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.taltevo.android.router.Router;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers: links in text, HTML stripping.
 */
public final class StringUtils {

    /** Web URLs and the app's own route URLs ("zl://..."). */
    private static final Pattern LINK = Pattern.compile(
            "(" + Router.SCHEME + "://[^\\s]+)|(" + Patterns.WEB_URL.pattern() + ")");
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    private StringUtils() {
    }

    /**
     * A link span placed in a text: the span and where it starts and ends.
     */
    public static class URLSpanModel {
        private final URLSpan urlSpan;
        private final int startPoint;
        private final int endPoint;

        public URLSpanModel(URLSpan urlSpan, int startPoint, int endPoint) {
            this.urlSpan = urlSpan;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        public URLSpan getUrlSpan() {
            return urlSpan;
        }

        public int getStartPoint() {
            return startPoint;
        }

        public int getEndPoint() {
            return endPoint;
        }
    }

    /**
     * The text with every URL in it made a link in the given colour that opens through Router.
     */
    public static CharSequence transferred(Context context, String text, int colorRes) {
        if (text == null) {
            return null;
        }
        return getSpannableContent(context, text, colorRes);
    }

    /**
     * The text (keeping its spans) with every URL that is not yet a link made one, in the given
     * colour and opening through Router. Null for null text.
     */
    public static SpannableString getSpannableContent(final Context context, CharSequence text, int colorRes) {
        if (text == null) {
            return null;
        }
        SpannableString spannable = new SpannableString(text);
        final int color = ContextCompat.getColor(context, colorRes);
        Matcher matcher = LINK.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (spannable.getSpans(start, end, URLSpan.class).length > 0) {
                continue;
            }
            final String url = matcher.group();
            URLSpan span = new URLSpan(url) {
                @Override
                public void onClick(View widget) {
                    Router.open(widget.getContext(), url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            };
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * The text of HTML: tags removed, common entities decoded, whitespace runs collapsed.
     */
    public static String stripTags(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        String text = TAG.matcher(html).replaceAll(" ");
        text = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        return text.replaceAll("\\s+", " ").trim();
    }
}
