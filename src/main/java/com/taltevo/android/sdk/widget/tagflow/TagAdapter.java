package com.taltevo.android.sdk.widget.tagflow;

import android.view.View;

import java.util.List;

/**
 * Gives a {@link TagFlowLayout} its tags: one view per item of the list, and the callbacks for
 * tags the user selects and unselects. The list is kept by reference, so after changing it call
 * {@link #notifyDataChanged()} (or hand a new one to {@link #setData(List)}), which rebuilds the
 * tags and clears their selection.
 */
public abstract class TagAdapter<T> {

    /** Told by the adapter that its data changed; the layout rebuilds its tags. */
    interface OnDataChangedListener {
        void onChanged();
    }

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    /** Replaces the items (null for none) and rebuilds the tags of the attached layout. */
    public void setData(List<T> datas) {
        mTagDatas = datas;
        notifyDataChanged();
    }

    public List<T> getData() {
        return mTagDatas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Rebuilds the tags of the attached layout from the items, all unselected. */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /** The view of the tag at {@code position}; its layout params may come from {@code parent}. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** The user selected the tag at {@code position}; {@code view} is already marked selected. */
    public void onSelected(int position, View view) {
    }

    /** The user unselected the tag at {@code position}; {@code view} is already unmarked. */
    public void unSelected(int position, View view) {
    }
}
