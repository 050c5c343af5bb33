package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted after a group of colleagues to share reminders with was deleted.
 */
public class DeleteUserRemindColleagueGroupEvent {
}
