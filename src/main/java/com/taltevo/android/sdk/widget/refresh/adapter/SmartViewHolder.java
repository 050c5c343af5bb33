package com.taltevo.android.sdk.widget.refresh.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;

/**
 * Row holder of {@link BaseRecyclerAdapter}: a tap on the row goes to the adapter's item click
 * listener with the row's adapter position, and the helpers fill the row's child views by id.
 */
public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final OnMildItemClickListener mListener;

    public SmartViewHolder(View itemView, OnMildItemClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        int position = getAdapterPosition();
        // A row that is being removed or not yet laid out has no position; its tap is dropped.
        if (position >= 0) {
            mListener.onItemClick(null, v, position, getItemId());
        }
    }

    /**
     * The row's child view with this id; the row itself when the id is the row's own.
     */
    public View findViewById(@IdRes int id) {
        return id == 0 ? itemView : itemView.findViewById(id);
    }

    /**
     * Sets the text of the TextView with this id; a missing view or one that is not a TextView is
     * left alone.
     */
    public SmartViewHolder text(@IdRes int id, CharSequence text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }
}
