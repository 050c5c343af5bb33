package com.taltevo.officeauto.rest.techpark.punch;

/**
 * Kind of a punch: going on duty or off duty. toString() gives the display text.
 */
public enum PunchType {

    ON_DUTY((byte) 0, "上班"),
    OFF_DUTY((byte) 1, "下班");

    private byte code;
    private String text;

    private PunchType(byte code, String text) {
        this.code = code;
        this.text = text;
    }

    public Byte getCode() {
        return this.code;
    }

    /**
     * Returns null for a null or unknown code.
     */
    public static PunchType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (PunchType t : PunchType.values()) {
            if (t.code == code) {
                return t;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
