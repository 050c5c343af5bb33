/*
 * Shows one address, passed in through the intent extras, as a marker on an AMap view with its
 * name and detail text. A one-shot location fix then prefixes the detail with the distance from
 * the user. If no detail text was supplied, the address is reverse-geocoded to fill it in. The
 * MapView's lifecycle calls are forwarded from the activity. The location client is created in
 * onCreate, so onResume, onPause and onDestroy can rely on it.
 */
package com.taltevo.android.sdk.map.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.taltevo.android.sdk.map.R
import com.taltevo.android.sdk.map.databinding.SdkMapActivityMapViewerBinding
import com.taltevo.android.sdk.map.model.EHAddress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.gyf.immersionbar.ImmersionBar

import java.text.DecimalFormat

class MapViewerActivity : AppCompatActivity() {

    private lateinit var viewBinding: SdkMapActivityMapViewerBinding

    private lateinit var locationClient: AMapLocationClient

    private val locationClientOption = AMapLocationClientOption()

    /**
     * The address is filled only from the "address" extra that startActivity writes.
     */
    private var address: EHAddress? = null

    /**
     * The address's coordinates are used for the camera, the marker, distance and reverse
     * geocoding. The value stays null if the extra is missing or cannot be read.
     */
    private var latLng: LatLng? = null

    private var addressName = ""

    /**
     * This may be replaced by a reverse-geocoded address when it starts out empty.
     */
    private var addressDetail: String? = ""

    /**
     * The same zoom is used for the first camera move and for re-centering when the address panel
     * is tapped.
     */
    private val zoomLevel = 17f

    /**
     * This is set by the first successful fix. onResume restarts location only while it is still
     * null.
     */
    private var currentLocation: AMapLocation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = SdkMapActivityMapViewerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        /**
         * 设置是否已显示隐私权政策
         * @param context
         * @param isShow
         */
        MapsInitializer.updatePrivacyShow(this, true, true)
        /**
         * 设置是否已经取得用户同意
         * @param context
         * @param isAgree
         */
        MapsInitializer.updatePrivacyAgree(this, true)
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)
        viewBinding.mapView.onCreate(savedInstanceState)
        // Arguments are parsed before initViews, because initViews reads latLng, addressName and
        // addressDetail.
        parseArguments()
        initViews()
        initListeners()
        // This initializes the lateinit locationClient, which onResume, onPause and onDestroy all
        // use.
        getCurrentLocation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewBinding.mapView.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        viewBinding.mapView.onResume()
        if (currentLocation == null) {
            locationClient.startLocation()
        }
    }

    override fun onPause() {
        locationClient.stopLocation()
        viewBinding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        locationClient.stopLocation()
        locationClient.onDestroy()
        viewBinding.mapView.onDestroy()
        super.onDestroy()
    }

    private fun parseArguments() {
        intent.extras?.let {
            try {
                // A missing extra or a wrong type throws here and is swallowed. The fields then
                // keep their defaults.
                address = it.getSerializable("address") as EHAddress
                latLng = LatLng(address!!.latitude, address!!.longitude)
                addressName = address!!.name
                addressDetail = address!!.addressDetail
            } catch (e: Exception) {

            }
        }
    }

    private fun initViews() {
        with(ImmersionBar.with(this)) {
            statusBarDarkFont(false)
            supportActionBar(false) //支持解决Android 5.0以上设置状态栏颜色与ActionBar冲突
            titleBarMarginTop(R.id.layout_title)
            init()
        }
        with(viewBinding) {
            val aMap = mapView.map
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
            val options = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.locator_icon))
                .position(latLng)
            val mark = aMap.addMarker(options)
            // The marker only shows the position and does not react to taps.
            mark.isClickable = false
            val uiSettings = aMap.uiSettings
            //隐藏地图的logo
            uiSettings.setLogoBottomMargin(-70)
            uiSettings.isZoomControlsEnabled = false
            tvAddressName.text = addressName
            tvAddressDetail.text = addressDetail
            // Tapping the address panel moves the camera back to the address after the user has
            // panned away.
            addressBg.setOnClickListener {
                viewBinding.mapView.map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latLng, zoomLevel
                    )
                )
            }
        }
    }

    private fun initListeners() {
        with(viewBinding) {
            ivBack.setOnClickListener(onClickListener)
        }
    }

    private val onClickListener = object : MildClickListener() {
        // Only the back button is handled, and it closes the activity.
        override fun onMildClick(v: View?) {
            if (v != null) {
                when (v.id) {
                    R.id.iv_back -> finish()
                }
            }
        }
    }

    /**
     * The distance in metres between the address and the fix is formatted as whole metres below
     * 1000, otherwise as kilometres with one decimal. For example, 850.4 gives "850m" and 2345
     * gives "2.3km". When there is detail text, the result reads "2.3km | detail".
     */
    private fun updateAddressDetail() {
        currentLocation?.let {
            val distance = AMapUtils.calculateLineDistance(
                latLng,
                LatLng(it.latitude, it.longitude)
            )
            val distanceStr: String = if (distance < 1000) {
                DecimalFormat("#").format(distance) + "m"
            } else {
                DecimalFormat("#.#").format(distance / 1000) + "km"
            }
            viewBinding.tvAddressDetail.text =
                if (Utils.isNullString(addressDetail)) distanceStr else "$distanceStr | $addressDetail"
        }
    }

    private fun getCurrentLocation() {
        locationClient = AMapLocationClient(applicationContext)
        with(locationClientOption) {
            // The fix is requested once, with high accuracy and address information.
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            isNeedAddress = true
            isOnceLocation = true
        }
        with(locationClient) {
            setLocationListener { amapLocation ->
                if (amapLocation.errorCode == 0) {
                    //定位成功
                    stopLocation()
                    currentLocation = amapLocation
                    updateAddressDetail()
                    // Reverse geocoding runs only after a fix, so the detail it fills in is always
                    // shown with a distance.
                    if (Utils.isNullString(addressDetail)) {
                        geoSearch()
                    }
                }
            }
            startLocation()
        }
    }

    private fun geoSearch() {
        latLng?.let {
            // A coordinate of 0.0 on either axis is treated as no position, and no query is made.
            if (it.latitude != 0.0 && it.longitude != 0.0) {
                val lat = LatLonPoint(it.latitude, it.longitude)
                // The query looks up an address within 200 m of the point, in AMap coordinates.
                val query = RegeocodeQuery(
                    lat, /* range = */
                    200F,
                    /* coordType = */
                    GeocodeSearch.AMAP
                )
                val geocoderSearch = GeocodeSearch(this)
                geocoderSearch.setOnGeocodeSearchListener(object :
                    GeocodeSearch.OnGeocodeSearchListener {
                    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                        val regeocodeAddress = result?.regeocodeAddress
                        // addressDetail is overwritten even when the result has no address. The
                        // text is refreshed only when a non-empty address came back.
                        addressDetail = regeocodeAddress?.formatAddress
                        if (!Utils.isNullString(addressDetail)) {
                            updateAddressDetail()
                        }
                    }

                    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {}
                })
                // The search runs asynchronously, and the result arrives in onRegeocodeSearched.
                geocoderSearch.getFromLocationAsyn(query)
            }
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context?, address: EHAddress) {
            val bundle = Bundle()
            bundle.putSerializable("address", address)
            context?.let {
                val intent = Intent(context, MapViewerActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }
}
