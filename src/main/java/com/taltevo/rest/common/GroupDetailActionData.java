/*
 * Holds the group id, private flag, inviter id and scan-to-join URL carried by a group detail QR
 * code, each behind a plain getter and setter.
 */
package com.taltevo.rest.common;

/**
 * Action data of the QR code that opens a group chat's detail.
 */
public class GroupDetailActionData {

    private Long groupId;
    /**
     * A boxed Byte flag rather than a boolean, so it may also be null when not set.
     */
    private Byte privateFlag;
    private Long inviterId;
    private String scanJoinUrl;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Byte getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public Long getInviterId() {
        return inviterId;
    }

    public void setInviterId(Long inviterId) {
        this.inviterId = inviterId;
    }

    public String getScanJoinUrl() {
        return scanJoinUrl;
    }

    public void setScanJoinUrl(String scanJoinUrl) {
        this.scanJoinUrl = scanJoinUrl;
    }

}
