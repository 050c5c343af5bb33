package com.taltevo.aclink.rest.aclink;

/**
 * Status of an uploaded face photo. The codes are shared with FaceSyncStatus, which shows a photo status as is.
 */
public enum AclinkPhotoStatus {

    /**
     * Also the answer to a successful delete: the photo is gone.
     */
    INVALID((byte) 0),
    AUDITING((byte) 1),
    AUDITSUCCEESSED((byte) 2),
    AUDITFAILED((byte) 3),
    DELETING((byte) 4),
    DELETFAILED((byte) 5);

    private final byte code;

    AclinkPhotoStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static AclinkPhotoStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (AclinkPhotoStatus item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
