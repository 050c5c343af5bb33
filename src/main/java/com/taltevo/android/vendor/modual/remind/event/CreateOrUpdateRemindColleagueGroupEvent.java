package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted after a group of colleagues to share reminders with was created or changed.
 */
public class CreateOrUpdateRemindColleagueGroupEvent {
}
