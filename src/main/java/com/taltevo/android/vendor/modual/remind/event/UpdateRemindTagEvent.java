package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted after the tag of a reminder was changed.
 */
public class UpdateRemindTagEvent {
}
