/*
 * Response wrapper carrying a list of FlowCaseAppDTO objects. The setter stores the caller's list
 * reference as is, and toString returns whatever StringHelper.toJsonString produces for this
 * instance.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

import java.util.List;

public class ListFlowCaseServiceTypeResponse {
    private List<FlowCaseAppDTO> flowCaseAppDTOList;

    public List<FlowCaseAppDTO> getFlowCaseAppDTOList() {
        return flowCaseAppDTOList;
    }

    public void setFlowCaseAppDTOList(List<FlowCaseAppDTO> flowCaseAppDTOList) {
        this.flowCaseAppDTOList = flowCaseAppDTOList;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
