package com.taltevo.android.sdk.map.model;

/**
 * The result of a geocode search: the coordinates (GCJ-02) found for an address text.
 */
public class GeoResultMsg {

    private final String address;
    private final double latitude;
    private final double longitude;

    public GeoResultMsg(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
