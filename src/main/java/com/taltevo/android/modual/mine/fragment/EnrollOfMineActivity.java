package com.taltevo.android.modual.mine.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.nirvana.base.UiProgress;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activities the user signed up for. The app has no request that lists them, so the page says
 * that none is shown; it is shown again when the user cancelled a sign-up.
 */
public class EnrollOfMineActivity extends BaseFragmentActivity {

    private UiProgress mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(R.string.mine_enrolled_activities);
        FrameLayout container = findViewById(R.id.fl_container);
        mProgress = new UiProgress(this, null);
        mProgress.attach(container, findViewById(R.id.ll_content));
        showActivities();
    }

    private void showActivities() {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.mine_enrolled_activities_empty), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelSignUpEvent(CancelSignUpEvent event) {
        showActivities();
    }
}
