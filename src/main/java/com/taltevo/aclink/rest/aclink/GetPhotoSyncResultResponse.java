package com.taltevo.aclink.rest.aclink;

/**
 * The sync result of the face photo of the current user.
 */
public class GetPhotoSyncResultResponse {

    private Byte faceSyncStatus;

    public Byte getFaceSyncStatus() {
        return faceSyncStatus;
    }

    public void setFaceSyncStatus(Byte faceSyncStatus) {
        this.faceSyncStatus = faceSyncStatus;
    }
}
