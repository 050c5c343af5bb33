package com.taltevo.android.vendor.modual.address.event;

/**
 * Posted on the EventBus after address data in the local cache changed, so lists built from the
 * cache reload.
 */
public enum AddressEvent {
    /** The cached list of all communities was replaced. */
    EVENT_UPDATE_ALL_COMMUNITY_LIST,
    /** The cached list of the user's related addresses was replaced. */
    EVENT_UPDATE_RELATED_ADDRESS_LIST
}
