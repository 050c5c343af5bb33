/*
 * Face photo audit configuration of an owner, as two Byte settings: needCheck and uploadPhoto.
 */
package com.taltevo.aclink.rest.aclink.face;

/**
 * The face photo audit configuration of an owner.
 */
public class GetPhotoAuditConfigResponse {

    /**
     * A raw Byte that may be null; this class defines no values for it.
     */
    private Byte needCheck;
    private Byte uploadPhoto;

    public Byte getNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(Byte needCheck) {
        this.needCheck = needCheck;
    }

    public Byte getUploadPhoto() {
        return uploadPhoto;
    }

    public void setUploadPhoto(Byte uploadPhoto) {
        this.uploadPhoto = uploadPhoto;
    }
}
