package com.taltevo.android.vendor.modual.communityforum.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * A text view for long descriptions (e.g. a topic's): text longer than the maximum number of lines
 * is cut to those lines with "… expand" at the end; a tap shows the whole text followed by
 * "collapse", another tap cuts it again.
 *
 * The width used to break the lines is the view's own width once it is laid out; before that the
 * width given to {@link #initWidth(int)} is used, so the text can be set right away.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "\u2026 ";

    private int mInitWidth;
    private int mCollapsedMaxLines = Integer.MAX_VALUE;
    private CharSequence mOriginalText;
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The width (in pixels, padding included) the view will have, used until it is laid out.
     */
    public void initWidth(int width) {
        mInitWidth = width;
    }

    /**
     * The number of lines shown while collapsed.
     */
    @Override
    public void setMaxLines(int maxLines) {
        mCollapsedMaxLines = maxLines;
        if (mOriginalText != null) {
            updateText();
        } else {
            super.setMaxLines(maxLines);
        }
    }

    /**
     * Shows the text, collapsed when it is longer than the maximum number of lines.
     */
    public void setOriginalText(CharSequence text) {
        mOriginalText = text == null ? "" : text;
        mExpanded = false;
        updateText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && mOriginalText != null) {
            post(this::updateText);
        }
    }

    private void updateText() {
        CharSequence text = mOriginalText == null ? "" : mOriginalText;
        int viewWidth = getWidth() > 0 ? getWidth() : mInitWidth;
        int width = viewWidth - getPaddingLeft() - getPaddingRight();
        super.setMaxLines(Integer.MAX_VALUE);
        if (width <= 0 || TextUtils.isEmpty(text) || mCollapsedMaxLines <= 0
                || mCollapsedMaxLines == Integer.MAX_VALUE) {
            setOnClickListener(null);
            setClickable(false);
            setText(text);
            return;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        if (layout.getLineCount() <= mCollapsedMaxLines) {
            setOnClickListener(null);
            setClickable(false);
            setText(text);
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (mExpanded) {
            builder.append(text).append(' ');
            appendLabel(builder, getContext().getString(R.string.forum_text_collapse));
        } else {
            String label = getContext().getString(R.string.forum_text_expand);
            float suffixWidth = getPaint().measureText(ELLIPSIS + label);
            int lastLine = mCollapsedMaxLines - 1;
            int lineStart = layout.getLineStart(lastLine);
            int end = layout.getLineEnd(lastLine);
            // Shortens the last shown line until "… expand" fits behind it.
            while (end > lineStart && getPaint().measureText(text, lineStart, end) + suffixWidth > width) {
                end--;
            }
            while (end > 0 && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == '\r')) {
                end--;
            }
            builder.append(text.subSequence(0, end)).append(ELLIPSIS);
            appendLabel(builder, label);
        }
        setText(builder);
        setOnClickListener(v -> {
            mExpanded = !mExpanded;
            updateText();
        });
    }

    private void appendLabel(SpannableStringBuilder builder, String label) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.sdk_color_theme)),
                start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
