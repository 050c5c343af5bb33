/*
 * Mutable carrier of one bluetooth key record: ids tying it to an authorization and a door,
 * display names, hardware and key material strings, create and expire times, and two right flags.
 * Every field is a wrapper or String with a plain getter and setter and no checks, so any of them
 * may be null and callers must test before unboxing.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * A bluetooth key of a user for one door.
 */
public class AesUserKeyDTO {

    private Long id;
    private Long authId;
    private Long doorId;
    private String doorName;
    private String ownerName;
    private String hardwareId;
    private String secret;
    /**
     * keyType is a Byte code with no matching enum in this package, and unboxing a null value
     * throws NullPointerException.
     */
    private Byte keyType;
    private String macCopy;
    /**
     * createTimeMs and expireTimeMs are kept as given; nothing here checks that expiry comes after
     * creation.
     */
    private Long createTimeMs;
    private Long expireTimeMs;
    /**
     * rightRemote and rightFaceOpen are Byte flags; compare them with equals on a constant,
     * because a null field cannot be unboxed.
     */
    private Byte rightRemote;
    private Byte rightFaceOpen;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAuthId() {
        return authId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public Byte getKeyType() {
        return keyType;
    }

    public void setKeyType(Byte keyType) {
        this.keyType = keyType;
    }

    public String getMacCopy() {
        return macCopy;
    }

    public void setMacCopy(String macCopy) {
        this.macCopy = macCopy;
    }

    public Long getCreateTimeMs() {
        return createTimeMs;
    }

    public void setCreateTimeMs(Long createTimeMs) {
        this.createTimeMs = createTimeMs;
    }

    public Long getExpireTimeMs() {
        return expireTimeMs;
    }

    public void setExpireTimeMs(Long expireTimeMs) {
        this.expireTimeMs = expireTimeMs;
    }

    public Byte getRightRemote() {
        return rightRemote;
    }

    public void setRightRemote(Byte rightRemote) {
        this.rightRemote = rightRemote;
    }

    public Byte getRightFaceOpen() {
        return rightFaceOpen;
    }

    public void setRightFaceOpen(Byte rightFaceOpen) {
        this.rightFaceOpen = rightFaceOpen;
    }
}
