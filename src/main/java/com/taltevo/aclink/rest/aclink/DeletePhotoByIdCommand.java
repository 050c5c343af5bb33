/*
 * Request holder for one photoId; a null id means none was set.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * Deletes an uploaded face photo.
 */
public class DeletePhotoByIdCommand {

    private Long photoId;

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }
}
