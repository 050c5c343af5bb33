package com.taltevo.android.cache;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;

/**
 * Packs a replace-rows request for CacheProvider.call(FUNCTION_CACHE): the rows matching the
 * selection are deleted and the values inserted, in one transaction.
 */
public final class CacheUtil {

    public static final String KEY_URI = "uri";
    public static final String KEY_SELECTION = "selection";
    public static final String KEY_SELECTION_ARGS = "selectionArgs";
    public static final String KEY_CONTENT_VALUES = "contentValues";

    private CacheUtil() {
    }

    /**
     * @param selection rows to replace; null replaces every row of the current user
     */
    public static Bundle toBundle(Uri uri, String selection, String[] selectionArgs, ContentValues[] values) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_URI, uri);
        bundle.putString(KEY_SELECTION, selection);
        bundle.putStringArray(KEY_SELECTION_ARGS, selectionArgs);
        bundle.putParcelableArray(KEY_CONTENT_VALUES, values == null ? new ContentValues[0] : values);
        return bundle;
    }
}
