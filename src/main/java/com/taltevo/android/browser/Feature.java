package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Base of a group of JS interface methods of one page (a "feature", e.g. Common or ImageApi).
 * The page creates each feature on first use and recycles it with the page; subclasses release
 * what they hold in onRecycle and get activity results in onActivityResult.
 */
public abstract class Feature implements RequestProxy {

    private final FeatureProxy proxy;
    private volatile boolean recycled;

    public Feature(FeatureProxy proxy) {
        this.proxy = proxy;
    }

    public FeatureProxy getProxy() {
        return proxy;
    }

    public MyWebView getWebView() {
        return proxy.getWebView();
    }

    /**
     * The hosting activity, null while the page is not shown.
     */
    public Activity getActivity() {
        return proxy.getActivity();
    }

    public Context getContext() {
        return proxy.getContext();
    }

    /**
     * True while the page is hosted by a screen and this feature was not recycled.
     */
    public boolean valid() {
        return !recycled && proxy.getActivityProxy() != null;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void startActivity(Intent intent) {
        proxy.startActivity(intent);
    }

    /**
     * Starts the activity through the hosting screen; its result comes back to onActivityResult
     * with requestCode.
     */
    public void startActivityForResult(int requestCode, Intent intent) {
        proxy.startActivityForResult(new RequestResult(this, requestCode, intent));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void showProgress(int msgResId) {
        Context context = getContext();
        showProgress(context == null ? null : context.getString(msgResId));
    }

    public void showProgress(String msg) {
        ActivityProxy activityProxy = proxy.getActivityProxy();
        if (activityProxy != null) {
            activityProxy.showWaitingDialog(msg);
        }
    }

    public void hideProgress() {
        ActivityProxy activityProxy = proxy.getActivityProxy();
        if (activityProxy != null) {
            activityProxy.dismissWaitingDialog();
        }
    }

    /**
     * Called by the page when it is recycled; runs onRecycle once.
     */
    public final void recycle() {
        if (recycled) {
            return;
        }
        onRecycle();
        recycled = true;
    }

    /**
     * Releases what the feature holds; subclasses call super.
     */
    protected void onRecycle() {
    }
}
