/*
 * Mutable holder gathering everything about one key in a single object: the doors it covers, a set
 * of Byte capability flags, count and duration limits, a Bluetooth secret, QR and code data, and
 * three lists for display. All fields are boxed or references, so any part never set reads as null
 * rather than zero or false. Nothing in the class ties the flags to the data fields; a caller
 * checking isSupportQR still has to null-check qrInfo itself.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.aclink.rest.aclink.yunding.CodeInfoDTO;
import java.util.List;

/**
 * The details of one key: doors, open methods, limits and QR code.
 */
public class GetUserKeyInfoResponse {

    private List<DoorAccessDTO> doors;
    /**
     * The isSupport flags are Byte rather than Boolean, and the class fixes no encoding for them;
     * compare against the constants callers use, and handle null separately.
     */
    private Byte isSupportQR;
    private Byte isSupportBt;
    private Byte isSupportRemote;
    private Byte isSupportCodeOpen;
    private Byte isSupportFaceOpen;
    private Byte isSupportCard;
    private Byte isSupportTempAuth;
    /**
     * Flag paired with the count fields below; nothing here keeps openRemainCount within maxCount.
     */
    private Byte isAuthByCount;
    /**
     * Integer, not int, so null and zero stay distinct: null means never set, while zero is a real
     * count.
     */
    private Integer openRemainCount;
    private Integer maxCount;
    /**
     * No unit is fixed by this class.
     */
    private Integer maxDuration;
    /**
     * Held as a plain String and returned unchanged by its getter.
     */
    private String blueToothSecret;
    private DoorAccessQRKeyDTO qrInfo;
    /**
     * CodeInfoDTO is the only type here imported from another aclink subpackage, yunding.
     */
    private CodeInfoDTO codeInfo;
    /**
     * Each entry is a KeyAuthInfoDTO label and value pair.
     */
    private List<KeyAuthInfoDTO> authInfo;
    private List<AclinkFormTitlesDTO> customFields;
    /**
     * Lists are stored by reference: setters keep the caller's list and getters return that same
     * list, so changes made through either side are shared.
     */
    private List<AclinkKeyExtraActionsDTO> extraActions;

    public List<DoorAccessDTO> getDoors() {
        return doors;
    }

    public void setDoors(List<DoorAccessDTO> doors) {
        this.doors = doors;
    }

    public Byte getIsSupportQR() {
        return isSupportQR;
    }

    public void setIsSupportQR(Byte isSupportQR) {
        this.isSupportQR = isSupportQR;
    }

    public Byte getIsSupportBt() {
        return isSupportBt;
    }

    public void setIsSupportBt(Byte isSupportBt) {
        this.isSupportBt = isSupportBt;
    }

    public Byte getIsSupportRemote() {
        return isSupportRemote;
    }

    public void setIsSupportRemote(Byte isSupportRemote) {
        this.isSupportRemote = isSupportRemote;
    }

    public Byte getIsSupportCodeOpen() {
        return isSupportCodeOpen;
    }

    public void setIsSupportCodeOpen(Byte isSupportCodeOpen) {
        this.isSupportCodeOpen = isSupportCodeOpen;
    }

    public Byte getIsSupportFaceOpen() {
        return isSupportFaceOpen;
    }

    public void setIsSupportFaceOpen(Byte isSupportFaceOpen) {
        this.isSupportFaceOpen = isSupportFaceOpen;
    }

    public Byte getIsSupportCard() {
        return isSupportCard;
    }

    public void setIsSupportCard(Byte isSupportCard) {
        this.isSupportCard = isSupportCard;
    }

    public Byte getIsSupportTempAuth() {
        return isSupportTempAuth;
    }

    public void setIsSupportTempAuth(Byte isSupportTempAuth) {
        this.isSupportTempAuth = isSupportTempAuth;
    }

    public Byte getIsAuthByCount() {
        return isAuthByCount;
    }

    public void setIsAuthByCount(Byte isAuthByCount) {
        this.isAuthByCount = isAuthByCount;
    }

    public Integer getOpenRemainCount() {
        return openRemainCount;
    }

    public void setOpenRemainCount(Integer openRemainCount) {
        this.openRemainCount = openRemainCount;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public Integer getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(Integer maxDuration) {
        this.maxDuration = maxDuration;
    }

    public String getBlueToothSecret() {
        return blueToothSecret;
    }

    public void setBlueToothSecret(String blueToothSecret) {
        this.blueToothSecret = blueToothSecret;
    }

    public DoorAccessQRKeyDTO getQrInfo() {
        return qrInfo;
    }

    public void setQrInfo(DoorAccessQRKeyDTO qrInfo) {
        this.qrInfo = qrInfo;
    }

    public CodeInfoDTO getCodeInfo() {
        return codeInfo;
    }

    public void setCodeInfo(CodeInfoDTO codeInfo) {
        this.codeInfo = codeInfo;
    }

    public List<KeyAuthInfoDTO> getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(List<KeyAuthInfoDTO> authInfo) {
        this.authInfo = authInfo;
    }

    public List<AclinkFormTitlesDTO> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<AclinkFormTitlesDTO> customFields) {
        this.customFields = customFields;
    }

    public List<AclinkKeyExtraActionsDTO> getExtraActions() {
        return extraActions;
    }

    public void setExtraActions(List<AclinkKeyExtraActionsDTO> extraActions) {
        this.extraActions = extraActions;
    }
}
