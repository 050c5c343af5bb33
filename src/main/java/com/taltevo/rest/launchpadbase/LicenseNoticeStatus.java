/*
 * Maps each license notice status to a byte code, returned boxed by getCode; EXPIRED has code 1.
 */
package com.taltevo.rest.launchpadbase;

/**
 * Status of the license notice.
 */
public enum LicenseNoticeStatus {

    EXPIRED((byte) 1);

    private final byte code;

    LicenseNoticeStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

}
