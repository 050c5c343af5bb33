/*
 * Fetches the visitor SMS text for an authorization id. setAuthId feeds a switchMap that runs the
 * repository call and exposes its Result on restResult. A second switchMap pulls the response
 * string out on success and exposes it on response; a failure leaves that text null.
 */
package com.taltevo.android.vendor.module.aclink.main.key

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.rest.StringRestResponse
import kotlin.Result

class TempAuthResultViewModel(application: Application) : AndroidViewModel(application) {

    private val _authId = MutableLiveData<Long>()

    /**
     * Each new id replaces the previous repository source, so only the latest id's result reaches
     * observers.
     */
    private val _restResponse: LiveData<Result<StringRestResponse>> = _authId.switchMap { authId ->
        KeyDataRepository.getVisitorSmsByAuthId(application, authId)
            .asLiveData()
    }

    private val _response: LiveData<String?> = _restResponse.switchMap { result ->
        MutableLiveData<String?>(null).also {
            if (result.isSuccess) {
                val response = result.getOrNull() as StringRestResponse?
                it.value = response?.getResponse()
            }
        }
    }

    val response: LiveData<String?> = _response

    fun setAuthId(authId: Long) {
        _authId.value = authId
    }

    val restResult: LiveData<Result<StringRestResponse>> = _restResponse
}
