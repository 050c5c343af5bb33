package com.taltevo.android.vendor.modual.associationindex;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.track.ZlTrackSdk;
import com.taltevo.android.sdk.track.event.ZlTrackEvent;
import com.taltevo.rest.userBehavior.UserBehaviorDetailEventBigType;
import com.taltevo.rest.userBehavior.UserBehaviorDetailEventType;
import com.taltevo.rest.userBehavior.UserBehaviorDetailProductFormType;

/**
 * User behaviour tracking of the association index page.
 */
public class AssociationTrackUtils {

    private static final String PAGE_ID = "association";

    private AssociationTrackUtils() {
    }

    /**
     * The association index page was shown; the title is the page's display name.
     */
    public static void trackPageViewEvent(String title) {
        track(title, "社群首页访问", "associationPageView", "1", UserBehaviorDetailEventBigType.VIEW.getCode());
    }

    /**
     * A tab of the association index page was picked; the title is the tab's name.
     */
    public static void trackAssociationTabClickEvent(String title) {
        track(title, "社群页签点击", "associationTabClick", "2", UserBehaviorDetailEventBigType.CLICK.getCode());
    }

    private static void track(String title, String eventName, String eventEnName, String eventNo, Byte bigType) {
        ZlTrackEvent event = new ZlTrackEvent();
        event.namespaceId = TaltevoApp.getBaseConfig().getNamespace();
        event.title = title;
        event.eventName = eventName;
        event.eventEnName = eventEnName;
        event.eventNo = eventNo;
        event.eventType = UserBehaviorDetailEventType.COMMON_EVENT.getCode();
        event.eventBigType = bigType;
        event.pageId = PAGE_ID;
        event.productFormType = UserBehaviorDetailProductFormType.OTHER.getCode();
        ZlTrackSdk.get().track(event);
    }
}
