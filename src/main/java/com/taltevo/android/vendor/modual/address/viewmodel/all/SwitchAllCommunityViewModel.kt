/*
 * Backs a screen that searches all communities, looks up nearby communities and requests the full
 * community list. A private StateFlow counter drives the search: search() and the EventBus handler
 * bump it, a coroutine collects it and pushes the current keyword into a LiveData, and switchMap
 * turns that into a local load that also uses nearbyCommunity. The instance registers with
 * EventBus on creation and unregisters in onCleared.
 */
package com.taltevo.android.vendor.modual.address.viewmodel.all

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.taltevo.aggregation.rest.FindNearByMixCommunityCommand
import com.taltevo.aggregation.rest.aggregation.PersonFindNearbyMixCommunityWithAggregationRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.modual.address.event.AddressEvent
import com.taltevo.android.vendor.modual.address.model.Community
import com.taltevo.android.vendor.modual.address.model.LocateState
import com.taltevo.android.vendor.modual.address.repository.AddressRepository
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.community.CommunityInfoDTO
import com.taltevo.rest.community.ListAllCommunitiesWithAggregationCommand

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SwitchAllCommunityViewModel(application: Application) : AndroidViewModel(application) {

    // 搜索状态
    private val _searchState = MutableStateFlow(0)
    /**
     * Last keyword passed to search(); it is reread whenever the counter changes, so an update
     * event repeats the last search.
     */
    private var keyword: String? = null

    private val _mapLocalLiveData = MutableLiveData<LocateState?>(LocateState.Idle)

    private val _findNearbyMixCommunityLiveData =
        MutableLiveData<FindNearByMixCommunityCommand>()
    val findNearbyMixCommunityLiveData: LiveData<Result<PersonFindNearbyMixCommunityWithAggregationRestResponse?>> =
        _findNearbyMixCommunityLiveData.switchMap { command ->
            AddressRepository.findNearbyMixCommunityWithAggregationRequest(
                application,
                command
            )
        }


    // 附近小区
    val nearbyCommunity = MutableLiveData<CommunityInfoDTO?>()

    /**
     * The isRegistered check keeps a second register call from being made for the same instance.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    init {
        viewModelScope.launch {
            launch {
                // Each change of the search state triggers a new local search with the current keyword
                _searchState.drop(1).collect {
                    _searchCommunitiesLiveData.value = keyword
                }
            }
        }
    }

    private val _searchCommunitiesLiveData = MutableLiveData<String>()
    /**
     * nearbyCommunity.value is read only when a new term arrives; setting nearbyCommunity alone
     * does not reload. The term is null when search() was called without a keyword.
     */
    val searchCommunitiesLiveData: LiveData<List<Community>> =
        _searchCommunitiesLiveData.switchMap { searchTerm ->
            AddressRepository.loadCommunitiesFromLocal(
                application,
                searchTerm,
                nearbyCommunity.value
            )
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressEvent(event: AddressEvent) {
        when (event) {
            AddressEvent.EVENT_UPDATE_ALL_COMMUNITY_LIST -> {
                // Bumping the counter reruns the local search with the unchanged keyword, for
                // example from 3 to 4.
                _searchState.value = _searchState.value + 1
            }

            else -> {
            }
        }
    }

    /**
     * Unregistering here stops EventBus from holding and calling this ViewModel after it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun listAllCommunitiesRequest() {
        AddressRepository.listAllCommunitiesWithAggregationRequest(
            getApplication(),
            ListAllCommunitiesWithAggregationCommand().apply {
                // SaaS builds ask for aggregated results without a namespace; other builds set
                // namespaceId and turn aggregation off.
                this.aggregationFlag = if (TaltevoApp.getBaseConfig().isSaas) {
                    TrueOrFalseFlag.TRUE.code
                } else {
                    namespaceId = TaltevoApp.getBaseConfig().namespace
                    TrueOrFalseFlag.FALSE.code
                }
                // Requests one very large page so that the whole list comes back in one response.
                this.pageSize = Int.MAX_VALUE - 1
            }
        )
    }

    fun findNearbyMixCommunityWithAggregation(command: FindNearByMixCommunityCommand) {
        _findNearbyMixCommunityLiveData.value = command
    }

    fun search(keyword: String? = null) {
        this.keyword = keyword
        // A StateFlow ignores a value equal to its current one, so the counter is incremented
        // rather than set; calling search("a") twice takes it from 1 to 2, and each call triggers
        // a load.
        _searchState.value += 1
    }

    fun isKeywordEmpty(): Boolean {
        // A keyword of only spaces, such as "  ", also counts as empty.
        return keyword == null || keyword?.isBlank() == true
    }

    fun updateLocateState(locateState: LocateState) {
        _mapLocalLiveData.value = locateState
    }
}
