package com.taltevo.android.modual.mine.event;

/**
 * Posted after the user added or removed a favourite, so favourite lists reload.
 */
public class UpdateFavouriteEvent {
}
