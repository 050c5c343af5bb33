/*
 * Wraps the three REST calls of account cancellation. The code request and the cancellation build
 * a parameter map with the app namespace and the region code from LoginUtils.getRegionCode, drop
 * null values in request and share the callback in execute; the agreement lookup uses its own
 * request class and callback. Every request is queued in RestRequestManager with this repository
 * as the tag, so onClear cancels all still pending. Callbacks assign LiveData.value, which must
 * happen on the main thread.
 */
package com.taltevo.android.user.profile.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.rest.user.GetAgreementProtocolRequest
import com.taltevo.android.user.account.utils.LoginUtils
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase

import org.eclipse.jetty.http.HttpException

/**
 * The requests of the account cancellation: the SMS code that proves the phone, the
 * cancellation itself and the address of the cancellation notice. Each reports its state and its
 * outcome (the response, or an HttpException with the error) through the given LiveData.
 */
class AccountCancellationRepository {

    /**
     * Sends the cancellation SMS code to the phone.
     */
    fun sendVerificationCodeForCancellation(
        context: Context,
        regionCode: Int?,
        phone: String?,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<Any>>
    ) {
        // A null phone is filtered out in request and is then not sent at all.
        val command = mapOf(
            "namespaceId" to TaltevoApp.getBaseConfig().namespace,
            "regionCode" to LoginUtils.getRegionCode(regionCode),
            "phone" to phone
        )
        execute(request(context, "/user/sendVerificationCodeForCancellation", command), state, result)
    }

    /**
     * Cancels the account, proven by the SMS code.
     */
    fun cancelAccount(
        context: Context,
        phone: String?,
        regionCode: Int?,
        smsCode: String?,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<Any>>
    ) {
        val command = mapOf(
            "namespaceId" to TaltevoApp.getBaseConfig().namespace,
            "regionCode" to LoginUtils.getRegionCode(regionCode),
            "phone" to phone,
            "verificationCode" to smsCode
        )
        execute(request(context, "/user/cancelAccount", command), state, result)
    }

    /**
     * The addresses of the agreements, the cancellation notice among them.
     */
    fun getProtocolUrls(
        context: Context,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<RestResponseBase?>>
    ) {
        // The success result carries the raw response, which may be null.
        val request = GetAgreementProtocolRequest(context, mapOf("namespaceId" to TaltevoApp.getBaseConfig().namespace))
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                result.value = Result.success(response)
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                result.value = Result.failure(HttpException(errCode, errDesc))
                return false
            }

            override fun onRestStateChanged(request: RestRequestBase?, restState: RestState?) {
                state.value = restState
            }
        }
        // Tagged with this instance so onClear can cancel it.
        RestRequestManager.addRequest(request.call(), this)
    }

    fun onClear() {
        RestRequestManager.cancelAll(this)
    }

    private fun request(context: Context, api: String, command: Map<String, Any?>): RestRequestBase {
        // filterValues drops null entries, so with a null smsCode the cancellation is sent without
        // a verificationCode key.
        return RestRequestBase(context, command.filterValues { it != null }).apply { setApi(api) }
    }

    private fun execute(request: RestRequestBase, state: MutableLiveData<RestState>, result: MutableLiveData<Result<Any>>) {
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // A null response becomes an empty RestResponseBase, so a success result always
                // holds a non-null value.
                result.value = Result.success(response ?: RestResponseBase())
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                result.value = Result.failure(HttpException(errCode, errDesc))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase?, restState: RestState?) {
                state.value = restState
                // QUIT is both published as a state and reported as a failure with code -1 and the
                // no-network text, so observers of the result alone still learn the request ended.
                if (restState == RestState.QUIT) {
                    result.value = Result.failure(
                        HttpException(-1, TaltevoApp.getContext().getString(R.string.load_no_network))
                    )
                }
            }
        }
        RestRequestManager.addRequest(request.call(), this)
    }
}
