package com.taltevo.rest.portal;

/**
 * Items of the launchpad top bar.
 */
public enum TopBarSettingType {

    SEARCH((byte) 1),
    SCAN((byte) 2),
    MESSAGE((byte) 3),
    PERSONAL_CENTER((byte) 4);

    private final byte code;

    TopBarSettingType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static TopBarSettingType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (TopBarSettingType item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

}
