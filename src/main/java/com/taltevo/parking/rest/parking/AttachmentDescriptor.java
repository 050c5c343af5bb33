package com.taltevo.parking.rest.parking;

/**
 * An attachment of a parking request: what information it carries (see
 * ParkingRequestContentType), its content type and where the uploaded file is.
 */
public class AttachmentDescriptor {

    private Byte informationType;
    private String contentType;
    private String contentUri;
    private String contentUrl;

    public Byte getInformationType() {
        return informationType;
    }

    public void setInformationType(Byte informationType) {
        this.informationType = informationType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
