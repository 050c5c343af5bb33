package com.taltevo.android.modual.activity.event;

/**
 * Posted to close the activity detail page.
 */
public class CloseActivityEvent {
}
