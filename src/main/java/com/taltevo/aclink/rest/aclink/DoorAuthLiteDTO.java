/*
 * Mutable, slimmer authorization record: door identity, owner, type, driver string, group name and
 * the two password codes. It has no toString override, and all fields are nullable with unchecked
 * accessors.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * A door authorization as listed among the keys of a user.
 */
public class DoorAuthLiteDTO {

    private Long id;
    private Long doorId;
    private String doorName;
    private String hardwareId;
    private String ownerName;
    /**
     * To test this byte against DoorAuthType, call equals on a constant's getCode(); that enum has
     * no fromCode.
     */
    private Byte authType;
    /**
     * driver is a String, unlike the Byte codes; DoorAccessDriverType.fromCode maps it ignoring
     * case, so "Weigen" gives WEIGEN and an unlisted name gives null.
     */
    private String driver;
    private String groupName;
    /**
     * newCode and oldCode are independent fields, with no rule here tying them together.
     */
    private String newCode;
    private String oldCode;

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

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getNewCode() {
        return newCode;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

    public String getOldCode() {
        return oldCode;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }
}
