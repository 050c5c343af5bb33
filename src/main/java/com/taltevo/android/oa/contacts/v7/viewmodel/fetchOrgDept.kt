/*
 * Starts a coroutine that can show cached department data first, then calls the repository with
 * the view model's result and state LiveData.
 */
package com.taltevo.android.oa.contacts.v7.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun OAContactsSelectViewModel.getOrgDept(needLoadCache: Boolean, departmentId: Long?) {
    viewModelScope.launch {

        if (needLoadCache) {
            // The IO context moves the cache read off the main thread, and it must finish before
            // the repository call begins.
            withContext(Dispatchers.IO) {
                loadOrgDeptCache(departmentId)
            }
        }

        selectRepository.getOrgDept(
            getApplication(),
            organizationId,
            departmentId,
            appId,
            _getOrgDeptResultLiveData,
            _getOrgDeptStateLiveData
        )
    }
}
