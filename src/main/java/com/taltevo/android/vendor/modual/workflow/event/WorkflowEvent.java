package com.taltevo.android.vendor.modual.workflow.event;

import com.taltevo.rest.flow.FlowButtonDTO;

/**
 * Posted to press a workflow button from outside the case screen (e.g. after scanning the code a
 * button asks for); the case screen handles it like a tap on that button.
 */
public class WorkflowEvent {

    public final FlowButtonDTO mFlowButtonDTO;

    public WorkflowEvent(FlowButtonDTO flowButtonDTO) {
        this.mFlowButtonDTO = flowButtonDTO;
    }
}
