package com.taltevo.android.oa.contacts.v7.pages

import com.taltevo.android.oa.contacts.v7.viewmodel.OAContactsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.WeakHashMap

/**
 * Remembers which department each contacts page shows. Every department page runs in its own
 * activity (OAContactsFragment.startFragment), so its activity-scoped view model stands for the
 * page: the department chosen just before the page was opened is bound to the first view model
 * that loads, and reloads of that page keep using it. A view model with no department shows the
 * top node of the organization.
 */
object OAContactsDepartments {

    private var pendingDepartmentId: Long? = null

    private val departments = WeakHashMap<OAContactsViewModel, Long?>()

    /** Called right before a department page is opened. */
    @JvmStatic
    @Synchronized
    fun onOpenDepartment(departmentId: Long?) {
        pendingDepartmentId = departmentId
    }

    /** The department of the page backed by viewModel. */
    @Synchronized
    internal fun departmentOf(viewModel: OAContactsViewModel): Long? {
        if (!departments.containsKey(viewModel)) {
            departments[viewModel] = pendingDepartmentId
            pendingDepartmentId = null
        }
        return departments[viewModel]
    }
}

/**
 * Loads the department node of the page: the cached node first when needLoadCache is true (read
 * off the main thread), then the fresh one from the server.
 */
suspend fun OAContactsViewModel.loadDepartmentData(needLoadCache: Boolean) {
    val departmentId = OAContactsDepartments.departmentOf(this)
    if (needLoadCache) {
        withContext(Dispatchers.IO) {
            loadCurrentNodeFromCache(departmentId)
        }
    }
    getCurrentNode(departmentId)
}

/**
 * Loads the departments of the current user: the cached list first when needLoadCache is true,
 * then the fresh one from the server.
 */
suspend fun OAContactsViewModel.loadMyDepartmentData(needLoadCache: Boolean) {
    if (needLoadCache) {
        withContext(Dispatchers.IO) {
            loadUserDeptFromCache()
        }
    }
    getUserDept()
}
