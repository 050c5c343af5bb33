package com.taltevo.android.vendor.modual.workflow.event;

/**
 * Posted when the status of a workflow case is known anew (e.g. after its detail loaded), so views
 * showing the case recolour.
 */
public class FlowCaseStatusUpdatedEvent {

    public final long flowCaseId;
    /** FlowCaseStatus code. */
    public final byte status;

    public FlowCaseStatusUpdatedEvent(long flowCaseId, byte status) {
        this.flowCaseId = flowCaseId;
        this.status = status;
    }
}
