package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.GetUserBadgeCounterEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Content of the launchpad "meeting" card: the number of the user's coming meetings, as the card
 * sets it ({@link #setCount}). The app keeps no meeting data of its own, so when the launchpad asks
 * for its badge counters the view shows the last number again, while the view is attached.
 */
public class OAMeetingContentView extends FrameLayout {

    private final TextView mTvCount;
    private int mCount;

    public OAMeetingContentView(Context context) {
        this(context, null);
    }

    public OAMeetingContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvCount = new TextView(context);
        mTvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mTvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        setCount(0);
    }

    public void setCount(int count) {
        mCount = count;
        mTvCount.setText(count > 0
                ? getResources().getString(R.string.launchpad_meeting_count_format, count)
                : getResources().getString(R.string.launchpad_meeting_none));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void getGetUserBadgeCounterEvent(GetUserBadgeCounterEvent event) {
        post(() -> setCount(mCount));
    }
}
