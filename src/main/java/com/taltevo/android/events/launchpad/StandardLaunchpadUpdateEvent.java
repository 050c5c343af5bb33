package com.taltevo.android.events.launchpad;

/**
 * Asks the standard launchpad views to reload their content.
 */
public class StandardLaunchpadUpdateEvent {
}
