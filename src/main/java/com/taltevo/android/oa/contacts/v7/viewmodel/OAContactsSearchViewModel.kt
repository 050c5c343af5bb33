/*
 * Runs three keyword searches for a contacts screen: a general search through
 * OAContactsRepository, and member and department searches through OAContactsSelectRepository.
 * Each search hands its repository a private MutableLiveData pair for the Result and RestState,
 * exposed read-only as public properties. All three use the ids set by init, or else
 * WorkbenchHelper.getOrgId() and 0, so init should run before the first search.
 */
package com.taltevo.android.oa.contacts.v7.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.oa.contacts.v7.repository.OAContactsRepository
import com.taltevo.android.oa.contacts.v7.repository.OAContactsSelectRepository
import com.taltevo.android.volley.vendor.RestRequestBase.RestState

import kotlin.Result

class OAContactsSearchViewModel(application: Application) : AndroidViewModel(application) {

    private var appId: Long = 0

    private val repository = OAContactsRepository()

    private val selectorRepository = OAContactsSelectRepository()

    /**
     * Read once when the ViewModel is built; init replaces it, and a null is passed through as is.
     */
    private var organizationId: Long? = WorkbenchHelper.getOrgId()

    /**
     * Each search writes only to its own pair, so observers of one search never see another's
     * results.
     */
    private val _searchResultLiveData = MutableLiveData<Result<Any>>()

    val searchResultLiveData: LiveData<Result<Any>> = _searchResultLiveData

    private val _searchStateLiveData = MutableLiveData<RestState>()

    val searchStateLiveData: LiveData<RestState> = _searchStateLiveData

    private val _searchOrgMemberResultLiveData = MutableLiveData<Result<Any>>()

    val searchOrgMemberResultLiveData: LiveData<Result<Any>> = _searchOrgMemberResultLiveData

    private val _searchOrgMemberStateLiveData = MutableLiveData<RestState>()

    val searchOrgMemberStateLiveData: LiveData<RestState> = _searchOrgMemberStateLiveData

    private val _searchOrgDeptResultLiveData = MutableLiveData<Result<Any>>()

    val searchOrgDeptResultLiveData: LiveData<Result<Any>> = _searchOrgDeptResultLiveData

    private val _searchOrgDeptStateLiveData = MutableLiveData<RestState>()

    val searchOrgDeptStateLiveData: LiveData<RestState> = _searchOrgDeptStateLiveData


    /**
     * appId has no default here, so callers must always pass it.
     */
    fun init(organizationId: Long?, appId: Long) {
        this.organizationId = organizationId
        this.appId = appId
    }

    fun search(keyword: String) {
        // The argument after the organization id is null here, as in searchOrgMember below.
        repository.search(getApplication(), organizationId, null, appId, keyword, _searchResultLiveData, _searchStateLiveData)
    }

    fun searchOrgMember(keyword: String) {
        selectorRepository.searchOrgMember(getApplication(), organizationId, null, appId, keyword, _searchOrgMemberResultLiveData, _searchOrgMemberStateLiveData)
    }

    fun searchOrgDept(keyword: String) {
        // Takes no second id argument, unlike the other two searches.
        selectorRepository.searchOrgDept(getApplication(), organizationId, appId, keyword, _searchOrgDeptResultLiveData, _searchOrgDeptStateLiveData)
    }

    override fun onCleared() {
        // Both repositories are cleared before the base cleanup runs.
        repository.onClear()
        selectorRepository.onClear()
        super.onCleared()
    }

}
