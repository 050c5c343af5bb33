package com.taltevo.android.tools

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

/**
 * Suspends until the request finishes and returns its response. Errors, and an answer without a
 * response, come back as a failed [Result] instead of being thrown.
 *
 * @param tag the tag the request is queued with, so that the owner can cancel it; the request
 * itself when null
 */
suspend fun RestRequestBase.syncRequest(tag: Any?): Result<RestResponseBase> =
    syncRequest<RestResponseBase>(tag).mapCatching { response ->
        response ?: throw IllegalStateException("no response for ${javaClass.simpleName}")
    }
