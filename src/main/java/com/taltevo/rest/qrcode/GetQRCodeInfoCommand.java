package com.taltevo.rest.qrcode;

/**
 * Command to get a QR code by its id.
 */
public class GetQRCodeInfoCommand {

    private String qrid;
    private Byte source;

    public String getQrid() {
        return qrid;
    }

    public void setQrid(String qrid) {
        this.qrid = qrid;
    }

    public Byte getSource() {
        return source;
    }

    public void setSource(Byte source) {
        this.source = source;
    }

}
