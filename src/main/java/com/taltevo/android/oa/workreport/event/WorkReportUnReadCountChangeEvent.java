package com.taltevo.android.oa.workreport.event;

/**
 * Posted when the number of unread received reports changed.
 */
public class WorkReportUnReadCountChangeEvent {
}
