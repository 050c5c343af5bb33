package com.taltevo.rest.barcode;

/**
 * Request to check a scanned barcode on the server.
 */
public class CheckBarcodeCommand {

    private String barcode;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
