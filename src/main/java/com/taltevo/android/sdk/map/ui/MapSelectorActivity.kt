/*
 * A place picker on top of MapWithPanelView. After the first location fix, the camera moves there
 * and a nearby search runs. Each later camera move the user makes reruns that search around the
 * new centre, while typing in the search box switches the list to keyword results. Both kinds go
 * through search, whose results are handed to onPoiSearched3 on a background dispatcher. Tapping a
 * row checks it and moves the camera there. confirm returns the checked row, or the map centre
 * when no checked row has coordinates.
 */
package com.taltevo.android.sdk.map.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.taltevo.android.R
import com.taltevo.android.sdk.map.EHMapHelper
import com.taltevo.android.sdk.map.databinding.SdkMapActivityMapSelectorBinding
import com.taltevo.android.sdk.map.model.EHAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lets the user pick a place: the map shows the device's location with the places around the map
 * centre listed below it, and the search box looks up places by name nearby. Confirming returns
 * RESULT_OK with the picked place as the Serializable [EHAddress] extra "address" (GCJ-02).
 */
class MapSelectorActivity : AppCompatActivity() {

    internal lateinit var viewBinding: SdkMapActivityMapSelectorBinding

    /** Places found by the search box, all pages so far. */
    internal val searchPoiItems: MutableList<PoiItem> = mutableListOf()

    /** Places around the map centre, all pages so far. */
    internal val nearbyPoiItems: MutableList<PoiItem> = mutableListOf()

    internal val searchPoiAdapter = PoiAdapter(searchPoiItems) { onPoiClick(it) }
    internal val nearbyPoiAdapter = PoiAdapter(nearbyPoiItems) { onPoiClick(it) }

    private lateinit var mapHelper: EHMapHelper
    /**
     * Set true just before the camera is moved by code, so the next onCameraChangeFinish skips the
     * nearby search and clears it; drags by the user leave it false and so trigger a search.
     */
    private var moveByList = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EHMapHelper.updatePrivacyStatus(this)
        viewBinding = SdkMapActivityMapSelectorBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        mapHelper = EHMapHelper(this)

        val panel = viewBinding.mapWithPanelView
        panel.mapView.onCreate(savedInstanceState)
        panel.recyclerView.adapter = nearbyPoiAdapter
        panel.mapView.map.uiSettings.isZoomControlsEnabled = false
        panel.mapView.map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition?) {}

            override fun onCameraChangeFinish(position: CameraPosition?) {
                // a drag of the map lists the places around its new centre
                if (position == null || moveByList) {
                    // Reached after a camera move made by code, or with a null position; either
                    // way the flag is cleared so the next drag searches again.
                    moveByList = false
                    return
                }
                // The centre is recorded even in search mode, so later keyword searches use it;
                // only the nearby search is skipped while the box holds text.
                panel.latestLocation = position.target
                if (!panel.isSearchMode) {
                    search("", 1)
                }
            }
        })
        panel.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // isSearchMode trims, so text of spaces only counts as empty and shows the nearby
                // list without searching.
                if (panel.isSearchMode) {
                    panel.recyclerView.adapter = searchPoiAdapter
                    search(s.toString().trim(), 1)
                } else {
                    panel.recyclerView.adapter = nearbyPoiAdapter
                }
            }
        })
        viewBinding.ivBack.setOnClickListener { finish() }
        viewBinding.tvConfirm.setOnClickListener { confirm() }

        // A null or failed result leaves latestLocation null, so every search returns at once
        // until the user moves the map.
        mapHelper.locate { result ->
            if (result != null && result.isSuccess) {
                val latLng = LatLng(result.latitude, result.longitude)
                panel.latestLocation = latLng
                // Set before moveCamera so the camera change it causes does not start a second
                // nearby search; the explicit search below runs it instead.
                moveByList = true
                panel.mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                search("", 1)
            }
        }
    }

    /** Searches page [pageNum] of the places matching [keyword] (all places when empty) around the centre. */
    private fun search(keyword: String, pageNum: Int) {
        val center = viewBinding.mapWithPanelView.latestLocation ?: return
        val query = PoiSearch.Query(keyword, "", "").apply {
            // Twenty places per page, inside a 3000 metre circle around the centre set below;
            // category and city are passed empty.
            pageSize = 20
            this.pageNum = pageNum
        }
        try {
            val poiSearch = PoiSearch(this, query)
            poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(center.latitude, center.longitude), 3000)
            poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                override fun onPoiSearched(result: PoiResult?, code: Int) {
                    // The result is handed on with the query that asked for it, on the Default
                    // dispatcher, in a scope cancelled when the activity is destroyed.
                    lifecycleScope.launch(Dispatchers.Default) {
                        onPoiSearched3(result, query)
                    }
                }

                override fun onPoiItemSearched(item: PoiItem?, code: Int) {}
            })
            poiSearch.searchPOIAsyn()
        } catch (e: Exception) {
            // A failure to build or start the search is only printed; no result callback follows,
            // so the lists stay as they were.
            e.printStackTrace()
        }
    }

    /** Shows the search results after a search page arrived; returns the list view. */
    internal fun searchModeResult(query: PoiSearch.Query, poiCount: Int): ViewGroup {
        val list = viewBinding.mapWithPanelView.recyclerView
        if (viewBinding.mapWithPanelView.isSearchMode) {
            list.adapter = searchPoiAdapter
        }
        searchPoiAdapter.notifyDataSetChanged()
        if (query.pageNum == 1 && searchPoiItems.isNotEmpty()) {
            list.scrollToPosition(0)
        }
        return list
    }

    /** Shows the nearby places (earlier pages plus the new one); page 1 replaces them. */
    internal fun listModeResult(query: PoiSearch.Query, poiItems: MutableList<PoiItem>, poiCount: Int): ViewGroup {
        val list = viewBinding.mapWithPanelView.recyclerView
        if (query.pageNum == 1) {
            // a new centre: only this page's items belong to it
            val page = poiItems.drop(nearbyPoiItems.size)
            nearbyPoiItems.clear()
            nearbyPoiItems.addAll(page)
            nearbyPoiAdapter.setCheckedItem(nearbyPoiItems.firstOrNull())
        } else {
            nearbyPoiItems.clear()
            nearbyPoiItems.addAll(poiItems)
        }
        nearbyPoiAdapter.notifyDataSetChanged()
        // Swapped in only while not searching, so nearby results that arrive during a keyword
        // search update the data without replacing the list shown.
        if (!viewBinding.mapWithPanelView.isSearchMode) {
            list.adapter = nearbyPoiAdapter
        }
        return list
    }

    private fun onPoiClick(item: PoiItem) {
        val panel = viewBinding.mapWithPanelView
        val adapter = if (panel.isSearchMode) searchPoiAdapter else nearbyPoiAdapter
        adapter.setCheckedItem(item)
        adapter.notifyDataSetChanged()
        // A place without coordinates is checked but the camera stays; otherwise moveByList stops
        // the move from starting a nearby search that would replace the list being picked from.
        item.latLonPoint?.let {
            moveByList = true
            panel.mapView.map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(it.latitude, it.longitude)))
        }
    }

    private fun confirm() {
        val panel = viewBinding.mapWithPanelView
        val item = (if (panel.isSearchMode) searchPoiAdapter.checkedItem else nearbyPoiAdapter.checkedItem)
        val address = if (item?.latLonPoint != null) {
            EHAddress(item.title, item.snippet, item.latLonPoint.latitude, item.latLonPoint.longitude)
        } else {
            // If no checked item has coordinates and no centre is known yet, confirm does nothing
            // and the screen stays open; otherwise the centre is returned under a generic name
            // with an empty detail.
            val center = panel.latestLocation ?: return
            EHAddress(getString(R.string.sdk_map_selected_location), "", center.latitude, center.longitude)
        }
        setResult(Activity.RESULT_OK, Intent().putExtra("address", address))
        finish()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.mapWithPanelView.mapView.onResume()
    }

    override fun onPause() {
        viewBinding.mapWithPanelView.mapView.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewBinding.mapWithPanelView.mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        mapHelper.onDestroy()
        viewBinding.mapWithPanelView.mapView.onDestroy()
        super.onDestroy()
    }
}
