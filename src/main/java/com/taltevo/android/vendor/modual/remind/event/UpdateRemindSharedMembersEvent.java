package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted after the share members of a reminder were changed.
 */
public class UpdateRemindSharedMembersEvent {
}
