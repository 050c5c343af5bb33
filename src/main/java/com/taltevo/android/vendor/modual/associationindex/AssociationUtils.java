package com.taltevo.android.vendor.modual.associationindex;

import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the association index page.
 */
public class AssociationUtils {

    private AssociationUtils() {
    }

    /**
     * One tab per launchpad app, in order: the tab shows the app's name and icon and its id is its
     * position. Null apps are skipped.
     */
    public static List<TabItem> wrap(List<LaunchPadApp> apps) {
        List<TabItem> tabItems = new ArrayList<>();
        if (apps == null) {
            return tabItems;
        }
        int position = 0;
        for (LaunchPadApp app : apps) {
            if (app == null) {
                continue;
            }
            TabItem item = new TabItem();
            item.setId(position);
            item.setPosition(position);
            item.setName(app.getName());
            item.setNormalIconUrl(app.getIconUrl());
            item.setSelectedIconUrl(app.getIconUrl());
            tabItems.add(item);
            position++;
        }
        return tabItems;
    }
}
