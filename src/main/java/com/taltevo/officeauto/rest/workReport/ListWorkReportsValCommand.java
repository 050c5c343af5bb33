/*
 * Selects an owner by type and id and pages with an offset and a size, all as plain nullable
 * fields with accessors and no checks.
 */
package com.taltevo.officeauto.rest.workReport;

/**
 * Lists the submitted work report values of an owner, page by page.
 */
public class ListWorkReportsValCommand {

    private String ownerType;
    private Long ownerId;
    /**
     * Paging uses Integer here, while the template listing command uses Long for the same pair, so
     * a Long cannot be passed to these setters without conversion.
     */
    private Integer pageOffset;
    private Integer pageSize;

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Integer getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
