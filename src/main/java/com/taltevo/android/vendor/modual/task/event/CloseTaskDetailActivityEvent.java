package com.taltevo.android.vendor.modual.task.event;

/**
 * Posted to close an open task detail screen.
 */
public class CloseTaskDetailActivityEvent {
}
