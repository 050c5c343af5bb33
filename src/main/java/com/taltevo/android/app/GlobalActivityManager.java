/*
 * Keeps weak references to activities in creation order, so the newest live one can be looked up
 * and all of them can be finished together. Every access to the list holds the class lock, and
 * dead references are pruned whenever an activity is removed.
 */
package com.taltevo.android.app;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's living activities, in start order (filled from the lifecycle callbacks of TaltevoApp).
 * Activities are held weakly.
 */
public final class GlobalActivityManager {

    /**
     * Oldest first; weak references let a destroyed activity be collected even if it is never
     * removed.
     */
    private static final List<WeakReference<Activity>> sActivities = new ArrayList<>();

    private GlobalActivityManager() {
    }

    public static synchronized void addActivity(Activity activity) {
        if (activity != null) {
            sActivities.add(new WeakReference<>(activity));
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = sActivities.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next().get();
            // Entries whose activity has been collected are dropped too, so the list does not keep
            // growing.
            if (item == null || item == activity) {
                iterator.remove();
            }
        }
    }

    /**
     * The most recently created activity that is still alive, or null.
     */
    public static synchronized Activity currentActivity() {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i).get();
            // Walks back from the newest entry, skipping activities that are already finishing.
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every activity, which closes the app's UI.
     */
    public static void exitApp(Context context) {
        List<Activity> activities = new ArrayList<>();
        // Live activities are copied and the list is cleared under the lock; finish() is then
        // called on them newest first, outside it.
        synchronized (GlobalActivityManager.class) {
            for (WeakReference<Activity> reference : sActivities) {
                Activity activity = reference.get();
                if (activity != null) {
                    activities.add(activity);
                }
            }
            sActivities.clear();
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }
}
