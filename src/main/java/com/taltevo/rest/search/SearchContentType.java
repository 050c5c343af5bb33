package com.taltevo.rest.search;

/**
 * Kind of content a search covers, sent as a string code.
 */
public enum SearchContentType {
    ALL("all"),
    ACTIVITY("activity"),
    POLL("poll"),
    TOPIC("topic"),
    NEWS("news"),
    SHOP("shop"),
    LAUNCHPADITEM("launchpaditem");

    private final String code;

    SearchContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns null for a null or unknown code.
     */
    public static SearchContentType fromCode(String code) {
        if (code != null) {
            for (SearchContentType value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
}
