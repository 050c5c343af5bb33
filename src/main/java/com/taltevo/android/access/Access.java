package com.taltevo.android.access;

/**
 * Requirements a feature can have before the user may use it.
 */
public enum Access {
    /** A logged-on user. */
    AUTH
}
