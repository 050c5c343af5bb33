package com.taltevo.android.sdk.map;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.taltevo.android.sdk.map.listener.GeoResultListener;
import com.taltevo.android.sdk.map.listener.LocateResultListener;
import com.taltevo.android.sdk.map.listener.PoiSearchResultListener;
import com.taltevo.android.sdk.map.model.GeoResultMsg;
import com.taltevo.android.sdk.map.model.LocationMsg;
import com.taltevo.android.sdk.map.model.PoiMsg;
import com.taltevo.android.sdk.map.model.PoiResultMsg;
import com.taltevo.android.sdk.map.model.ReverseGeoResultMsg;
import com.taltevo.android.sdk.map.widget.EHMapView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's access to AMap: locating the device, markers on an {@link EHMapView}, reverse
 * geocoding and nearby place search. All coordinates are GCJ-02.
 */
public class EHMapHelper {

    private static final String TAG = "EHMapHelper";
    private static final float ZOOM = 16f;
    private static final int PAGE_SIZE = 20;

    private final Context mContext;
    private AMapLocationClient mLocationClient;
    private LocateResultListener mLocateListener;
    private GeoResultListener mGeoResultListener;
    private PoiSearchResultListener mPoiSearchResultListener;
    private Marker mCurrentLocationMarker;
    private boolean mDestroyed;

    public EHMapHelper(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        updatePrivacyStatus(mContext);
    }

    /** Tells the AMap SDKs that the user has seen and accepted the privacy policy. */
    public static void updatePrivacyStatus(Context context) {
        try {
            MapsInitializer.updatePrivacyShow(context, true, true);
            MapsInitializer.updatePrivacyAgree(context, true);
            ServiceSettings.updatePrivacyShow(context, true, true);
            ServiceSettings.updatePrivacyAgree(context, true);
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
        } catch (Throwable e) {
            Log.w(TAG, "updatePrivacyStatus", e);
        }
    }

    /** Locates the device once and tells the listener (a failed LocationMsg when it cannot). */
    public void locate(LocateResultListener listener) {
        mLocateListener = listener;
        AMapLocationClient client = client();
        if (client == null) {
            deliver(failed(-1, "location client unavailable"));
            return;
        }
        client.stopLocation();
        client.startLocation();
    }

    /** Stops a location request that is still running. */
    public void stopLocate() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * Locates the device, marks it on the map and moves the camera there; the activity hears the
     * result when it is a {@link LocateResultListener}.
     */
    public void locateOnMap(final EHMapView mapView, final Activity activity) {
        locate(result -> {
            if (result != null && result.isSuccess() && mapView != null && !mDestroyed) {
                removeCurrentLocationMarker();
                LatLng latLng = new LatLng(result.getLatitude(), result.getLongitude());
                mCurrentLocationMarker = mapView.getMap().addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
                mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM));
            }
            if (activity instanceof LocateResultListener && !activity.isFinishing()) {
                ((LocateResultListener) activity).locateResult(result);
            }
        });
    }

    /** Puts a marker at the point; with moveCamera the map also moves to it. */
    public Marker addInfoWindowOnMap(EHMapView mapView, double latitude, double longitude, boolean moveCamera) {
        AMap map = mapView.getMap();
        LatLng latLng = new LatLng(latitude, longitude);
        Marker marker = map.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.defaultMarker()));
        if (moveCamera) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM));
        }
        return marker;
    }

    /** Removes the marker of the device's own location. */
    public void removeCurrentLocationMarker() {
        if (mCurrentLocationMarker != null) {
            mCurrentLocationMarker.remove();
            mCurrentLocationMarker = null;
        }
    }

    public void setGeoResultListener(GeoResultListener listener) {
        mGeoResultListener = listener;
    }

    public void setPoiSearchResultListener(PoiSearchResultListener listener) {
        mPoiSearchResultListener = listener;
    }

    /** Looks up the address at the point; the answer goes to the GeoResultListener. */
    public void reverseGeoCode(final double latitude, final double longitude) {
        try {
            GeocodeSearch search = new GeocodeSearch(mContext);
            search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int code) {
                    if (mGeoResultListener == null || mDestroyed) {
                        return;
                    }
                    RegeocodeAddress address = result == null ? null : result.getRegeocodeAddress();
                    if (code != AMapException.CODE_AMAP_SUCCESS || address == null) {
                        mGeoResultListener.emptyResult();
                        return;
                    }
                    ReverseGeoResultMsg.AddressComponent component = new ReverseGeoResultMsg.AddressComponent();
                    component.province = address.getProvince();
                    component.city = address.getCity();
                    component.district = address.getDistrict();
                    if (address.getStreetNumber() != null) {
                        component.street = address.getStreetNumber().getStreet();
                        component.streetNumber = address.getStreetNumber().getNumber();
                    }
                    component.building = address.getBuilding();
                    mGeoResultListener.reverseGeoResult(new ReverseGeoResultMsg(address.getFormatAddress(),
                            latitude, longitude, component));
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int code) {
                    if (mGeoResultListener == null || mDestroyed) {
                        return;
                    }
                    List<GeocodeAddress> list = result == null ? null : result.getGeocodeAddressList();
                    if (code != AMapException.CODE_AMAP_SUCCESS || list == null || list.isEmpty()
                            || list.get(0).getLatLonPoint() == null) {
                        mGeoResultListener.emptyResult();
                        return;
                    }
                    GeocodeAddress first = list.get(0);
                    mGeoResultListener.geoResult(new GeoResultMsg(first.getFormatAddress(),
                            first.getLatLonPoint().getLatitude(), first.getLatLonPoint().getLongitude()));
                }
            });
            search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP));
        } catch (Exception e) {
            Log.w(TAG, "reverseGeoCode", e);
            if (mGeoResultListener != null) {
                mGeoResultListener.emptyResult();
            }
        }
    }

    /**
     * Searches places near the point (within 3 km) matching the keyword (any place for an empty
     * one); page numbers start at 1. The page goes to the PoiSearchResultListener.
     */
    public void poiSearch(double latitude, double longitude, String keyword, final int pageNum) {
        try {
            PoiSearch.Query query = new PoiSearch.Query(keyword == null ? "" : keyword, "", "");
            query.setPageSize(PAGE_SIZE);
            query.setPageNum(Math.max(1, pageNum));
            PoiSearch search = new PoiSearch(mContext, query);
            search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 3000));
            search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int code) {
                    if (mPoiSearchResultListener == null || mDestroyed) {
                        return;
                    }
                    if (code != AMapException.CODE_AMAP_SUCCESS || result == null) {
                        mPoiSearchResultListener.onPoiSearchResult(null);
                        return;
                    }
                    List<PoiMsg> list = new ArrayList<>();
                    if (result.getPois() != null) {
                        for (PoiItem item : result.getPois()) {
                            LatLonPoint point = item.getLatLonPoint();
                            list.add(new PoiMsg(item.getTitle(), item.getSnippet(), item.getCityName(),
                                    point == null ? 0 : point.getLatitude(), point == null ? 0 : point.getLongitude()));
                        }
                    }
                    mPoiSearchResultListener.onPoiSearchResult(new PoiResultMsg(list, pageNum, result.getPageCount()));
                }

                @Override
                public void onPoiItemSearched(PoiItem item, int code) {
                }
            });
            search.searchPOIAsyn();
        } catch (Exception e) {
            Log.w(TAG, "poiSearch", e);
            if (mPoiSearchResultListener != null) {
                mPoiSearchResultListener.onPoiSearchResult(null);
            }
        }
    }

    public void onResume() {
        mDestroyed = false;
    }

    public void onPause() {
        stopLocate();
    }

    /** Stops and frees the location client; the helper can locate again afterwards. */
    public void onDestroy() {
        mDestroyed = true;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        mCurrentLocationMarker = null;
    }

    private AMapLocationClient client() {
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                Log.w(TAG, "AMapLocationClient", e);
                return null;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this::onLocation);
        }
        mDestroyed = false;
        return mLocationClient;
    }

    private void onLocation(AMapLocation location) {
        if (location == null) {
            deliver(failed(-1, "no location"));
            return;
        }
        if (location.getErrorCode() != 0) {
            deliver(failed(location.getErrorCode(), location.getErrorInfo()));
            return;
        }
        LocationMsg msg = new LocationMsg();
        msg.setSuccess(true);
        msg.setLatitude(location.getLatitude());
        msg.setLongitude(location.getLongitude());
        msg.setCity(location.getCity());
        msg.setCityCode(location.getCityCode());
        msg.setPoiName(location.getPoiName());
        msg.setAddress(location.getAddress());
        deliver(msg);
    }

    private static LocationMsg failed(int code, String info) {
        LocationMsg msg = new LocationMsg();
        msg.setSuccess(false);
        msg.setErrorCode(code);
        msg.setErrorInfo(info);
        return msg;
    }

    private void deliver(LocationMsg msg) {
        LocateResultListener listener = mLocateListener;
        if (listener != null) {
            listener.locateResult(msg);
        }
    }
}
