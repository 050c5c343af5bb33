package com.taltevo.android.sdk.map.listener;

import com.taltevo.android.sdk.map.model.PoiResultMsg;

/**
 * Told one page of POI search results; null when the search failed.
 */
public interface PoiSearchResultListener {
    void onPoiSearchResult(PoiResultMsg result);
}
