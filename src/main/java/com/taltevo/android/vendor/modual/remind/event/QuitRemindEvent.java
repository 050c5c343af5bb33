package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted after the user left a reminder shared with them.
 */
public class QuitRemindEvent {
}
