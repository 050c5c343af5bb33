/*
 * Bundles the settings of one Weigen door through plain accessors: two names, a hardware id, a
 * receiver IP, start and end times, three QR strings and two QR lists. The two lists use different
 * element types. WeigenGroupQrDTO pairs a group name with a QR string, and DoorGroupQrDTO comes
 * from the parent package. No field is checked or defaulted, so any of them may be null.
 */
package com.taltevo.aclink.rest.aclink.weigen;

import com.taltevo.aclink.rest.aclink.DoorGroupQrDTO;
import java.util.List;

/**
 * The configuration of a Weigen door: owner, server and QR codes.
 */
public class ConfigWeigenDeviceResponse {

    private String name;
    private String ownerName;
    private String hardwareId;
    private String receiverIp;
    /**
     * Boxed Longs with no check that endTime follows startTime or that either one is set.
     */
    private Long startTime;
    private Long endTime;
    private String doorOpenQr;
    private String keyQr;
    private String groupQr;
    /**
     * The setter stores the caller's list itself, not a copy, so later edits to that list show
     * through the getter.
     */
    private List<WeigenGroupQrDTO> groups;
    /**
     * Kept apart from groups; nothing here ties the two lists together or keeps them in step.
     */
    private List<DoorGroupQrDTO> doorGroupQrList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getReceiverIp() {
        return receiverIp;
    }

    public void setReceiverIp(String receiverIp) {
        this.receiverIp = receiverIp;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getDoorOpenQr() {
        return doorOpenQr;
    }

    public void setDoorOpenQr(String doorOpenQr) {
        this.doorOpenQr = doorOpenQr;
    }

    public String getKeyQr() {
        return keyQr;
    }

    public void setKeyQr(String keyQr) {
        this.keyQr = keyQr;
    }

    public String getGroupQr() {
        return groupQr;
    }

    public void setGroupQr(String groupQr) {
        this.groupQr = groupQr;
    }

    public List<WeigenGroupQrDTO> getGroups() {
        return groups;
    }

    public void setGroups(List<WeigenGroupQrDTO> groups) {
        this.groups = groups;
    }

    public List<DoorGroupQrDTO> getDoorGroupQrList() {
        return doorGroupQrList;
    }

    public void setDoorGroupQrList(List<DoorGroupQrDTO> doorGroupQrList) {
        this.doorGroupQrList = doorGroupQrList;
    }
}
