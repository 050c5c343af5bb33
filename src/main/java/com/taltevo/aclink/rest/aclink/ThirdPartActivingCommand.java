/*
 * Request body for activating a third-party door access device. It names and describes the device,
 * ties it to an owner and a group, and places it by address, building and floor. Unset fields stay
 * null, and this class applies no checks.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * Activates a third-party door access device (such as a Moredian one).
 */
public class ThirdPartActivingCommand {

    /**
     * Kept as the given List reference, so later edits the caller makes to that list change this
     * command too; a null is stored as is.
     */
    private List<String> customInfo;
    private String name;
    private Long ownerId;
    private Byte ownerType;
    private Byte doorType;
    /**
     * The address is held as free text here and also as the numeric addressId. The two are set
     * separately and are not reconciled.
     */
    private String address;
    private String description;
    private Long groupId;
    private Long addressId;
    private Long builidngId;
    /**
     * A String rather than a number, so the floor value is passed through exactly as written.
     */
    private String floorNum;

    public List<String> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(List<String> customInfo) {
        this.customInfo = customInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public Byte getDoorType() {
        return doorType;
    }

    public void setDoorType(Byte doorType) {
        this.doorType = doorType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public Long getBuilidngId() {
        return builidngId;
    }

    public void setBuilidngId(Long builidngId) {
        this.builidngId = builidngId;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }
}
