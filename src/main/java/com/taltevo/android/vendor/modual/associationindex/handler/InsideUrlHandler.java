/*
 * Turns an inside-URL router into a WebViewFragment of its "url" with the extra query added,
 * passing FALSE as the last argument where the outside handler passes TRUE. A router without "url"
 * gives null.
 */
package com.taltevo.android.vendor.modual.associationindex.handler;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.rest.common.TrueOrFalseFlag;

/**
 * A page of the platform's own web apps, shown in the in-app browser.
 */
public class InsideUrlHandler extends BaseAssociationHandler {

    public InsideUrlHandler(Context context, Uri uri, String extraQuery, boolean isIndex) {
        super(context, uri, extraQuery, isIndex);
    }

    @Override
    public Fragment getFragment() {
        String url = getUrl();
        if (url == null) {
            return null;
        }
        return WebViewFragment.newInstance(url, null, false, mIsIndex, TrueOrFalseFlag.FALSE.getCode());
    }
}
