package com.taltevo.android.oa.workreport.event;

/**
 * Posted after a report template of the user was created, changed or deleted.
 */
public class WorkReportModelEvent {
}
