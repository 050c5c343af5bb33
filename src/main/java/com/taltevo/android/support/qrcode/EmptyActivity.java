/*
 * Shows a screen holding only an empty-state message. Callers start it through actionActivity with
 * an optional tip. onCreate attaches a UiProgress to the root layout and shows that tip, or the
 * default empty state when no tip is given.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.Utils;

public class EmptyActivity extends BaseFragmentActivity {

    private static final String KEY_EMPTY_MSG = "KEY_EMPTY_MSG";

    public static void actionActivity(Context context, String emptyTip) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra(KEY_EMPTY_MSG, emptyTip);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_activity_layout);
        setTitle("");
        FrameLayout root = findViewById(R.id.root);
        UiProgress uiProgress =  new UiProgress(this, null);
        uiProgress.attach(root, null);
        Intent intent = getIntent();
        String emptyMsg = "";
        if (intent != null) {
            // The literal matches KEY_EMPTY_MSG, so this reads the tip that actionActivity stored.
            // emptyMsg stays "" when there is no intent.
            emptyMsg = intent.getStringExtra("KEY_EMPTY_MSG");
        }
        if (Utils.isNullString(emptyMsg)) {
            uiProgress.loadingSuccessButEmpty();
        } else {
            uiProgress.loadingSuccessButEmpty(emptyMsg);
        }
    }
}
