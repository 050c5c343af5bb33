package com.taltevo.android.oa.workreport.event;

/**
 * Asks the received-reports list to reload its unread count.
 */
public class WorkReportUpdateUnReadCountEvent {
}
