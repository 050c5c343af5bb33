package com.taltevo.android.vendor.modual.card.event;

/**
 * A new user config (smart card info) was stored in {@link com.taltevo.android.vendor.modual.card.CardPreferences}.
 */
public class UpdateUserConfigEvent {
}
