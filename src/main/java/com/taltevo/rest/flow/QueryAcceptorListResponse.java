/*
 * Response bean holding one page of FlowAcceptorDTO entries and the anchor for requesting the next
 * page.
 */
package com.taltevo.rest.flow;

import java.util.List;

/**
 * One page of acceptors; nextPageAnchor is null on the last page.
 */
public class QueryAcceptorListResponse {

    private List<FlowAcceptorDTO> acceptorList;
    /**
     * Copied into QueryAcceptorListCommand.pageAnchor for the next call; it is a Long, so null can
     * mark the end.
     */
    private Long nextPageAnchor;

    public List<FlowAcceptorDTO> getAcceptorList() {
        return acceptorList;
    }

    public void setAcceptorList(List<FlowAcceptorDTO> acceptorList) {
        this.acceptorList = acceptorList;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
