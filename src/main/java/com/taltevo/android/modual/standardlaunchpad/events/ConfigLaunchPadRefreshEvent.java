package com.taltevo.android.modual.standardlaunchpad.events;

/**
 * Tells the page showing the launchpad layout layoutId whether pull-to-refresh is allowed.
 */
public class ConfigLaunchPadRefreshEvent {

    public Long layoutId;
    public boolean refreshEnable;

    public ConfigLaunchPadRefreshEvent(Long layoutId, boolean refreshEnable) {
        this.layoutId = layoutId;
        this.refreshEnable = refreshEnable;
    }
}
