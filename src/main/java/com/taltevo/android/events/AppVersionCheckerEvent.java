package com.taltevo.android.events;

/**
 * Posted when the app version check found a newer version of the app: the main screen offers the
 * about page, and the about page shows its "new version" hint.
 */
public class AppVersionCheckerEvent {
}
