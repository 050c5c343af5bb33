/*
 * Resolves a URL to a login-handler class via Oauth.fromFragment, builds it by reflection from the
 * activity, web view and URL, and returns its handle() result. When no class matches or
 * construction fails, it returns false so the caller keeps processing the URL.
 */
package com.taltevo.android.browser.oauth;

import android.app.Activity;
import android.webkit.WebView;

import com.taltevo.android.developer.ELog;

public class OauthController {

    private static final String TAG = "OauthController";

    public static boolean handle(Activity activity, WebView webView, String url) {
        Class<?> clazz = Oauth.fromFragment(url);
        if (clazz == null) {
            return false;
        }
        ELog.d(TAG, clazz.getSimpleName()+"");

        OauthStrategyBase strategyBase = null;
        try {
            strategyBase = (OauthStrategyBase) clazz.getConstructor(Activity.class, WebView.class, String.class).newInstance(activity, webView, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (strategyBase == null){
            return false;
        }
        return strategyBase.handle();
    }
}
