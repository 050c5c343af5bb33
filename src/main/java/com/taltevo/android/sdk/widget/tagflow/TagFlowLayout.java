package com.taltevo.android.sdk.widget.tagflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * {@link FlowLayout} of the tags of a {@link TagAdapter}. A tap on a tag selects it, or
 * unselects it if it was selected, and tells the adapter; a selected tag view is marked with
 * {@link View#setSelected(boolean)} (and checked, if it is {@link Checkable}) so its drawables can
 * show it. With a maximum of 1 a tap on another tag moves the selection there; with a larger
 * maximum, taps on further tags are ignored once it is reached. The maximum comes from
 * {@link #setMaxSelectCount(int)} or the {@code app:max_select} attribute; -1 (the default)
 * means no limit and 0 makes tags unselectable.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private TagAdapter<?> mAdapter;
    private int mMaxSelectCount;
    private final Set<Integer> mSelected = new TreeSet<>();
    /** Tag views by position, null where the adapter gave none. */
    private final List<View> mTagViews = new ArrayList<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxSelectCount = attrs == null ? -1 : attrs.getAttributeIntValue(APP_NAMESPACE, "max_select", -1);
    }

    /** Shows the adapter's tags, none selected. */
    public void setAdapter(TagAdapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.setOnDataChangedListener(null);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.setOnDataChangedListener(this);
        }
        onChanged();
    }

    public TagAdapter<?> getAdapter() {
        return mAdapter;
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    public int getMaxSelectCount() {
        return mMaxSelectCount;
    }

    /** Positions of the selected tags, in ascending order. */
    public Set<Integer> getSelectedList() {
        return Collections.unmodifiableSet(new TreeSet<>(mSelected));
    }

    @Override
    public void onChanged() {
        mSelected.clear();
        mTagViews.clear();
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        addTagViews(mAdapter);
    }

    private <T> void addTagViews(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            mTagViews.add(view);
            if (view == null) {
                continue;
            }
            setMarked(view, false);
            final int position = i;
            view.setOnClickListener(v -> onTagClick(position, v));
            if (view.getLayoutParams() == null) {
                addView(view, generateDefaultLayoutParams());
            } else {
                addView(view);
            }
        }
    }

    private void onTagClick(int position, View view) {
        if (mAdapter == null) {
            return;
        }
        if (mSelected.remove(position)) {
            setMarked(view, false);
            mAdapter.unSelected(position, view);
            return;
        }
        if (mMaxSelectCount == 0) {
            return;
        }
        if (mMaxSelectCount == 1 && mSelected.size() == 1) {
            int previous = mSelected.iterator().next();
            mSelected.clear();
            View previousView = mTagViews.get(previous);
            if (previousView != null) {
                setMarked(previousView, false);
            }
            mAdapter.unSelected(previous, previousView);
        } else if (mMaxSelectCount > 0 && mSelected.size() >= mMaxSelectCount) {
            return;
        }
        mSelected.add(position);
        setMarked(view, true);
        mAdapter.onSelected(position, view);
    }

    private static void setMarked(View view, boolean selected) {
        view.setSelected(selected);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(selected);
        }
    }
}
