/*
 * Mutable view of one door device: id, hardware id, names, address and three Byte codes for type,
 * number and direction. All fields are nullable wrappers or Strings without checks.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * A door access device.
 */
public class DoorAccessDTO {

    private Long id;
    private String hardwareId;
    private String name;
    /**
     * displayName is kept apart from name; nothing here falls back from one to the other when
     * either is empty.
     */
    private String displayName;
    private String description;
    private String address;
    /**
     * DoorAccessType.fromCode maps this byte, so 3 gives ZUOLIN_V3 and 8 gives null; a null field
     * also gives null.
     */
    private Byte doorType;
    private Byte doorNo;
    /**
     * AclinkEnterStatus.fromCode turns 0 into IN and 1 into OUT, and returns null for null or any
     * other value.
     */
    private Byte enterStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Byte getDoorType() {
        return doorType;
    }

    public void setDoorType(Byte doorType) {
        this.doorType = doorType;
    }

    public Byte getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(Byte doorNo) {
        this.doorNo = doorNo;
    }

    public Byte getEnterStatus() {
        return enterStatus;
    }

    public void setEnterStatus(Byte enterStatus) {
        this.enterStatus = enterStatus;
    }
}
