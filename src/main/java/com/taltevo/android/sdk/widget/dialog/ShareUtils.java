package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Shares from a route (the router's "share/default"): the route's "title", "content", "url" (or
 * "contentUrl") and "cover" (or "imageUrl") are sent through the system chooser by
 * {@link ShareActivity}.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    public static void action(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }
        String url = firstString(bundle, "url", "contentUrl");
        String cover = firstString(bundle, "cover", "imageUrl");
        ShareActivity.action(context, !TextUtils.isEmpty(url), 0, ShareActivity.SHARE_OTHER,
                bundle.getString("shareType"), bundle.getString("title"), bundle.getString("content"), url, cover);
    }

    private static String firstString(Bundle bundle, String... keys) {
        for (String key : keys) {
            String value = bundle.getString(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
