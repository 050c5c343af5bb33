/*
 * Loads door-open log pages for the current user and exposes them as LiveData. A caller passes a
 * query command to setCommand, which triggers a repository query. The result is turned into a list
 * of log entries, or a failure, and the anchor for the next page is recorded. The page-anchor
 * getters let the UI decide whether to request more.
 */
package com.taltevo.android.vendor.module.aclink.main.setting.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.asLiveData
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkLogDTO
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand
import com.taltevo.aclink.rest.aclink.QueryLogsByUserIdRestResponse
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.vendor.module.aclink.main.setting.DataRepository

class OpenDoorRecordViewModel(application: Application) : AndroidViewModel(application){

    private val _pageAnchor = MutableLiveData<Long>()

    private val _nextPageAnchor = MutableLiveData<Long>()

    private val _command = MediatorLiveData<ListDoorAuthCommand>()

    /**
     * switchMap swaps to each new command's query, so only the latest command's response reaches
     * _result.
     */
    private val _result: LiveData<Result<QueryLogsByUserIdRestResponse>> = _command.switchMap{ command ->
        // api get logs
        DataRepository.queryLogsByUserId(application, command).asLiveData()
    }

    private val _logs: LiveData<Result<List<AclinkLogDTO>>> = _result.switchMap{ result ->
        val data = MutableLiveData<Result<List<AclinkLogDTO>>>(Result.success(ArrayList<AclinkLogDTO>()))
        if (result.isSuccess){
            val response = result.getOrNull()
            // The next anchor is only updated on success, so a failed page keeps the previous
            // anchor and isLoadMore stays as it was.
            _nextPageAnchor.value = response?.response?.nextPageAnchor
            val list = (response?.response?.dtos) ?: emptyList()
            data.value = Result.success(list.toMutableList())
        }else {
            val e = result.exceptionOrNull()
            data.value = Result.failure(e ?: HttpException(-1))
        }
        data
    }

    val logs: LiveData<Result<List<AclinkLogDTO>>>
        get() = _logs

    val pageAnchor: Long?
        get() = _pageAnchor.value

    val isLoadMore: Boolean
        get() = _nextPageAnchor.value != null

    val nextPageAnchor: Long?
        get() = _nextPageAnchor.value

    fun setCommand(command: ListDoorAuthCommand){
        // Any userId the caller set is replaced with the cached uid.
        command.userId = UserInfoCache.getUid()
        // The anchor is stored before the command is emitted, so pageAnchor already matches the
        // page being loaded when its results arrive.
        _pageAnchor.value = command.pageAnchor
        _command.value = command
    }
}
