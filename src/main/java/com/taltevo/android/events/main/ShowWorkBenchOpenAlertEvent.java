package com.taltevo.android.events.main;

/**
 * Asks the main screen to show the hint that the workbench has been opened.
 */
public class ShowWorkBenchOpenAlertEvent {
}
