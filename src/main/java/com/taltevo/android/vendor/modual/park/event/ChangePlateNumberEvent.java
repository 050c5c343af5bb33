package com.taltevo.android.vendor.modual.park.event;

/**
 * The plate number of a parked car was changed.
 */
public class ChangePlateNumberEvent {
}
