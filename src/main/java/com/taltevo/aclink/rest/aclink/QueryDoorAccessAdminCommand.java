/*
 * Holds the filters and paging values of an administrator's door search. Each field is a boxed
 * type or String, so any field left unset stays null.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * Searches, page by page, the door access devices an administrator manages.
 */
public class QueryDoorAccessAdminCommand {

    /**
     * Paging position to continue from. As a Long it may be null, and this class sets no default.
     */
    private Long pageAnchor;
    private Byte doorType;
    private String search;
    private Long ownerId;
    /**
     * Names the owner together with ownerId. The two are stored independently, and nothing here
     * checks that both are set.
     */
    private Byte ownerType;
    private Integer pageSize;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Byte getDoorType() {
        return doorType;
    }

    public void setDoorType(Byte doorType) {
        this.doorType = doorType;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
