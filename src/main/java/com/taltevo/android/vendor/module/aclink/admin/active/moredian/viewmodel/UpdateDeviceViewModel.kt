/*
 * Turns a single-field edit of a door access record into a remote update request and exposes
 * whether it succeeded as a Boolean LiveData. Each setter builds a fresh command holding the id
 * and one field, then pushes it into _cmd. Two chained switchMap steps turn that command into a
 * repository call and map the call's result to true or false. The getters read from the latest
 * command only.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.UpdateDoorAccessCommand
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.repository.MoredianDataRepository
import com.taltevo.rest.RestResponseBase

class UpdateDeviceViewModel(application: Application): AndroidViewModel(application) {

    private val _cmd = MutableLiveData<UpdateDoorAccessCommand>()

    /**
     * Each new command replaces the earlier source, so switchMap stops following the previous
     * repository flow and only the latest update feeds _result.
     */
    private val _resource: LiveData<Result<RestResponseBase>> = _cmd.switchMap { cmd ->
        MoredianDataRepository.updateDoorAccess(application, cmd).asLiveData()
    }

    /**
     * Yields true only when the call succeeded and errorCode equals 200; a failure, a null
     * response or a null errorCode (taken as 0) all yield false.
     */
    private val _result: LiveData<Boolean> = _resource.switchMap { result ->
        val data = MutableLiveData(false)
        if (result.isSuccess){
            val res = result.getOrNull()
            data.value = (res?.errorCode ?: 0) == 200
        }
        data
    }

    fun setName(id: Long, name: String){
        val cmd = UpdateDoorAccessCommand()
        cmd.id = id
        cmd.name = name
        _cmd.value = cmd
    }

    fun setDescription(id: Long, description: String){
        val cmd = UpdateDoorAccessCommand()
        cmd.id = id
        cmd.description = description
        _cmd.value = cmd
    }

    fun setAddress(id: Long, address: String){
        val cmd = UpdateDoorAccessCommand()
        cmd.id = id
        cmd.address = address
        _cmd.value = cmd
    }

    /**
     * Only the latest command is read, so after setName a call to getDescription returns ""
     * because that command carries just the name.
     */
    fun getName() = _cmd.value?.name ?: ""

    fun getDescription() = _cmd.value?.description ?: ""

    fun getAddress() = _cmd.value?.address ?: ""

    fun getResult() = _result

}
