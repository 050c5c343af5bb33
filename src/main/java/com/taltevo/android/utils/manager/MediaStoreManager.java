package com.taltevo.android.utils.manager;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

/**
 * Writes to the shared media collections (pictures, downloads) through MediaStore.
 */
public class MediaStoreManager {

    private MediaStoreManager() {
    }

    /** Adds an image entry with the values and returns its Uri, or null when it fails. */
    public static Uri insertIntoImages(Context context, ContentValues values) {
        return insert(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Adds a Downloads entry (Android 10 and later) and returns its Uri, or null when it fails. */
    public static Uri insertIntoDownloads(Context context, ContentValues values) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        return insert(context, MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
    }

    /** Deletes the entries of the collection that match; returns how many were deleted. */
    public static int delete(Context context, Uri uri, String where, String[] selectionArgs) {
        if (context == null || uri == null) {
            return 0;
        }
        try {
            return context.getContentResolver().delete(uri, where, selectionArgs);
        } catch (Exception e) {
            return 0;
        }
    }

    private static Uri insert(Context context, Uri collection, ContentValues values) {
        if (context == null) {
            return null;
        }
        try {
            return context.getContentResolver().insert(collection, values);
        } catch (Exception e) {
            return null;
        }
    }
}
