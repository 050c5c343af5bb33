/*
 * Drives a paged list of admin AES user keys and a remote-open action for the UI. Setting a
 * command in _command starts a repository load through switchMap. Each load result is flattened
 * into one list in _data, which also records the next page anchor that loadMore uses. Remote
 * opening hands _remoteOpenResult to the repository, and _remoteOpenMsg maps each outcome to a
 * display string. Repository resources are released in onCleared.
 */
package com.taltevo.android.vendor.module.aclink.main.remote

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyCommand
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyRestResponse
import com.taltevo.rest.StringRestResponse
import com.taltevo.android.vendor.module.aclink.R

class RemoteViewModel(application: Application): AndroidViewModel(application){

    private val _command = MutableLiveData<ListAdminAesUserKeyCommand>()

    /**
     * Each new command replaces the previous request's source, so only the latest command's result
     * reaches observers.
     */
    private val _result: LiveData<Result<ListAdminAesUserKeyRestResponse>> = _command.switchMap { command ->
        RemoteDataRepository.listAdminAesUserKey(application, command.pageAnchor, command.keyword ?: "").asLiveData()
    }

    private val _nextPageAnchor = MutableLiveData<Long?>()

    private val _data: LiveData<Result<MutableList<AesUserKeyDTO>>> = _result.switchMap {
        MutableLiveData(Result.success(mutableListOf<AesUserKeyDTO>())).apply {
            if (it.isSuccess) {
                val response = it.getOrNull()
                // aesUserKeys come first, then topKeys, and a null response or null list counts as
                // empty; for example, 3 keys and 1 top key give 4 entries.
                val list = (response?.response?.aesUserKeys ?: emptyList()) + (response?.response?.topKeys ?: emptyList())
                value = Result.success(list.toMutableList())
                // The anchor is overwritten on every success, so a null anchor marks the last page
                // and turns isLoadMore false.
                _nextPageAnchor.value = response?.response?.nextPageAnchor
            } else {
                // A constructed exception is used when the failure carries none, so observers
                // always get a non-null cause.
                value = Result.failure(it.exceptionOrNull() ?: HttpException(-1))
            }
        }
    }

    private val _remoteOpenResult = MutableLiveData<Result<StringRestResponse>>()

    private val _remoteOpenMsg = _remoteOpenResult.switchMap {
        MutableLiveData("").apply {
            value = if (it.isSuccess) {
                application.getString(R.string.aclink_remote_open_success)
            }else{
                "开门失败"
            }
        }
    }

    /**
     * A null anchor requests the first page, which is what isFirstPage checks. An empty keyword
     * leaves the command's keyword unset, and the repository then receives an empty string.
     */
    fun pullUp(pageAnchor: Long? = null, keyword: String = "") {
        _command.value = ListAdminAesUserKeyCommand().apply {
            this.pageAnchor = pageAnchor
            if (keyword.isNotEmpty()) {
                this.keyword = keyword
            }
        }
    }

    fun isFirstPage(): Boolean {
        return _command.value?.pageAnchor == null
    }

    val data:LiveData<Result<MutableList<AesUserKeyDTO>>>
        get() = _data

    fun getNextPageAnchor(): Long? {
        return _nextPageAnchor.value
    }

    fun isLoadMore(): Boolean {
        return _nextPageAnchor.value != null
    }

    /**
     * Before any successful load the anchor is null, so this call reloads the first page.
     */
    fun loadMore(keyword: String = "") {
        _command.value = ListAdminAesUserKeyCommand().apply {
            this.pageAnchor = _nextPageAnchor.value
            if (keyword.isNotEmpty()) {
                this.keyword = keyword
            }
        }
    }

    fun remoteOpen(authId: Long) {
        // Nothing in this class sets _remoteOpenResult, so its value comes only through the
        // repository call.
        RemoteDataRepository.aclinkRemoteOpen2(getApplication(), authId, _remoteOpenResult)
    }

    fun getRemoteOpenResult(): LiveData<Result<StringRestResponse>> {
        return _remoteOpenResult
    }

    fun getRemoteOpenMsg(): LiveData<String> {
        return _remoteOpenMsg
    }

    override fun onCleared() {
        RemoteDataRepository.destroy()
        super.onCleared()
    }
}
