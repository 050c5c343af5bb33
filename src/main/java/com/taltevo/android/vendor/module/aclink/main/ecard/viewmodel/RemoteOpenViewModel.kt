/*
 * Sends a remote door-open request for an auth id and reports its outcome as a one-time Event.
 * remoteOpen wraps the id, _authId switchMaps to the repository call, and each Result is wrapped
 * in a new Event.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.android.vendor.module.aclink.main.remote.RemoteDataRepository
import com.taltevo.android.vendor.module.aclink.util.event.Event
import com.taltevo.rest.StringRestResponse

class RemoteOpenViewModel(application: Application) : AndroidViewModel(application) {

    private val _authId = MutableLiveData<Event<Long>>()

    fun remoteOpen(authId: Long) {
        _authId.value = Event(authId)
    }

    private val _result = _authId.switchMap {
        RemoteDataRepository.aclinkRemoteOpen(application, it.consume()!!).asLiveData()
    }

    /**
     * Wrapping each Result in its own Event means a screen that re-subscribes can tell an already
     * handled outcome from a new one.
     */
    private val _remoteOpenResult = _result.switchMap {
        MutableLiveData<Event<Result<StringRestResponse>>>(
            Event(it)
        )
    }

    val remoteOpenResult: LiveData<Event<Result<StringRestResponse>>> get() = _remoteOpenResult

}
