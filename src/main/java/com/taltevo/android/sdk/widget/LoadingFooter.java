package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer of a list that loads more rows: a spinner while loading, a line at the end of the
 * list, a retry hint after an error and nothing while idle. Add {@link #getView()} as footer.
 */
public class LoadingFooter {

    public enum State {
        Idle, TheEnd, Loading, Error
    }

    private final Context mContext;
    private final LinearLayout mView;
    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    private State mState = State.Idle;
    private String mTheEndHint;

    public LoadingFooter(Context context) {
        mContext = context;
        float density = context.getResources().getDisplayMetrics().density;
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setGravity(Gravity.CENTER);
        mView.setMinimumHeight((int) (48 * density));
        mView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mProgressBar = new ProgressBar(context);
        int size = (int) (20 * density);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
        progressParams.rightMargin = (int) (8 * density);
        mView.addView(mProgressBar, progressParams);

        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTextView.setTextColor(Color.parseColor("#999999"));
        mView.addView(mTextView);
        setState(State.Idle);
    }

    public View getView() {
        return mView;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state != null ? state : State.Idle;
        switch (mState) {
            case Loading:
                mView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mTextView.setText(com.taltevo.android.R.string.loading_footer_loading);
                break;
            case TheEnd:
                mView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText(TextUtils.isEmpty(mTheEndHint)
                        ? mContext.getString(com.taltevo.android.R.string.loading_footer_the_end) : mTheEndHint);
                break;
            case Error:
                mView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText(com.taltevo.android.R.string.loading_footer_error);
                break;
            case Idle:
            default:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText("");
                break;
        }
    }

    /** Text shown at the end of the list instead of the default one. */
    public void setTheEndHint(String theEndHint) {
        mTheEndHint = theEndHint;
        if (mState == State.TheEnd) {
            setState(State.TheEnd);
        }
    }
}
