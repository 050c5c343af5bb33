package com.taltevo.android.modual.activity.event;

/**
 * Posted when the activity shown by the detail page changed on the server and must be reloaded.
 */
public class UpdateActivityDTOEvent {
}
