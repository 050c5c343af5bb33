package com.taltevo.android.sdk.map;

import com.amap.api.maps.model.LatLng;

/**
 * Converts coordinates between GCJ-02 (used by AMap) and BD-09 (used by the server). Every method
 * takes the longitude first.
 */
public class CoordinateConverter {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordinateConverter() {
    }

    /** GCJ-02 to BD-09ll. */
    public static LatLng gcj02ToBd09ll(double longitude, double latitude) {
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * X_PI);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * X_PI);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new LatLng(bdLat, bdLng);
    }

    /** GCJ-02 to BD-09 (the same conversion as {@link #gcj02ToBd09ll}). */
    public static LatLng gcj02toBd09(double longitude, double latitude) {
        return gcj02ToBd09ll(longitude, latitude);
    }

    /** BD-09ll to GCJ-02. */
    public static LatLng bd09llToGcj02(double longitude, double latitude) {
        double x = longitude - 0.0065;
        double y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
