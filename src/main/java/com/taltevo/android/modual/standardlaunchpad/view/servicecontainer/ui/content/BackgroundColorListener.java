package com.taltevo.android.modual.standardlaunchpad.view.servicecontainer.ui.content;

import java.util.Map;

/**
 * Told the background colours of the content items once they are known (for example from their
 * images), so the layout can colour itself after the item in view.
 */
public interface BackgroundColorListener {

    /**
     * @param colorMap item position to colour (ARGB)
     */
    void onBackgroundColorChanged(Map<Integer, Integer> colorMap);
}
