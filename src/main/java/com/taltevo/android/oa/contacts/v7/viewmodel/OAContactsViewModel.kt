/*
 * Wraps contacts requests and cache reads for one organization and app in a view model, scoped to
 * a single pair of IDs. Each request passes a private mutable result holder and request-state
 * holder to the repository, while observers see only read-only LiveData views. Call init first,
 * because every call reads organizationId and appId at the moment it runs. The suspend cache
 * loaders read through the repository in the caller's context, then publish on the main thread
 * into the same result holders the network calls use.
 */
package com.taltevo.android.oa.contacts.v7.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.oa.contacts.v7.repository.OAContactsRepository
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.addressbook.GetUserDeptResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OAContactsViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = OAContactsRepository()

    /**
     * Starts as the workbench organization ID at construction and is replaced only by init.
     */
    private var organizationId : Long = WorkbenchHelper.getOrgId()

    /**
     * Stays 0 until init sets it, and that 0 is what requests would send.
     */
    private var appId: Long = 0

    private val _checkAdminResult = MutableLiveData<Result<Any>>()

    val checkAdminResult: LiveData<Result<Any>> = _checkAdminResult

    private val _checkAdminRestState = MutableLiveData<RestRequestBase.RestState>()

    val checkAdminRestState: LiveData<RestRequestBase.RestState> = _checkAdminRestState

    private val _getCurrentNodeResult = MutableLiveData<Result<Any>>()

    val getCurrentNodeResult: LiveData<Result<Any>> = _getCurrentNodeResult

    private val _getCurrentNodeRestState = MutableLiveData<RestRequestBase.RestState>()

    val getCurrentNodeRestState: LiveData<RestRequestBase.RestState> = _getCurrentNodeRestState

    private val _getUserDeptResult = MutableLiveData<Result<Any>>()

    val getUserDeptResult: LiveData<Result<Any>> = _getUserDeptResult

    private val _getUserDeptRestState = MutableLiveData<RestRequestBase.RestState>()

    val getUserDeptRestState: LiveData<RestRequestBase.RestState> = _getUserDeptRestState

    fun init(organizationId: Long, appId: Long){
        this.organizationId = organizationId
        this.appId = appId
    }

    fun checkAdmin() {
        repository.checkAdmin(getApplication(), appId, organizationId, _checkAdminResult, _checkAdminRestState)
    }

    fun getCurrentNode(
        departmentId:Long?
    ){
        repository.getCurrentNode(getApplication(),organizationId,departmentId,appId, _getCurrentNodeResult, _getCurrentNodeRestState)
    }

    fun getUserDept(){
        repository.getUserDept(getApplication(),organizationId,appId, _getUserDeptResult, _getUserDeptRestState)
    }

    /**
     * Does the three cache reads in the caller's coroutine context and switches to Main only to
     * set the value, because LiveData.value must be assigned on the main thread.
     */
    suspend fun loadCurrentNodeFromCache(departmentId: Long?): Unit {
        val responseResult = repository.loadContactsResponseCache(
            getApplication(), organizationId, departmentId, appId
        )
        val childOrgCache = repository.loadOrgCache(
            getApplication(), organizationId, departmentId, appId
        )
        val memberCache = repository.loadMemberCache(
            getApplication(), organizationId, departmentId, appId
        )
        // Nothing cached for this node
        if (childOrgCache.isNullOrEmpty() && memberCache.isNullOrEmpty()) {
            return
        }
        // The separately cached lists overwrite whatever lists the cached response object held.
        responseResult.childOrgList = childOrgCache
        responseResult.currentOrgMembers = memberCache
        withContext(Dispatchers.Main) {
            _getCurrentNodeResult.value = Result.success(responseResult)
        }
    }

    /**
     * Unlike the node loader, this always emits, even when deptList is null or empty, wrapping it
     * in a new GetUserDeptResponse.
     */
    suspend fun loadUserDeptFromCache(){
        val deptList = repository.loadUserDeptCache(getApplication(),organizationId,appId)
        val deptResult = GetUserDeptResponse()
        deptResult.deptList = deptList
        withContext(Dispatchers.Main){
            _getUserDeptResult.value = Result.success(deptResult)
        }
    }

    override fun onCleared() {
        // The repository is cleaned up before the base class's own clearing runs.
        repository.onClear()
        super.onCleared()
    }
}
