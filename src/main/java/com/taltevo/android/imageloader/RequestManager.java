package com.taltevo.android.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.taltevo.android.events.app.UserSystemInfoChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Screen-level helpers of image loading: shows pictures in image views and cancels the loads of
 * a screen that closes.
 */
public class RequestManager {

    /** Views with a load started, kept weakly. */
    private static final Map<ImageView, Boolean> sViews = new WeakHashMap<>();
    private static Subscriber sSubscriber;

    private RequestManager() {
    }

    /** Shows the picture at url in the view (nothing for an empty url). */
    public static void applyPortrait(ImageView imageView, String url) {
        applyPortrait(imageView, 0, url);
    }

    /** Shows the picture at url in the view, with the drawable shown meanwhile and when it is missing. */
    public static void applyPortrait(ImageView imageView, int defaultResId, String url) {
        if (imageView == null) {
            return;
        }
        ensureSubscribed();
        RequestCreator creator = ZLImageLoader.get().load(url);
        if (defaultResId != 0) {
            creator.placeholder(defaultResId).error(defaultResId);
        }
        creator.into(imageView);
    }

    /** Cancels the image loads of every view that belongs to the activity (or context). */
    public static void cancelAll(Object tag) {
        if (tag == null) {
            return;
        }
        List<ImageView> views = new ArrayList<>();
        synchronized (sViews) {
            for (ImageView view : sViews.keySet()) {
                if (view != null && belongsTo(view.getContext(), tag)) {
                    views.add(view);
                }
            }
        }
        for (ImageView view : views) {
            ZLImageLoader.get().clear(view);
        }
    }

    static void track(ImageView view) {
        ensureSubscribed();
        synchronized (sViews) {
            sViews.put(view, Boolean.TRUE);
        }
    }

    static void untrack(ImageView view) {
        if (view == null) {
            return;
        }
        synchronized (sViews) {
            sViews.remove(view);
        }
    }

    private static boolean belongsTo(Context context, Object tag) {
        Context c = context;
        while (c != null) {
            if (c == tag) {
                return true;
            }
            if (c instanceof Activity || !(c instanceof ContextWrapper)) {
                return false;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return false;
    }

    private static synchronized void ensureSubscribed() {
        if (sSubscriber == null) {
            sSubscriber = new Subscriber();
            if (!EventBus.getDefault().isRegistered(sSubscriber)) {
                EventBus.getDefault().register(sSubscriber);
            }
        }
    }

    /** Drops images kept in memory when the server settings that shape image URLs change. */
    public static class Subscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
            ZLImageLoader.get().clearMemory();
        }
    }
}
