package com.taltevo.android.vendor.modual.card.work

import android.content.Context
import com.android.volley.Request
import com.taltevo.android.vendor.modual.card.request.SubmitCurrentViewedSmartCardCommand
import com.taltevo.android.vendor.modual.card.request.SubmitCurrentViewedSmartCardRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase

/**
 * Sends the card the user looked at last to the server in the background, outside the lifecycle of
 * the view that showed it. Only the latest card matters: a new submit drops one still on its way.
 * A failed submit is not retried.
 */
object SubmitCurrentViewedSmartCardWorker {

    private var pending: Request<*>? = null

    @JvmStatic
    fun enqueueUniqueWork(context: Context, smartCardId: Long, smartCardName: String?) {
        pending?.let { RestRequestManager.cancelRequest(it) }
        val command = SubmitCurrentViewedSmartCardCommand().apply {
            this.smartCardId = smartCardId
            this.smartCardName = smartCardName
        }
        val request = SubmitCurrentViewedSmartCardRequest(context.applicationContext, command)
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                pending = null
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                pending = null
                return true
            }
        })
        val call = request.call()
        pending = call
        RestRequestManager.addRequest(call, this)
    }
}
