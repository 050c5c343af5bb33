package com.taltevo.android.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.browser.features.Bridge;
import com.taltevo.android.browser.features.Common;
import com.taltevo.android.support.json.JSONObject;

/**
 * One web page: a MyWebView with its JS bridge and features. Pages come from
 * Controller.createPage(), are attached to a screen through MyWebView.setActivityProxy, follow
 * that screen's lifecycle through onStart/onResume/onPause/onStop and go back with
 * Controller.recycle().
 */
public class WebPage implements FeatureProxy {

    private MyWebView webView;
    private final Bridge bridge;
    private volatile ActivityProxy activityProxy;

    public WebPage() {
        bridge = new Bridge(this);
    }

    /**
     * Binds the page to the web view and exposes the bridge to its JS. A web view bound before
     * is destroyed.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void init(MyWebView webView) {
        if (webView == null || webView == this.webView) {
            return;
        }
        MyWebView old = this.webView;
        this.webView = webView;
        webView.init(this);
        webView.addJavascriptInterface(bridge, MyWebView.JS_NAMESPACE);
        if (old != null) {
            old.destroy();
        }
    }

    @Override
    public MyWebView getWebView() {
        return webView;
    }

    @Override
    public Bridge getBridge() {
        return bridge;
    }

    @Override
    public ActivityProxy getActivityProxy() {
        return activityProxy;
    }

    @Override
    public void setActivityProxy(ActivityProxy activityProxy) {
        this.activityProxy = activityProxy;
    }

    @Override
    public Activity getActivity() {
        ActivityProxy proxy = activityProxy;
        return proxy == null ? null : proxy.getActivity();
    }

    @Override
    public Context getContext() {
        Activity activity = getActivity();
        if (activity != null) {
            return activity;
        }
        return webView == null ? null : webView.getContext();
    }

    @Override
    public void startActivity(Intent intent) {
        ActivityProxy proxy = activityProxy;
        if (proxy != null) {
            proxy.startActivity(intent);
            return;
        }
        Context context = getContext();
        if (context != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(RequestProxy.RequestResult result) {
        ActivityProxy proxy = activityProxy;
        if (proxy != null) {
            proxy.startActivityForResult(result);
        } else if (result != null) {
            result.setResultData(Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void setDataForResult(int resultCode, Intent data) {
        ActivityProxy proxy = activityProxy;
        if (proxy != null) {
            proxy.setDataForResult(resultCode, data);
        }
    }

    /**
     * Hands a page event (see Common.sendEvent) to this page's listeners.
     */
    void dispatchEvent(JSONObject event) {
        Feature feature = bridge.getFeature("common", false);
        if (feature instanceof Common) {
            ((Common) feature).onEvent(event);
        }
    }

    public void onStart() {
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onStop() {
    }

    /**
     * Recycles the features and destroys the web view; the page is not used afterwards.
     */
    void recycle() {
        bridge.recycle();
        MyWebView view = webView;
        webView = null;
        activityProxy = null;
        if (view != null) {
            view.destroy();
        }
    }
}
