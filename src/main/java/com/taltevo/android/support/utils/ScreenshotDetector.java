/*
 * Watches the media store's external images while listening, and on each change checks the newest
 * image. If that image was added within the last ten seconds and its name or folder contains a
 * screenshot keyword, the listener gets its path. startListen registers a content observer whose
 * callbacks run on the main looper, and stopListen removes it. The last reported path stops
 * repeated notifications for one image from reporting it twice.
 */
package com.taltevo.android.support.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Notices screenshots while listening: watches new images in the media store and reports those
 * that look like screenshots (named or stored as such, added in the last few seconds).
 */
public class ScreenshotDetector {

    /** Told on the main thread about each screenshot, with its path (or Uri) when known. */
    public interface OnScreenshotListener {
        void onScreenshot(String imagePath);
    }

    private static final long MAX_AGE_SECONDS = 10;
    /**
     * Matched as substrings of the lowercased name and folder, so "Screenshot_1.png" matches
     * through screenshot.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screencapture",
            "screen_capture", "截屏", "截图"};

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnScreenshotListener mListener;
    private ContentObserver mObserver;
    private String mLastReported;

    private ScreenshotDetector(Context context) {
        // Uses the application context when there is one and falls back to the given context
        // otherwise.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static ScreenshotDetector newInstance(Context context) {
        return new ScreenshotDetector(context);
    }

    public void setListener(OnScreenshotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        // A second call while listening does nothing, so the observer is registered at most once.
        if (mObserver != null) {
            return;
        }
        mObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                check(uri);
            }
        };
        try {
            mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    true, mObserver);
        } catch (SecurityException e) {
            // Without permission the detector stays unregistered, and a later startListen tries
            // again.
            mObserver = null;
        }
    }

    public void stopListen() {
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    private void check(Uri changed) {
        ContentResolver resolver = mContext.getContentResolver();
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID};
        // Only the newest row by DATE_ADDED is read, whatever Uri the change named.
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String name = cursor.getString(0);
            String relativePath = cursor.getString(1);
            long added = cursor.getLong(2);
            long id = cursor.getLong(3);
            long now = System.currentTimeMillis() / 1000;
            // DATE_ADDED is in seconds, like now: an image added at 995 when now is 1000 is 5
            // seconds old and passes, while one added at 985 is skipped.
            if (now - added > MAX_AGE_SECONDS || !looksLikeScreenshot(name, relativePath)) {
                return;
            }
            // The path is the relative folder followed by the file name, e.g.
            // Pictures/Screenshots/ plus a.png; when both are missing, the content Uri with the
            // row id is used instead.
            String path = (relativePath == null ? "" : relativePath) + (name == null ? "" : name);
            if (path.isEmpty()) {
                path = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)).toString();
            }
            if (path.equals(mLastReported)) {
                return;
            }
            mLastReported = path;
            OnScreenshotListener listener = mListener;
            if (listener != null) {
                listener.onScreenshot(path);
            }
        } catch (RuntimeException e) {
            // no permission to read the media store, or the row went away
        }
    }

    private static boolean looksLikeScreenshot(String name, String relativePath) {
        String text = ((name == null ? "" : name) + " " + (relativePath == null ? "" : relativePath)).toLowerCase(Locale.US);
        for (String keyword : KEYWORDS) {
            if (text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
