package com.taltevo.rest.generalformv2;

/**
 * Settings (field extra) of a remarks field: the text, an optional image and a link.
 */
public class GeneralFormRemarksDTO {

    private String remarks;
    private GeneralFormRemarksImageDTO image;
    private String url;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public GeneralFormRemarksImageDTO getImage() {
        return image;
    }

    public void setImage(GeneralFormRemarksImageDTO image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
