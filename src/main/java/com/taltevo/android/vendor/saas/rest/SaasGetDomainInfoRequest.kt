/*
 * Fetches the server domain for the namespace in the app's base config, wrapping whatever callback
 * the caller sets so that a successful answer is saved and applied first. The wrap happens inside
 * setRestCallback, so the domain is saved only if that method is called, even with null. Error and
 * state events pass straight through.
 */
package com.taltevo.android.vendor.saas.rest

import android.content.Context

import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.saas.mmkv.SaasMMKV
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.StringRestResponse

/**
 * The namespace whose server domain is asked for.
 */
class SaasDomainInfoCommand(var namespaceId: Int?)

/**
 * Reads the server domain of the current namespace. When it arrives it is recorded in SaasMMKV
 * and becomes the server base, before the caller's callback runs.
 */
class SaasGetDomainInfoRequest(context: Context?) : RestRequestBase(context, SaasDomainInfoCommand(TaltevoApp.getBaseConfig().namespace)) {

    init {
        setApi("/user/person/getDomainInfo")
        // The answer's response field is read as a plain string holding the domain.
        setResponseClazz(StringRestResponse::class.java)
    }

    override fun setRestCallback(restCallback: RestCallback?) {
        super.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                val domain = (response as? StringRestResponse)?.response
                // The namespace is read again here rather than taken from the command; a null
                // namespace skips saving.
                val namespaceId = TaltevoApp.getBaseConfig().namespace
                // A null or empty domain leaves the saved domain and the server base unchanged.
                if (!Utils.isNullString(domain) && namespaceId != null) {
                    SaasMMKV.saveDomain(namespaceId, domain)
                    StaticUtils.setServerBase(domain)
                }
                // With no caller callback, the answer counts as handled.
                return restCallback?.onRestComplete(request, response) ?: true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                // With no caller callback, false lets RestRequestBase show the error description.
                return restCallback?.onRestError(request, errCode, errDesc) ?: false
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestState?) {
                restCallback?.onRestStateChanged(request, state)
            }
        })
    }

}
