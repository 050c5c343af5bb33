package com.taltevo.android.vendor.modual.remind.activity;

import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.modual.remind.fragment.RemindListFragment;

/**
 * The user's own reminders (the router's "remind/main" and "remind/index"): the reminder calendar
 * of {@link RemindListFragment} for the signed-in user, in the organization the route gives as
 * "organizationId" (the workbench organization when it gives none).
 */
public class RemindMainActivity extends FragmentLaunch {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(KEY_FRAGMENT_NAME, RemindListFragment.class.getName());
        super.onCreate(savedInstanceState);
    }
}
