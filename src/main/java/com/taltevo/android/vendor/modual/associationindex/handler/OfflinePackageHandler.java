package com.taltevo.android.vendor.modual.associationindex.handler;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.common.TrueOrFalseFlag;

import java.io.File;

/**
 * A web app delivered as an offline package: the downloaded copy is opened when it is on the device,
 * the online address otherwise.
 */
public class OfflinePackageHandler extends BaseAssociationHandler {

    public OfflinePackageHandler(Context context, Uri uri, String extraQuery, boolean isIndex) {
        super(context, uri, extraQuery, isIndex);
    }

    @Override
    public Fragment getFragment() {
        String url = getUrl();
        if (url == null) {
            return null;
        }
        String target = url;
        if (mContext != null) {
            // The local copy keeps the query of the online address.
            int queryStart = url.indexOf('?');
            String address = queryStart >= 0 ? url.substring(0, queryStart) : url;
            String localPath = WebOfflineCache.fromLocalId(mContext, address);
            if (!Utils.isNullString(localPath) && new File(localPath).exists()) {
                target = "file://" + localPath + (queryStart >= 0 ? url.substring(queryStart) : "");
            }
        }
        return WebViewFragment.newInstance(target, null, false, mIsIndex, TrueOrFalseFlag.FALSE.getCode());
    }
}
