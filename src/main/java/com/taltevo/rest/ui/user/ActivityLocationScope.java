package com.taltevo.rest.ui.user;

/**
 * Location scopes of an activity list.
 */
public enum ActivityLocationScope {

    NEARBY((byte) 0),
    SAME_CITY((byte) 1);

    private final byte code;

    ActivityLocationScope(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

}
