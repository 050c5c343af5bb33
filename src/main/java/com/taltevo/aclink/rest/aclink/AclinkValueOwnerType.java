package com.taltevo.aclink.rest.aclink;

/**
 * Kind of owner of access control data: a community (project) or an enterprise.
 */
public enum AclinkValueOwnerType {

    COMMUNITY((byte) 0),
    ENTERPRISE((byte) 1);

    private final byte code;

    AclinkValueOwnerType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static AclinkValueOwnerType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (AclinkValueOwnerType item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
