package com.taltevo.android.group.event;

import com.taltevo.rest.group.ClubType;

/**
 * Posted when the clubs of a type changed (joined, left, requested), so club screens reload.
 */
public class RefreshClubEvent {
    private final ClubType type;

    public RefreshClubEvent(ClubType type) {
        this.type = type;
    }

    public ClubType getType() {
        return type;
    }
}
