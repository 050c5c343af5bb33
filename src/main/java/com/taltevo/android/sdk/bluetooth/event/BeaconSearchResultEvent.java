package com.taltevo.android.sdk.bluetooth.event;

import org.altbeacon.beacon.Beacon;

import java.util.ArrayList;
import java.util.List;

/**
 * The beacons found in one scan round (possibly none).
 */
public class BeaconSearchResultEvent {

    public final List<Beacon> beacons;

    public BeaconSearchResultEvent(List<Beacon> beacons) {
        this.beacons = beacons == null ? new ArrayList<>() : beacons;
    }
}
