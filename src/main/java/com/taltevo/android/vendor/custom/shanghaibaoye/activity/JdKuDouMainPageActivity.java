package com.taltevo.android.vendor.custom.shanghaibaoye.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;

/**
 * The JD Kudou page (the router's "jd-kudou/index"). The app has no request for its content, so
 * the page says that none is shown.
 */
public class JdKuDouMainPageActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        if (mActionBarTitle == null || mActionBarTitle.isEmpty()) {
            setTitle(R.string.jd_kudou_title);
        }
        UiProgress progress = new UiProgress(this, null);
        progress.attach((FrameLayout) findViewById(R.id.fl_container), findViewById(R.id.ll_content));
        progress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.jd_kudou_empty), null);
    }
}
