package com.taltevo.android.modual.activity.event;

import com.taltevo.customsp.rest.activity.ActivityDTO;

/**
 * Posted after the user cancelled the sign-up for an activity; carries the activity as the
 * server returned it.
 */
public class CancelSignUpEvent {

    private final ActivityDTO activityDTO;

    public CancelSignUpEvent(ActivityDTO activityDTO) {
        this.activityDTO = activityDTO;
    }

    public ActivityDTO getActivityDTO() {
        return activityDTO;
    }
}
