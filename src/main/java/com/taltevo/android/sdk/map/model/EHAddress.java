/*
 * A Serializable value object for a place, carried between activities as an Intent extra; every
 * field can be changed through its setter.
 */
package com.taltevo.android.sdk.map.model;

import java.io.Serializable;

/**
 * A place picked on or shown on the map: its name, its address text and its GCJ-02 coordinates.
 */
public class EHAddress implements Serializable {

    /**
     * A declared value keeps the serialized form's version fixed instead of one computed from the
     * class's members.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String addressDetail;
    private double latitude;
    private double longitude;

    public EHAddress() {
    }

    /**
     * Leaves addressDetail null; the four-argument form sets it.
     */
    public EHAddress(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Delegates the name and coordinates to the three-argument form, then sets the detail.
     */
    public EHAddress(String name, String addressDetail, double latitude, double longitude) {
        this(name, latitude, longitude);
        this.addressDetail = addressDetail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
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
}
