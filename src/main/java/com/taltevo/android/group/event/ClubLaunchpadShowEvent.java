package com.taltevo.android.group.event;

/**
 * Posted when the club tab should show (or hide) its launchpad part.
 */
public class ClubLaunchpadShowEvent {
    private final boolean show;

    public ClubLaunchpadShowEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
