/*
 * Holds an organization id and offset-based paging inputs as boxed Longs with plain accessors.
 * Unset fields stay null, and nothing here bounds the offset or page size or rejects negative
 * values.
 */
package com.taltevo.officeauto.rest.workReport;

/**
 * Lists the user report templates of an organization, page by page.
 */
public class ListUserReportTemplatesCommand {

    private Long organizationId;
    private Long pageOffset;
    private Long pageSize;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(Long pageOffset) {
        this.pageOffset = pageOffset;
    }

    public Long getPageSize() {
        return pageSize;
    }

    public void setPageSize(Long pageSize) {
        this.pageSize = pageSize;
    }
}
