package com.taltevo.android.events.app;

/**
 * Asks the main screen to close the app.
 */
public class ExitAppEvent {
}
