package com.taltevo.android.vendor.modual.park.event;

/**
 * A parking card was recharged.
 */
public class CardRechargeSuccessEvent {
}
