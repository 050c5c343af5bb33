/*
 * Sends a Weigen configuration command for a device serial number and door through
 * Aclink500DataRepository. It exposes the outcome as three chained LiveData streams: the raw
 * Result, the device response taken from it, and the group list inside that response. Each stage
 * is a switchMap over the previous one, so no request is made until configWeigen sets a command
 * and some stream is observed.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import com.taltevo.aclink.rest.aclink.weigen.BaseWeigenCommand
import com.taltevo.aclink.rest.aclink.weigen.ConfigWeigenDeviceResponse
import com.taltevo.aclink.rest.aclink.weigen.ConfigWeigenRestResponse
import com.taltevo.aclink.rest.aclink.weigen.WeigenGroupQrDTO
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.repository.Aclink500DataRepository

class Aclink500ConfigViewModel(application: Application) : AndroidViewModel(application) {
    private val _cmd = MutableLiveData<BaseWeigenCommand>()

    /**
     * Each new command replaces the previous repository stream, so an earlier, slower request can
     * no longer emit into this result.
     */
    private val _result: LiveData<Result<ConfigWeigenRestResponse>> = Transformations.switchMap(_cmd){ cmd ->
        Aclink500DataRepository.configWeigen(application, cmd).asLiveData()
    }

    /**
     * Starts at null and is replaced by the response only on success, so a failed Result leaves
     * observers seeing null.
     */
    private val _response: LiveData<ConfigWeigenDeviceResponse?> = Transformations.switchMap(_result) {
        MutableLiveData<ConfigWeigenDeviceResponse?>(null).apply { if (it.isSuccess) value = it.getOrNull()?.response }
    }

    /**
     * A null response, for example after a failed request, yields an empty list instead of null,
     * so observers never need a null check.
     */
    private val _groups: LiveData<List<WeigenGroupQrDTO>> = Transformations.switchMap(_response) {
        MutableLiveData<List<WeigenGroupQrDTO>>(emptyList()).apply { value = it?.groups ?: emptyList() }
    }

    /**
     * Uses setValue, so it must be called on the main thread; every call dispatches even with
     * identical values and starts a new request.
     */
    fun configWeigen(sn: Int, doorNo: Byte) {
        _cmd.value = BaseWeigenCommand().apply {
            this.sn = sn
            this.doorNo = doorNo
        }
    }

    fun getResult(): LiveData<Result<ConfigWeigenRestResponse>> {
        return _result
    }

    fun getResponse(): LiveData<ConfigWeigenDeviceResponse?> {
        return _response
    }

    fun getGroups(): LiveData<List<WeigenGroupQrDTO>> {
        return _groups
    }
}
