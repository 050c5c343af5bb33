package com.taltevo.android.utils.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * Access to the app's storage folders.
 */
public class Storage {

    private Storage() {
    }

    /** True when the app runs with scoped storage (Android 10 and later), so shared folders are closed to plain file access. */
    public static boolean isScopedStorageOpen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        return !Environment.isExternalStorageLegacy();
    }

    /**
     * The app-specific external storage, falling back to internal storage when it is not
     * mounted.
     */
    public static class ExternalStorage {

        private ExternalStorage() {
        }

        public static boolean isExternalStorageWritable() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }

        /**
         * Creates (if needed) the folder at path inside the app's files directory of the given
         * type (null for the top one) and returns it; null when it cannot be created.
         */
        public static File createDirInFilesDir(Context context, String type, String path) {
            File base = isExternalStorageWritable() ? context.getExternalFilesDir(type) : null;
            if (base == null) {
                base = type == null ? context.getFilesDir() : new File(context.getFilesDir(), type);
            }
            return mkdirs(new File(base, path));
        }

        /** Creates (if needed) the folder at path inside the app's cache directory and returns it. */
        public static File createDirInCacheDir(Context context, String path) {
            File base = isExternalStorageWritable() ? context.getExternalCacheDir() : null;
            if (base == null) {
                base = context.getCacheDir();
            }
            return mkdirs(new File(base, path));
        }

        private static File mkdirs(File dir) {
            if (dir.isDirectory() || dir.mkdirs()) {
                return dir;
            }
            return null;
        }
    }
}
