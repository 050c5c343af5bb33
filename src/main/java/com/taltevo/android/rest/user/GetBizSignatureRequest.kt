package com.taltevo.android.rest.user

import android.content.Context
import android.net.Uri

import com.google.gson.JsonElement
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

/**
 * Fetches the signature that a business web page needs in its URL, from
 * "/user/getBizSignature"; sends no command. [getQueryParameters] gives the signature as the
 * query to append.
 */
class GetBizSignatureRequest(context: Context) : RestRequestBase(context, null) {

    init {
        api = "/user/getBizSignature"
        responseClazz = Response::class.java
    }

    /**
     * The signature parameters of the answer, in order; empty before an answer.
     */
    fun getQueryParameters(): Map<String, String> {
        val body = (restResponse as? Response)?.response ?: return emptyMap()
        val parameters = LinkedHashMap<String, String>()
        if (body.isJsonObject) {
            for ((key, value) in body.asJsonObject.entrySet()) {
                if (value.isJsonPrimitive) {
                    parameters[key] = value.asString
                }
            }
        } else if (body.isJsonPrimitive) {
            // The signature may also come as a ready query string.
            val uri = Uri.parse("?" + body.asString.trimStart('?', '&'))
            for (name in uri.queryParameterNames) {
                parameters[name] = uri.getQueryParameter(name) ?: ""
            }
        }
        return parameters
    }

    /**
     * The answer: the signature as name/value pairs or as a query string.
     */
    class Response : RestResponseBase() {
        var response: JsonElement? = null
    }
}
