/*
 * The two text views are built in code, with no layout file. The value stays as setValue left it
 * unless a refresh listener is set; then each treasure event received while attached replaces it
 * with the listener's answer. The view registers with the default EventBus on attach and
 * unregisters on detach, so a view off screen gets no events.
 */
package com.taltevo.android.user.account.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.taltevo.android.user.account.event.GetUserTreasureEvent;

/**
 * One entry of a block on the account page: a title and, on the right, a value such as a count
 * of the user's treasure. While attached, a treasure refresh asks the refresh listener for the
 * new value.
 */
public class AccountBlockListItemView extends LinearLayout {

    /**
     * Gives the value to show after the user's treasure was refreshed.
     */
    public interface OnRefreshListener {
        /**
         * Called on the main thread; whatever it returns, null included, replaces the value text.
         */
        CharSequence onRefresh(AccountBlockListItemView view);
    }

    private final TextView mTitleView;
    private final TextView mValueView;
    /**
     * Null by default, and then treasure events change nothing.
     */
    private OnRefreshListener mOnRefreshListener;

    public AccountBlockListItemView(Context context) {
        this(context, null);
    }

    public AccountBlockListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp on every side, turned into pixels by screen density; for example, density 2 gives
        // 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.parseColor("#333333"));
        mTitleView.setTextSize(16);
        // Width 0 with weight 1, so the title fills whatever width the value does not take.
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mValueView = new TextView(context);
        mValueView.setTextColor(Color.parseColor("#999999"));
        mValueView.setTextSize(14);
        addView(mValueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setValue(CharSequence value) {
        mValueView.setText(value);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check keeps a second attach from registering twice, which EventBus
        // would refuse with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The check lets a detach without a matching register pass without an error.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserTreasureEvent(GetUserTreasureEvent event) {
        if (mOnRefreshListener != null) {
            setValue(mOnRefreshListener.onRefresh(this));
        }
    }
}
