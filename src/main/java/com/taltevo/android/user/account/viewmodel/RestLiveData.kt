package com.taltevo.android.user.account.viewmodel

import androidx.lifecycle.MutableLiveData

import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase

import org.eclipse.jetty.http.HttpException

/**
 * Queues the request under tag and reports it through a pair of LiveData: its state, and its
 * outcome as a Result (the response, or an HttpException with the error code and text; no answer
 * gives -1 without network, -3 otherwise). onSuccess runs before the result is posted.
 */
internal fun executeRest(
    request: RestRequestBase,
    tag: Any,
    state: MutableLiveData<RestState>,
    result: MutableLiveData<Result<Any>>,
    onSuccess: ((RestResponseBase?) -> Unit)? = null
) {
    request.restCallback = object : RestCallback {
        override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
            onSuccess?.invoke(response)
            result.value = Result.success(response ?: RestResponseBase())
            return true
        }

        override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
            result.value = Result.failure(HttpException(errCode, errDesc))
            return true
        }

        override fun onRestStateChanged(request: RestRequestBase?, restState: RestState?) {
            state.value = restState
            if (restState == RestState.QUIT) {
                result.value = if (!TaltevoApp.getNetHelper().isConnected) {
                    Result.failure(HttpException(-1, TaltevoApp.getContext().getString(R.string.load_no_network)))
                } else {
                    Result.failure(HttpException(-3, TaltevoApp.getContext().getString(R.string.load_overtime_network)))
                }
            }
        }
    }
    RestRequestManager.addRequest(request.call(), tag)
}

/**
 * A request to api with a command built from name/value pairs, answered with responseClazz.
 */
internal fun restRequest(
    context: android.content.Context,
    api: String,
    command: Map<String, Any?>?,
    responseClazz: Class<*> = RestResponseBase::class.java
): RestRequestBase {
    return RestRequestBase(context, command?.filterValues { it != null }).apply {
        setApi(api)
        setResponseClazz(responseClazz)
    }
}
