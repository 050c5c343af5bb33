package com.taltevo.rest.group;

/**
 * Status of a group membership (also used for address and authentication status).
 */
public enum GroupMemberStatus {

    WAITING_FOR_APPROVAL((byte) 1),
    ACTIVE((byte) 2);

    private final byte code;

    GroupMemberStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

}
