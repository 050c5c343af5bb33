package com.taltevo.android.vendor.modual.park.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.vendor.modual.park.event.MyChargeCardEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * The user's parking cards. The app has no request that lists them, so the page says that no card
 * is shown here; it is shown again each time the user's cards changed.
 */
public class MyChargeCardActivity extends BaseFragmentActivity implements UiProgress.Callback {

    private UiProgress mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(R.string.park_my_parking_cards);
        FrameLayout container = findViewById(R.id.fl_container);
        mProgress = new UiProgress(this, this);
        mProgress.attach(container, findViewById(R.id.ll_content));
        showCards();
    }

    private void showCards() {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                getString(R.string.park_no_parking_card), null);
    }

    /**
     * The user's cards changed (opened, renewed or recharged): the page is shown again.
     */
    @Subscribe
    public void getMyChargeCardEvent(MyChargeCardEvent event) {
        runOnUiThread(this::showCards);
    }

    @Override
    public void todoAfterEmpty() {
        finish();
    }
}
