/*
 * Lists the two ways a custom seal can be chosen, each tied to a byte code, and maps a stored code
 * back to its constant.
 */
package com.taltevo.rest.generalseal;

public enum CustomSealMode {
    BY_SEAL_NAME((byte) 1),
    BY_COMMUNITY_MAPPING((byte) 2),
    ;

    private Byte mode;

    CustomSealMode(Byte mode) {
        this.mode = mode;
    }

    public Byte getMode() {
        return mode;
    }

    public void setMode(Byte mode) {
        this.mode = mode;
    }

    /**
     * Scans the constants in declaration order and compares with equals, so both a null argument
     * and an unknown code give null. For example, 2 gives BY_COMMUNITY_MAPPING and 3 gives null.
     */
    public static CustomSealMode fromCode(Byte mode) {
        for (CustomSealMode mode1 : CustomSealMode.values()) {
            if (mode1.mode.equals(mode)) {
                return mode1;
            }
        }
        return null;
    }
}
