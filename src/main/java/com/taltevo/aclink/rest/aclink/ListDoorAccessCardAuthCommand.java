/*
 * Request holder of five boxed filters, each null when left unset; the class checks none of them
 * and sets no defaults.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * Lists, page by page, the door authorizations of an IC card.
 */
public class ListDoorAccessCardAuthCommand {

    /**
     * A bare id whose kind the class does not fix; it is separate from ownerId below.
     */
    private Long id;
    private Long pageAnchor;
    /**
     * Byte filter with no values defined in this class.
     */
    private Byte syncStatus;
    private Byte ownerType;
    private Long ownerId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Byte getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Byte syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
