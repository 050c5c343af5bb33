package com.taltevo.rest.launchpad;

/**
 * Action types of a launchpad item or QR code.
 */
public enum ActionType {

    CHECKIN_ACTIVITY((byte) 1),
    GROUP_DETAILS((byte) 2),
    ROUTER((byte) 3);

    private final byte code;

    ActionType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

}
