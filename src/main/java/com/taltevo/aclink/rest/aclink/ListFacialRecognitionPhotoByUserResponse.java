/*
 * Mutable holder that combines photo lists with status and error details in one object, so a
 * caller may receive an error and photo data together; nothing here makes the error fields and the
 * lists exclusive.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * The face photos of the current user, overall and per community.
 */
public class ListFacialRecognitionPhotoByUserResponse {

    /**
     * The two lists have different element types: FaceRecognitionPhotoDTO here, and
     * FacialRecognitionPhotoByUserDTO for the per-community list.
     */
    private List<FaceRecognitionPhotoDTO> listPhoto;
    private List<FacialRecognitionPhotoByUserDTO> communityPhotoList;
    /**
     * The three Byte fields are boxed and carry no values defined in this class; null means never
     * set.
     */
    private Byte hasFaceAuth;
    private String uploadIntro;
    private Byte systemSyncResult;
    /**
     * errorType and errorMsg are set separately; either may be null while the other is not.
     */
    private Byte errorType;
    private String errorMsg;

    public List<FaceRecognitionPhotoDTO> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<FaceRecognitionPhotoDTO> listPhoto) {
        this.listPhoto = listPhoto;
    }

    public List<FacialRecognitionPhotoByUserDTO> getCommunityPhotoList() {
        return communityPhotoList;
    }

    public void setCommunityPhotoList(List<FacialRecognitionPhotoByUserDTO> communityPhotoList) {
        this.communityPhotoList = communityPhotoList;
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
