package com.taltevo.android.events.workflow;

/**
 * Asks a flow case detail showing the given case to reload it.
 */
public class RefreshFlowCaseEvent {

    private final long flowCaseId;

    public RefreshFlowCaseEvent(Long flowCaseId) {
        this.flowCaseId = flowCaseId == null ? 0L : flowCaseId;
    }

    public long getFlowCaseId() {
        return flowCaseId;
    }
}
