package com.taltevo.rest.generaltask;

/**
 * Deadline state of a general task.
 */
public enum GeneralTaskDeadlineType {
}
