package com.taltevo.rest.barcode;

/**
 * What a scanned barcode resolves to: its type and the URL to open.
 */
public class BarcodeDTO {

    /**
     * Code of a BarcodeType.
     */
    private Byte type;
    private String url;

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
