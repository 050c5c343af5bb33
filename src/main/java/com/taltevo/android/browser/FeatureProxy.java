package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.browser.features.Bridge;

/**
 * What the JS features of one page see of it: its web view, its bridge, and the screen that
 * currently hosts it (through the ActivityProxy, null while detached).
 */
public interface FeatureProxy {

    MyWebView getWebView();

    Bridge getBridge();

    ActivityProxy getActivityProxy();

    void setActivityProxy(ActivityProxy activityProxy);

    /**
     * The hosting activity, null while detached.
     */
    Activity getActivity();

    /**
     * The hosting activity, or the web view's context while detached.
     */
    Context getContext();

    void startActivity(Intent intent);

    void startActivityForResult(RequestProxy.RequestResult result);

    void setDataForResult(int resultCode, Intent data);
}
