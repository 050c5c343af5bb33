package com.taltevo.android.vendor.modual.attachment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;

/**
 * The attachments of a business object (the router's "attachment/detail", with the object as
 * "ownerId" and its kind as "businessType"). The app has no request that lists them, so the page
 * says that none is listed.
 */
public class AttachmentListActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AttachmentListActivity.class);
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
            setTitle(R.string.attachment_list_title);
        }
        UiProgress progress = new UiProgress(this, null);
        progress.attach((FrameLayout) findViewById(R.id.fl_container), findViewById(R.id.ll_content));
        progress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.attachment_list_empty), null);
    }
}
