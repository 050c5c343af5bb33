/*
 * Holds an interstitial's integer type, its url and an optional router string.
 */
package com.taltevo.android.vendor.modual.interstitial

data class InterstitialModel(
    var type: Int,
    var url: String,
    var router: String?
)
