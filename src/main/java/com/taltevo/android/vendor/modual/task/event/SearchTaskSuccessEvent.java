package com.taltevo.android.vendor.modual.task.event;

/**
 * Posted when a task search returned its results.
 */
public class SearchTaskSuccessEvent {
}
