package com.taltevo.android.user.account;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable text span that reports taps to its listener instead of opening a URL; drawn in the
 * given colour (or the text's link colour) with or without an underline.
 */
public class EHUrlSpan extends ClickableSpan {

    /**
     * Told that the span was tapped.
     */
    public interface OnSpanClickListener {
        void onClick(View view);
    }

    private final Integer color;
    private final boolean underline;
    private OnSpanClickListener listener;

    public EHUrlSpan(boolean underline) {
        this.color = null;
        this.underline = underline;
    }

    public EHUrlSpan(int color, boolean underline) {
        this.color = color;
        this.underline = underline;
    }

    public void setOnSpanClickListener(OnSpanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color != null ? color : ds.linkColor);
        ds.setUnderlineText(underline);
    }
}
