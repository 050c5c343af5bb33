/*
 * Request body for blacklisting the person of an alarm. It holds the owner scope and namespace,
 * the person's name, phone, remark and image uri, the alarm id, and two Byte flags. All fields are
 * nullable, and none is checked here.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

/**
 * Adds a person of an alarm to the blacklist.
 */
public class AddPersonToBlackListCommand {

    private Integer namespaceId;
    private Byte ownerType;
    private Long ownerId;
    private String name;
    private String phone;
    private String remark;
    /**
     * A single uri string for the image; unlike AclinkPersonDTO, there is no URL or photoId field.
     */
    private String uri;
    /**
     * Links the request to an alarm by a Long id, the same type as the id of
     * AclinkRecognitionAlarmDTO.
     */
    private Long alarmId;
    /**
     * confirmFlag and handleFlowFlag are independent Byte values. This class defines no codes for
     * them and sets no default.
     */
    private Byte confirmFlag;
    private Byte handleFlowFlag;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Long getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(Long alarmId) {
        this.alarmId = alarmId;
    }

    public Byte getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(Byte confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public Byte getHandleFlowFlag() {
        return handleFlowFlag;
    }

    public void setHandleFlowFlag(Byte handleFlowFlag) {
        this.handleFlowFlag = handleFlowFlag;
    }
}
