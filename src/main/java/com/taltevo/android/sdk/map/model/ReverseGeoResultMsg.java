/*
 * An immutable reverse geocode answer whose address component object is never null, though each of
 * its parts may be.
 */
package com.taltevo.android.sdk.map.model;

/**
 * The result of a reverse geocode search: the address at a point (GCJ-02) and its parts.
 */
public class ReverseGeoResultMsg {

    /** The parts of an address. */
    public static class AddressComponent {
        /**
         * Public mutable fields, all null until assigned.
         */
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
        public String building;
    }

    private final String address;
    private final double latitude;
    private final double longitude;
    private final AddressComponent addressComponent;

    public ReverseGeoResultMsg(String address, double latitude, double longitude, AddressComponent addressComponent) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        // A null component is replaced by an empty one, so getAddressComponent never returns null;
        // its fields can still be null.
        this.addressComponent = addressComponent == null ? new AddressComponent() : addressComponent;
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

    public AddressComponent getAddressComponent() {
        return addressComponent;
    }
}
