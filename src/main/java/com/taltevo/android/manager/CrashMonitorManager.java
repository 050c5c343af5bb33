package com.taltevo.android.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Keeps what a crash report needs besides the stack: the app id, version and build type, and the
 * "scene" (the screen in front when the crash happened), which follows the resumed activity.
 */
public class CrashMonitorManager {

    private static String sApplicationId;
    private static String sVersionName;
    private static String sBuildType;
    private static volatile String sSceneTag;
    private static boolean sRegistered;

    private CrashMonitorManager() {
    }

    public static synchronized void init(Context context, String applicationId, String versionName, String buildType) {
        sApplicationId = applicationId;
        sVersionName = versionName;
        sBuildType = buildType;
        Context app = context == null ? null : context.getApplicationContext();
        if (!sRegistered && app instanceof Application) {
            sRegistered = true;
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    sSceneTag = tagOf(activity);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    private static String tagOf(Activity activity) {
        return activity.getClass().getName();
    }

    /** True when the activity is the current crash scene. */
    public static boolean isChangeSceneTag(Activity activity) {
        return activity != null && tagOf(activity).equals(sSceneTag);
    }

    /** Clears the crash scene when it is the activity (e.g. as it is destroyed). */
    public static void resetBuglySceneTag(Activity activity) {
        if (isChangeSceneTag(activity)) {
            sSceneTag = null;
        }
    }

    /** The screen in front, or null. */
    public static String getSceneTag() {
        return sSceneTag;
    }

    public static String getApplicationId() {
        return sApplicationId;
    }

    public static String getVersionName() {
        return sVersionName;
    }

    public static String getBuildType() {
        return sBuildType;
    }
}
