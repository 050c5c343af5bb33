/*
 * Holds the ids for one contact's info screen and forwards an admin check and a detail fetch to
 * OAContactsRepository, each with its own result and RestState holder pair. Both requests read the
 * stored ids at call time, so init should run first. Until then appId and userId are 0, detailId
 * is null and organizationId is the workbench org id.
 */
package com.taltevo.android.oa.contacts.v7.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.oa.contacts.v7.repository.OAContactsRepository
import com.taltevo.android.volley.vendor.RestRequestBase.RestState

class ContactInfoViewModel(application: Application) : AndroidViewModel(application) {
    private var appId: Long = 0
    private var userId: Long = 0
    private var detailId: Long? = null
    /**
     * Taken from WorkbenchHelper when the view model is created; init overwrites it.
     */
    private var organizationId: Long = WorkbenchHelper.getOrgId()

    private val repository = OAContactsRepository()

    private val _checkAdminResult = MutableLiveData<kotlin.Result<Any>>()

    /**
     * Private, so screens reach the admin-check holders only through the getter functions below.
     */
    private val checkAdminResult: LiveData<kotlin.Result<Any>> = _checkAdminResult

    private val _checkAdminRestState = MutableLiveData<RestState>()
    private val checkAdminRestState: LiveData<RestState> = _checkAdminRestState

    private val _getContactDetailResultLiveData = MutableLiveData<kotlin.Result<Any>>()
    var getContactDetailResultLiveData: LiveData<kotlin.Result<Any>> = _getContactDetailResultLiveData

    private val _getContactDetailStateLiveData = MutableLiveData<RestState>()
    var getContactDetailStateLiveData: LiveData<RestState> = _getContactDetailStateLiveData

    /**
     * Only stores the values and issues no request; checkAdmin or getContactDetail must be called
     * afterwards.
     */
    fun init(appId: Long, userId: Long, detailId: Long?, organizationId: Long) {
        this.appId = appId
        this.userId = userId
        this.detailId = detailId
        this.organizationId = organizationId
    }

    fun getCheckAdminResult(): LiveData<kotlin.Result<Any>> {
        return checkAdminResult
    }

    fun getCheckAdminRestState(): LiveData<RestState> {
        return checkAdminRestState
    }

    fun checkAdmin() {
        // The ids go in the order appId, organizationId, userId, which differs from the order
        // getContactDetail uses.
        repository.checkAdmin(getApplication(), appId, organizationId, userId, _checkAdminResult, _checkAdminRestState)
    }

    fun getContactDetail() {
        // detailId may be null here and is passed on unchanged.
        repository.getContactDetail(getApplication(), appId, userId, detailId, organizationId, _getContactDetailResultLiveData, _getContactDetailStateLiveData)
    }

    override fun onCleared() {
        repository.onClear()
        super.onCleared()
    }
}
