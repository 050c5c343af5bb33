package com.taltevo.aclink.rest.aclink;

/**
 * Result of syncing a face photo to the doors.
 */
public enum PhotoSyncOperateCode {

    SUCCESS((byte) 0);

    private final byte code;

    PhotoSyncOperateCode(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static PhotoSyncOperateCode fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (PhotoSyncOperateCode item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
