/*
 * Deletes a door access by id. Calling delete pushes the id into _id, switchMap turns it into a
 * repository request, and each result is reduced to a Boolean that result exposes.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.repository.MoredianDataRepository

class DeleteDeviceViewModel(application: Application) : AndroidViewModel(application) {
    private val _id = MutableLiveData<Long>()
    /**
     * Each new id replaces the previous request's LiveData, so only the latest delete's results
     * reach _result.
     */
    private val _resource = _id.switchMap { id ->
        MoredianDataRepository.deleteDoorAccess(application, id).asLiveData()
    }
    private val _result: LiveData<Boolean> = _resource.switchMap {
        val data = MutableLiveData(false)
        if (it.isSuccess) {
            // True only when the call succeeds and the body's errorCode is 200. For example,
            // errorCode 500 or a failed Result leaves false.
            data.value = it.getOrNull()?.errorCode == 200
        }
        data
    }

    fun delete(id: Long) {
        _id.value = id
    }

    val result: LiveData<Boolean>
        get() = _result
}
