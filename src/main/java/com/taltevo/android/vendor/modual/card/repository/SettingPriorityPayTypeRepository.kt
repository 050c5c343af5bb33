/*
 * Turns callback-based REST requests into suspend calls that return Result. send attaches a
 * callback that resumes the waiting coroutine once, then queues the request with this repository
 * as tag, the same key destroy passes to cancelAll. Each public call builds its command from the
 * app's namespace and the cached user id.
 */
package com.taltevo.android.vendor.modual.card.repository

import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.vendor.modual.card.request.ListUserPaymentsCommand
import com.taltevo.android.vendor.modual.card.request.ListUserPaymentsRequest
import com.taltevo.android.vendor.modual.card.request.ListUserPaymentsRestResponse
import com.taltevo.android.vendor.modual.card.request.SetUserPrimaryPaymentCommand
import com.taltevo.android.vendor.modual.card.request.SetUserPrimaryPaymentRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.promotion.paymentcode.CodePaymentDTO
import kotlinx.coroutines.suspendCancellableCoroutine
import org.eclipse.jetty.http.HttpException
import kotlin.coroutines.resume

/**
 * Server calls of the payment priority setting: the user's payment methods and the choice of the
 * primary one. Failures come back as [HttpException]s carrying the error code (-1 without network).
 */
class SettingPriorityPayTypeRepository {

    /**
     * A reply of another type, or one with a null list, gives an empty list; null entries are
     * dropped and the server's order is kept.
     */
    suspend fun listUserPayments(): Result<List<CodePaymentDTO>> {
        val command = ListUserPaymentsCommand().apply {
            namespaceId = TaltevoApp.getBaseConfig().namespace
            userId = UserInfoCache.getUid()
        }
        return send(ListUserPaymentsRequest(TaltevoApp.getContext(), command)).map { response ->
            (response as? ListUserPaymentsRestResponse)?.response?.filterNotNull() ?: emptyList()
        }
    }

    /**
     * Makes [payment] the primary payment method; [onState] hears the request state (running,
     * done, quit). The result carries [payment] on success.
     */
    suspend fun setUserPrimaryPayment(
        payment: CodePaymentDTO,
        onState: (RestRequestBase.RestState) -> Unit
    ): Result<CodePaymentDTO> {
        val command = SetUserPrimaryPaymentCommand().apply {
            namespaceId = TaltevoApp.getBaseConfig().namespace
            userId = UserInfoCache.getUid()
            accountType = payment.accountType
            paymentSubject = payment.paymentSubject
        }
        // On success the server's reply body is not used: the result is the payment that was
        // passed in, so callers can move that same object.
        return send(SetUserPrimaryPaymentRequest(TaltevoApp.getContext(), command), onState).map { payment }
    }

    /**
     * Cancels the requests still running.
     */
    fun destroy() {
        // Applies to every request this instance queued through send, since each was added with
        // this repository as tag.
        RestRequestManager.cancelAll(this)
    }

    /**
     * Cancelling the waiting coroutine does not remove the request from the queue; only destroy
     * does that.
     */
    private suspend fun send(
        request: RestRequestBase,
        onState: ((RestRequestBase.RestState) -> Unit)? = null
    ): Result<RestResponseBase?> = suspendCancellableCoroutine { continuation ->
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // The first of complete, error or QUIT resumes the coroutine; the isActive check
                // makes later callbacks do nothing, since a second resume would throw.
                if (continuation.isActive) continuation.resume(Result.success(response))
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                if (continuation.isActive) continuation.resume(Result.failure(HttpException(errCode, errDesc)))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
                // onState hears every non-null state, QUIT included, before a QUIT turns into the
                // failure.
                state?.let { onState?.invoke(it) }
                // A QUIT after complete or error changes nothing, because the coroutine has
                // already been resumed; a QUIT with no outcome before it gives code -1.
                if (state == RestRequestBase.RestState.QUIT && continuation.isActive) {
                    continuation.resume(Result.failure(HttpException(-1, null)))
                }
            }
        })
        // The callback is attached before the request is queued, so no outcome can arrive before
        // there is a callback to hear it.
        RestRequestManager.addRequest(request.call(), this)
    }
}
