package com.taltevo.android.events.user;

/**
 * Posted after the user's phone number changed; screens showing it reload the user info.
 */
public class UserPhoneChangedEvent {
}
