package com.taltevo.android.vendor.modual.card.event;

/**
 * The user turned a function of the smart card (pay, access, auto open) on or off.
 */
public class UpdateSmartCardFuncEvent {
}
