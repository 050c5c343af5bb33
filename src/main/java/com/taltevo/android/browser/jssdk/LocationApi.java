/*
 * Answers a page's location request either at once with the newest last known fix among the
 * enabled providers, or with the first live update from one provider. getLocation checks the
 * context and the permission; without the permission it keeps the call in mPendingContext and
 * posts a request, and onPermissionGrantedEvent later runs getLocation again with that call.
 * locate either answers directly or installs mListener, which stopListening removes. Only one call
 * is kept while the permission is asked for, so a second getLocation in that time replaces the
 * first. onRecycle unregisters, drops the listener and the kept call, and then lets the base class
 * end the other waiting calls.
 */
package com.taltevo.android.browser.jssdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.event.PermissionEvent;
import com.taltevo.android.browser.event.PermissionGrantedEvent;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.PermissionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * JS bridge for the device location. Without the location permission it is requested over the
 * EventBus (PermissionEvent 1) and the call is retried when the grant arrives.
 */
public class LocationApi extends ApiWrapper {

    /**
     * Request code sent with PermissionEvent and checked in onPermissionGrantedEvent, so that
     * grants for other request codes are ignored.
     */
    private static final int PERMISSION_REQUEST_LOCATION = 1;

    private JsContext mPendingContext;
    /**
     * The single live update listener; locate stops the old one before it installs a new one, so
     * at most one is registered at a time.
     */
    private LocationListener mListener;

    public LocationApi(FeatureProxy featureProxy) {
        super(featureProxy);
        // The isRegistered guard is needed because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onRecycle() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes the update listener so that no location reaches the page after recycling.
        stopListening();
        mPendingContext = null;
        super.onRecycle();
    }

    /**
     * Answers {"latitude", "longitude", "accuracy", "provider"}; fails when no location can be
     * had.
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void getLocation(final JsContext jsContext) {
        Context context = getContext();
        if (context == null) {
            jsContext.fail();
            return;
        }
        // The call is not answered here; it is kept and replayed once the grant event arrives.
        if (!PermissionUtils.hasPermissionForLocation(context)) {
            mPendingContext = jsContext;
            EventBus.getDefault().post(new PermissionEvent(getWebView(), PERMISSION_REQUEST_LOCATION));
            return;
        }
        locate(context, jsContext);
    }

    @SuppressLint("MissingPermission")
    private void locate(Context context, final JsContext jsContext) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            jsContext.fail();
            return;
        }
        Location best = null;
        // Passing true limits the list to enabled providers, so disabled ones are never read.
        List<String> providers = manager.getProviders(true);
        for (String provider : providers) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the newest fix by time; e.g. a gps fix at 1000 and a network fix at 2000 give
            // the network one, and on equal times the earlier provider in the list wins.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            jsContext.success(toJson(best));
            return;
        }
        // Prefers the network provider, otherwise the first enabled one; e.g. ["gps", "passive"]
        // gives "gps", and an empty list gives null and a failure.
        String provider = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                : (providers.isEmpty() ? null : providers.get(0));
        if (provider == null) {
            jsContext.fail();
            return;
        }
        // Replaces any listener left from an earlier locate.
        stopListening();
        mListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // One-shot: the listener is removed before answering so later updates do not
                // answer the call again.
                stopListening();
                jsContext.success(toJson(location));
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
                // The chosen provider was switched off while waiting, so no fix will come; the
                // call fails.
                stopListening();
                jsContext.fail();
            }
        };
        // Zero time and distance ask for updates as soon as possible, delivered on the main
        // looper; the first one ends the wait.
        manager.requestLocationUpdates(provider, 0L, 0F, mListener, Looper.getMainLooper());
    }

    private void stopListening() {
        Context context = getContext();
        if (mListener != null && context != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(mListener);
            }
        }
        // Cleared in every case, so the next locate starts without a listener.
        mListener = null;
    }

    private static JSONObject toJson(Location location) {
        JSONObject json = new JSONObject();
        json.put("latitude", location.getLatitude());
        json.put("longitude", location.getLongitude());
        json.put("accuracy", location.getAccuracy());
        json.put("provider", location.getProvider());
        return json;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
        if (event == null || event.requestCode != PERMISSION_REQUEST_LOCATION || mPendingContext == null) {
            return;
        }
        JsContext jsContext = mPendingContext;
        // Cleared before the replay, so getLocation can keep the call again if the permission is
        // still missing.
        mPendingContext = null;
        getLocation(jsContext);
    }
}
