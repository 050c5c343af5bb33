package com.taltevo.android.sdk.map.listener;

import com.taltevo.android.sdk.map.model.GeoResultMsg;
import com.taltevo.android.sdk.map.model.ReverseGeoResultMsg;

/**
 * Told the results of geocode and reverse geocode searches.
 */
public interface GeoResultListener {

    void reverseGeoResult(ReverseGeoResultMsg result);

    /** A search found nothing. */
    void emptyResult();

    void geoResult(GeoResultMsg result);
}
