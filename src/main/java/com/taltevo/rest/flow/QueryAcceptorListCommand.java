/*
 * Request bean for one page of a flow case's acceptors, optionally narrowed by user name;
 * pageAnchor and pageSize drive the paging.
 */
package com.taltevo.rest.flow;

/**
 * Command to list, page by page, the users who can accept a dispatched flow case.
 */
public class QueryAcceptorListCommand {

    private Long flowCaseId;
    private String userName;
    /**
     * Pass the nextPageAnchor of the previous QueryAcceptorListResponse here to get the following
     * page; a null anchor in that response means no page follows.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
