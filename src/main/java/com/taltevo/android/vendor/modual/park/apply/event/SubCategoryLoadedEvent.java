package com.taltevo.android.vendor.modual.park.apply.event;

/**
 * The series of a car brand were loaded.
 */
public class SubCategoryLoadedEvent {
}
