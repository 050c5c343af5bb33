package com.taltevo.android.scan.upload;

/**
 * Where files for an upload may come from.
 */
public enum UploadSupportType {
    /** Phone files, the camera and a computer. */
    ALL_TYPE((byte) 0),
    /** Pictures only: the camera and phone files. */
    IMAGE_TYPE((byte) 1),
    /** Files only: phone files and a computer. */
    FILE_TYPE((byte) 2);

    private final byte type;

    UploadSupportType(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }

    /**
     * The type with this code; ALL_TYPE for null or unknown codes.
     */
    public static UploadSupportType fromCode(Byte code) {
        if (code != null) {
            for (UploadSupportType value : values()) {
                if (value.type == code) {
                    return value;
                }
            }
        }
        return ALL_TYPE;
    }
}
