package com.taltevo.android.cache.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches cache URIs (CacheProvider.CacheUri) and tells the listener, on the main thread, which
 * of them changed. The listener gets the very Uri object it registered, also when a row below it
 * changed, so it may compare by reference. Call register() to start and unregister() to stop.
 */
public class ChangeNotifier {

    /**
     * Told that the content behind a watched URI changed.
     */
    public interface ContentListener {
        void onContentDirty(Uri uri);
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Context context;
    private final Uri[] uris;
    private final ContentListener listener;
    private final List<ContentObserver> observers = new ArrayList<>();

    public ChangeNotifier(Context context, Uri uri, ContentListener listener) {
        this(context, new Uri[]{uri}, listener);
    }

    public ChangeNotifier(Context context, Uri[] uris, ContentListener listener) {
        this.context = context == null ? null : context.getApplicationContext();
        this.uris = uris == null ? new Uri[0] : uris;
        this.listener = listener;
    }

    /**
     * Starts watching; does nothing when already watching.
     */
    public ChangeNotifier register() {
        if (context == null || !observers.isEmpty()) {
            return this;
        }
        for (final Uri uri : uris) {
            if (uri == null) {
                continue;
            }
            ContentObserver observer = new ContentObserver(MAIN_HANDLER) {
                @Override
                public void onChange(boolean selfChange) {
                    if (listener != null) {
                        listener.onContentDirty(uri);
                    }
                }
            };
            context.getContentResolver().registerContentObserver(uri, true, observer);
            observers.add(observer);
        }
        return this;
    }

    /**
     * Stops watching.
     */
    public void unregister() {
        if (context == null) {
            return;
        }
        for (ContentObserver observer : observers) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
        observers.clear();
    }
}
