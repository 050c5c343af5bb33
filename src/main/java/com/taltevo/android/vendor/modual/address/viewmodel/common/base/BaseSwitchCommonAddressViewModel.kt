/*
 * Builds one list of switchable addresses out of several independent requests: a nearby-community
 * lookup tied to map locating, recently visited places, and the user's related organizations,
 * communities and addresses. Each request starts when its command is put into a MutableLiveData,
 * and switchMap turns that command into the repository call. Subclasses register the result
 * streams with addSource, and every emission rebuilds the whole list through combineData and the
 * subclass's onCombineData, using the protected handle methods. The stateCompleted bit mask
 * records which request streams have been reached, so that an empty list is reported as EMPTY only
 * once the subclass says every request is done.
 */
package com.taltevo.android.vendor.modual.address.viewmodel.common.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aggregation.rest.FindNearByMixCommunityCommand
import com.taltevo.aggregation.rest.GetUserRelatedAddressesCommand
import com.taltevo.aggregation.rest.GetUserRelatedOrganizationCommand
import com.taltevo.aggregation.rest.GetUserVisitCommand
import com.taltevo.aggregation.rest.aggregation.PersonFindNearbyMixCommunityWithAggregationRestResponse
import com.taltevo.aggregation.rest.aggregation.PersonGetUserRelatedAddressRestResponse
import com.taltevo.aggregation.rest.aggregation.PersonGetUserRelatedCommunityRestResponse
import com.taltevo.aggregation.rest.aggregation.PersonGetUserRelatedOrganizationsRestResponse
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.modual.address.SwitchAddressUtils
import com.taltevo.android.vendor.modual.address.model.BaseModel
import com.taltevo.android.vendor.modual.address.model.Community
import com.taltevo.android.vendor.modual.address.model.EMPTY
import com.taltevo.android.vendor.modual.address.model.Enterprise
import com.taltevo.android.vendor.modual.address.model.LocateState
import com.taltevo.android.vendor.modual.address.model.NearbyMixCommunityResult
import com.taltevo.android.vendor.modual.address.model.SUCCESS
import com.taltevo.android.vendor.modual.address.model.UiProgressState
import com.taltevo.android.vendor.modual.address.repository.AddressRepository
import com.taltevo.android.vendor.modual.address.rest.base.UserRelatedBaseRequest
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.group.GroupMemberStatus
import com.taltevo.rest.user.GetUserVisitRestResponse

/**
 * Description: 通用地址切换
 */
abstract class BaseSwitchCommonAddressViewModel(application: Application) :
    AndroidViewModel(application) {


    /**
     * Rebuilt from scratch on each combine. The same ArrayList instance is what gets published to
     * dataLive.
     */
    protected var listData = arrayListOf<BaseModel>()
    /**
     * Reset to false at the start of each combine. It is set only by the authorized-data handlers,
     * and handleUserVisitLiveData reads it, so a subclass must call those handlers before the
     * visit handler in onCombineData.
     */
    @Volatile
    protected var hasAuthData = false

    private val _dataLive = MediatorLiveData<List<BaseModel>>()
    val dataLive: LiveData<List<BaseModel>>
        get() = _dataLive

    private val _uiProgressStateLiveData =
        MutableLiveData<UiProgressState>()
    val uiProgressStateLiveData: LiveData<UiProgressState>
        get() = _uiProgressStateLiveData

    /**
     * Map locate state, starting at Idle. A Cancel value here ends the nearby lookup without a
     * community; see the second source below.
     */
    private val _mapLocalLiveData = MutableLiveData(LocateState.Idle)
    private val _findNearbyMixCommunityLiveData = MutableLiveData<FindNearByMixCommunityCommand>()
    /**
     * switchMap runs the repository call again for each new command, and only while the result is
     * observed through _nearbyMixCommunityLiveData.
     */
    private val findNearbyMixCommunityLiveData: LiveData<Result<PersonFindNearbyMixCommunityWithAggregationRestResponse>> =
        _findNearbyMixCommunityLiveData.switchMap { input ->
            AddressRepository.findNearbyMixCommunityWithAggregationRequest(application, input)
        }
    private val _nearbyMixCommunityLiveData = MediatorLiveData<NearbyMixCommunityResult>().apply {
        addSource(findNearbyMixCommunityLiveData) {
            // Both a failed Result and a null response fall through to the run branch. Either way
            // the locate bit is set and ApiRequestCompleted is emitted, but only a successful
            // response carries a Community labelled with the nearby string.
            it.getOrNull()?.response?.let { dto ->
                Community(
                    SwitchAddressUtils.change2CommunityModel(dto),
                    application.getString(R.string.nearby)
                )
            }?.let { community ->
                stateCompleted = stateCompleted or STATE_COMPLETED_LOCATE
                // Writing this also notifies the _mapLocalLiveData source below, which ignores it
                // because the value is not Cancel.
                _mapLocalLiveData.value =
                    LocateState.ApiRequestCompleted
                value = NearbyMixCommunityResult(
                    state = LocateState.ApiRequestCompleted,
                    community = community
                )
            } ?: kotlin.run {
                stateCompleted = stateCompleted or STATE_COMPLETED_LOCATE
                _mapLocalLiveData.value =
                    LocateState.ApiRequestCompleted
                value = NearbyMixCommunityResult(
                    state = LocateState.ApiRequestCompleted
                )
            }
        }
        // If locating is cancelled before any API result arrives, the lookup still counts as
        // complete, so an empty list can later resolve to EMPTY instead of waiting forever.
        addSource(_mapLocalLiveData) {
            if (it == LocateState.Cancel) {
                stateCompleted = stateCompleted or STATE_COMPLETED_LOCATE
                value = NearbyMixCommunityResult(state = it)
            }
        }
    }

    private val _userVisitLiveData = MutableLiveData<GetUserVisitCommand>()
    protected val userVisitLiveData: LiveData<Result<GetUserVisitRestResponse>> =
        _userVisitLiveData.switchMap { input ->
            AddressRepository.getUserVisitRequest(application, input).apply {
                // switchMap runs this block when it builds the request LiveData for a new command,
                // so the bit is set at that moment, before any result arrives. The other request
                // streams below follow the same pattern.
                stateCompleted = stateCompleted or STATE_COMPLETED_USER_VISIT
            }
        }

    private val _userRelatedOrganizationLiveData =
        MutableLiveData<GetUserRelatedOrganizationCommand>()
    protected val userRelatedOrganizationLiveData: LiveData<Result<PersonGetUserRelatedOrganizationsRestResponse>> =
        _userRelatedOrganizationLiveData.switchMap { input ->
            AddressRepository.getUserRelatedOrganizationsRequest(application, input)
                .apply {
                    stateCompleted = stateCompleted or STATE_COMPLETED_USER_RELATED_ORGANIZATION
                }
        }
    private val _userRelatedCommunityLiveData = MutableLiveData<GetUserRelatedAddressesCommand>()
    protected val userRelatedCommunityLiveData: LiveData<Result<PersonGetUserRelatedCommunityRestResponse>> =
        _userRelatedCommunityLiveData.switchMap { input ->
            AddressRepository.getUserRelatedCommunityRequest(application, input).apply {
                stateCompleted = stateCompleted or STATE_COMPLETED_USER_RELATED_COMMUNITY
            }
        }
    private val _userRelatedAddressLiveData = MutableLiveData<GetUserRelatedAddressesCommand>()
    protected val userRelatedAddressLiveData: LiveData<Result<PersonGetUserRelatedAddressRestResponse>> =
        _userRelatedAddressLiveData.switchMap { input ->
            AddressRepository.getUserRelatedAddressRequest(application, input).apply {
                stateCompleted = stateCompleted or STATE_COMPLETED_USER_RELATED_ADDRESS
            }
        }

    /**
     * Bit mask made of the STATE_COMPLETED_* flags. Bits are only ever OR-ed in here and never
     * cleared, so once set they stay set for the ViewModel's lifetime.
     */
    var stateCompleted: Int = 0

    /**
     * Subclasses register the streams they care about. Any emission from any of them triggers a
     * full rebuild, so the order of arrival does not matter.
     */
    protected fun <T> addSource(source: LiveData<T>) {
        _dataLive.addSource(source) {
            combineData()
        }
    }

    private fun combineData() {
        hasAuthData = false
        listData.clear()
        onCombineData()
        // Published even when empty, so observers always see the latest rebuild.
        _dataLive.value = listData
        // An empty list only becomes EMPTY once isAllRequestCompleted is true; before that, the
        // current progress state is left unchanged. Any non-empty result is SUCCESS at once, even
        // while other requests are still pending.
        if (listData.isEmpty()) {
            if (isAllRequestCompleted()) {
                updateUiProgressState(EMPTY)
            }
        } else {
            updateUiProgressState(SUCCESS)
        }
    }

    fun updateUiProgressState(uiProgressState: UiProgressState) {
        _uiProgressStateLiveData.value = uiProgressState
    }

    fun updateLocateState(locateState: LocateState) {
        _mapLocalLiveData.value = locateState
    }

    fun getCurrentLocateState(): LocateState {
        // Falls back to Idle, which matches the initial value of _mapLocalLiveData.
        return _mapLocalLiveData.value ?: LocateState.Idle
    }

    fun findNearbyMixCommunityWithAggregationRequest(command: FindNearByMixCommunityCommand) {
        _findNearbyMixCommunityLiveData.value = command
    }

    fun getUserVisitRequest() {
        _userVisitLiveData.value = GetUserVisitCommand().apply {
            // aggregationFlag is the TRUE code in SaaS mode and the FALSE code otherwise. userId
            // comes from UserRelatedBaseRequest.
            aggregationFlag =
                if (TaltevoApp.getBaseConfig().isSaas) TrueOrFalseFlag.TRUE.code else TrueOrFalseFlag.FALSE.code
            userId = UserRelatedBaseRequest.getUserId()
        }
    }

    fun getUserRelatedOrganizationsRequest() {
        _userRelatedOrganizationLiveData.value = GetUserRelatedOrganizationCommand().apply {
            aggregationFlag =
                if (TaltevoApp.getBaseConfig().isSaas) TrueOrFalseFlag.TRUE.code else TrueOrFalseFlag.FALSE.code
            userId = UserRelatedBaseRequest.getUserId()
        }
    }

    fun getUserRelatedCommunityRequest() {
        _userRelatedCommunityLiveData.value = GetUserRelatedAddressesCommand().apply {
            // In non-SaaS mode the else block also sets namespaceId from the base config before
            // yielding the FALSE code. In SaaS mode namespaceId is left untouched.
            aggregationFlag =
                if (TaltevoApp.getBaseConfig().isSaas) TrueOrFalseFlag.TRUE.code else {
                    namespaceId = TaltevoApp.getBaseConfig().namespace
                    TrueOrFalseFlag.FALSE.code
                }

            userId = UserRelatedBaseRequest.getUserId()
        }
    }

    fun getUserRelatedAddressRequest() {
        _userRelatedAddressLiveData.value = GetUserRelatedAddressesCommand().apply {
            aggregationFlag =
                if (TaltevoApp.getBaseConfig().isSaas) TrueOrFalseFlag.TRUE.code else {
                    namespaceId = TaltevoApp.getBaseConfig().namespace
                    TrueOrFalseFlag.FALSE.code
                }
            userId = UserRelatedBaseRequest.getUserId()
        }
    }

    /**
     * Subclass tells combineData whether the needed STATE_COMPLETED_* bits are all present.
     */
    abstract fun isAllRequestCompleted(): Boolean
    /**
     * Subclass appends entries to listData by calling the handle methods below in the order it
     * wants them to appear.
     */
    abstract fun onCombineData()

    /**
     * 处理已授权数据【企业、小区、门牌】
     */
    protected fun handleUserRelatedOrganizations() {
        // A missing value or a failed Result adds nothing. Only organizations whose
        // workPlatformFlag is the TRUE code and whose memberStatus is ACTIVE become Enterprise
        // entries. Entries are not deduplicated.
        val result = userRelatedOrganizationLiveData.value?.getOrNull()
        result?.response?.organizations?.filterNotNull()?.filter {
            it.workPlatformFlag == TrueOrFalseFlag.TRUE.code && it.memberStatus == GroupMemberStatus.ACTIVE.code
        }?.forEach {
            hasAuthData = true
            listData.add(
                Enterprise(
                    SwitchAddressUtils.change2AddressModel(it),
                    TaltevoApp.getString(R.string.auth_succeed)
                )
            )
        }

    }

    /**
     * Keeps communities whose authenticationStatus is ACTIVE. Unlike the address handler, this one
     * adds entries without a contains check, and each added entry marks hasAuthData.
     */
    protected fun handleUserRelatedCommunityLiveData() {
        val result = userRelatedCommunityLiveData.value?.getOrNull()
        result?.response?.communityInfoDTOS?.filterNotNull()?.filter {
            it.authenticationStatus == GroupMemberStatus.ACTIVE.code
        }?.forEach {
            hasAuthData = true
            listData.add(
                Community(
                    SwitchAddressUtils.change2CommunityModel(it),
                    TaltevoApp.getString(R.string.auth_succeed)
                )
            )
        }
    }

    protected fun handleUserRelatedAddressLiveData() {
        val result = userRelatedAddressLiveData.value?.getOrNull()
        result?.response?.address?.filterNotNull()?.filter {
            it.memberStatus == GroupMemberStatus.ACTIVE.code
        }?.forEach {
            val community = Community(
                SwitchAddressUtils.change2CommunityModel(it),
                TaltevoApp.getString(R.string.auth_succeed)
            )
            // The entry is skipped when listData already holds an equal Community, for example one
            // added by the community handler. hasAuthData is set only when something is actually
            // added.
            if (!listData.contains(community)) {
                hasAuthData = true
                listData.add(community)
            }

        }
    }

    protected val nearbyMixCommunityLiveData: LiveData<NearbyMixCommunityResult>
        get() = _nearbyMixCommunityLiveData

    /**
     * The nearby community is added at most once, and it does not set hasAuthData. If the lookup
     * was cancelled or failed, the result has no community and nothing is added.
     */
    protected fun handleNearbyMixCommunityLiveData() {
        nearbyMixCommunityLiveData.value?.community?.let {
            if (!listData.contains(it)) {
                listData.add(it)
            }
        }
    }

    protected fun handleUserVisitLiveData() {
        // Fewer recently visited entries are shown when authorized data is present
        val count = if (hasAuthData) 2 else 5
        // tempCount counts only the entries actually added, so duplicates do not use up the limit.
        // Example: with hasAuthData true and visits A, B, C, where A is already listed, B and C
        // are added and then the limit of 2 is reached.
        var tempCount = 0
        userVisitLiveData.value?.getOrNull()?.response?.userVisits?.filter {
            it?.communityDTO != null
        }?.forEach {
            val communityList = Community(
                SwitchAddressUtils.change2CommunityModel(it.communityDTO),
                TaltevoApp.getString(R.string.recently_visited)
            )
            if (!listData.contains(communityList) && tempCount < count) {
                tempCount++
                listData.add(communityList)
            }
        }
    }

    /**
     * Completion flags are distinct powers of two: LOCATE 1, USER_VISIT 2, USER_RELATED_COMMUNITY
     * 4, RECOMMEND 4 shl 1 = 8, USER_RELATED_ADDRESS 8 shl 1 = 16, and USER_RELATED_ORGANIZATION
     * 16 shl 1 = 32. Because they do not overlap, they can be OR-ed together into stateCompleted.
     */
    companion object {
        const val STATE_COMPLETED_LOCATE = 1
        const val STATE_COMPLETED_USER_VISIT = 2
        const val STATE_COMPLETED_USER_RELATED_COMMUNITY = 4
        const val STATE_COMPLETED_USER_RELATED_ORGANIZATION = 16 shl 1
        const val STATE_COMPLETED_RECOMMEND = 4 shl 1
        const val STATE_COMPLETED_USER_RELATED_ADDRESS = 8 shl 1
    }
}
