/*
 * Submits a door visitor creation command and exposes the outcome as two streams: an HTTP status
 * code and the created authorization record. Each setCommand call starts a new repository request.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.CreateDoorVisitorCommand
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.android.vendor.module.aclink.main.ecard.repository.DataRepository

import timber.log.Timber

@Suppress("INACCESSIBLE_TYPE")
class TempAuthViewModel(application: Application) : AndroidViewModel(application) {

    private val _command = MutableLiveData<CreateDoorVisitorCommand>()
    private val _result = _command.switchMap {
        DataRepository.createDoorVisitor(application, it).asLiveData()
    }

    fun setCommand(command: CreateDoorVisitorCommand) {
        _command.value = command
    }

    /**
     * Reads 200 unless the request failed with an HttpException, in which case that exception's
     * status code is emitted instead.
     */
    private val _fail = _result.switchMap {
        val liveData = MutableLiveData(200)
        if (it.isFailure) {
            val e = it.exceptionOrNull() ?: HttpException(-1)
            Timber.i("%s, %s", e.message, e.cause?.message)
            if (e is HttpException) {
                liveData.value = e.statusCode
            }
        }
        liveData
    }

    val fail: LiveData<Int>
        get() = _fail

    /**
     * Stays null on failure, so observers get null both for an error and for a successful response
     * without a body.
     */
    private val _doorAuth = _result.switchMap {
        val liveData = MutableLiveData<DoorAuthDTO?>(null)
        if (it.isSuccess) {
            liveData.value = it.getOrNull()?.response
        }
        liveData
    }

    val doorAuth: LiveData<DoorAuthDTO?>
        get() = _doorAuth

}
