package com.taltevo.android.user;

/**
 * Posted after the cached user info was updated; views showing it refresh.
 */
public class UpdateUserCacheEvent {
}
