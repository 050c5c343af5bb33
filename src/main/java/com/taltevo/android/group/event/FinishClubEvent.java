package com.taltevo.android.group.event;

import com.taltevo.rest.group.ClubType;

/**
 * Posted to close the open screens of clubs of a type, after the user left or joined one.
 */
public class FinishClubEvent {
    private final ClubType type;

    public FinishClubEvent(ClubType type) {
        this.type = type;
    }

    public ClubType getType() {
        return type;
    }
}
