package com.taltevo.android.sdk.widget;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain RecyclerView holder for rows that need no holder class of their own: child views are
 * looked up by id through {@link #getView(int)}, each only once, and kept for the holder's life.
 */
public class SimpleRcvViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public SimpleRcvViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The child with this id under the row, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }
}
