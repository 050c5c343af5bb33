package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted after a reminder was changed.
 */
public class UpdateRemindEvent {
}
