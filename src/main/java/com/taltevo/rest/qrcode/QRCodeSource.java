package com.taltevo.rest.qrcode;

/**
 * Where a QR code was scanned from.
 */
public enum QRCodeSource {

    INDEX((byte) 1),
    FLOW((byte) 2);

    private final byte code;

    QRCodeSource(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

}
