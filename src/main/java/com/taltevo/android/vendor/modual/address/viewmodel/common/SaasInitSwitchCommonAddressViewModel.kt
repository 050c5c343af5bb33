/*
 * Builds the address-switch list from four base-class sources plus a locally loaded recommendation
 * list. onCombineData runs the base handlers and then appends up to three recommendations. If no
 * community is present once bits 0x1, 0x2 and 0x4 are set, it falls back to a one-time request for
 * all communities. That request reports back through an EventBus AddressEvent, which sets bit 0x8
 * and reruns the local recommendation load. The EventBus registration made in init is removed in
 * onCleared.
 */
package com.taltevo.android.vendor.modual.address.viewmodel.common

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.modual.address.event.AddressEvent
import com.taltevo.android.vendor.modual.address.model.Community
import com.taltevo.android.vendor.modual.address.repository.AddressRepository
import com.taltevo.android.vendor.modual.address.viewmodel.common.base.BaseSwitchCommonAddressViewModel
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.community.ListAllCommunitiesWithAggregationCommand

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SaasInitSwitchCommonAddressViewModel(application: Application): BaseSwitchCommonAddressViewModel(application) {

    /**
     * Set when the fallback request starts; it stops the request from firing twice and makes
     * onAddressEvent ignore update events that this instance did not trigger.
     */
    private var isRequestListAllCommunities: Boolean = false

    private val _recommendCommunitiesLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Each value assigned to the trigger reruns the local community load through switchMap, with
     * the assigned string passed on as its argument.
     */
    private val recommendCommunitiesLiveData: LiveData<List<Community>> =
            _recommendCommunitiesLiveData.switchMap {
                AddressRepository.loadCommunitiesFromLocal(application, it)
            }

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        addSource(userRelatedOrganizationLiveData)
        addSource(userRelatedCommunityLiveData)
        addSource(nearbyMixCommunityLiveData)
        addSource(userVisitLiveData)
        addSource(recommendCommunitiesLiveData)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressEvent(event: AddressEvent) {
        if (event == AddressEvent.EVENT_UPDATE_ALL_COMMUNITY_LIST) {
            // This is the only place in this class that sets bit 0x8, which both
            // isAllRequestCompleted and the fallback check read.
            if (isRequestListAllCommunities) {
                stateCompleted = stateCompleted or 0x8
                _recommendCommunitiesLiveData.value = ""
            }
        }
    }

    override fun onCombineData() {
        handleUserRelatedOrganizations()
        handleUserRelatedCommunityLiveData()
        handleNearbyMixCommunityLiveData()
        handleUserVisitLiveData()
        var recommendCommunities: List<Community>? = recommendCommunitiesLiveData.value
        recommendCommunities?.let {candidateList ->
            for (community in candidateList.take(3)) {
                if (!listData.contains(community)) {
                    community.tag = TaltevoApp.getString(R.string.recommend)
                    listData.add(community)
                }
            }
        }
        val communityList = listData.filterIsInstance<Community>()
        // With no community at all after the other requests, fall back to loading all communities
        if (communityList.isNullOrEmpty()) {
            // The fallback needs bits 0x1, 0x2 and 0x4 set and 0x8 still clear; bit 0x20 is not
            // checked, and listAllCommunitiesRequest ignores repeat calls.
            if (stateCompleted and 0x4 == 0x4
                    && stateCompleted and 0x1 == 0x1
                    && stateCompleted and 0x2 == 0x2
                    && stateCompleted and 0x8 != 0x8) {
                listAllCommunitiesRequest()
            }
        }
    }

    override fun isAllRequestCompleted(): Boolean {
        return stateCompleted and 0x20 == 0x20
                && stateCompleted and 0x4 == 0x4
                && stateCompleted and 0x1 == 0x1
                && stateCompleted and 0x2 == 0x2
                && stateCompleted and 0x8 == 0x8
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun listAllCommunitiesRequest() {
        if (isRequestListAllCommunities) {
            return
        } else {
            isRequestListAllCommunities = true
        }
        AddressRepository.listAllCommunitiesWithAggregationRequest(getApplication(), ListAllCommunitiesWithAggregationCommand().also {
            // SaaS builds request aggregated data with no namespace; other builds limit the
            // request to the configured namespace with aggregation off.
            if (TaltevoApp.getBaseConfig().isSaas) {
                it.aggregationFlag = TrueOrFalseFlag.TRUE.code
            } else {
                it.namespaceId = TaltevoApp.getBaseConfig().namespace
                it.aggregationFlag = TrueOrFalseFlag.FALSE.code
            }
            it.pageSize = Integer.MAX_VALUE - 1
        })
    }

}
