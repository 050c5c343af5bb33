package com.taltevo.rest.launchpad;

/**
 * Launchpad widget names, as used in the layout JSON.
 */
public enum Widget {

    NAVIGATOR("Navigator"),
    NEWS_FLASH("NewsFlash"),
    OPPUSH("OPPush");

    private final String code;

    Widget(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static Widget fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (Widget item : values()) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        return null;
    }

}
