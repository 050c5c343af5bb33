package com.taltevo.android.oa.contacts.v7.pages;

import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;

/**
 * The enterprise contacts (the router's "enterprise/contact" and "enterprise-contact/index"):
 * shows {@link OAContactsFragment} with the route's "organizationId" and "appId" as its arguments.
 */
public class OAContactsActivity extends FragmentLaunch {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(KEY_FRAGMENT_NAME, OAContactsFragment.class.getName());
        super.onCreate(savedInstanceState);
    }
}
