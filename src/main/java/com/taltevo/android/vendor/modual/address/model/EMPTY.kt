package com.taltevo.android.vendor.modual.address.model

/** Every request finished and there is nothing to show. */
object EMPTY : UiProgressState()
