package com.taltevo.rest.generalformv2;

/**
 * The image shown with a remarks field.
 */
public class GeneralFormRemarksImageDTO {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
