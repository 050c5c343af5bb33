package com.taltevo.rest.user.user;

/**
 * Command to wait for the scan of a logon QR code.
 */
public class WaiteQRCodeScanCommand {

    private String qrCodeLogonId;

    public String getQrCodeLogonId() {
        return qrCodeLogonId;
    }

    public void setQrCodeLogonId(String qrCodeLogonId) {
        this.qrCodeLogonId = qrCodeLogonId;
    }
}
