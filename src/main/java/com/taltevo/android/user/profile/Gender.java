package com.taltevo.android.user.profile;

/**
 * Gender of a user profile, as the server codes it.
 */
public enum Gender {
    /** Not told. */
    SECRET((byte) 0),
    MALE((byte) 1),
    FEMALE((byte) 2);

    private final byte code;

    Gender(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The gender with this code; SECRET for null or unknown codes.
     */
    public static Gender fromCode(Byte code) {
        if (code != null) {
            for (Gender gender : values()) {
                if (gender.code == code) {
                    return gender;
                }
            }
        }
        return SECRET;
    }
}
