package com.taltevo.android.vendor.modual.associationindex.handler;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.taltevo.android.utils.Utils;

/**
 * Turns an app router that carries a "clientHandlerType" into the page fragment that shows it.
 * The router's "url" query parameter is the page address; the extra query of the router is added
 * to it.
 */
public abstract class BaseAssociationHandler {

    protected static final String KEY_URL = "url";

    protected final Context mContext;
    protected final Uri mUri;
    protected final String mExtraQuery;
    protected final boolean mIsIndex;

    /**
     * @param extraQuery query added to the page address, may be null
     * @param isIndex    whether the page is a main tab page
     */
    public BaseAssociationHandler(Context context, Uri uri, String extraQuery, boolean isIndex) {
        mContext = context;
        mUri = uri;
        mExtraQuery = extraQuery;
        mIsIndex = isIndex;
    }

    /**
     * The page, or null when the router does not say which page to show.
     */
    public abstract Fragment getFragment();

    /**
     * The page address with the extra query added, or null when the router has no "url".
     */
    protected String getUrl() {
        String url = mUri == null ? null : mUri.getQueryParameter(KEY_URL);
        if (Utils.isNullString(url)) {
            return null;
        }
        if (Utils.isNullString(mExtraQuery)) {
            return url;
        }
        String query = mExtraQuery.startsWith("?") || mExtraQuery.startsWith("&") ? mExtraQuery.substring(1) : mExtraQuery;
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
