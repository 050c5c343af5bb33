package com.taltevo.android.sdk.map.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.taltevo.android.R

/**
 * A map with a search box above it and a list panel below it, for picking a place. The map
 * centre is marked by a pin; [latestLocation] is the point the nearby list belongs to, and
 * [isSearchMode] is true while the search box holds text.
 */
class MapWithPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val searchInput: EditText
    val mapView: MapView
    val recyclerView: RecyclerView

    /** The centre of the nearby search, GCJ-02; null until the device is located. */
    var latestLocation: LatLng? = null

    val isSearchMode: Boolean
        get() = searchInput.text?.toString()?.trim()?.isNotEmpty() == true

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.sdk_map_view_map_with_panel, this, true)
        searchInput = ViewCompat.requireViewById(this, R.id.et_map_search)
        recyclerView = ViewCompat.requireViewById(this, R.id.rv_map_poi)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val mapContainer: FrameLayout = ViewCompat.requireViewById(this, R.id.fl_map_container)
        mapView = MapView(context)
        mapContainer.addView(mapView, 0, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }
}
