package com.taltevo.android.common.navigationbar.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.DebugViews;

/**
 * Debug page for the navigation bar hosted in the window's action bar (the default of
 * {@link BaseFragmentActivity}): title and subtitle go through the activity, and the action bar
 * itself can be hidden and shown again.
 */
public class ActionBarActivity extends BaseFragmentActivity {

    private int mCount;

    public static void actionActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActionBarActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugViews views = new DebugViews(this);
        setContentView(views.getRoot());
        setTitle("ActionBar");
        views.text(getSupportActionBar() == null ? "The theme has no action bar." : "The bar is the action bar's custom view.");
        views.button("Change title", v -> setTitle("ActionBar " + (++mCount)));
        views.button("Change subtitle", v -> setSubtitle("Subtitle " + (++mCount)));
        views.button("Hide / show action bar", v -> {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar == null) {
                return;
            }
            if (actionBar.isShowing()) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        });
    }
}
