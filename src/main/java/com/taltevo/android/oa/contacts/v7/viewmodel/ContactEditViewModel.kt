/*
 * Serves a contact-edit screen by forwarding add, update, delete, detail, show-setting and
 * phone-verification requests to one OAContactsRepository. Each operation has its own pair of
 * holders, one for the kotlin.Result and one for the RestState. The private mutable holder goes to
 * the repository call, and the screen observes the LiveData view of it. The view model never sets
 * a value on any holder itself. Every operation except add and update reads ids from param, so the
 * screen must fill param before calling them.
 */
package com.taltevo.android.oa.contacts.v7.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.oa.contacts.v7.models.ContactEditParameter
import com.taltevo.android.oa.contacts.v7.repository.OAContactsRepository
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.rest.addressbook.AddressBookMemberCommand

class ContactEditViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the ids used by the delete, detail, show-setting and verify calls. It is public and
     * replaceable and is read only when a call is made, so a change affects later requests only.
     */
    var param = ContactEditParameter()
    /**
     * One repository instance for the life of this view model; it is released in onCleared.
     */
    private val repository = OAContactsRepository()

    /**
     * Each operation below has its own result and state pair, so responses of different requests
     * never land in the same holder.
     */
    private val _addOrgMemberResultLiveData = MutableLiveData<kotlin.Result<Any>>()
    var addOrgMemberResultLiveData: LiveData<kotlin.Result<Any>> = _addOrgMemberResultLiveData
    private val _addOrgMemberStateLiveData = MutableLiveData<RestState>()
    var addOrgMemberStateLiveData: LiveData<RestState> = _addOrgMemberStateLiveData

    private val _updateOrgMemberResultLiveData = MutableLiveData<kotlin.Result<Any>>()
    var updateOrgMemberResultLiveData: LiveData<kotlin.Result<Any>> = _updateOrgMemberResultLiveData
    private val _updateOrgMemberStateLiveData = MutableLiveData<RestState>()
    var updateOrgMemberStateLiveData: LiveData<RestState> = _updateOrgMemberStateLiveData

    private val _deleteOrgMemberResultLiveData = MutableLiveData<kotlin.Result<Any>>()
    var deleteOrgMemberResultLiveData: LiveData<kotlin.Result<Any>> = _deleteOrgMemberResultLiveData
    private val _deleteOrgMemberStateLiveData = MutableLiveData<RestState>()
    var deleteOrgMemberStateLiveData: LiveData<RestState> = _deleteOrgMemberStateLiveData

    private val _getMemberDetailResultLiveData = MutableLiveData<kotlin.Result<Any>>()
    var getMemberDetailResultLiveData: LiveData<kotlin.Result<Any>> = _getMemberDetailResultLiveData
    private val _getMemberDetailStateLiveData = MutableLiveData<RestState>()
    var getMemberDetailStateLiveData: LiveData<RestState> = _getMemberDetailStateLiveData

    private val _contactInfoShowSettingResultLiveData = MutableLiveData<kotlin.Result<Any>>()
    var contactInfoShowSettingResultLiveData: LiveData<kotlin.Result<Any>> = _contactInfoShowSettingResultLiveData
    private val _contactInfoShowSettingStateLiveData = MutableLiveData<RestState>()
    var contactInfoShowSettingStateLiveData: LiveData<RestState> = _contactInfoShowSettingStateLiveData

    private val _verifyMemberResultLiveData = MutableLiveData<kotlin.Result<Any>>()
    var verifyMemberResultLiveData: LiveData<kotlin.Result<Any>> = _verifyMemberResultLiveData
    private val _verifyMemberStateLiveData = MutableLiveData<RestState>()
    var verifyMemberStateLiveData: LiveData<RestState> = _verifyMemberStateLiveData

    /**
     * Reads nothing from param; the whole request content comes from command.
     */
    fun addOrgMember(command: AddressBookMemberCommand) {
        repository.addOrgMember(getApplication(), command, _addOrgMemberResultLiveData, _addOrgMemberStateLiveData)
    }

    /**
     * Like add, this depends only on command, so it works even if param was never filled.
     */
    fun updateOrgMember(command: AddressBookMemberCommand) {
        repository.updateOrgMember(getApplication(), command, _updateOrgMemberResultLiveData, _updateOrgMemberStateLiveData)
    }

    /**
     * Deletes the given detail ids within param.organizationId; the list is passed on as given,
     * whether empty or not.
     */
    fun deleteOrgMember(detailIds: List<Long>) {
        repository.deleteOrgMember(getApplication(), param.organizationId, detailIds, _deleteOrgMemberResultLiveData, _deleteOrgMemberStateLiveData)
    }

    /**
     * Sends four ids from param in the order appId, userId, detailId, organizationId.
     */
    fun getOrgMemberDetail() {
        repository.getOrgMemberDetail(getApplication(), param.appId, param.userId, param.detailId, param.organizationId, _getMemberDetailResultLiveData, _getMemberDetailStateLiveData)
    }

    fun getShowSetting() {
        repository.getContactInfoShowSetting(getApplication(), param.organizationId, _contactInfoShowSettingResultLiveData, _contactInfoShowSettingStateLiveData)
    }

    /**
     * Verifies a person by phone within param.organizationId; phone is passed as given, with no
     * trimming or format check here.
     */
    fun verifyMemberByPhone(phone:String) {
        repository.verifyPersonByPhone(getApplication(),param.organizationId,phone,_verifyMemberResultLiveData,_verifyMemberStateLiveData)
    }

    /**
     * Releases the repository first, then lets the base class finish clearing.
     */
    override fun onCleared() {
        repository.onClear()
        super.onCleared()
    }
}
