package com.taltevo.android.vendor.modual.communicationhall;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;

/**
 * The exchange hall of the park service (the router's "park-service/exchange-hall", with its
 * category as "categoryId"). The app has no request that lists its content, so the page says that
 * none is shown.
 */
public class CommunicationHallActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        if (mActionBarTitle == null || mActionBarTitle.isEmpty()) {
            setTitle(R.string.communication_hall_title);
        }
        UiProgress progress = new UiProgress(this, null);
        progress.attach((FrameLayout) findViewById(R.id.fl_container), findViewById(R.id.ll_content));
        progress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.communication_hall_empty), null);
    }
}
