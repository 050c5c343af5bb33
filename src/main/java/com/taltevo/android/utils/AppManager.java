package com.taltevo.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the activities that asked to be tracked, so a flow can close them all at once, and tells
 * whether an activity is already in this app's task.
 */
public class AppManager {

    private static final List<WeakReference<Activity>> sActivities = new ArrayList<>();

    private AppManager() {
    }

    /** Tracks the activity until finishAllActivity is called or it is collected. */
    public static synchronized void addActivity(Activity activity) {
        if (activity != null) {
            sActivities.add(new WeakReference<>(activity));
        }
    }

    /** Finishes every tracked activity that is still alive and forgets them. */
    public static synchronized void finishAllActivity() {
        Iterator<WeakReference<Activity>> iterator = sActivities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next().get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            iterator.remove();
        }
    }

    /** True when an activity of the given class is in one of this app's tasks. */
    public static boolean isActivityLaunched(Context context, Class<? extends Activity> clazz) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        String name = clazz.getName();
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ActivityManager.RecentTaskInfo info;
            try {
                info = task.getTaskInfo();
            } catch (Exception e) {
                continue;
            }
            ComponentName base = info.baseActivity;
            ComponentName top = info.topActivity;
            if ((base != null && name.equals(base.getClassName()))
                    || (top != null && name.equals(top.getClassName()))) {
                return true;
            }
        }
        return false;
    }
}
