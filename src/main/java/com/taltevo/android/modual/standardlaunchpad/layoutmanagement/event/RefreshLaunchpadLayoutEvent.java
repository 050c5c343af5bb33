package com.taltevo.android.modual.standardlaunchpad.layoutmanagement.event;

/**
 * Posted after the user changed the launchpad layout, so the launchpad pages reload it.
 */
public class RefreshLaunchpadLayoutEvent {
}
