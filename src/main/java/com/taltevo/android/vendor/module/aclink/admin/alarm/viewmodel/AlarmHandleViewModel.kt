/*
 * Marks an alarm record as handled by an admin. handleByAdmin wraps the id in an
 * AlarmRecordListCommand and posts it. The switchMap chain then calls AlarmRepo.handleByAdmin and
 * turns its result into a Result<String> on response. The request runs only while response is
 * observed, and a newer id replaces the earlier request's source.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.anjufang.AlarmRecordListCommand
import com.taltevo.android.vendor.module.aclink.admin.alarm.repository.AlarmRepo

class AlarmHandleViewModel(application: Application) : AndroidViewModel(application) {

    private val _command = MutableLiveData<AlarmRecordListCommand>()
    private val _result = _command.switchMap {
        AlarmRepo.handleByAdmin(application, it).asLiveData()
    }
    /**
     * On success, a null response becomes an empty string. On failure, a missing exception becomes
     * HttpException(-1).
     */
    private val _response = _result.switchMap {
        MutableLiveData<Result<String>>(Result.success("")).apply {
            if (it.isSuccess) {
                value = Result.success(it.getOrNull()?.response ?: "")
            } else {
                value = Result.failure(it.exceptionOrNull() ?: HttpException(-1))
            }
        }
    }

    val response: LiveData<Result<String>>
        get() = _response

    /**
     * Must be called on the main thread, since it sets a LiveData value directly.
     */
    fun handleByAdmin(id: Long) {
        _command.value = AlarmRecordListCommand().apply {
            this.id = id
        }
    }
}
