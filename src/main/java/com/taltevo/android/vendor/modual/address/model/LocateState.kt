package com.taltevo.android.vendor.modual.address.model

/**
 * Progress of locating the user for the nearby community.
 */
enum class LocateState {
    /** Nothing started yet. */
    Idle,

    /** Waiting for a location. */
    Locating,

    /** The user was sent to the system settings to turn GPS on. */
    GoOpenGPS,

    /** The user declined (GPS off, permission denied or dialog cancelled). */
    Cancel,

    /** The nearby community request has come back. */
    ApiRequestCompleted
}
