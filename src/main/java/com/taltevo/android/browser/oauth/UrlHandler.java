package com.taltevo.android.browser.oauth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.router.Router;

/**
 * Opens a link from anywhere in the app: "zl://" routes go to the router, other URLs open in the
 * app's web screen (redirect) or in the system browser (open).
 */
public final class UrlHandler {

    private static final String TAG = UrlHandler.class.getSimpleName();

    public static final String KEY_URL = "url";
    public static final String KEY_DISPLAY_NAME = "displayName";

    private UrlHandler() {
    }

    /**
     * Opens the URL; an empty URL does nothing.
     */
    public static void redirect(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String target = url.trim();
        if (isRoute(target)) {
            Router.open(context, target);
            return;
        }
        WebViewActivity.actionActivity(context, target, null);
    }

    /**
     * Opens bundle's "url" in the web screen with the rest of the bundle ("displayName",
     * "declareFlag", ...) as its arguments.
     */
    public static void redirect(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }
        String url = bundle.getString(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isRoute(url.trim())) {
            Router.open(context, url.trim());
            return;
        }
        WebViewActivity.actionActivity(context, bundle);
    }

    /**
     * Opens bundle's "url" in the system browser.
     */
    public static void open(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }
        String url = bundle.getString(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ELog.e(TAG, "no browser for " + url);
        }
    }

    private static boolean isRoute(String url) {
        return url.toLowerCase().startsWith("zl://");
    }
}
