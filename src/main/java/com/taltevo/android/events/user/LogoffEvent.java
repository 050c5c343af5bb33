package com.taltevo.android.events.user;

/**
 * Posted when the user logs off, before the logon screen opens.
 */
public class LogoffEvent {
}
