/*
 * Maps the two QR code states to Byte codes: INACTIVE is 0, ACTIVE is 1.
 */
package com.taltevo.rest.qrcode;

/**
 * Status of a QR code.
 */
public enum QRCodeStatus {

    INACTIVE((byte) 0),
    ACTIVE((byte) 1);

    private final byte code;

    QRCodeStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

}
