/*
 * Input for creating a QR code: an optional logo URI and description plus the action to run on
 * scan, given as actionType and actionData. These four names recur in QRCodeDTO, which adds the
 * id, status, times and URLs.
 */
package com.taltevo.rest.qrcode;

/**
 * Command to create a QR code that performs the given action.
 */
public class NewQRCodeCommand {

    private String logoUri;
    private String description;
    private Byte actionType;
    private String actionData;

    public String getLogoUri() {
        return logoUri;
    }

    public void setLogoUri(String logoUri) {
        this.logoUri = logoUri;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Byte getActionType() {
        return actionType;
    }

    public void setActionType(Byte actionType) {
        this.actionType = actionType;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

}
