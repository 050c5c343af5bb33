package com.taltevo.android.utils.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Shows the unread count as a badge on the app's launcher icon, through the badge broadcast that
 * launchers supporting it listen to.
 */
public class ShortcutBadger {

    private static final String ACTION_BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    private ShortcutBadger() {
    }

    /** True when the app has a launcher activity and the current launcher can take the broadcast. */
    public static boolean isBadgeCounterSupported(Context context) {
        if (context == null || getLauncherComponent(context) == null) {
            return false;
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return launcher != null && launcher.activityInfo != null;
    }

    /** Shows count on the icon; 0 or less removes the badge. True when the broadcast was sent. */
    public static boolean applyCount(Context context, int count) {
        if (context == null) {
            return false;
        }
        ComponentName component = getLauncherComponent(context);
        if (component == null) {
            return false;
        }
        Intent intent = new Intent(ACTION_BADGE);
        intent.putExtra("badge_count", Math.max(0, count));
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        try {
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Removes the badge. */
    public static boolean removeCount(Context context) {
        return applyCount(context, 0);
    }

    private static ComponentName getLauncherComponent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent == null ? null : intent.getComponent();
    }
}
