/*
 * Wraps the address module's REST requests as LiveData and reads the local address and community
 * caches on the IO dispatcher. Most request methods build a request object and pass it to request,
 * which attaches a callback that turns a success, an error or the QUIT state into a Result on a
 * fresh MutableLiveData. getAddressModeRequest relays that Result after storing any returned list
 * mode in SwitchAddressMMKV. listAllCommunitiesWithAggregationRequest returns nothing and relies
 * on its request to refresh the community cache. The two loaders read the caches that these
 * requests fill.
 */
package com.taltevo.android.vendor.modual.address.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.bumptech.glide.load.HttpException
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
import com.taltevo.android.cache.AddressCache
import com.taltevo.android.cache.CommunityCache
import com.taltevo.android.vendor.modual.address.SwitchAddressUtils
import com.taltevo.android.vendor.modual.address.model.Community
import com.taltevo.android.vendor.modual.address.model.Enterprise
import com.taltevo.android.vendor.modual.address.rest.FindNearbyMixCommunityWithAggregationRequest
import com.taltevo.android.vendor.modual.address.rest.GetAddressModeRequest
import com.taltevo.android.vendor.modual.address.rest.GetUserRelatedAddressRequest
import com.taltevo.android.vendor.modual.address.rest.GetUserRelatedCommunityRequest
import com.taltevo.android.vendor.modual.address.rest.GetUserRelatedOrganizationsRequest
import com.taltevo.android.vendor.modual.address.rest.GetUserVisitRequest
import com.taltevo.android.vendor.modual.address.rest.ListAllCommunitiesWithAggregationRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.community.CommunityInfoDTO
import com.taltevo.rest.community.ListAllCommunitiesWithAggregationCommand
import com.taltevo.rest.portal.GetAddressModeCommand
import com.taltevo.rest.portal.GetAddressModeRestResponse
import com.taltevo.rest.user.GetUserVisitRestResponse
import kotlinx.coroutines.Dispatchers

/**
 * Requests and local cache reads behind the address switch screens. Each request returns a
 * LiveData that receives one [Result]: the reply on success, or a failure whose
 * [HttpException.getStatusCode] is the server error code, -1 without network or -3 on a timeout.
 */
object AddressRepository {

    /**
     * The community nearest to the location in [command]. The reply type is left to the caller,
     * which may read it as nullable or not.
     */
    fun <T : PersonFindNearbyMixCommunityWithAggregationRestResponse?> findNearbyMixCommunityWithAggregationRequest(
        context: Context,
        command: FindNearByMixCommunityCommand
    ): LiveData<Result<T>> {
        // T is only cast to, never checked: the reply arrives as the class set by the request, so
        // any T the caller picks must be that class or its nullable form.
        return request(FindNearbyMixCommunityWithAggregationRequest(context, command))
    }

    fun getUserVisitRequest(
        context: Context,
        command: GetUserVisitCommand
    ): LiveData<Result<GetUserVisitRestResponse>> {
        return request(GetUserVisitRequest(context, command))
    }

    fun getUserRelatedOrganizationsRequest(
        context: Context,
        command: GetUserRelatedOrganizationCommand
    ): LiveData<Result<PersonGetUserRelatedOrganizationsRestResponse>> {
        return request(GetUserRelatedOrganizationsRequest(context, command))
    }

    /**
     * Uses the same command type as getUserRelatedAddressRequest but asks for communities, and its
     * request adds no cache step of its own.
     */
    fun getUserRelatedCommunityRequest(
        context: Context,
        command: GetUserRelatedAddressesCommand
    ): LiveData<Result<PersonGetUserRelatedCommunityRestResponse>> {
        return request(GetUserRelatedCommunityRequest(context, command))
    }

    /**
     * The request itself refreshes the address cache on success.
     */
    fun getUserRelatedAddressRequest(
        context: Context,
        command: GetUserRelatedAddressesCommand
    ): LiveData<Result<PersonGetUserRelatedAddressRestResponse>> {
        return request(GetUserRelatedAddressRequest(context, command))
    }

    /**
     * The list mode of the namespace; a mode that comes back is also stored in
     * [SwitchAddressMMKV] so the next screen starts with it.
     */
    fun getAddressModeRequest(
        context: Context,
        command: GetAddressModeCommand
    ): LiveData<Result<GetAddressModeRestResponse?>> {
        // A separate LiveData is returned so that the mode is already stored before any observer
        // of the result sees the reply.
        val result = MutableLiveData<Result<GetAddressModeRestResponse?>>()
        val source: LiveData<Result<GetAddressModeRestResponse?>> =
            request(GetAddressModeRequest(context, command))
        // observeForever needs no lifecycle owner, so the observer must remove itself; it does so
        // on the first outcome, and later outcomes of source are not relayed.
        source.observeForever(object : androidx.lifecycle.Observer<Result<GetAddressModeRestResponse?>> {
            override fun onChanged(value: Result<GetAddressModeRestResponse?>) {
                source.removeObserver(this)
                // Only a non-null mode is stored; a failure or a reply without a mode keeps the
                // value already in SwitchAddressMMKV, so getListMode still returns the earlier
                // mode or 0.
                value.getOrNull()?.response?.addressMode?.let { SwitchAddressMMKV.saveListMode(it) }
                result.value = value
            }
        })
        return result
    }

    /**
     * Loads every community; the request replaces the community cache and posts
     * [com.taltevo.android.vendor.modual.address.event.AddressEvent.EVENT_UPDATE_ALL_COMMUNITY_LIST]
     * when it succeeds.
     */
    fun listAllCommunitiesWithAggregationRequest(
        context: Context,
        command: ListAllCommunitiesWithAggregationCommand
    ) {
        val request = ListAllCommunitiesWithAggregationRequest(context, command)
        // All three callbacks ignore the outcome: on success,
        // ListAllCommunitiesWithAggregationRequest.onAsyncResponse replaces the community cache
        // and posts the event itself, and nothing here reacts to an error or a QUIT state.
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean = true

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean = true

            override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
            }
        })
        RestRequestManager.addRequest(request.call(), this)
    }

    /**
     * Communities from the local cache whose name matches [keyword] (all when it is empty), in
     * pinyin order. Without a keyword the [nearbyCommunity], when given, comes first.
     */
    fun loadCommunitiesFromLocal(
        context: Context,
        keyword: String?,
        nearbyCommunity: CommunityInfoDTO? = null
    ): LiveData<List<Community>> = liveData(Dispatchers.IO) {
        val list = ArrayList<Community>()
        // The nearby row is added only without a search: null, empty or spaces-only keywords put
        // it first under the nearby header, while a keyword such as " park " skips it.
        if (keyword.isNullOrBlank() && nearbyCommunity != null) {
            list.add(
                Community(
                    SwitchAddressUtils.change2CommunityModel(nearbyCommunity),
                    context.getString(R.string.switch_address_nearby)
                )
            )
        }
        // The keyword is trimmed before the query, so " park " searches for "park"; a null cache
        // result adds nothing and null entries are skipped.
        CommunityCache.getCommunitiesOrderByCapitalPinyin(context, keyword?.trim())?.forEach {
            if (it != null) {
                list.add(Community(it))
            }
        }
        // One list is emitted, possibly empty.
        emit(list)
    }

    /**
     * Enterprises from the local address cache that have the work platform.
     */
    fun loadWorkbenchAddressFromLocal(context: Context): LiveData<List<Enterprise>> =
        liveData(Dispatchers.IO) {
            // Every row carries the enterprise header text as its tag.
            val tag = context.getString(R.string.switch_address_enterprise)
            // A null cache result becomes an empty list and null entries are dropped, so observers
            // never receive null.
            emit(AddressCache.getSupportWorkBenchValidAddresses(context)
                ?.filterNotNull()
                ?.map { Enterprise(it, tag) }
                ?: emptyList())
        }

    /**
     * Sends [request] and publishes its single outcome.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> request(request: RestRequestBase): LiveData<Result<T>> {
        // A new LiveData per call with no initial value, so observers see nothing until one of the
        // callbacks below sets it.
        val result = MutableLiveData<Result<T>>()
        // The callbacks use setValue, so they must arrive on the main thread.
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // The cast is unchecked because T is erased, so the caller's T must match the
                // reply class that the request sets.
                result.value = Result.success(response as T)
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                // A null description becomes an empty message, and the server error code becomes
                // the status code that callers read.
                result.value = Result.failure(HttpException(errDesc ?: "", errCode))
                return true
            }

            // Only the QUIT state produces a Result here; other states are ignored.
            override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
                if (state == RestRequestBase.RestState.QUIT) {
                    // The network state is read when QUIT arrives: without a connection the
                    // failure carries -1 and the no-network text, otherwise it carries -3 and the
                    // timeout text.
                    result.value = if (!TaltevoApp.getNetHelper().isConnected) {
                        Result.failure(HttpException(TaltevoApp.getContext().getString(R.string.switch_address_no_network), -1))
                    } else {
                        Result.failure(HttpException(TaltevoApp.getContext().getString(R.string.switch_address_timeout), -3))
                    }
                }
            }
        })
        // The callback is set before the request is queued, so no outcome can arrive before it is
        // in place.
        RestRequestManager.addRequest(request.call(), this)
        return result
    }
}
