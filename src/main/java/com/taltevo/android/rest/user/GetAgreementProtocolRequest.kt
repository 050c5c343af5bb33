package com.taltevo.android.rest.user

import android.content.Context

import com.google.gson.JsonObject
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.service_agreement.GetProtocolUrlsResponse
import com.taltevo.rest.service_agreement.GetProtocolUrlsRestResponse

/**
 * Fetches the addresses of the agreements (user agreement, privacy policy, ...) from
 * "/evh/serviceAgreement/getProtocolUrls".
 */
class GetAgreementProtocolRequest(context: Context, command: Any?) : RestRequestBase(context, command) {

    init {
        api = "/evh/serviceAgreement/getProtocolUrls"
        responseClazz = GetProtocolUrlsRestResponse::class.java
    }

    companion object {

        /**
         * The address of one agreement in the answer: the field named "<protocol>ProtocolUrl" or
         * "<protocol>Url" (case ignored), e.g. "cancel" gives cancelProtocolUrl. Null when the
         * answer has none.
         */
        @JvmStatic
        fun getProtocolUrl(response: GetProtocolUrlsResponse?, protocol: String?): String? {
            if (response == null || protocol.isNullOrEmpty()) {
                return null
            }
            val fields = GsonHelper.fromJson(GsonHelper.toJson(response), JsonObject::class.java) ?: return null
            val wanted = listOf(protocol + "ProtocolUrl", protocol + "Url", protocol)
            for (name in wanted) {
                for ((key, value) in fields.entrySet()) {
                    if (key.equals(name, ignoreCase = true) && value.isJsonPrimitive) {
                        return value.asString
                    }
                }
            }
            return null
        }
    }
}
