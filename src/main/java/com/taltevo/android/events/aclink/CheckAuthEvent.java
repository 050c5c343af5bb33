package com.taltevo.android.events.aclink;

/**
 * Posted by the scanner when a door-access QR code is read; the main screen starts the
 * authorisation for the scanned data.
 */
public class CheckAuthEvent {

    private final String qrData;

    public CheckAuthEvent(String qrData) {
        this.qrData = qrData;
    }

    public String getQrData() {
        return qrData;
    }
}
