/*
 * Turns the callback-based REST request manager into coroutine-friendly calls. execute wraps a
 * request in a Flow that emits one Result and then completes, while syncRequest suspends the
 * caller until a SyncRequestCallback resumes it. Both install a callback on the request before
 * queuing it with the manager, keyed by the given tag or else by the request itself.
 */
package com.taltevo.android.tools

import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.eclipse.jetty.http.HttpException
import kotlin.coroutines.suspendCoroutine

@OptIn(ExperimentalCoroutinesApi::class)
inline fun <reified T : RestResponseBase> RestRequestBase.execute(tag: Any? = null): Flow<Result<T>> {
    return callbackFlow {
        setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // Because T is reified, this cast is checked at runtime, so a null or differently
                // typed response throws here.
                trySend(Result.success(response as T))
                // Closing right after the single send completes the flow after exactly one element
                // and lets awaitClose return.
                close()
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                // Errors become a failed Result holding an HttpException built from the error code
                // and description, so collectors never see a thrown error.
                trySend(Result.failure(HttpException(errCode, errDesc)))
                close()
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
            }
        })
        RestRequestManager.addRequest(call(), tag ?: this@execute)
        // callbackFlow needs awaitClose to keep the producer running until a callback closes the
        // channel.
        awaitClose()
    }
}

/**
 * Suspends until the request finishes; errors are returned as a failed [Result] instead of being thrown.
 */
suspend inline fun <T : RestResponseBase> RestRequestBase.syncRequest(tag: Any? = null, handleErrorBySelf: Boolean = false): Result<RestResponseBase?> =
    suspendCoroutine { coroutine ->
        setRestCallback(SyncRequestCallback(coroutine, handleErrorBySelf))
        RestRequestManager.addRequest(call(), tag ?: this)
    }
