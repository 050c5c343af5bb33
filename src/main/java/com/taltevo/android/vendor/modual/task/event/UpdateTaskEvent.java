package com.taltevo.android.vendor.modual.task.event;

/**
 * Posted after a task was changed, so task lists reload.
 */
public class UpdateTaskEvent {
}
