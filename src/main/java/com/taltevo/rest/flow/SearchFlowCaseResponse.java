package com.taltevo.rest.flow;

import java.util.List;

/**
 * One page of flow cases; nextPageAnchor is null on the last page.
 */
public class SearchFlowCaseResponse {

    private List<FlowCaseDTO> flowCases;
    private Long nextPageAnchor;

    public List<FlowCaseDTO> getFlowCases() {
        return flowCases;
    }

    public void setFlowCases(List<FlowCaseDTO> flowCases) {
        this.flowCases = flowCases;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
