package com.taltevo.android.vendor.modual.address.model

/**
 * Loading state of an address list screen.
 */
sealed class UiProgressState

/** A request is running. */
object RUNNING : UiProgressState()

/** The request failed. */
object ERROR : UiProgressState()
