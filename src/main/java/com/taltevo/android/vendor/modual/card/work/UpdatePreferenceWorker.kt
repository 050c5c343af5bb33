package com.taltevo.android.vendor.modual.card.work

import android.content.Context
import com.android.volley.Request
import com.taltevo.android.vendor.modual.card.request.UpdatePreferencesRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.user.UpdatePreferencesCommand

/**
 * Saves the smart card preferences on the server in the background, after the page that changed
 * them has closed. Only the latest preferences matter: enqueuing new ones drops an update still
 * on its way. A failed update is not retried; the next change sends everything again.
 */
object UpdatePreferenceWorker {

    private var pending: Request<*>? = null

    @JvmStatic
    fun enqueueUniqueWork(context: Context, command: UpdatePreferencesCommand) {
        pending?.let { RestRequestManager.cancelRequest(it) }
        val request = UpdatePreferencesRequest(context.applicationContext, command)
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
