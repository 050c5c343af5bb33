package com.taltevo.android.modual.activity.rest;

/**
 * Where an attachment of an activity post is shown: as a cover image or inside the detail text.
 */
public enum AttachmentDescriptorOwnerType {
    COVER((byte) 1),
    DETAIL((byte) 2);

    private final byte code;

    AttachmentDescriptorOwnerType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static AttachmentDescriptorOwnerType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (AttachmentDescriptorOwnerType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
