/*
 * Turns a scanned code string into a one-card token request and, when the reply carries a URL,
 * opens that URL with the returned token and json appended as query parameters. While the request
 * runs, a progress dialog follows its state. The complete and error callbacks both finish by
 * calling onProcessDone on the optional listener. Requests are queued under this processor as
 * their tag, so the ON_DESTROY handler can cancel all of them with cancelAll(this).
 */
package com.taltevo.android.support.qrcode.docking.hongkun

import android.app.ProgressDialog
import android.content.Context
import android.view.KeyEvent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.utils.UrlUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.vendordocking.rest.ns.hongkun.HongkunOneCardTokenCommand
import com.taltevo.vendordocking.rest.ns.hongkun.HongkunOneCardTokenRestResponse

class HongKunScanPayProcessor(
    var context: Context,
    var lifecycle: Lifecycle,
    var processListener: OnProcessListener?
) : LifecycleObserver {

    private var mProgressDialog: ProgressDialog? = null

    /**
     * Builds the command from the base config's namespace and the scanned text, then wires the
     * callbacks before queueing the request.
     */
    fun process(codeStr: String) {
        val cmd = HongkunOneCardTokenCommand().apply {
            this.namespaceId = TaltevoApp.getBaseConfig().namespace
            this.type = 7
            this.codeData = codeStr
        }
        val request = HongKunOneCardGetTokenRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestStateChanged(requestBase: RestRequestBase?, restState: RestState?) {
                when (restState) {
                    // RUNNING shows the dialog, and QUIT or DONE dismiss it, so a quit request
                    // does not leave the dialog on screen.
                    RestState.RUNNING -> showProgressDialog(4)
                    RestState.QUIT,
                    RestState.DONE -> mProgressDialog?.dismiss()
                    else -> {}
                }
            }

            override fun onRestComplete(requestBase: RestRequestBase?, restResponseBase: RestResponseBase?): Boolean {
                if (restResponseBase is HongkunOneCardTokenRestResponse) {
                    // A null response skips this block and falls through to the unsupported-code
                    // toast below.
                    restResponseBase.response?.let {
                        it.apply {
                            if (Utils.isNullString(url)) {
                                ToastManager.show(context, R.string.qrcode_hongkun_url_empty)
                            } else {
                                // The values go in under the keys "token" and "json", whatever
                                // their values are.
                                val toUrl = UrlUtils.appendParameters(url, mapOf(Pair("token", token), Pair("json", json)))
                                UrlHandler.redirect(context, toUrl)
                            }
                        }
                        // This return is inside an inline let, so it leaves onRestComplete itself
                        // and skips the fallback toast.
                        processListener?.onProcessDone()
                        return true
                    }
                }
                ToastManager.show(context, R.string.sdk_scan_unsupport_qrcode)
                processListener?.onProcessDone()
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                // The dialog is dismissed here as well as on a QUIT or DONE state, so it also
                // closes on the error path.
                mProgressDialog?.dismiss()
                processListener?.onProcessDone()
                return false
            }
        }
        // The processor is the tag, which matches the cancelAll(this) call in destroy.
        RestRequestManager.addRequest(request.call(), this)
    }


    fun showProgressDialog(progressTask: Int) {
        // A screen that is below STARTED gets no dialog at all; the request still runs.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        // The dialog is created once and then reused, with its message and key listener set again
        // on each call.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(context)
        }
        mProgressDialog?.apply {
            setMessage(Utils.getProgressDialogMsg(context, progressTask))
            setCanceledOnTouchOutside(false)
            // Swallow the back key so the dialog stays up while loading
            setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
            show()
        }
    }

    /**
     * Runs only when the processor has been added as an observer of a lifecycle; it cancels
     * requests still pending under this tag.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroy() {
        RestRequestManager.cancelAll(this)
    }

    interface OnProcessListener {
        fun onProcessDone()
    }
}
