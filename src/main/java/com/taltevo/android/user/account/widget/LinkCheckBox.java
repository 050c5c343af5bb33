package com.taltevo.android.user.account.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A checkbox whose text may hold links (e.g. the protocols to agree to): a tap on a link runs
 * the link and leaves the box as it is; a tap anywhere else toggles it. Links work once the text
 * uses CustomLinkMovementMethod.
 */
public class LinkCheckBox extends AppCompatCheckBox {

    public LinkCheckBox(Context context) {
        super(context);
    }

    public LinkCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MovementMethod movementMethod = getMovementMethod();
        if (movementMethod instanceof CustomLinkMovementMethod && getText() instanceof Spannable
                && CustomLinkMovementMethod.findLink(this, (Spannable) getText(), event) != null) {
            return movementMethod.onTouchEvent(this, (Spannable) getText(), event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Runs links on tap like LinkMovementMethod, but claims only touches on a link, so the rest of
     * the view (a checkbox, a clickable row) keeps its own click handling, and selects nothing.
     */
    public static class CustomLinkMovementMethod extends LinkMovementMethod {

        private static CustomLinkMovementMethod sInstance;

        public static CustomLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new CustomLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            ClickableSpan link = findLink(widget, buffer, event);
            if (link == null) {
                Selection.removeSelection(buffer);
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                link.onClick(widget);
            }
            return true;
        }

        /**
         * The link under the touch, null when there is none.
         */
        static ClickableSpan findLink(TextView widget, Spannable buffer, MotionEvent event) {
            Layout layout = widget.getLayout();
            if (layout == null) {
                return null;
            }
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            if (y < 0 || y > layout.getHeight()) {
                return null;
            }
            int line = layout.getLineForVertical(y);
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                return null;
            }
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            return links.length == 0 ? null : links[0];
        }
    }
}
