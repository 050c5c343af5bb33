package com.taltevo.android.events.app;

/**
 * Posted after the stored user system info changed, so screens built from it refresh.
 */
public class UserSystemInfoChangedEvent {
}
