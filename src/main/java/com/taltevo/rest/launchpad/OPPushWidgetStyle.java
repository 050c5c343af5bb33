package com.taltevo.rest.launchpad;

/**
 * Styles of the OPPush launchpad widget.
 */
public enum OPPushWidgetStyle {

    FORUM_INFINITE_SCROLL_VIEW((byte) 1);

    private final byte code;

    OPPushWidgetStyle(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns the constant with the given code, or null when the code is null or unknown.
     */
    public static OPPushWidgetStyle fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (OPPushWidgetStyle item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

}
