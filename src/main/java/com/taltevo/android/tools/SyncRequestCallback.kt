/*
 * Adapts request callbacks to a coroutine paused by suspendCoroutine. Completion resumes it with a
 * successful Result. An error or a QUIT state resumes it with a failed Result that carries an
 * HttpException.
 */
package com.taltevo.android.tools

import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.rest.RestResponseBase
import org.eclipse.jetty.http.HttpException
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SyncRequestCallback(private val coroutine: Continuation<Result<RestResponseBase?>>, private val handleErrorBySelf: Boolean) :
    RestCallback {
    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        // A continuation from suspendCoroutine takes a single resume, so a second callback such as
        // a QUIT after an error would throw IllegalStateException.
        coroutine.resume(Result.success(response))
        return true
    }

    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        coroutine.resume(Result.failure(HttpException(errCode, errDesc)))
        // The caller's handleErrorBySelf flag goes back to the request framework as this method's
        // return value.
        return handleErrorBySelf
    }

    override fun onRestStateChanged(request: RestRequestBase?, state: RestState?) {
        // A quit request is reported as no network (-1) or as a timeout (-3)
        if (state == RestState.QUIT) {
            // A QUIT with no connection yields code -1; any other QUIT yields -3. Both use
            // localized messages from the app's resources.
            if (!TaltevoApp.getNetHelper().isConnected()) {
                coroutine.resume(Result.failure(HttpException(-1, TaltevoApp.getContext().getString(R.string.load_no_network))))
            } else {
                coroutine.resume(Result.failure(HttpException(-3, TaltevoApp.getContext().getString(R.string.load_overtime_network))))
            }
        }
    }
}
