package com.taltevo.android.ads.event;

/**
 * Posted when the launch advertisement finished or was skipped.
 */
public class AdsCompletedEvent {
}
