/*
 * Mutable request body for activating a door device: hardware id, owner type and id, naming and
 * location details, namespace, creator and per-door settings. Every field is a wrapper or String
 * with an unchecked getter and setter, so the sender decides which ones to fill and null stands
 * for unset.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * Activates a door access device and registers it under an owner.
 */
public class DoorAccessActivingV2Command {

    /**
     * hardwareId is a plain String; no format or case rule is applied here.
     */
    private String hardwareId;
    /**
     * AclinkValueOwnerType.fromCode maps this byte to COMMUNITY for 0 or ENTERPRISE for 1, and to
     * null for any other value such as 2; ownerId is sent alongside it without any cross-check.
     */
    private Byte ownerType;
    private Long ownerId;
    private String name;
    private String displayName;
    private String description;
    private String address;
    private Long builidngId;
    private String floorNum;
    private Long addressId;
    private Integer namespaceId;
    /**
     * creatorUid travels as part of the body; this class does not fill it from anywhere else.
     */
    private Long creatorUid;
    /**
     * doorNo and enterStatus are separate Bytes; AclinkEnterStatus.fromCode reads enterStatus as
     * IN for 0, OUT for 1 and null otherwise.
     */
    private Byte doorNo;
    private Byte enterStatus;

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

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

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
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
