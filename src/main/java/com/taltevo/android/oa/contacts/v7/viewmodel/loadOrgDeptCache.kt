/*
 * Reads cached department data on the caller's dispatcher, which is IO when called from
 * getOrgDept, then applies it through updateOrgDeptCache.
 */
package com.taltevo.android.oa.contacts.v7.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OAContactsSelectViewModel.loadOrgDeptCache(departmentId: Long?) {
    val clientResponse =
        selectRepository.getOrgDeptCache(getApplication(), organizationId, departmentId, appId)
    // Runs on Main Dispatcher
    withContext(Dispatchers.Main) {
        updateOrgDeptCache(clientResponse)
    }
}
