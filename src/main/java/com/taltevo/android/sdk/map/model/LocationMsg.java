/*
 * A mutable holder for one location fix or its failure, filled through setters. Until set, success
 * is false, errorCode is 0, the coordinates are 0.0 and the strings are null. A reader therefore
 * checks isSuccess before using the coordinates, as the developer screen does.
 */
package com.taltevo.android.sdk.map.model;

/**
 * The result of one location fix (GCJ-02 coordinates).
 */
public class LocationMsg {

    /**
     * Only when this is true does the developer screen read the coordinates and address; otherwise
     * it shows errorCode and errorInfo.
     */
    private boolean success;
    private int errorCode;
    private String errorInfo;
    /**
     * GCJ-02; the developer screen converts these to BD-09 for display.
     */
    private double latitude;
    private double longitude;
    private String city;
    private String cityCode;
    private String poiName;
    private String address;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
