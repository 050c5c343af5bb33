/*
 * One recognition alarm, as listed in ListAlarmResponse. It holds the owner and namespace, the
 * person concerned (an AclinkPersonDTO), the triggering record (an AclinkRecognitionRecordDTO),
 * and its type, level, status and keys. Getters return the stored objects, so nested DTOs and
 * Timestamps are shared with the caller.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

import java.sql.Timestamp;

/**
 * A recognition alarm about a resident or a visitor.
 */
public class AclinkRecognitionAlarmDTO {

    private Long id;
    private Integer namespaceId;
    private Byte ownerType;
    private Long ownerId;
    /**
     * A nested object rather than flat fields. getPerson returns this same instance, so changes
     * made through it show in this alarm.
     */
    private AclinkPersonDTO person;
    private Byte personType;
    private AclinkRecognitionRecordDTO record;
    private Byte alarmRecordType;
    /**
     * level, status and the type fields are raw Byte codes. Nothing in this class limits them to
     * the constants of the enums in this package.
     */
    private Byte level;
    /**
     * An Integer, unlike the Byte level beside it; this class attaches no meaning to its value.
     */
    private Integer levelRule;
    private Byte status;
    /**
     * alarmKey and recordKey are plain Long values, separate from the id field and from the record
     * object.
     */
    private Long alarmKey;
    private Long recordKey;
    /**
     * java.sql.Timestamp is mutable and the getter returns the stored instance, so calling setTime
     * on a returned value changes this DTO.
     */
    private Timestamp createTime;
    private Timestamp updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public AclinkPersonDTO getPerson() {
        return person;
    }

    public void setPerson(AclinkPersonDTO person) {
        this.person = person;
    }

    public Byte getPersonType() {
        return personType;
    }

    public void setPersonType(Byte personType) {
        this.personType = personType;
    }

    public AclinkRecognitionRecordDTO getRecord() {
        return record;
    }

    public void setRecord(AclinkRecognitionRecordDTO record) {
        this.record = record;
    }

    public Byte getAlarmRecordType() {
        return alarmRecordType;
    }

    public void setAlarmRecordType(Byte alarmRecordType) {
        this.alarmRecordType = alarmRecordType;
    }

    public Byte getLevel() {
        return level;
    }

    public void setLevel(Byte level) {
        this.level = level;
    }

    public Integer getLevelRule() {
        return levelRule;
    }

    public void setLevelRule(Integer levelRule) {
        this.levelRule = levelRule;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getAlarmKey() {
        return alarmKey;
    }

    public void setAlarmKey(Long alarmKey) {
        this.alarmKey = alarmKey;
    }

    public Long getRecordKey() {
        return recordKey;
    }

    public void setRecordKey(Long recordKey) {
        this.recordKey = recordKey;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }
}
