package com.taltevo.android.oa.contacts.v7.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taltevo.android.oa.contacts.v7.repository.OAContactsSelectRepository
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.rest.addressbook.GetUserDeptResponse
import com.taltevo.rest.selector.SelectorClientResponse
import com.taltevo.rest.selector.SelectorListSimpleOrgMemberResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Backs the selector pages that walk the department tree: departments of a node, members of a
 * node and the current user's own departments. When asked to, the cached answer is read (off the
 * main thread) and posted before the request starts, so the screen fills early and the fresh answer
 * always comes after it.
 */
class OAContactsSelectViewModel(application: Application) : AndroidViewModel(application) {

    val selectRepository = OAContactsSelectRepository()

    /** Organization of the tree; taken from the first department asked for when not set. */
    var organizationId: Long? = null

    var appId: Long? = null

    internal val _getOrgDeptResultLiveData = MutableLiveData<Result<Any>>()
    val getOrgDeptResultLiveData: LiveData<Result<Any>> = _getOrgDeptResultLiveData
    internal val _getOrgDeptStateLiveData = MutableLiveData<RestState>()
    val getOrgDeptStateLiveData: LiveData<RestState> = _getOrgDeptStateLiveData

    internal val _getOrgMemberResultLiveData = MutableLiveData<Result<Any>>()
    val getOrgMemberResultLiveData: LiveData<Result<Any>> = _getOrgMemberResultLiveData
    internal val _getOrgMemberStateLiveData = MutableLiveData<RestState>()
    val getOrgMemberStateLiveData: LiveData<RestState> = _getOrgMemberStateLiveData

    internal val _getUserDeptResult = MutableLiveData<Result<Any>>()
    val getUserDeptResult: LiveData<Result<Any>> = _getUserDeptResult
    internal val _getUserDeptRestState = MutableLiveData<RestState>()
    val getUserDeptRestState: LiveData<RestState> = _getUserDeptRestState

    /**
     * Loads the sub-departments of departmentId (the organization itself for the top node); the
     * payload is a SelectorClientResponse.
     */
    fun getOrgDept(departmentId: Long?, needLoadCache: Boolean = true) {
        if (organizationId == null) {
            organizationId = departmentId
        }
        fetchOrgDept(needLoadCache, departmentId)
    }

    /** Loads the members of departmentId; the payload is a SelectorListSimpleOrgMemberResponse. */
    fun getOrgMember(departmentId: Long?, needLoadCache: Boolean = true) {
        if (organizationId == null) {
            organizationId = departmentId
        }
        fetchOrgMember(needLoadCache, departmentId)
    }

    /** Loads the current user's departments in orgId; the payload is a GetUserDeptResponse. */
    fun getUserDept(orgId: Long?, needLoadCache: Boolean = true) {
        if (organizationId == null) {
            organizationId = orgId
        }
        fetchUserDept(needLoadCache, orgId)
    }

    private fun fetchOrgDept(needLoadCache: Boolean, departmentId: Long?) {
        viewModelScope.launch {
            if (needLoadCache) {
                val cached = withContext(Dispatchers.IO) {
                    selectRepository.getOrgDeptCache(getApplication(), organizationId, departmentId, appId)
                }
                updateOrgDeptCache(cached)
            }
            selectRepository.getOrgDept(getApplication(), organizationId, departmentId, appId,
                _getOrgDeptResultLiveData, _getOrgDeptStateLiveData)
        }
    }

    private fun fetchOrgMember(needLoadCache: Boolean, departmentId: Long?) {
        viewModelScope.launch {
            if (needLoadCache) {
                val cached = withContext(Dispatchers.IO) {
                    selectRepository.getOrgMemberCache(getApplication(), organizationId, departmentId, appId)
                }
                updateOrgMemberCache(cached)
            }
            selectRepository.getOrgMember(getApplication(), organizationId, departmentId, appId,
                _getOrgMemberResultLiveData, _getOrgMemberStateLiveData)
        }
    }

    /** Both the cache read and the request use orgId, not the organizationId property. */
    private fun fetchUserDept(needLoadCache: Boolean, orgId: Long?) {
        viewModelScope.launch {
            if (needLoadCache) {
                val cached = withContext(Dispatchers.IO) {
                    selectRepository.getUserDeptCache(getApplication(), orgId, appId)
                }
                updateUserDeptCache(cached)
            }
            selectRepository.getUserDept(getApplication(), orgId, appId,
                _getUserDeptResult, _getUserDeptRestState)
        }
    }

    /** Posts a cached department answer; nothing when there is none. */
    fun updateOrgDeptCache(response: SelectorClientResponse?) {
        response?.let { _getOrgDeptResultLiveData.value = Result.success(it) }
    }

    /** Posts a cached member answer; nothing when there is none. */
    fun updateOrgMemberCache(response: SelectorListSimpleOrgMemberResponse?) {
        response?.let { _getOrgMemberResultLiveData.value = Result.success(it) }
    }

    /** Posts a cached "my departments" answer; nothing when there is none. */
    fun updateUserDeptCache(response: GetUserDeptResponse?) {
        response?.let { _getUserDeptResult.value = Result.success(it) }
    }

    override fun onCleared() {
        selectRepository.onClear()
        super.onCleared()
    }
}
