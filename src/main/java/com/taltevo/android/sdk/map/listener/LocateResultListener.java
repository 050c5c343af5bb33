package com.taltevo.android.sdk.map.listener;

import com.taltevo.android.sdk.map.model.LocationMsg;

/**
 * Told the result of a location request.
 */
public interface LocateResultListener {
    void locateResult(LocationMsg locationMsg);
}
