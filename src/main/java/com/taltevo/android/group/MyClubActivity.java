/*
 * Hosts a single ClubFragment and makes it reload from the cache whenever the event bus reports a
 * club left, a club refresh or a change of club settings.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.event.UpdateClubParamsEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen of the clubs the user has joined; it follows joins, leaves and club changes.
 */
public class MyClubActivity extends BaseFragmentActivity {

    private ClubFragment mFragment;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, MyClubActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.club_my_clubs);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        mFragment = new ClubFragment();
        getSupportFragmentManager().beginTransaction().replace(container.getId(), mFragment).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishClubEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshClubEvent event) {
        reload();
    }

    /**
     * With no thread mode this runs on the posting thread and moves the reload to the UI thread;
     * the other two handlers already run on the main thread.
     */
    @Subscribe
    public void onEvent(UpdateClubParamsEvent event) {
        runOnUiThread(this::reload);
    }

    private void reload() {
        // The fragment is committed asynchronously in onCreate, so events that arrive before it is
        // added are ignored.
        if (mFragment != null && mFragment.isAdded()) {
            mFragment.reload();
        }
    }
}
