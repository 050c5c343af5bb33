package com.taltevo.android.modual.activity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;

/**
 * The attachments of an activity (the router's "activity/attachment", with the activity as
 * "activityId"). The app has no request that lists the attachments of an activity, so the page
 * says that none is listed.
 */
public class ActivityAttachmentsActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActivityAttachmentsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        if (mActionBarTitle == null || mActionBarTitle.isEmpty()) {
            setTitle(R.string.activity_attachments_title);
        }
        UiProgress progress = new UiProgress(this, null);
        progress.attach((FrameLayout) findViewById(R.id.fl_container), findViewById(R.id.ll_content));
        progress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.activity_attachments_empty), null);
    }
}
