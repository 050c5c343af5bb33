package com.taltevo.android.vendor.modual.task.event;

/**
 * Posted after a workflow case changed (e.g. a button was fired), so task lists reload.
 */
public class UpdateWorkflowEvent {
}
