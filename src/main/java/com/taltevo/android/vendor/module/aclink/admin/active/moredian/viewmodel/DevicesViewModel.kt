/*
 * Pages through door accesses for an admin search. setCommand builds a query scoped to the owner
 * chosen in init and posts it to _cmd, and switchMap turns it into a repository request. That
 * request is exposed raw as result and reduced to the door list in devices. The response's next
 * page anchor is stored alongside, so callers read isLoadMore and nextPageAnchor to decide whether
 * to append a page and which anchor to request next.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.GetDoorAccessByHardwareIdRestResponse
import com.taltevo.aclink.rest.aclink.QueryDoorAccessAdminCommand
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.repository.MoredianDataRepository
import com.tencent.mmkv.MMKV

class DevicesViewModel(application: Application) : AndroidViewModel(application) {

    private val _pageAnchor = MutableLiveData<Long>()
    private val _cmd = MutableLiveData<QueryDoorAccessAdminCommand>()
    private val _nextPageAnchor = MutableLiveData<Long>()
    /**
     * Defaults to the enterprise owner; init may switch both owner fields to the community.
     */
    private var ownerId = WorkbenchHelper.getOrgId()
    private var ownerType: Byte = AclinkValueOwnerType.ENTERPRISE.code

    private val _result = _cmd.switchMap { cmd ->
        MoredianDataRepository.searchDoorAccess(application, cmd).asLiveData()
    }
    private val _devices: LiveData<MutableList<DoorAccessDTO>> = _result.switchMap {
        val data = MutableLiveData<MutableList<DoorAccessDTO>>(mutableListOf())
        if (it.isSuccess) {
            data.value = (it.getOrNull()?.response?.doors ?: listOf()).toMutableList()
            // This is written as a side effect of the mapping, so it only updates while devices
            // has an active observer. A missing anchor is stored as null.
            _nextPageAnchor.value = it.getOrNull()?.response?.nextPageAnchor
        }
        data
    }

    init {
        // Reads the saved owner type from the "aclink" MMKV store, falling back to the enterprise
        // code when the key is absent.
        val index: Byte? = MMKV.mmkvWithID("aclink")
            ?.decodeInt("ac_owner_type", AclinkValueOwnerType.ENTERPRISE.code.toInt())
            ?.toByte()
        // Enterprise uses the workbench org id and community uses the community id; any other code
        // keeps the field defaults.
        when (AclinkValueOwnerType.fromCode(index)) {
            AclinkValueOwnerType.ENTERPRISE -> {
                ownerId = WorkbenchHelper.getOrgId()
                ownerType = AclinkValueOwnerType.ENTERPRISE.code
            }
            AclinkValueOwnerType.COMMUNITY -> {
                ownerId = CommunityHelper.getCommunityId()
                ownerType = AclinkValueOwnerType.COMMUNITY.code
            }
            else -> {}
        }
    }

    fun setCommand(pageAnchor: Long?, doorType: Byte, keyword: String) {
        // Kept so isLoadMore can tell a first page, which has a null anchor, from a follow-up
        // page.
        _pageAnchor.value = pageAnchor
        val cmd = QueryDoorAccessAdminCommand()
        cmd.pageAnchor = pageAnchor
        cmd.doorType = doorType
        // search is set only when Utils.isNullString rejects the keyword; otherwise the query is
        // unfiltered.
        if (!Utils.isNullString(keyword)) {
            cmd.search = keyword
        }
        cmd.ownerId = ownerId
        cmd.ownerType = ownerType
        // Each request asks for 15 doors per page.
        cmd.pageSize = 15
        _cmd.value = cmd
    }

    val result: LiveData<Result<GetDoorAccessByHardwareIdRestResponse?>>
        get() = _result

    val devices: LiveData<MutableList<DoorAccessDTO>>
        get() = _devices

    /**
     * For example, setCommand(42, …) makes this true and setCommand(null, …) makes it false.
     */
    val isLoadMore: Boolean
        get() = _pageAnchor.value != null

    val nextPageAnchor: Long?
        get() = _nextPageAnchor.value
}
