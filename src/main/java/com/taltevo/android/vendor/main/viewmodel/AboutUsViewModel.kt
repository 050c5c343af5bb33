/*
 * Exposes app info loaded through AboutUsRepository as LiveData. getAppInfo hands the repository
 * both private mutable holders, one for the request state and one for the Result, and the
 * repository fills them. appInfo is derived from the Result, and onCleared tells the repository to
 * tear down.
 */
package com.taltevo.android.vendor.main.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.taltevo.android.vendor.main.repository.AboutUsRepository
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.appurl.AppUrlDTO

class AboutUsViewModel(application: Application): AndroidViewModel(application) {

    private val repository = AboutUsRepository(application)

    private val _getAppInfoState = MutableLiveData<RestRequestBase.RestState>()

    val getAppInfoState: LiveData<RestRequestBase.RestState>
        get() = _getAppInfoState

    private val _getAppInfoResult = MutableLiveData<Result<AppUrlDTO>>()

    val getAppInfoResult: LiveData<Result<AppUrlDTO>>
        get() = _getAppInfoResult

    /**
     * A failed Result maps to null here, so observers of appInfo see the same thing for an error
     * as for missing data; read getAppInfoResult to get the exception.
     */
    val appInfo: LiveData<AppUrlDTO?> = getAppInfoResult.map { it.getOrNull() }

    fun getAppInfo() {
        repository.getAppInfo(_getAppInfoState, _getAppInfoResult)
    }

    override fun onCleared() {
        repository.destroy()
        super.onCleared()
    }
}
