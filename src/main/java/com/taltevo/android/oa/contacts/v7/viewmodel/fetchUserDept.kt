/*
 * Starts a coroutine that can load cached user department data on IO, then calls the repository
 * with the result and state LiveData.
 */
package com.taltevo.android.oa.contacts.v7.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun OAContactsSelectViewModel.getUserDept(needLoadCache: Boolean, organizationId: Long?) {
    viewModelScope.launch {

        if (needLoadCache) {
            withContext(Dispatchers.IO) {
                loadUserDeptCache(organizationId)
            }
        }

        // The organizationId parameter shadows the view model's property, so both calls use the
        // passed value, which may be null.
        selectRepository.getUserDept(
            getApplication(),
            organizationId,
            appId,
            _getUserDeptResult,
            _getUserDeptRestState
        )
    }
}
