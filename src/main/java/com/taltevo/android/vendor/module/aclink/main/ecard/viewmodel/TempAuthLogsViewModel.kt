/*
 * Loads temporary door authorization history one page at a time. A command posted through
 * setCommand starts a repository request. Its result is split into an HTTP status stream and a
 * list of records that also updates the next page anchor. Like any switchMap output, both derived
 * streams compute only while they are observed.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.vendor.module.aclink.main.setting.DataRepository

import timber.log.Timber

@Suppress("INACCESSIBLE_TYPE")
class TempAuthLogsViewModel(application: Application) : AndroidViewModel(application) {

    private val _pageAnchor = MutableLiveData<Long>()
    private val _command = MutableLiveData<ListDoorAuthCommand>()
    private val _nextPageAnchor = MutableLiveData<Long>()
    private val _result = _command.switchMap {
        DataRepository.listAuthHistory(application, it).asLiveData()
    }


    /**
     * Forces the current user's id and a page size of 12 onto the caller's command. It records the
     * anchor before emitting the command, so pageAnchor already matches the request when _result
     * starts the call.
     */
    fun setCommand(command: ListDoorAuthCommand) {
        command.userId = UserInfoCache.getUid()
        command.pageSize = 12
        _pageAnchor.value = command.pageAnchor
        _command.value = command
    }


    val nextPageAnchor: LiveData<Long>
        get() = _nextPageAnchor

    val pageAnchor: Long?
        get() = _pageAnchor.value

    // Current value of the next page anchor, as opposed to the observable nextPageAnchor
    fun getNextPageAnchor(): Long? = _nextPageAnchor.value

    /**
     * Emits 200 by default, including on success. A failure changes it only when the error is an
     * HttpException, so any other exception also reads as 200.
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
     * On failure this emits an empty list. On success it also updates _nextPageAnchor, so that
     * value changes only while logs has an observer. A null anchor means the response carried
     * none.
     */
    private val _logs = _result.switchMap {
        val liveData = MutableLiveData<List<DoorAuthDTO>>(ArrayList())
        if (it.isSuccess) {
            _nextPageAnchor.value = it.getOrNull()?.response?.nextPageAnchor
            Timber.i("${it.getOrNull()?.response?.dtos ?:emptyList()}")
            liveData.value = (it.getOrNull()?.response?.dtos ?:emptyList()).toMutableList()
        }
        liveData
    }

    val logs: LiveData<List<DoorAuthDTO>>
        get() = _logs


}
