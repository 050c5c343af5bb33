/*
 * Sends the get-preferences request and publishes its outcome through a LiveData. Each call queues
 * a new request with the view model as tag, and onCleared cancels everything still queued under
 * that tag. When calls overlap, outcomes are published as they arrive, so the last one to arrive
 * is the current value.
 */
package com.taltevo.android.vendor.modual.card.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.android.vendor.modual.card.request.GetPreferencesRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import org.eclipse.jetty.http.HttpException

/**
 * The smart card preferences page's server data: the preferences the user saved on the server.
 */
class SmartCardPreferenceViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Written only from the callbacks in reqGetPreferences; observers read it through the public
     * LiveData below.
     */
    private val _getPreferenceResultLiveData = MutableLiveData<Result<RestResponseBase?>>()

    /**
     * Outcome of each [reqGetPreferences]: on success the response (a
     * [com.taltevo.rest.user.GetPreferencesRestResponse]); on failure an [HttpException] with the
     * error code (-1 when the request gave up, e.g. without network).
     */
    val getPreferenceResultLiveData: LiveData<Result<RestResponseBase?>> = _getPreferenceResultLiveData

    fun reqGetPreferences() {
        val request = GetPreferencesRequest(getApplication())
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // setValue must run on the main thread, so these writes depend on the callbacks
                // being delivered there.
                _getPreferenceResultLiveData.value = Result.success(response)
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                _getPreferenceResultLiveData.value = Result.failure(HttpException(errCode, errDesc))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
                // Nothing here checks whether complete or error has already published, so each
                // QUIT publishes a -1 failure as the newest value.
                if (state == RestRequestBase.RestState.QUIT) {
                    _getPreferenceResultLiveData.value = Result.failure(HttpException(-1, null))
                }
            }
        })
        // call() builds the request that is queued; it is tagged with this view model so onCleared
        // can find it.
        RestRequestManager.addRequest(request.call(), this)
    }

    override fun onCleared() {
        // Cancelling first means no callback runs for a request that was still queued when the
        // view model was cleared.
        RestRequestManager.cancelAll(this)
        super.onCleared()
    }
}
