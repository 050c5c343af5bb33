/*
 * Plain request bean for one page of logs: an organization id, an anchor and a size, all nullable.
 */
package com.taltevo.rest.generaltask;

/**
 * Command to list, page by page, the task transfer logs of an organization.
 */
public class QueryTaskTransferLogListCommand {

    private Long organizationId;
    /**
     * A Long anchor rather than a page number; this bean does not interpret it.
     */
    private Long pageAnchor;
    /**
     * Null means no size was given; no default or bound is applied here.
     */
    private Integer pageSize;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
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
