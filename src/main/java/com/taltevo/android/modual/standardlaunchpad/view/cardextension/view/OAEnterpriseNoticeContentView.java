package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.OAEnterpriseNoticeCache;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.GetUserBadgeCounterEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Content of the launchpad "enterprise notice" card: the number of unread notices kept in the
 * notice cache under the card's cache key ({@link #setCacheKey}). The number is read again when
 * the launchpad asks for its badge counters, while the view is attached.
 */
public class OAEnterpriseNoticeContentView extends FrameLayout {

    private final TextView mTvCount;
    private String mCacheKey;

    public OAEnterpriseNoticeContentView(Context context) {
        this(context, null);
    }

    public OAEnterpriseNoticeContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvCount = new TextView(context);
        mTvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mTvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        setUnreadCount(0);
    }

    /**
     * The key the card's notices are cached under; the count is read at once.
     */
    public void setCacheKey(String cacheKey) {
        mCacheKey = cacheKey;
        reload();
    }

    public void setUnreadCount(long count) {
        mTvCount.setText(count > 0
                ? getResources().getString(R.string.launchpad_enterprise_notice_unread_format, count)
                : getResources().getString(R.string.launchpad_enterprise_notice_none));
    }

    private void reload() {
        if (mCacheKey != null) {
            setUnreadCount(OAEnterpriseNoticeCache.queryUnReadCount(getContext(), mCacheKey));
        }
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

    /**
     * The launchpad asks for its badge counters: the unread count is read again.
     */
    @Subscribe
    public void getGetUserBadgeCounterEvent(GetUserBadgeCounterEvent event) {
        post(this::reload);
    }
}
