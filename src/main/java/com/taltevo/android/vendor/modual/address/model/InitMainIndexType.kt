package com.taltevo.android.vendor.modual.address.model

/**
 * Which main tab the app opens on after the first address pick; [type] is the stored value.
 */
enum class InitMainIndexType(val type: Int) {
    LAUNCHPAD(0),
    WORKBENCH(1)
}
