package com.taltevo.officeauto.rest.enterpriseApproval;

import java.util.List;

/**
 * Names the approval flow cases to act on, for example to withdraw them.
 */
public class ApprovalFlowIdsCommand {

    private List<Long> flowCaseIds;

    public List<Long> getFlowCaseIds() {
        return flowCaseIds;
    }

    public void setFlowCaseIds(List<Long> flowCaseIds) {
        this.flowCaseIds = flowCaseIds;
    }
}
