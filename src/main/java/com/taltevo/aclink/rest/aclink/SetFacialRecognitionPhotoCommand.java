/*
 * Request body for uploading a face photo. It carries the owner pair, the image as both a URI and
 * a URL string, the target user, and flags for checking and upload method. Unset fields stay null,
 * and nothing here validates them.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * Uploads a face photo, for the current user or, by an administrator, for another user.
 */
public class SetFacialRecognitionPhotoCommand {

    private Byte ownerType;
    private Long ownerId;
    /**
     * The image reference is kept in two separate String fields, and setting one leaves the other
     * unchanged.
     */
    private String imgUri;
    private String imgUrl;
    private Long userId;
    /**
     * needCheck and uploadMethod are raw Byte codes; this class does not limit them to any set of
     * values.
     */
    private Byte needCheck;
    private Byte uploadMethod;
    private String orgName;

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

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Byte getNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(Byte needCheck) {
        this.needCheck = needCheck;
    }

    public Byte getUploadMethod() {
        return uploadMethod;
    }

    public void setUploadMethod(Byte uploadMethod) {
        this.uploadMethod = uploadMethod;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
