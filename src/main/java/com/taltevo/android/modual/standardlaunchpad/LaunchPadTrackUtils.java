package com.taltevo.android.modual.standardlaunchpad;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.sdk.track.ZlTrackSdk;
import com.taltevo.android.sdk.track.event.ZlTrackEvent;
import com.taltevo.rest.userBehavior.UserBehaviorDetailEventBigType;
import com.taltevo.rest.userBehavior.UserBehaviorDetailEventType;
import com.taltevo.rest.userBehavior.UserBehaviorDetailProductFormType;

/**
 * User behaviour tracking of the launchpad and workbench pages. launchPadType is the kind of
 * page (0 for the workbench, other values for launchpads) and becomes part of the page id.
 */
public class LaunchPadTrackUtils {

    private static final String PAGE_ID_PREFIX = "launchpad_";

    private LaunchPadTrackUtils() {
    }

    /**
     * A launchpad page was shown.
     *
     * @param title   the page's display name
     * @param pageKey a short key of the page, e.g. "desk"
     */
    public static void trackPageViewEvent(String title, String pageKey, int launchPadType) {
        track(title, "页面访问", pageKey + "PageView", "1", UserBehaviorDetailEventBigType.VIEW.getCode(), launchPadType);
    }

    /** An app of a navigator was tapped. */
    public static void trackItemClick(LaunchPadApp app, int launchPadType) {
        if (app == null) {
            return;
        }
        track(app.getName(), "应用点击", "appClick", "2", UserBehaviorDetailEventBigType.CLICK.getCode(), launchPadType);
    }

    /** A banner was tapped. */
    public static void trackBannerClick(String bannerName, int launchPadType) {
        track(bannerName, "广告点击", "bannerClick", "3", UserBehaviorDetailEventBigType.CLICK.getCode(), launchPadType);
    }

    /** A banner was shown to the user. */
    public static void trackBannerItemExposure(String bannerName, int launchPadType) {
        track(bannerName, "广告曝光", "bannerExposure", "4", UserBehaviorDetailEventBigType.VIEW.getCode(), launchPadType);
    }

    private static void track(String title, String eventName, String eventEnName, String eventNo, Byte bigType, int launchPadType) {
        ZlTrackEvent event = new ZlTrackEvent();
        event.namespaceId = TaltevoApp.getBaseConfig().getNamespace();
        event.title = title;
        event.eventName = eventName;
        event.eventEnName = eventEnName;
        event.eventNo = eventNo;
        event.eventType = UserBehaviorDetailEventType.COMMON_EVENT.getCode();
        event.eventBigType = bigType;
        event.pageId = PAGE_ID_PREFIX + launchPadType;
        event.productFormType = UserBehaviorDetailProductFormType.OTHER.getCode();
        ZlTrackSdk.get().track(event);
    }
}
