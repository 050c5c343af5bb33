package com.taltevo.android.events.user;

/**
 * Announces a change of the logon state; status is an AuthorizationState code, desc an optional
 * message to show.
 */
public class AuthChangedEvent {

    public final int status;
    public final String desc;

    public AuthChangedEvent(int status) {
        this(status, null);
    }

    public AuthChangedEvent(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }
}
