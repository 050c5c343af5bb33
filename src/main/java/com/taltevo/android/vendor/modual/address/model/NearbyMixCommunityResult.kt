package com.taltevo.android.vendor.modual.address.model

/**
 * Outcome of the nearby community lookup: the locate state it ended in and the community found, if
 * any.
 */
data class NearbyMixCommunityResult(
    val state: LocateState,
    val community: Community? = null
)
