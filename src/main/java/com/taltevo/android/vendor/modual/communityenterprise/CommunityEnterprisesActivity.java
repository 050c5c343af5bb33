package com.taltevo.android.vendor.modual.communityenterprise;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;

/**
 * The enterprises of the park (the router's "park-service/enterprises" and
 * "park-enterprises/index"). The app has no request that lists the enterprises of a community (a
 * single enterprise opens in EnterpriseDetailsActivity), so the page says that none is listed.
 */
public class CommunityEnterprisesActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        if (mActionBarTitle == null || mActionBarTitle.isEmpty()) {
            setTitle(R.string.community_enterprises_title);
        }
        UiProgress progress = new UiProgress(this, null);
        progress.attach((FrameLayout) findViewById(R.id.fl_container), findViewById(R.id.ll_content));
        progress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.community_enterprises_empty), null);
    }
}
