/*
 * Reports the running Application's class name and whether it implements
 * GeneratedComponentManagerHolder, the interface Hilt's generated Application base class
 * implements. The answer is shown in one padded TextView that is the whole content view.
 */
package com.taltevo.android.developer.hilt;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Debug page for the Hilt setup: tells whether the running Application carries the Hilt
 * component (its generated base class) that @AndroidEntryPoint pages are injected from.
 */
public class HiltDemoActivity extends BaseFragmentActivity {

    /**
     * Does nothing on null; outside an Activity the intent needs FLAG_ACTIVITY_NEW_TASK to start.
     */
    public static void startPage(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HiltDemoActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Hilt");
        Application application = getApplication();
        // Checked with instanceof on the live Application object, so it reflects the class
        // actually running.
        boolean hiltApplication = application instanceof GeneratedComponentManagerHolder;
        TextView textView = new TextView(this);
        // 16dp in pixels, rounded: density 3 gives 48.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("Application: " + application.getClass().getName()
                + "\nHilt component: " + (hiltApplication ? "present" : "missing"));
        setContentView(textView);
    }
}
