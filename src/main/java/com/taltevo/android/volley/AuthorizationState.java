package com.taltevo.android.volley;

/**
 * Logon state changes that the REST layer and the account code announce through AuthChangedEvent;
 * the code is what the event carries.
 */
public enum AuthorizationState {
    /** Not logged on; the page asks for a logon. */
    IDLE(0),
    /** Logged on, or logged on again with the cached token. */
    SUCCESS(1),
    /** The token was refused; the app logs on again with it silently. */
    INVALID(2),
    /** The account logged on elsewhere and this device was signed out. */
    KICK_OFF(3),
    /** The user logged off. */
    EXIT(4),
    /** The password changed; the user must log on again. */
    PASSWORD_MODIFY(5);

    public final int code;

    AuthorizationState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null for an unknown code.
     */
    public static AuthorizationState fromCode(int code) {
        for (AuthorizationState state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        return null;
    }
}
