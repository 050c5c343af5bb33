package com.taltevo.android.vendor.modual.task.event;

/**
 * Posted when the user has handled a workflow case, so to-do lists drop its task.
 */
public class RemoveTaskFromTodoEvent {

    private final Long flowCaseId;

    public RemoveTaskFromTodoEvent(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }
}
