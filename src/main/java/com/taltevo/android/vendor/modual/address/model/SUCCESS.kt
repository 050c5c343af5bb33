package com.taltevo.android.vendor.modual.address.model

/** Data arrived and the list is shown. */
object SUCCESS : UiProgressState()
