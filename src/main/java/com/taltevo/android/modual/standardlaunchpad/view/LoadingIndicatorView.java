/*
 * A frame filling its parent holds a spinner and a message, both centred on top of each other.
 * showIndicator and showMsg each make exactly one of them visible, and hide hides the whole frame.
 * The caller adds getView() to its own layout. It starts hidden, with the white text of style 2.
 */
package com.taltevo.android.modual.standardlaunchpad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small overlay for a launchpad area that is still empty: a spinner while loading, or a short
 * message (e.g. "no apps"). The colours follow the appearance style: 1 light, 2 dark.
 */
public class LoadingIndicatorView {

    private final FrameLayout mRoot;
    private final ProgressBar mProgressBar;
    private final TextView mTvMsg;

    public LoadingIndicatorView(Context context, LayoutInflater inflater) {
        mRoot = new FrameLayout(context);
        mRoot.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mProgressBar = new ProgressBar(context);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mRoot.addView(mProgressBar, progressParams);

        mTvMsg = new TextView(context);
        mTvMsg.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mRoot.addView(mTvMsg, msgParams);
        // White message text until the caller sets another style.
        setAppearanceStyle(2);
        // Starts hidden, so nothing shows until showIndicator or showMsg is called.
        hide();
    }

    public View getView() {
        return mRoot;
    }

    /** Shows the spinner. */
    public void showIndicator() {
        mRoot.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        // Both children sit at the same centre, so only one is visible at a time to keep them from
        // overlapping.
        mTvMsg.setVisibility(View.GONE);
    }

    /** Shows the message instead of the spinner. */
    public void showMsg(String msg) {
        mRoot.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mTvMsg.setText(msg);
        mTvMsg.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the root and leaves the children as they are; the next show call sets both
     * children again.
     */
    public void hide() {
        mRoot.setVisibility(View.GONE);
    }

    public void setAppearanceStyle(int appearanceStyle) {
        // Only the value 1 gives dark grey; any other value, e.g. 0 or 3, gives white. The
        // spinner's colour is not changed.
        mTvMsg.setTextColor(appearanceStyle == 1 ? Color.DKGRAY : Color.WHITE);
    }
}
