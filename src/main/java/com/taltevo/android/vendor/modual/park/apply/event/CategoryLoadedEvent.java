package com.taltevo.android.vendor.modual.park.apply.event;

/**
 * The car brand categories were loaded.
 */
public class CategoryLoadedEvent {
}
