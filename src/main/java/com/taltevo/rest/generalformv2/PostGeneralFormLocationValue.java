/*
 * Plain bean for a location field value: a place text plus two nullable coordinates.
 */
package com.taltevo.rest.generalformv2;

/**
 * Value of a location field: the place name and its coordinates.
 */
public class PostGeneralFormLocationValue {

    private String text;
    /**
     * Double wrappers, so a missing coordinate is null rather than 0.0. There is no check that
     * latitude stays within -90 to 90 or longitude within -180 to 180.
     */
    private Double latitude;
    private Double longitude;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

}
