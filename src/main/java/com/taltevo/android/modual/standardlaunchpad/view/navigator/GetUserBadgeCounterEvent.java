package com.taltevo.android.modual.standardlaunchpad.view.navigator;

/**
 * Asks the launchpad views to reload their badge counters.
 */
public class GetUserBadgeCounterEvent {
}
