package com.taltevo.android.sdk.widget.zlimageview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * Image URL for Glide whose cache key leaves out the query parameters that change between
 * requests for the same image (such as signatures and tokens), so the image is cached once.
 */
public class GlideIgnoreParametersUrl extends GlideUrl {
    private final List<String> mIgnoreParameters;
    private final String mUrl;

    /**
     * Leaves out the parameters the server's content cache configuration names.
     */
    public GlideIgnoreParametersUrl(Context context, String url) {
        this(UserSystemInfoMMKV.getIgnoreParameters(), url);
    }

    public GlideIgnoreParametersUrl(List<String> ignoreParameters, String url) {
        super(TextUtils.isEmpty(url) ? "about:blank" : url);
        mUrl = url;
        mIgnoreParameters = ignoreParameters != null ? new ArrayList<>(ignoreParameters) : new ArrayList<>();
    }

    @Override
    public String getCacheKey() {
        return removeParameters(mUrl, mIgnoreParameters);
    }

    /**
     * The URL without the named query parameters.
     */
    public static String removeParameters(String url, List<String> parameters) {
        if (TextUtils.isEmpty(url) || parameters == null || parameters.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || uri.getQuery() == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (parameters.contains(name)) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build().toString();
    }
}
