package com.taltevo.android.forum;

/**
 * Kind of content embedded in a post, by the id of the app that embedded it.
 */
public enum PostEmbedViewType {
    ACTIVITY(3L),
    POLL(14L),
    LINK(21L);

    private final long code;

    PostEmbedViewType(long code) {
        this.code = code;
    }

    public long getCode() {
        return code;
    }

    /**
     * Returns null for a null or unknown code.
     */
    public static PostEmbedViewType fromCode(Long code) {
        if (code == null) {
            return null;
        }
        for (PostEmbedViewType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
