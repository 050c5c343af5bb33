package com.taltevo.android.user.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.user.UpdateUserCacheEvent;
import com.taltevo.android.user.account.event.GetUserTreasureEvent;
import com.taltevo.rest.user.user.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Base of the header of the account page that shows the user's nickname and avatar. While
 * attached it follows the events that change what it shows: the cached user (bindUser), the
 * user's treasure (onTreasureChanged) and the member info of the current organisation
 * (onMemberInfoChanged).
 */
public abstract class AbstractAccountNickInfoView extends FrameLayout {

    public AbstractAccountNickInfoView(Context context) {
        super(context);
    }

    public AbstractAccountNickInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractAccountNickInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the user; null when nobody is logged on.
     */
    protected abstract void bindUser(UserInfo userInfo);

    /**
     * The user's treasure (points and similar counters) was refreshed.
     */
    protected void onTreasureChanged() {
    }

    /**
     * The user's member info in the current organisation arrived.
     */
    protected void onMemberInfoChanged(List<?> members) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindUser(UserInfoCache.getUserInfo());
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListMemberInfoEvent(List members) {
        onMemberInfoChanged(members);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserTreasureEvent(GetUserTreasureEvent event) {
        onTreasureChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserCacheEvent(UpdateUserCacheEvent event) {
        bindUser(UserInfoCache.getUserInfo());
    }
}
