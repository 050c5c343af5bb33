package com.taltevo.android.modual.activity.event;

/**
 * Posted when the floating action button of the activity detail page must be refreshed.
 */
public class UpdateActivityDetailFloatingActionButtonEvent {
}
