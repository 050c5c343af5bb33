/*
 * Carries an owner, given as an id plus a free-form type string, and paging input for a broadcast
 * list; every field may be null, since none is checked or defaulted here.
 */
package com.taltevo.rest.group;

/**
 * Command to list the broadcasts of an owner, one page at a time.
 */
public class ListBroadcastsCommand {

    private Long ownerId;
    private String ownerType;
    /**
     * pageAnchor and pageSize are boxed, so leaving them unset sends null rather than 0.
     */
    private Long pageAnchor;
    private Integer pageSize;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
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
