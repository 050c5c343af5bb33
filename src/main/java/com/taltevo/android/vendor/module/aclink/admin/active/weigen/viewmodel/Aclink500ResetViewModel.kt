/*
 * Requests a Weigen device reset through Aclink500DataRepository and exposes both the Result and
 * the QR code string carried in a successful response. Calling reset sets a trigger that a
 * switchMap turns into a repository request, and a second switchMap extracts the string from that
 * result.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.repository.Aclink500DataRepository
import com.taltevo.rest.StringRestResponse

class Aclink500ResetViewModel(application: Application) : AndroidViewModel(application) {
    private val resetTrigger = MutableLiveData<Boolean>()
    /**
     * Any value set on the trigger, repeated or not, starts a fresh reset stream and drops the
     * previous one.
     */
    private val _response: LiveData<Result<StringRestResponse>> = Transformations.switchMap(resetTrigger) {
        Aclink500DataRepository.resetWeigen(application).asLiveData()
    }
    /**
     * Emits an empty string on failure or when a successful response carries a null body, so
     * observers always get a non-null String.
     */
    private val _resetQRCode: LiveData<String> = Transformations.switchMap(_response) {
        MutableLiveData("").apply {
            if (it.isSuccess) value = it.getOrNull()?.response ?: ""
        }
    }

    /**
     * Must run on the main thread because it uses setValue.
     */
    fun reset(forceReset: Boolean = false) {
        resetTrigger.value = forceReset
    }

    fun getResponse(): LiveData<Result<StringRestResponse>> {
        return _response
    }

    fun getResetQRCode(): LiveData<String> {
        return _resetQRCode
    }
}
