package com.taltevo.user.rest.user;

/**
 * Result of a scanned logon QR code; confirmLogonId identifies the logon to confirm.
 */
public class WaitQrCodeScanResponse {

    private String confirmLogonId;

    public String getConfirmLogonId() {
        return confirmLogonId;
    }

    public void setConfirmLogonId(String confirmLogonId) {
        this.confirmLogonId = confirmLogonId;
    }
}
