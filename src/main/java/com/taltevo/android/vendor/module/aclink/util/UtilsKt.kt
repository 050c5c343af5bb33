/*
 * Extension helpers for this module. They turn string resources into HTML Spanned text for a
 * Context or Fragment, and map integer status codes onto UiProgress state calls. They also wrap a
 * callback-driven RestRequestBase in a Flow of Result. execute installs a callback, submits the
 * request to RestRequestManager and cancels the request when the flow's collector closes it.
 */
package com.taltevo.android.vendor.module.aclink.util

import android.content.Context
import android.text.Html
import android.text.Spanned

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.framwork.Request
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase

import kotlin.Result

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun Context.getHtmlText(@StringRes resId: Int): Spanned {
    return Html.fromHtml(
        getString(resId),
        Html.FROM_HTML_MODE_LEGACY,
    )
}

fun Fragment.getHtmlText(@StringRes resId: Int): Spanned {
    return Html.fromHtml(
        getString(resId),
        Html.FROM_HTML_MODE_LEGACY,
    )
}

/**
 * Only -1 and -3 cause a call; any other code leaves the UiProgress as it is.
 */
fun UiProgress.show(statusCode: Int) {
    when (statusCode) {
        -1 -> {
            networkNo()
        }
        -3 -> {
            networkblocked()
        }
    }
}

/**
 * Codes 6, 5, 2 and 3 each map to one state call. Every other code shows the generic load error,
 * with its text read through the application context rather than the caller's.
 */
fun UiProgress.update(statusCode: Int) {
    when (statusCode) {
        6 -> {
            networkNo()
        }
        5 -> {
            networkblocked()
        }
        2 -> {
            loadingSuccess()
        }
        3 -> {
            loadingSuccessButEmpty()
        }
        else -> {
            error(TaltevoApp.getContext().getString(R.string.load_data_error_2))
        }
    }
}

/**
 * 执行 Request 请求
 */
inline fun <reified T: RestResponseBase> RestRequestBase.execute(): Flow<Result<T>> = callbackFlow<Result<T>> {
    // 把请求结果转发到 Flow
    val callback = object : RestCallback {
        override fun onComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
            // Because T is reified, this cast is checked at runtime against the caller's response
            // type. The flow is not closed after sending, so collection lasts until the collector
            // cancels.
            trySend(Result.success(response as T))
            return true
        }

        override fun onError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
            // errCode is dropped; only errDesc becomes the exception message.
            trySend(Result.failure(Exception(errDesc)))
            return true
        }

        override fun onRestCallbackStateChange(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        }
    }
    // The callback is set before call() and submission so that no result arrives without a
    // listener.
    this@execute.restCallback = callback
    val request = this@execute.call() as Request<*>
    RestRequestManager.addRequest(request, this)

    // 取消请求
    awaitClose { this@execute.cancel() }
}
