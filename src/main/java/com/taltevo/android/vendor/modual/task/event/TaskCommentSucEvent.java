package com.taltevo.android.vendor.modual.task.event;

/**
 * Posted after a comment on a task was sent.
 */
public class TaskCommentSucEvent {
}
