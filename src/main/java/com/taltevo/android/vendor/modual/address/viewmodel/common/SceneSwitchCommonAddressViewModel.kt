/*
 * Builds the address-switch list from the base class's user-related address, nearby mixed
 * community and user visit sources, which onCombineData merges in that order; loading counts as
 * finished once bits 0x10, 0x1 and 0x2 of stateCompleted are all set.
 */
package com.taltevo.android.vendor.modual.address.viewmodel.common

import android.app.Application

import com.taltevo.android.vendor.modual.address.viewmodel.common.base.BaseSwitchCommonAddressViewModel

class SceneSwitchCommonAddressViewModel(application: Application): BaseSwitchCommonAddressViewModel(application) {

    init {
        addSource(userRelatedAddressLiveData)
        addSource(nearbyMixCommunityLiveData)
        addSource(userVisitLiveData)
    }

    override fun onCombineData() {
        handleUserRelatedAddressLiveData()
        handleNearbyMixCommunityLiveData()
        handleUserVisitLiveData()
    }

    override fun isAllRequestCompleted(): Boolean {
        return stateCompleted and 0x10 == 0x10
                && stateCompleted and 0x1 == 0x1
                && stateCompleted and 0x2 == 0x2
    }

}
