/*
 * Merges one page of POI search results into the selector's lists, stamps each item with its
 * distance from the map's latest location, and builds the result view on the main thread. In
 * search mode, pages build up in the shared searchPoiItems. Page 1 resets that list and the
 * checked item. In list mode, the existing nearbyPoiItems and the new page are combined into a
 * fresh list for listModeResult.
 */
package com.taltevo.android.sdk.map.ui

import android.view.ViewGroup

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MapSelectorActivity.onPoiSearched3(poiResult: PoiResult?, query: PoiSearch.Query): ViewGroup {

    // A null result is treated as an empty page with a page count of 0.
    val poiItems: MutableList<PoiItem> = poiResult?.pois ?: emptyList<PoiItem>().toMutableList()
    val poiCount = poiResult?.pageCount ?: 0
    val centerLocation = viewBinding.mapWithPanelView.latestLocation

    if (viewBinding.mapWithPanelView.isSearchMode){

        // Page 1 starts a new search, so earlier pages and the old selection are dropped before
        // appending.
        if (query.pageNum == 1){
            searchPoiItems.clear()
            searchPoiAdapter.setCheckedItem(null)
        }

        this.searchPoiItems.addAll(poiItems)
        // Distances are recomputed for every accumulated item, not just the new page. If the item
        // or the center has no coordinates, its distance is left as it was.
        searchPoiItems.forEach { poiItem ->
            val latLonPoint = poiItem.latLonPoint
            if (latLonPoint != null && centerLocation != null){
                // The straight-line distance is in metres, truncated to an int, so 152.9 becomes
                // 152.
                poiItem.distance = AMapUtils.calculateLineDistance(
                    LatLng(latLonPoint.latitude, latLonPoint.longitude),
                    LatLng(
                        centerLocation.latitude,
                        centerLocation.longitude
                    )
                ).toInt()
            }
        }
        // The result view is built on Dispatchers.Main because it touches UI.
        return withContext(Dispatchers.Main){
            searchModeResult(query, poiCount)
        }
    }else {

        // The nearby list itself is not changed here. The merged copy holds the same PoiItem
        // objects, so the distances written below are also seen through nearbyPoiItems.
        val tmpPoiItems = mutableListOf<PoiItem>().also {
            it.addAll(nearbyPoiItems) // 将原来的附近列表加入
            it.addAll(poiItems) // 加入本次页数
        }

        tmpPoiItems.forEach { poiItem ->
            val latLonPoint = poiItem.latLonPoint
            if (latLonPoint != null && centerLocation != null){
                poiItem.distance = AMapUtils.calculateLineDistance(
                    LatLng(latLonPoint.latitude, latLonPoint.longitude),
                    LatLng(
                        centerLocation.latitude,
                        centerLocation.longitude
                    )
                ).toInt()
            }
        }

        return withContext(Dispatchers.Main){
            listModeResult(query, tmpPoiItems, poiCount)
        }
    }
}
