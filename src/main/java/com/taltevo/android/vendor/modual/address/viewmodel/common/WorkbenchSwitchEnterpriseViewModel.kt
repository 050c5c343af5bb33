/*
 * Builds an enterprise switch list from the user's related organizations and uses the locally
 * stored workbench addresses only when that leaves listData empty; completion depends only on bit
 * 0x20 of stateCompleted.
 */
package com.taltevo.android.vendor.modual.address.viewmodel.common

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.taltevo.android.vendor.modual.address.model.Enterprise
import com.taltevo.android.vendor.modual.address.repository.AddressRepository
import com.taltevo.android.vendor.modual.address.viewmodel.common.base.BaseSwitchCommonAddressViewModel

class WorkbenchSwitchEnterpriseViewModel(application: Application): BaseSwitchCommonAddressViewModel(application) {

    /**
     * This is never given a value at creation, so switchMap runs no local load until
     * loadWorkbenchAddressFromLocal first assigns one.
     */
    private val _workbenchAddressLiveData: MutableLiveData<Any> = MutableLiveData()
    private val workbenchAddressLiveData: LiveData<List<Enterprise>> =
            _workbenchAddressLiveData.switchMap {
                AddressRepository.loadWorkbenchAddressFromLocal(application)
            }

    init {
        addSource(workbenchAddressLiveData)
        addSource(userRelatedOrganizationLiveData)
    }

    override fun onCombineData() {
        handleUserRelatedOrganizations()
        if (listData.isEmpty()) {
            // Before the local load has produced a value, this adds nothing.
            listData.addAll(workbenchAddressLiveData.value ?: emptyList())
        }
    }

    override fun isAllRequestCompleted(): Boolean {
        return stateCompleted and 0x20 == 0x20
    }

    fun loadWorkbenchAddressFromLocal() {
        // Reassigning the current value, even null, still dispatches to observers, and that reruns
        // the switchMap load.
        _workbenchAddressLiveData.value = _workbenchAddressLiveData.value
    }

}
