/*
 * Mutable per-user result for face photos: owner name, the list of FaceRecognitionPhotoDTO
 * entries, a face-auth flag, an intro text, and sync and error fields. The list is stored and
 * returned by reference with no copy, so it may be null or may be changed by whoever holds it.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * The face photos of the current user in one community.
 */
public class FacialRecognitionPhotoByUserDTO {

    private String ownerName;
    private List<FaceRecognitionPhotoDTO> listPhoto;
    /**
     * hasFaceAuth is a Byte flag, not a Boolean, so compare it by equals rather than unboxing a
     * value that may be null.
     */
    private Byte hasFaceAuth;
    private String uploadIntro;
    private Byte systemSyncResult;
    /**
     * errorType and errorMsg are independent; nothing here requires a message when a type is set.
     */
    private Byte errorType;
    private String errorMsg;

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public List<FaceRecognitionPhotoDTO> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<FaceRecognitionPhotoDTO> listPhoto) {
        this.listPhoto = listPhoto;
    }

    public Byte getHasFaceAuth() {
        return hasFaceAuth;
    }

    public void setHasFaceAuth(Byte hasFaceAuth) {
        this.hasFaceAuth = hasFaceAuth;
    }

    public String getUploadIntro() {
        return uploadIntro;
    }

    public void setUploadIntro(String uploadIntro) {
        this.uploadIntro = uploadIntro;
    }

    public Byte getSystemSyncResult() {
        return systemSyncResult;
    }

    public void setSystemSyncResult(Byte systemSyncResult) {
        this.systemSyncResult = systemSyncResult;
    }

    public Byte getErrorType() {
        return errorType;
    }

    public void setErrorType(Byte errorType) {
        this.errorType = errorType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
