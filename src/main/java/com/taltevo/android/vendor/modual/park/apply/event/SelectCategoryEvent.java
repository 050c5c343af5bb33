package com.taltevo.android.vendor.modual.park.apply.event;

/**
 * The user picked a car brand category.
 */
public class SelectCategoryEvent {
}
