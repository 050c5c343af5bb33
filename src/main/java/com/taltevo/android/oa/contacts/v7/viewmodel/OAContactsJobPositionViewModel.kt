/*
 * Backs a department and job-position picker that lists departments, searches them by keyword and
 * loads positions, all through one OAContactsSelectRepository. Every request reads organizationId
 * and appId from params when called. Each request has its own result and RestState holder pair,
 * which goes to the repository call. Department and position holders are public properties, while
 * search holders are reached through getter functions.
 */
package com.taltevo.android.oa.contacts.v7.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter
import com.taltevo.android.oa.contacts.v7.repository.OAContactsSelectRepository
import com.taltevo.android.volley.vendor.RestRequestBase.RestState

class OAContactsJobPositionViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Public and read on every call; getJobPosition also takes its departmentId from here.
     */
    var params = OAContactsSelectParameter()

    private val repository = OAContactsSelectRepository()

    private val _getOrgDeptResultLiveData = MutableLiveData<kotlin.Result<Any>>()
    var getOrgDeptResultLiveData: LiveData<kotlin.Result<Any>> = _getOrgDeptResultLiveData
    private val _getOrgDeptStateLiveData = MutableLiveData<RestState>()
    var getOrgDeptStateLiveData: LiveData<RestState> = _getOrgDeptStateLiveData


    private val _searchOrgDeptResultLiveData = MutableLiveData<kotlin.Result<Any>>()
    private val searchOrgDeptResultLiveData: LiveData<kotlin.Result<Any>> = _searchOrgDeptResultLiveData
    private val _searchOrgDeptStateLiveData = MutableLiveData<RestState>()
    private val searchOrgDeptStateLiveData: LiveData<RestState> = _searchOrgDeptStateLiveData


    private val _getJobPositionResultLiveData = MutableLiveData<kotlin.Result<Any>>()
    var getJobPositionResultLiveData: LiveData<kotlin.Result<Any>> = _getJobPositionResultLiveData
    private val _getJobPositionStateLiveData = MutableLiveData<RestState>()
    var getJobPositionStateLiveData: LiveData<RestState> = _getJobPositionStateLiveData

    /**
     * The department comes from the argument, not params, so browsing does not change which
     * department getJobPosition uses; a null id is passed through unchanged.
     */
    fun getOrgDept(departmentId: Long?) {
        repository.getOrgDept(
            getApplication(),
            params.organizationId,
            departmentId,
            params.appId,
            _getOrgDeptResultLiveData,
            _getOrgDeptStateLiveData
        )
    }

    fun getSearchOrgDeptResultLiveData(): LiveData<kotlin.Result<Any>> {
        return searchOrgDeptResultLiveData
    }

    fun getSearchOrgDeptStateLiveData(): LiveData<RestState> {
        return searchOrgDeptStateLiveData
    }

    /**
     * keyword is passed as given, with no trimming or length check here; note appId comes before
     * keyword in this call.
     */
    fun searchOrgDept(keyword: String) {
        repository.searchOrgDept(
            getApplication(),
            params.organizationId,
            params.appId,
            keyword,
            _searchOrgDeptResultLiveData,
            _searchOrgDeptStateLiveData
        )
    }

    /**
     * Uses params.departmentId rather than an argument, so that field must be set before calling.
     */
    fun getJobPosition() {
        repository.getJobPosition(
            getApplication(),
            params.organizationId,
            params.departmentId,
            params.appId,
            _getJobPositionResultLiveData,
            _getJobPositionStateLiveData
        )
    }

    /**
     * Releases the repository, then lets the base class complete clearing.
     */
    override fun onCleared() {
        repository.onClear()
        super.onCleared()
    }
}
