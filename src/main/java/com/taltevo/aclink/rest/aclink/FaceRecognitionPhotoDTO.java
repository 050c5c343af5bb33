/*
 * Mutable record of one face photo: id, image URL, status and sync codes, owner type and a
 * creation Timestamp, with a JSON-style toString for logs.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.util.StringHelper;
import java.sql.Timestamp;

/**
 * An uploaded face photo and its audit status.
 */
public class FaceRecognitionPhotoDTO {

    private Long id;
    private String imgUrl;
    /**
     * AclinkPhotoStatus.fromCode reads this byte, so 2 gives AUDITSUCCEESSED; FaceSyncStatus
     * shares codes 0 to 5, so the same 2 maps to UPLOAD_SUCCEED there.
     */
    private Byte status;
    private Byte syncStatus;
    private Byte ownerType;
    /**
     * java.sql.Timestamp is mutable and the accessors hand over the same reference, so changing it
     * outside alters this record.
     */
    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Byte syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
