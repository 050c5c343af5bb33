package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.events.webview.EHWebViewBackPressedEvent;
import com.taltevo.android.events.webview.EHWebViewBackgroundToForegroundEvent;
import com.taltevo.android.support.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * JS bridge for device information and for the device events a page can listen to: the back
 * key (the page then handles it instead of the screen) and the app returning to the foreground.
 */
public class DeviceApi extends ApiWrapper {

    private static final String OPTION_BACK_PRESSED = "device_api_back_pressed";
    private static final String OPTION_FOREGROUND = "device_api_foreground";

    private int mBackPressedId;
    private int mForegroundId;

    public DeviceApi(FeatureProxy featureProxy) {
        super(featureProxy);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onRecycle() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onRecycle();
    }

    /**
     * Answers {"brand", "model", "os", "osVersion", "sdkInt", "appVersion"}.
     */
    @JsInterface(RunOnType.NON_UI_THREAD)
    public void getDeviceInfo(final JsContext jsContext) {
        JSONObject info = new JSONObject();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("os", "android");
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", Build.VERSION.SDK_INT);
        Context context = getContext();
        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.put("appVersion", packageInfo.versionName);
            } catch (Exception e) {
                info.put("appVersion", "");
            }
        }
        jsContext.success(info);
    }

    /**
     * From now on the back key goes to the page: each press is answered with {} and the screen
     * does not go back. Ends when the page loads another document.
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void listenBackPressed(final JsContext jsContext) {
        expiredJsContext(mBackPressedId);
        mBackPressedId = contextIdGenerator();
        newJsContext(mBackPressedId, jsContext, OPTION_BACK_PRESSED);
        MyWebView webView = getWebView();
        if (webView != null) {
            webView.setOnBackPressedInterceptSupport(true);
        }
    }

    /**
     * Each return of the app to the foreground is answered with {}.
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void listenForeground(final JsContext jsContext) {
        expiredJsContext(mForegroundId);
        mForegroundId = contextIdGenerator();
        newJsContext(mForegroundId, jsContext, OPTION_FOREGROUND);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebViewBackgroundToForeground(EHWebViewBackgroundToForegroundEvent event) {
        if (event == null || !isShown()) {
            return;
        }
        JsContext jsContext = getJsContext(mForegroundId);
        if (jsContext != null) {
            jsContext.success(new JSONObject(), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebViewBackPressed(EHWebViewBackPressedEvent event) {
        MyWebView webView = getWebView();
        if (event == null || !isShown() || webView == null || !webView.isOnBackPressedInterceptSupport()) {
            return;
        }
        JsContext jsContext = getJsContext(mBackPressedId);
        if (jsContext != null) {
            jsContext.success(new JSONObject(), false);
        }
    }

    private boolean isShown() {
        Activity activity = getActivity();
        return valid() && activity != null && !activity.isFinishing();
    }
}
