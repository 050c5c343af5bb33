package com.taltevo.android.vendor.modual.task.event;

/**
 * Posted after a task was created, so task lists reload.
 */
public class CreateTaskEvent {
}
