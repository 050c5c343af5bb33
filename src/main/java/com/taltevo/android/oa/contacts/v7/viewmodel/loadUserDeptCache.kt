/*
 * Reads cached user department data on the caller's dispatcher, which getUserDept sets to IO, then
 * applies it through updateUserDeptCache.
 */
package com.taltevo.android.oa.contacts.v7.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OAContactsSelectViewModel.loadUserDeptCache(organizationId: Long?) {
    val clientResponse = selectRepository.getUserDeptCache(getApplication(), organizationId, appId)
    // Runs on Main Dispatcher
    withContext(Dispatchers.Main) {
        updateUserDeptCache(clientResponse)
    }
}
