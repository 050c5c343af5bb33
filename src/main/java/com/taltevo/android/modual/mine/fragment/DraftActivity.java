package com.taltevo.android.modual.mine.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.modual.mine.event.DraftUpdateEvent;
import com.taltevo.android.nirvana.base.UiProgress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's post drafts. The app has no request that lists drafts, so the page says that none is
 * shown. Publishing or editing a post may use up a draft: the page is then shown again and the
 * pages counting drafts are told.
 */
public class DraftActivity extends BaseFragmentActivity {

    private UiProgress mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(R.string.mine_drafts);
        FrameLayout container = findViewById(R.id.fl_container);
        mProgress = new UiProgress(this, null);
        mProgress.attach(container, findViewById(R.id.ll_content));
        showDrafts();
    }

    private void showDrafts() {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.mine_drafts_empty), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        showDrafts();
        EventBus.getDefault().post(new DraftUpdateEvent());
    }
}
