/*
 * Request holder of a photo id, a sync status filter and a page anchor; all three are boxed, so
 * any left unset stays null, and none is checked here.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * Lists, page by page, the keys a face photo is synced to.
 */
public class ListFacialRecognitionKeyByUserCommand {

    private Long photoId;
    private Byte syncStatus;
    private Long pageAnchor;

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public Byte getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Byte syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
