/*
 * Fetches one door access by door id and hardware id. getDoorAccessById builds a command and posts
 * it to _cmd, and switchMap turns each command into a repository LiveData. A second switchMap
 * reduces each result to the DoorAccessDTO, or to null, which device exposes.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.GetDoorAccessByIdCommand
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.repository.MoredianDataRepository

class DeviceViewModel(application: Application) : AndroidViewModel(application) {

    private val _cmd = MutableLiveData<GetDoorAccessByIdCommand>()
    private val _resource = _cmd.switchMap { cmd ->
        MoredianDataRepository.getDoorAccessById(application, cmd).asLiveData()
    }
    private val _device: LiveData<DoorAccessDTO?> = _resource.switchMap {
        // Starts at null, so a failed call, or a success without a response, publishes null rather
        // than keeping the previous device.
        val data = MutableLiveData<DoorAccessDTO?>(null)
        if (it.isSuccess)
            data.value = it.getOrNull()?.response
        data
    }

    fun getDoorAccessById(doorId: Long, hardwareId: String) {
        val cmd = GetDoorAccessByIdCommand()
        cmd.doorId = doorId
        cmd.hardwareId = hardwareId
        // LiveData setValue must run on the main thread; posting the command here starts the
        // request chain.
        _cmd.value = cmd
    }

    val device: LiveData<DoorAccessDTO?>
        get() = _device
}
