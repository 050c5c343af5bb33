/*
 * Runs iBeacon ranging as a started, unbound service using AltBeacon. The first start command sets
 * up the app-wide BeaconManager: it adds the iBeacon parser if absent, registers the notifier and
 * ranges a region matching every beacon. Later start commands do nothing while the manager is set.
 * Each ranging round posts its beacons on the default EventBus, and onDestroy undoes the setup.
 */
package com.taltevo.android.sdk.bluetooth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.taltevo.android.sdk.bluetooth.event.BeaconSearchResultEvent;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Scans for iBeacons while started: every scan round posts a {@link BeaconSearchResultEvent}
 * with the beacons in range. Stopping the service stops the scan.
 */
public class BluetoothBeaconService extends Service {

    private static final String TAG = "BluetoothBeaconService";
    /** The iBeacon advertisement layout. */
    private static final String IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

    /**
     * Null identifiers act as wildcards, so every beacon matches.
     */
    private final Region mRegion = new Region("taltevo-all-beacons", null, null, null);
    private BeaconManager mBeaconManager;
    /**
     * Copies the beacons into a new list, and turns a null collection into an empty one, so an
     * event is posted even when nothing is in range.
     */
    private final RangeNotifier mRangeNotifier = (Collection<Beacon> beacons, Region region) ->
            org.greenrobot.eventbus.EventBus.getDefault().post(
                    new BeaconSearchResultEvent(beacons == null ? new ArrayList<>() : new ArrayList<>(beacons)));

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mBeaconManager == null) {
            try {
                mBeaconManager = BeaconManager.getInstanceForApplication(getApplicationContext());
                // The manager is shared by the whole app and may already hold this layout, so the
                // check keeps a duplicate parser out.
                boolean hasLayout = false;
                for (BeaconParser parser : mBeaconManager.getBeaconParsers()) {
                    if (IBEACON_LAYOUT.equals(parser.getLayout())) {
                        hasLayout = true;
                    }
                }
                if (!hasLayout) {
                    mBeaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(IBEACON_LAYOUT));
                }
                mBeaconManager.addRangeNotifier(mRangeNotifier);
                mBeaconManager.startRangingBeacons(mRegion);
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot scan for beacons", e);
                mBeaconManager = null;
                stopSelf();
            }
        }
        // The system won't recreate the service after killing it, so scanning resumes only on a
        // new start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mBeaconManager != null) {
            // Both steps are needed so the shared manager stops ranging and no longer posts events
            // after the service is gone.
            mBeaconManager.stopRangingBeacons(mRegion);
            mBeaconManager.removeRangeNotifier(mRangeNotifier);
            mBeaconManager = null;
        }
        super.onDestroy();
    }
}
