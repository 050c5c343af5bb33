/*
 * Turns an outside-URL router into a WebViewFragment of its "url" with the extra query added,
 * passing TRUE as the last argument where the inside handler passes FALSE. A router without "url"
 * gives null, and the adapter then resolves the router directly.
 */
package com.taltevo.android.vendor.modual.associationindex.handler;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.rest.common.TrueOrFalseFlag;

/**
 * A third-party web page, shown in the in-app browser with the third-party declaration turned on.
 */
public class OutsideUrlHandler extends BaseAssociationHandler {

    public OutsideUrlHandler(Context context, Uri uri, String extraQuery, boolean isIndex) {
        super(context, uri, extraQuery, isIndex);
    }

    @Override
    public Fragment getFragment() {
        String url = getUrl();
        if (url == null) {
            return null;
        }
        return WebViewFragment.newInstance(url, null, false, mIsIndex, TrueOrFalseFlag.TRUE.getCode());
    }
}
