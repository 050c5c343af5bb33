package com.taltevo.android.support.qrcode.common;

import com.taltevo.rest.qrcode.QRCodeSource;

/**
 * Shared state of QR code scanning.
 */
public class QRCodeConst {

    /** Where the current scan was started from, sent with the scanned code; null when unknown. */
    public static QRCodeSource mQrCodeSource;

    private QRCodeConst() {
    }
}
