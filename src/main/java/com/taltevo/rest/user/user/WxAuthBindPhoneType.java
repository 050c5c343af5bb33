package com.taltevo.rest.user.user;

/**
 * Whether a WeChat account has a phone bound.
 */
public enum WxAuthBindPhoneType {
    BIND((byte) 1);

    private final byte code;

    WxAuthBindPhoneType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns the constant with this code, or null for a null or unknown code.
     */
    public static WxAuthBindPhoneType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (WxAuthBindPhoneType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
