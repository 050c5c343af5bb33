package com.taltevo.rest.user;

/**
 * Whether the notifications of a session are muted.
 */
public enum UserMuteNotificationFlag {
    MUTE((byte) 1);

    private final byte code;

    UserMuteNotificationFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns the constant with this code, or null for a null or unknown code.
     */
    public static UserMuteNotificationFlag fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (UserMuteNotificationFlag value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
