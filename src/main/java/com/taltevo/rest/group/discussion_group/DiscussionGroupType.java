package com.taltevo.rest.group.discussion_group;

/**
 * Kinds of discussion groups.
 */
public enum DiscussionGroupType {

    FAMILY_DISCUSSION_GROUP((byte) 1),
    ORGANIZATION_DISCUSSION_GROUP((byte) 2);

    private final byte code;

    DiscussionGroupType(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static DiscussionGroupType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (DiscussionGroupType item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

}
