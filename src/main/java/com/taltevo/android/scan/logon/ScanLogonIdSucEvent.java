package com.taltevo.android.scan.logon;

/**
 * Posted by the logon scanner with the logon id read from the PC's QR code.
 */
public class ScanLogonIdSucEvent {

    private final String logonId;

    public ScanLogonIdSucEvent(String logonId) {
        this.logonId = logonId;
    }

    public String getLogonId() {
        return logonId;
    }
}
