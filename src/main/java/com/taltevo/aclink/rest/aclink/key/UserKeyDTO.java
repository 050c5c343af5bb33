/*
 * One key of the current user. It holds its id, the door it opens with that door's name and
 * hardware id, the owner name, Byte settings for group, auth mode and temporary authorization, a
 * nested UserKeyModeDTO and a sort code.
 */
package com.taltevo.aclink.rest.aclink.key;

/**
 * A key of the current user for a door or door group.
 */
public class UserKeyDTO {

    /**
     * The key's own id, stored apart from doorId; both are nullable Longs.
     */
    private Long id;
    private Long doorId;
    private String doorName;
    private String hardwareId;
    private String ownerName;
    /**
     * doorGroup, authMode and supportTempAuth are raw Byte codes with no values defined in this
     * class.
     */
    private Byte doorGroup;
    private Byte authMode;
    private Byte supportTempAuth;
    /**
     * getMode returns this same UserKeyModeDTO instance, so changes made through it show on the
     * key.
     */
    private UserKeyModeDTO mode;
    /**
     * A String, so any ordering by it is textual.
     */
    private String sortCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Byte getDoorGroup() {
        return doorGroup;
    }

    public void setDoorGroup(Byte doorGroup) {
        this.doorGroup = doorGroup;
    }

    public Byte getAuthMode() {
        return authMode;
    }

    public void setAuthMode(Byte authMode) {
        this.authMode = authMode;
    }

    public Byte getSupportTempAuth() {
        return supportTempAuth;
    }

    public void setSupportTempAuth(Byte supportTempAuth) {
        this.supportTempAuth = supportTempAuth;
    }

    public UserKeyModeDTO getMode() {
        return mode;
    }

    public void setMode(UserKeyModeDTO mode) {
        this.mode = mode;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }
}
