package com.taltevo.android.modual.activity.event;

/**
 * Posted after an activity was edited, so screens showing it reload it.
 */
public class ActivityModifyEvent {
}
