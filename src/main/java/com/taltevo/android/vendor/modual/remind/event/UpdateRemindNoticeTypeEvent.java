package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted after the notice setting of a reminder was changed.
 */
public class UpdateRemindNoticeTypeEvent {
}
