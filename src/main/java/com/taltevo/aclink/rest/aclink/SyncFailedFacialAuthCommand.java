package com.taltevo.aclink.rest.aclink;

/**
 * Syncs again, or checks the sync of, a face photo that failed to sync.
 */
public class SyncFailedFacialAuthCommand {

    private Long photoId;

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }
}
