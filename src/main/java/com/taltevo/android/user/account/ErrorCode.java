package com.taltevo.android.user.account;

/**
 * Error codes of the account requests.
 */
public final class ErrorCode {

    /** The errorCode of a successful answer. */
    public static final int SUCCESS = 200;

    private ErrorCode() {
    }
}
