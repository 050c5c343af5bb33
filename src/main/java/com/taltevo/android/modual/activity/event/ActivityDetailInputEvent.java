package com.taltevo.android.modual.activity.event;

/**
 * Posted when the input box of the activity detail page should take the user's input (for
 * example to write an evaluation).
 */
public class ActivityDetailInputEvent {
}
