package com.taltevo.android.modual.standardlaunchpad;

import com.taltevo.rest.launchpad.OPPushWidgetStyle;
import com.taltevo.rest.launchpad.Widget;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

/**
 * Helpers about launchpad item groups.
 */
public class LaunchpadUtils {

    /**
     * True for a group shown as the endless list under the launchpad (a push widget in the
     * infinite scroll style).
     */
    public static boolean isInfiniteScrollView(ItemGroupDTO itemGroupDTO) {
        if (itemGroupDTO == null || itemGroupDTO.getWidget() == null) {
            return false;
        }
        return Widget.OPPUSH.getCode().equals(itemGroupDTO.getWidget())
                && OPPushWidgetStyle.FORUM_INFINITE_SCROLL_VIEW == OPPushWidgetStyle.fromCode(itemGroupDTO.getStyle());
    }
}
