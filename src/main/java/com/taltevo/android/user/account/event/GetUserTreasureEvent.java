package com.taltevo.android.user.account.event;

/**
 * Posted after the user's treasure (points and similar counters) was refreshed; account views
 * reload it.
 */
public class GetUserTreasureEvent {
}
