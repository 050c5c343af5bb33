package com.taltevo.rest.group;

/**
 * Kinds of groups.
 */
public enum GroupDiscriminator {

    GROUP("group"),
    FAMILY("family"),
    ENTERPRISE("enterprise");

    private final String code;

    GroupDiscriminator(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static GroupDiscriminator fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (GroupDiscriminator item : values()) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        return null;
    }

}
