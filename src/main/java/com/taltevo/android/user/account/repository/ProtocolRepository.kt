package com.taltevo.android.user.account.repository

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.rest.protocol.ListProtocolScopesRequest
import com.taltevo.android.sdk.i18n.LanguageUtils
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.service_custom_protocol.GetProtocolSignModeResponse
import com.taltevo.rest.service_custom_protocol.ListProtocolScopesCommand
import com.taltevo.rest.service_custom_protocol.ListProtocolScopesRestResponse
import com.taltevo.rest.service_custom_protocol.ProtocolScopeDTO

/**
 * The protocols a user agrees to on logon: how the namespace asks for agreement (sign mode) and
 * which protocols there are. destroy cancels what is still running.
 */
class ProtocolRepository(private val application: Application) {

    /**
     * Posts the sign mode ("quickly": a checkbox on the logon page, "general": agreed elsewhere);
     * nothing is posted when the request fails.
     */
    fun getProtocolSignMode(signMode: MutableLiveData<GetProtocolSignModeResponse>) {
        val request = RestRequestBase(application, mapOf("namespaceId" to TaltevoApp.getBaseConfig().namespace))
        request.setApi("/evh/protocol/getProtocolSignMode")
        request.setResponseClazz(SignModeRestResponse::class.java)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                (response as? SignModeRestResponse)?.response?.let { signMode.value = it }
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                return true
            }
        }
        RestRequestManager.addRequest(request.call(), this)
    }

    /**
     * Posts the protocols in the app's language; an empty list when the request fails.
     */
    fun listProtocolScopes(state: MutableLiveData<RestState>, result: MutableLiveData<List<ProtocolScopeDTO>>) {
        val command = ListProtocolScopesCommand().apply {
            namespaceId = TaltevoApp.getBaseConfig().namespace
            locale = LanguageUtils.getCurrentAppLocale().toString()
            serviceType = "full"
        }
        val request = ListProtocolScopesRequest(application, command)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                result.value = (response as? ListProtocolScopesRestResponse)?.response ?: emptyList()
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                result.value = emptyList()
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase?, restState: RestState?) {
                state.value = restState
            }
        }
        RestRequestManager.addRequest(request.call(), this)
    }

    fun destroy() {
        RestRequestManager.cancelAll(this)
    }

    /**
     * Answer of the sign mode request.
     */
    class SignModeRestResponse : RestResponseBase() {
        var response: GetProtocolSignModeResponse? = null
    }
}
