/*
 * Loads pages of door-open logs for the signed-in user. setCommand stamps the cached uid and
 * remembers the page anchor, then pushes the command into _command, which switchMaps to a
 * repository query. Each Result fans out two ways: fail carries an HTTP status code, and logs
 * carries the page's records and also updates nextPageAnchor. Because switchMap subscribes to its
 * source lazily, the query only runs while fail or logs has an observer.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkLogDTO
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.vendor.module.aclink.main.setting.DataRepository
import timber.log.Timber
import java.net.HttpURLConnection

class OpenDoorLogsViewModel(application: Application) : AndroidViewModel(application) {

    private val _pageAnchor = MutableLiveData<Long>()

    private val _command = MutableLiveData<ListDoorAuthCommand>()

    fun setCommand(command: ListDoorAuthCommand) {
        // Any userId the caller set is overwritten, so the query is always for the cached user.
        command.userId = UserInfoCache.getUid()
        // Keeps the anchor of the request just sent, so callers can compare it with
        // nextPageAnchorValue.
        _pageAnchor.value = command.pageAnchor
        _command.value = command
    }

    private val _nextPageAnchor = MutableLiveData<Long>()

    val nextPageAnchor: LiveData<Long> get() = _nextPageAnchor

    val pageAnchor: Long? get() = _pageAnchor.value

    val nextPageAnchorValue: Long? get() = _nextPageAnchor.value

    /**
     * A new command drops the previous query's LiveData, so only the latest request's Result
     * reaches fail and logs.
     */
    private val _result = _command.switchMap {
        DataRepository.queryLogsByUserId(application, it).asLiveData()
    }

    private val _fail = _result.switchMap {
        val data = MutableLiveData<Int>(HttpURLConnection.HTTP_OK)
        if (it.isFailure) {
            // A failure with no exception falls back to HttpException(-1), so fail emits -1. A
            // failure carrying any other exception type, such as an IOException, keeps the default
            // 200.
            val exception = it.exceptionOrNull()?:HttpException(-1)
            Timber.i("%s, %s", exception.message, exception.cause?.message)
            if (exception is HttpException){
                data.value = exception.statusCode
            }
        }
        data
    }

    val fail: LiveData<Int> get() = _fail

    private val _logs = _result.switchMap {
        val data = MutableLiveData<MutableList<AclinkLogDTO>>(mutableListOf())
        if (it.isSuccess) {
            // This side effect only runs while logs is observed. A missing response or anchor
            // stores null here.
            _nextPageAnchor.value = it.getOrNull()?.response?.nextPageAnchor ?: null
            // On failure the list stays empty rather than keeping the previous page.
            data.value =
                (it.getOrNull()?.response?.dtos ?: emptyList<AclinkLogDTO>()).toMutableList()

        }
        data
    }

    val logs: LiveData<MutableList<AclinkLogDTO>> get() = _logs

}
