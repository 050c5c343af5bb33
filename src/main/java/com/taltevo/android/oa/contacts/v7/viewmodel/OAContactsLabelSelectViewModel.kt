/*
 * Loads labels, and the members of one label, through OAContactsSelectRepository for a
 * label-picking screen. Each request writes a Result and a RestState into its own private
 * MutableLiveData pair, which callers read through getter methods. Both requests use the
 * organization and app ids set by init, or else WorkbenchHelper.getOrgId() and 0, so init should
 * run first.
 */
package com.taltevo.android.oa.contacts.v7.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.oa.contacts.v7.repository.OAContactsSelectRepository
import com.taltevo.android.volley.vendor.RestRequestBase.RestState

import kotlin.Result

class OAContactsLabelSelectViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * Stays 0 unless init supplies another value; it is sent with the labels request but not with
     * the member listing.
     */
    private var appId: Long = 0

    private val repository = OAContactsSelectRepository()

    /**
     * Read once at construction; init overwrites it, possibly with null, which is passed on
     * unchanged.
     */
    private var organizationId: Long? = WorkbenchHelper.getOrgId()


    /**
     * The repository writes here during getLabels; the read-only field below starts as this same
     * object.
     */
    private var _getLabelResultLiveData = MutableLiveData<Result<Any>>()

    private var getLabelResultLiveData: LiveData<Result<Any>> = _getLabelResultLiveData


    private var _getLabelStateLiveData = MutableLiveData<RestState>()

    private var getLabelStateLiveData: LiveData<RestState> = _getLabelStateLiveData


    private var _listMembersResultLiveData = MutableLiveData<Result<Any>>()

    private var listMembersResultLiveData: LiveData<Result<Any>> = _listMembersResultLiveData


    private var _listMembersStateLiveData = MutableLiveData<RestState>()

    private var listMembersStateLiveData: LiveData<RestState> = _listMembersStateLiveData


    fun init(organizationId: Long?, appId: Long = 0L) {
        this.appId = appId
        this.organizationId = organizationId
    }

    fun getGetLabelResultLiveData(): LiveData<Result<Any>> {
        return getLabelResultLiveData
    }

    /**
     * This only changes what the getter returns; getLabels keeps posting to the private mutable
     * field, not to the object given here.
     */
    fun setGetLabelResultLiveData(getLabelResultLiveData: LiveData<Result<Any>>) {
        this.getLabelResultLiveData = getLabelResultLiveData
    }

    fun getGetLabelStateLiveData(): LiveData<RestState> {
        return getLabelStateLiveData
    }

    fun setGetLabelStateLiveData(getLabelStateLiveData: LiveData<RestState>) {
        this.getLabelStateLiveData = getLabelStateLiveData
    }

    fun getListMembersResultLiveData(): LiveData<Result<Any>> {
        return listMembersResultLiveData
    }

    fun setListMembersResultLiveData(listMembersResultLiveData: LiveData<Result<Any>>) {
        this.listMembersResultLiveData = listMembersResultLiveData
    }

    fun getListMembersStateLiveData(): LiveData<RestState> {
        return listMembersStateLiveData
    }

    fun setListMembersStateLiveData(listMembersStateLiveData: LiveData<RestState>) {
        this.listMembersStateLiveData = listMembersStateLiveData
    }

    fun getLabels() {
        // The organization id fills two argument positions, so both carry the same value.
        repository.getLabels(getApplication(), organizationId, organizationId, appId, _getLabelResultLiveData, _getLabelStateLiveData)
    }

    fun listLabelMembers(labelId: Long, pageNum: Long) {
        // Every label and page number reports into the same result and state pair.
        repository.listLabelMember(getApplication(), organizationId, labelId, pageNum, _listMembersResultLiveData, _listMembersStateLiveData)
    }

    override fun onCleared() {
        // The repository is cleared before the base class cleanup.
        repository.onClear()
        super.onCleared()
    }

}
