/*
 * Loads pages of door authorization history for the current user and exposes them as LiveData of
 * Result. setCommand stamps the cached user id, records the page anchor and emits the command. A
 * switchMap turns each command into a repository request, and a second switchMap unwraps each
 * response into a DTO list and stores its next page anchor. The requests run only while logs has
 * an active observer.
 */
package com.taltevo.android.vendor.module.aclink.main.setting.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.ListAuthHistoryRestResponse
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.vendor.module.aclink.main.setting.DataRepository

class TempAuthRecordViewModel(application: Application) : AndroidViewModel(application) {

    private val _pageAnchor = MutableLiveData<Long>()
    private val _nextPageAnchor = MutableLiveData<Long>()
    private val _command = MediatorLiveData<ListDoorAuthCommand>()
    private val _result: LiveData<Result<ListAuthHistoryRestResponse>>
    private val _logs: LiveData<Result<List<DoorAuthDTO>>>

    val logs get() = _logs
    val pageAnchor get() = _pageAnchor.value
    /**
     * A null next anchor from the last response means there is no further page.
     */
    val isLoadMore get() = _nextPageAnchor.value != null
    val nextPageAnchor get() = _nextPageAnchor.value

    init {
        _result = _command.switchMap {
            DataRepository.listAuthHistory(application,it).asLiveData()
        }

        _logs = _result.switchMap {
            val data = if (it.isSuccess) {
                val authHistoryRestResponse = it.getOrNull()
                // This is set before the list is emitted, so observers of logs can read the new
                // anchor.
                _nextPageAnchor.value = authHistoryRestResponse?.response?.nextPageAnchor
                // A missing response or DTO list gives an empty success instead of a failure.
                val dtos = (authHistoryRestResponse?.response?.dtos ?: listOf()).toMutableList()
                MutableLiveData(Result.success(dtos))
            } else {
                MutableLiveData(Result.failure(it.exceptionOrNull() ?: HttpException(-1)))
            }
            data
        }
    }

    fun setCommand(command: ListDoorAuthCommand) {
        // This overwrites any userId the caller set on the command.
        command.userId = UserInfoCache.getUid()
        _pageAnchor.value = command.pageAnchor
        _command.value = command
    }
}
