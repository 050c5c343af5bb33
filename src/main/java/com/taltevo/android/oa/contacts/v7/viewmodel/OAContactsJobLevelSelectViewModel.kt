/*
 * Loads the job levels for one organization and app through OAContactsSelectRepository into a
 * private result and RestState pair that screens read through getter functions. init replaces the
 * whole selection parameter. getJobLevels reads organizationId and appId from it at call time, so
 * init must come first or the default OAContactsSelectParameter values are sent.
 */
package com.taltevo.android.oa.contacts.v7.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter
import com.taltevo.android.oa.contacts.v7.repository.OAContactsSelectRepository
import com.taltevo.android.volley.vendor.RestRequestBase.RestState

class OAContactsJobLevelSelectViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = OAContactsSelectRepository()

    /**
     * Private, so init is the only way to change the ids.
     */
    private var param = OAContactsSelectParameter()

    private val _jobLevelsResultLiveData = MutableLiveData<kotlin.Result<Any>>()
    private val jobLevelsResultLiveData: LiveData<kotlin.Result<Any>> = _jobLevelsResultLiveData
    private val _jobLevelStateLiveData = MutableLiveData<RestState>()
    private val jobLevelStateLiveData: LiveData<RestState> = _jobLevelStateLiveData

    fun init(param: OAContactsSelectParameter) {
        this.param = param
    }

    fun getJobLevelsResultLiveData(): LiveData<kotlin.Result<Any>> {
        return jobLevelsResultLiveData
    }

    fun getJobLevelStateLiveData(): LiveData<RestState> {
        return jobLevelStateLiveData
    }

    /**
     * Sends organizationId before appId, taken from whatever param holds at this moment.
     */
    fun getJobLevels() {
        repository.getJobLevels(
            getApplication(),
            param.organizationId,
            param.appId,
            _jobLevelsResultLiveData,
            _jobLevelStateLiveData
        )
    }

    /**
     * The repository is released before the base class clears.
     */
    override fun onCleared() {
        repository.onClear()
        super.onCleared()
    }

}
