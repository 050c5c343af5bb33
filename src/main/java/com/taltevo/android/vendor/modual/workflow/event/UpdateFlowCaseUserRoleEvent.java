package com.taltevo.android.vendor.modual.workflow.event;

import com.taltevo.rest.flow.FlowUserType;

/**
 * Posted when the user chose the role (applier, processor, supervisor) to act in on a case.
 */
public class UpdateFlowCaseUserRoleEvent {

    private final FlowUserType flowUserType;

    public UpdateFlowCaseUserRoleEvent(FlowUserType flowUserType) {
        this.flowUserType = flowUserType;
    }

    public FlowUserType getFlowUserType() {
        return flowUserType;
    }
}
