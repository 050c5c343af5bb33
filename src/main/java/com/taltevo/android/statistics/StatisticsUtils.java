/*
 * Builds ZlTrackEvent objects for screen usage and hands them to ZlTrackSdk. logNavigationClick
 * takes the namespace from the app config when one exists, uses the button name as the title, and
 * fills fixed event names and type codes.
 */
package com.taltevo.android.statistics;

import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.sdk.track.ZlTrackSdk;
import com.taltevo.android.sdk.track.event.ZlTrackEvent;
import com.taltevo.rest.userBehavior.UserBehaviorDetailEventBigType;
import com.taltevo.rest.userBehavior.UserBehaviorDetailEventType;
import com.taltevo.rest.userBehavior.UserBehaviorDetailProductFormType;

/**
 * Usage statistics of the app's screens, recorded through {@link ZlTrackSdk}.
 */
public class StatisticsUtils {

    private StatisticsUtils() {
    }

    /** Records a tap on a navigation bar button (search, scan, address, ...) by its name. */
    public static void logNavigationClick(String name) {
        ZlTrackEvent event = new ZlTrackEvent();
        BaseConfig config = ModuleApplication.getBaseConfig();
        if (config != null) {
            event.namespaceId = config.getNamespace();
        }
        // Every navigation tap shares the same event names, so the title is the only field that
        // tells the buttons apart.
        event.title = name;
        event.eventName = "导航栏点击";
        event.eventEnName = "navigationClick";
        // The type codes come from the server's enums: a common event of the click kind, with
        // product form OTHER.
        event.eventType = UserBehaviorDetailEventType.COMMON_EVENT.getCode();
        event.eventBigType = UserBehaviorDetailEventBigType.CLICK.getCode();
        event.productFormType = UserBehaviorDetailProductFormType.OTHER.getCode();
        ZlTrackSdk.get().track(event);
    }
}
