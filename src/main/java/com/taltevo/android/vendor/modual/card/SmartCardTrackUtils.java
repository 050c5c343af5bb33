/*
 * Builds a single click event from fixed names and type codes, the app's namespace and the current
 * card name, and hands it to the tracking SDK at once.
 */
package com.taltevo.android.vendor.modual.card;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.track.ZlTrackSdk;
import com.taltevo.android.sdk.track.event.ZlTrackEvent;
import com.taltevo.rest.userBehavior.UserBehaviorDetailEventBigType;
import com.taltevo.rest.userBehavior.UserBehaviorDetailEventType;
import com.taltevo.rest.userBehavior.UserBehaviorDetailProductFormType;

/**
 * User behaviour tracking of the smart card entries.
 */
public class SmartCardTrackUtils {

    /**
     * The page the event is reported under.
     */
    private static final String PAGE_ID = "home";

    private SmartCardTrackUtils() {
    }

    /**
     * The floating smart card (access) button of the launchpad was tapped.
     */
    public static void trackFloatingButtonClick() {
        ZlTrackEvent event = new ZlTrackEvent();
        // Read on each call, so the event carries the namespace of the current base config.
        event.namespaceId = TaltevoApp.getBaseConfig().getNamespace();
        event.title = SmartCardUtils.getSmartCardName();
        event.eventName = "智能卡悬浮按钮点击";
        event.eventEnName = "smartCardFloatingButtonClick";
        event.eventNo = "9";
        // Each type field takes the code of its enum value rather than the enum itself.
        event.eventType = UserBehaviorDetailEventType.COMMON_EVENT.getCode();
        event.eventBigType = UserBehaviorDetailEventBigType.CLICK.getCode();
        event.pageId = PAGE_ID;
        event.productFormType = UserBehaviorDetailProductFormType.OTHER.getCode();
        ZlTrackSdk.get().track(event);
    }
}
