/*
 * Loads door access passwords one page at a time. Setting a page anchor makes the first switchMap
 * ask the repository for that page. A second switchMap turns each result into one list: top keys
 * come first, each with its description set to "top", and regular keys follow. A failed result is
 * passed on as Result.failure.
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.android.vendor.module.aclink.main.password.repository.PasswordDataRepository
import timber.log.Timber

class PasswordViewModel(application: Application): AndroidViewModel(application) {

    private val _pageAnchor = MutableLiveData<Long?>()

    private val _nextPageAnchor = MutableLiveData<Long?>()

    private val _result = _pageAnchor.switchMap { pageAnchor ->
        PasswordDataRepository.listDoorAccessPasswords(application, pageAnchor)
    }

    val result = _result

    private val _keys = _result.switchMap { result ->
        val data = MutableLiveData(Result.success(arrayListOf<DoorAuthDTO>()))
        if (result.isSuccess) {
            // An empty JSON object response counts as no data
            val resp = result.getOrNull()?.takeIf { if (it.response != null) it.response.toString() != "{}" else false }
            resp?.let {
                val list = arrayListOf<DoorAuthDTO>()
                Timber.i((it.response.topKeys.isNullOrEmpty()).toString())
                if (!it.response.topKeys.isNullOrEmpty()) {
                    // This changes the DTO objects in place before they are added to the list.
                    it.response.topKeys.forEach { t -> t.description = "top" }
                    list.addAll(it.response.topKeys)
                }
                Timber.i((it.response.keys.isNullOrEmpty()).toString())
                if (!it.response.keys.isNullOrEmpty()) {
                    list.addAll(it.response.keys)
                }
                data.value = Result.success(list)
            }
        } else {
            // HttpException(-1) stands in when a failed Result has no exception attached.
            data.value = Result.failure(result.exceptionOrNull() ?: HttpException(-1))
        }
        data
    }

    val keys = _keys

    /**
     * Uses setValue, so it must be called on the main thread. A null anchor requests the first
     * page.
     */
    fun setPageAnchor(pageAnchor: Long?){
        _pageAnchor.value = pageAnchor
    }

    val isLoadMore : Boolean
        get() = _pageAnchor.value != null

    val nextPageAnchor : Long?
        get() = _nextPageAnchor.value
}
