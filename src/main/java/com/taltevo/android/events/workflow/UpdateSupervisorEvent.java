package com.taltevo.android.events.workflow;

/**
 * Posted after the supervisor of a flow case changed; task lists and the detail of that case
 * reload.
 */
public class UpdateSupervisorEvent {

    private final long flowCaseId;

    public UpdateSupervisorEvent(Long flowCaseId) {
        this.flowCaseId = flowCaseId == null ? 0L : flowCaseId;
    }

    public long getFlowCaseId() {
        return flowCaseId;
    }
}
