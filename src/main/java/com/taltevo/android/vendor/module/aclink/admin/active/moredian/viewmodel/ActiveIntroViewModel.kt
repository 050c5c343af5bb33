/*
 * Loads an intro URL from the repository as soon as the view model is created, and exposes it as a
 * LiveData string that the UI can observe.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.repository.MoredianDataRepository

class ActiveIntroViewModel(application: Application) : AndroidViewModel(application) {

    private val _activeIntro = MoredianDataRepository.getMoredianActiveIntroUrl(application).asLiveData()
    /**
     * Each result gets a fresh LiveData that starts as an empty string, so a failure, or a success
     * without a response, publishes "".
     */
    private val _activeIntroUrl: LiveData<String> = _activeIntro.switchMap {
        val data = MutableLiveData("")
        if (it.isSuccess)
            data.value = it.getOrNull()?.response ?: ""
        data
    }

    val activeIntroUrl: LiveData<String>
        get() = _activeIntroUrl
}
