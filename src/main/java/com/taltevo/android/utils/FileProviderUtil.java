/*
 * Turns a path string or File into a content Uri from the androidx FileProvider, using the
 * authority "<package name>.fileprovider". That authority must match a provider declared under
 * that name. Null input logs a warning and returns null before FileProvider is called.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderUtil {

    private static final String TAG = FileProviderUtil.class.getSimpleName();

    public static Uri fromFile(Context context, String path) {
        if (path == null) {
            Log.w(TAG, "文件路径为null");
            return null;
        }
        File file = new File(path);
        return FileProvider.getUriForFile(context, context.getPackageName().concat(".fileprovider"), file);
    }

    public static Uri fromFile(Context context, File file) {
        if (file == null) {
            Log.w(TAG, "文件为null");
            return null;
        }
        return FileProvider.getUriForFile(context, context.getPackageName().concat(".fileprovider"), file);
    }
}
