package com.taltevo.android.events.user;

/**
 * Progress of a logon; state 3 means the logon completed.
 */
public class LogonEvent {

    /** The logon completed. */
    public static final int STATE_SUCCESS = 3;

    public final int state;

    public LogonEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
