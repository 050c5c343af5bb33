/*
 * Shows filter choices as a horizontally scrolling row of text labels inside a single
 * LinearLayout, which is the scroll view's one child. setFilterItems copies the list, rebuilds one
 * label per item and selects the first one without notifying. A tap selects that label's index,
 * recolours every label and passes the item to the listener. The selection is tracked as an index
 * into the copied list, with −1 meaning none.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of filter choices, one {@link FilterItem} each; the chosen one is highlighted and
 * reported to the {@link OnFilterSelectedListener}.
 */
public class FilterView extends HorizontalScrollView {

    /**
     * One filter choice: its name, its id and the object it stands for.
     */
    public static class FilterItem {
        public String name;
        public int id;
        public Object object;

        public FilterItem(String name, int id, Object object) {
            this.name = name;
            this.id = id;
            this.object = object;
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterItem item);
    }

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#1E8CFF");

    private final LinearLayout mItemLayout;
    private final List<FilterItem> mItems = new ArrayList<>();
    /**
     * −1 means nothing is selected, which is the state for an empty or null list.
     */
    private int mSelected = -1;
    private OnFilterSelectedListener mListener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mItemLayout = new LinearLayout(context);
        mItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        mItemLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mItemLayout);
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        mListener = listener;
    }

    public void setFilterItems(List<FilterItem> items) {
        // The caller's list is copied, so later changes to it do not reach the view until it is
        // set again.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mItemLayout.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mItems.size(); i++) {
            final int index = i;
            TextView textView = new TextView(getContext());
            textView.setText(mItems.get(i).name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setPadding(padding, padding, padding, padding);
            // Each label captures its own index, so a tap selects by position in the copied list.
            textView.setOnClickListener(v -> select(index, true));
            mItemLayout.addView(textView);
        }
        // The first item becomes selected without notifying, so only user taps reach the listener.
        select(mItems.isEmpty() ? -1 : 0, false);
    }

    public FilterItem getSelectedItem() {
        // Indexes out of range, including −1, give null rather than throwing.
        return mSelected >= 0 && mSelected < mItems.size() ? mItems.get(mSelected) : null;
    }

    private void select(int index, boolean notify) {
        mSelected = index;
        // Every label is recoloured, so the previously selected one goes back to the normal
        // colour.
        for (int i = 0; i < mItemLayout.getChildCount(); i++) {
            ((TextView) mItemLayout.getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // A null selection is never reported, even when notify is true.
        if (notify && mListener != null && getSelectedItem() != null) {
            mListener.onFilterSelected(getSelectedItem());
        }
    }
}
