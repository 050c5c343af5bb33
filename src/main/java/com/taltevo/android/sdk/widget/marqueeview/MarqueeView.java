/*
 * Groups notices into pages and flips between them on a timer with a slide-up animation.
 * startWithList rebuilds everything: it drops null items, builds one vertical LinearLayout per
 * noticeCount items with one TextView per notice, and starts flipping only when there are two or
 * more pages. The row and notice counts and the text colour are read while pages are built, so
 * setConfig must be called before startWithList to take effect. setTextColor also recolours pages
 * already built.
 */
package com.taltevo.android.sdk.widget.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolls through short notices vertically, a page at a time. Each page holds
 * {@code noticeCount} notices of at most {@code rowCount} lines each (see
 * {@link #setConfig(int, int)}); a tap on a notice reports it.
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Milliseconds between flips and milliseconds per slide animation.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    /**
     * One notice: its position in the caller's list and its text.
     */
    public static class ItemModule {
        /**
         * position is the index in the caller's list. It is kept so clicks and getmCurIndex report
         * caller positions even after null items are dropped.
         */
        private final int position;
        private final String text;

        public ItemModule(int position, String text) {
            this.position = position;
            this.text = text;
        }

        public int getPosition() {
            return position;
        }

        public String getText() {
            return text;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemModule module);
    }

    private final List<ItemModule> mItems = new ArrayList<>();
    private int mRowCount = 1;
    private int mNoticeCount = 1;
    private int mTextColor = Color.parseColor("#333333");
    private OnItemClickListener mOnItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
    }

    /**
     * @param rowCount    lines of text per notice
     * @param noticeCount notices per page
     */
    public void setConfig(int rowCount, int noticeCount) {
        // Values below 1 become 1, which keeps the paging loop in startWithList advancing.
        mRowCount = Math.max(1, rowCount);
        mNoticeCount = Math.max(1, noticeCount);
    }

    public void setTextColor(int color) {
        mTextColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) page;
                // Every child of a page is a TextView made by createItemView, so the cast holds
                // for pages built here.
                for (int j = 0; j < layout.getChildCount(); j++) {
                    ((TextView) layout.getChildAt(j)).setTextColor(color);
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Index, in the list given to {@link #startWithList}, of the first notice on the page shown.
     */
    public int getmCurIndex() {
        if (mItems.isEmpty()) {
            return -1;
        }
        // Pages hold mNoticeCount items in order, so page p starts at item p·mNoticeCount: with 2
        // per page, page 1 starts at item 2. The method returns that item's caller position, or -1
        // when nothing is shown.
        int index = getDisplayedChild() * mNoticeCount;
        return index < mItems.size() ? mItems.get(index).getPosition() : -1;
    }

    public void startWithList(List<ItemModule> items, BulletinItemViewType viewType) {
        // Flipping is stopped and old pages removed before the new list is read. A null or empty
        // list therefore leaves the view blank and still.
        stopFlipping();
        removeAllViews();
        mItems.clear();
        if (items != null) {
            for (ItemModule item : items) {
                if (item != null) {
                    mItems.add(item);
                }
            }
        }
        if (mItems.isEmpty()) {
            return;
        }
        // For example, 5 notices with 2 per page give the pages [0,1], [2,3] and [4]; the last
        // page may be short.
        for (int start = 0; start < mItems.size(); start += mNoticeCount) {
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER_VERTICAL);
            for (int i = start; i < Math.min(start + mNoticeCount, mItems.size()); i++) {
                page.addView(createItemView(mItems.get(i), viewType));
            }
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single page is shown still, with no animations and no flipping.
        if (getChildCount() > 1) {
            // The new page slides in from one view height below its place while the old one slides
            // up by its own height, both over 500 ms.
            TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            in.setDuration(ANIM_DURATION);
            TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, -1);
            out.setDuration(ANIM_DURATION);
            setInAnimation(in);
            setOutAnimation(out);
            startFlipping();
        }
    }

    private TextView createItemView(final ItemModule item, BulletinItemViewType viewType) {
        TextView textView = new TextView(getContext());
        // For the OA bulletin type the text gets a leading bullet. Any other type, or null, shows
        // the raw text.
        textView.setText(viewType == BulletinItemViewType.OA_BULLETIN_ITEM_VIEW ? "\u2022 " + item.getText() : item.getText());
        textView.setTextColor(mTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Each notice is cut to mRowCount lines, with an ellipsis at the end.
        textView.setMaxLines(mRowCount);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The listener field is read at click time, so a listener set after the pages are built
        // still receives clicks.
        textView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item);
            }
        });
        return textView;
    }
}
