package com.taltevo.android.vendor.modual.park.apply.event;

/**
 * The user picked a car brand and series.
 */
public class GetBrandEvent {
}
