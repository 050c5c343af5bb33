package com.taltevo.android.browser.oauth;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.rest.user.GetBizSignatureRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;

/**
 * Handles URLs with the sign fragment that are opened inside a web view: fetches the user's
 * signature and loads the signed URL. A logged out user skips signing when the URL has
 * tourist_skip_sign=1; when no signature can be had the URL loads without it.
 */
public class SignStrategy extends OauthStrategyBase {

    public SignStrategy(Activity activity, WebView webView, String url) {
        super(activity, webView, url);
    }

    @Override
    public boolean handle() {
        if (url == null || webView == null) {
            return false;
        }
        if (!LogonHelper.isLoggedIn() && "1".equals(Uri.parse(url).getQueryParameter("tourist_skip_sign"))) {
            return false;
        }
        GetBizSignatureRequest request = new GetBizSignatureRequest(activity);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase req, RestResponseBase response) {
                load(OauthHelper.sign(url, ((GetBizSignatureRequest) req).getQueryParameters()));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase req, int errCode, String errDesc) {
                load(OauthHelper.removeSignSuffix(url));
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase req, RestRequestBase.RestState state) {
                if (state == RestRequestBase.RestState.QUIT) {
                    load(OauthHelper.removeSignSuffix(url));
                }
            }
        });
        RestRequestManager.addRequest(request.call(), this);
        return true;
    }

    private void load(String target) {
        if (activity == null || activity.isFinishing() || target == null) {
            return;
        }
        webView.loadUrl(target);
    }
}
