package com.taltevo.aclink.rest.aclink;

/**
 * Type of an extra action offered with a key.
 */
public enum AclinkExtraActionsItemType {

    HOTLINE((byte) 0);

    private final byte code;

    AclinkExtraActionsItemType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
