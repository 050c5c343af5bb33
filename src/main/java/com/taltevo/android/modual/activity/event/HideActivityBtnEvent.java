package com.taltevo.android.modual.activity.event;

/**
 * Posted to hide the action buttons at the bottom of the activity detail page.
 */
public class HideActivityBtnEvent {
}
