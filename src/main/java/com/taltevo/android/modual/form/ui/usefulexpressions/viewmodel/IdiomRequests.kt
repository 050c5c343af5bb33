/*
 * Builds requests to the general idiom API and runs them through RestRequestManager. Each
 * IdiomRequest is set up with an API URL and the class its response is parsed into, and the
 * companion factories pair each endpoint with its class. send attaches a callback that turns the
 * request's outcome into LiveData values. It queues the call under a tag, which lets the owning
 * ViewModel cancel all its requests with cancelAll(tag).
 */
package com.taltevo.android.modual.form.ui.usefulexpressions.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants
import com.taltevo.corebase.rest.generalIdiom.GeneralIdiomListRestResponse
import com.taltevo.rest.RestResponseBase
import org.eclipse.jetty.http.HttpException

/**
 * One call of the useful expressions (general idiom) API.
 */
internal class IdiomRequest(context: Context, command: Any, api: String, responseClazz: Class<*>) :
    RestRequestBase(context, command) {
    /**
     * Runs on construction, so every factory-made request has its endpoint and response class set
     * before send queues it.
     */
    init {
        setApi(api)
        setResponseClazz(responseClazz)
    }

    companion object {
        /**
         * The list call sends an empty Any() command and parses into GeneralIdiomListRestResponse,
         * whose list the list ViewModel reads.
         */
        fun list(context: Context) = IdiomRequest(
            context, Any(), CorebaseApiConstants.COREBASE_GENERALIDIOM_LIST_URL, GeneralIdiomListRestResponse::class.java
        )

        /**
         * Save, update, delete and resetOrders each send the given command and only need the base
         * response.
         */
        fun save(context: Context, command: Any) = IdiomRequest(
            context, command, CorebaseApiConstants.COREBASE_GENERALIDIOM_SAVE_URL, RestResponseBase::class.java
        )

        fun update(context: Context, command: Any) = IdiomRequest(
            context, command, CorebaseApiConstants.COREBASE_GENERALIDIOM_UPDATE_URL, RestResponseBase::class.java
        )

        fun delete(context: Context, command: Any) = IdiomRequest(
            context, command, CorebaseApiConstants.COREBASE_GENERALIDIOM_DELETE_URL, RestResponseBase::class.java
        )

        fun resetOrders(context: Context, command: Any) = IdiomRequest(
            context, command, CorebaseApiConstants.COREBASE_GENERALIDIOM_RESETORDERS_URL, RestResponseBase::class.java
        )
    }
}

/** Command of the reorder request: the expression ids in their new order. */
internal class ResetIdiomOrdersCommand(val ids: List<Long?>)

/**
 * Sends the request tagged with tag. The state LiveData follows the request; the result LiveData
 * gets success(mapResult(response)) or failure.
 */
internal fun IdiomRequest.send(
    tag: Any,
    result: MutableLiveData<Result<Any>>,
    state: MutableLiveData<RestRequestBase.RestState>,
    mapResult: (RestResponseBase?) -> Any = { it ?: Unit }
) {
    setRestCallback(object : RestCallback {
        override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
            // postValue lets the callback run off the main thread. With the default mapResult, a
            // null response becomes Unit, so a success never carries null.
            result.postValue(Result.success(mapResult(response)))
            return true
        }

        override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
            // The error code and description are kept in a jetty HttpException, which observers
            // read from Result.failure.
            result.postValue(Result.failure(HttpException(errCode, errDesc)))
            return true
        }

        override fun onRestStateChanged(request: RestRequestBase?, restState: RestRequestBase.RestState?) {
            // Null states are dropped, so observers only see real RestState values.
            restState?.let { state.postValue(it) }
        }
    })
    // The tag is what cancelAll matches on; the ViewModels pass themselves.
    RestRequestManager.addRequest(call(), tag)
}
