package com.taltevo.android.vendor.modual.card.event;

/**
 * The user changed which cards are shown or their order; card lists reload.
 */
public class CardCollectionEvent {
}
