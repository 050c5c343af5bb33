package com.taltevo.android.modual.activity.event;

/**
 * Posted when the post that carries an activity changed, so the activity detail is reloaded.
 */
public class UpdatePostDTOEvent {
}
