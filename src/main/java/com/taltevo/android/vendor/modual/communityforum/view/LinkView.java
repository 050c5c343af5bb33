package com.taltevo.android.vendor.modual.communityforum.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;

/**
 * The link attached to a post being edited: its name (or address) and, when removable, a button
 * that drops it.
 */
public class LinkView {

    private final boolean mRemovable;
    private View mView;
    private TextView mTvTitle;
    private String mTitle;
    private String mUrl;

    /**
     * @param removable whether the link shows a button that removes it
     */
    public LinkView(boolean removable) {
        mRemovable = removable;
    }

    /**
     * Inflates the view (once) without adding it to the parent.
     */
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.view_forum_link, parent, false);
            mTvTitle = mView.findViewById(R.id.tv_link_title);
            ImageView ivRemove = mView.findViewById(R.id.iv_link_remove);
            ivRemove.setVisibility(mRemovable ? View.VISIBLE : View.GONE);
            ivRemove.setOnClickListener(v -> bindData(null, null));
            updateUI();
        }
        return mView;
    }

    /**
     * Shows this link; the view hides itself while there is no address.
     */
    public void bindData(String title, String url) {
        mTitle = title;
        mUrl = url;
        updateUI();
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setVisibility(boolean visible) {
        if (mView != null) {
            mView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void updateUI() {
        if (mView == null) {
            return;
        }
        boolean hasLink = !Utils.isNullString(mUrl);
        mTvTitle.setText(Utils.isNullString(mTitle) ? mUrl : mTitle);
        setVisibility(hasLink);
    }
}
