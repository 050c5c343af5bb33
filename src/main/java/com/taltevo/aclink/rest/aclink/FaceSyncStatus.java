package com.taltevo.aclink.rest.aclink;

/**
 * State of the face photo as the face screens show it. The first six codes are the AclinkPhotoStatus codes, since a photo status is shown as is; the others are states of the app only.
 */
public enum FaceSyncStatus {

    DELETE_SUCCESS((byte) 0),
    AUDITING((byte) 1),
    UPLOAD_SUCCEED((byte) 2),
    AUDIT_FAILURE_RETAKE((byte) 3),
    DELETING((byte) 4),
    DELETE_FAIL((byte) 5),
    NOT_UPLOADED((byte) 6),
    TIMEOUT((byte) 7),
    NOT_AUTH((byte) 8),
    AUDIT_FAILURE((byte) 9);

    private final byte code;

    FaceSyncStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static FaceSyncStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (FaceSyncStatus item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
