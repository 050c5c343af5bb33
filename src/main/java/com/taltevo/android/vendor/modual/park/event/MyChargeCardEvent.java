package com.taltevo.android.vendor.modual.park.event;

/**
 * The user's parking cards changed (opened, renewed or recharged).
 */
public class MyChargeCardEvent {
}
