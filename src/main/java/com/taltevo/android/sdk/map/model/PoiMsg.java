/*
 * An immutable record of one search hit: every field is final and set only by the constructor,
 * with no checks, so the strings may be null.
 */
package com.taltevo.android.sdk.map.model;

/**
 * One place found by a POI search (GCJ-02 coordinates).
 */
public class PoiMsg {

    private final String name;
    private final String address;
    private final String city;
    /**
     * Latitude comes before longitude here and in the constructor.
     */
    private final double latitude;
    private final double longitude;

    public PoiMsg(String name, String address, String city, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
