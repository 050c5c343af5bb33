package com.taltevo.android.vendor.modual.park.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input for an identity card number: only digits and the letter X (entered as upper case), at
 * most 18 characters. While it has the focus, the view given to {@link #setShowUnderView(View)} is
 * kept scrolled so that the input stays above the keyboard.
 */
public class KeyboardEditText extends AppCompatEditText {

    private static final int MAX_LENGTH = 18;
    private static final long SCROLL_DELAY_MS = 300;

    private View mShowUnderView;

    public KeyboardEditText(Context context) {
        super(context);
        init();
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFilters(new InputFilter[]{new IdentityCardFilter(), new InputFilter.LengthFilter(MAX_LENGTH)});
        setSingleLine(true);
    }

    /**
     * The view (normally the page content) to keep scrolled while this input is being edited.
     */
    public void setShowUnderView(View view) {
        mShowUnderView = view;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && mShowUnderView != null) {
            // After the keyboard has opened, ask the parents to bring this input into view.
            postDelayed(() -> {
                Rect rect = new Rect(0, 0, getWidth(), getHeight());
                requestRectangleOnScreen(rect, false);
            }, SCROLL_DELAY_MS);
        }
    }

    /**
     * Keeps digits and x/X; x becomes X.
     */
    private static class IdentityCardFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder builder = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isDigit(c) || c == 'X') {
                    builder.append(c);
                } else if (c == 'x') {
                    builder.append('X');
                    changed = true;
                } else {
                    changed = true;
                }
            }
            return changed ? builder.toString() : null;
        }
    }
}
