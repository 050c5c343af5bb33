/*
 * Loads one page of camera labels and switches the exception-warning setting. Each task is a chain
 * of LiveData switchMaps that starts only when its setter pushes a value. The owner id and type
 * are set up in init from the stored owner type, so every ListCameraLabelCommand built after
 * construction uses them. A failed request gives observers an empty list or an empty string rather
 * than an error.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.AclinkCameraLabelDTO
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.ListCameraLabelCommand
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.vendor.module.aclink.admin.monitor.repository.MonitorDataRepository
import com.tencent.mmkv.MMKV

class MonitorViewModel(application: Application) : AndroidViewModel(application) {

    // 传入上一页数据的最后一条的pageAnchor，获取下一页
    private val _pageAnchor = MutableLiveData<Long?>()
    // 公司或者小区的id和type
    private var ownerId = WorkbenchHelper.getOrgId()
    private var ownerType: Byte? = AclinkValueOwnerType.ENTERPRISE.code
    /**
     * A fresh command is built from the current owner fields for each new anchor, and switchMap
     * drops the source of the previous request.
     */
    private val _resource = _pageAnchor.switchMap {
        val cmd = ListCameraLabelCommand().apply {
            this.ownerId = this@MonitorViewModel.ownerId
            this.ownerType = this@MonitorViewModel.ownerType
            this.pageAnchor = it
        }
        MonitorDataRepository.listLabels(application, cmd).asLiveData()
    }
    // 真实数据
    private val _labels = _resource.switchMap {
        // Starts empty, so a failure still gives observers an empty list. It holds only the
        // current page, not pages loaded earlier.
        val labels = MutableLiveData(mutableListOf<AclinkCameraLabelDTO>())
        if (it.isSuccess) {
            labels.value = it.getOrNull()?.response?.labelDTOS.orEmpty().toMutableList()
        }
        labels
    }
    // 真实数据
    val labels: LiveData<MutableList<AclinkCameraLabelDTO>>
        get() = _labels

    init {
        // 读取已保存的所属类型（公司或小区）
        val ownerTypeByte: Byte? = MMKV.mmkvWithID("aclink")?.decodeInt(
            "monitor_owner_type",
            AclinkValueOwnerType.ENTERPRISE.code.toInt()
        )?.toByte()
        val ownerTypeEnum = AclinkValueOwnerType.fromCode(ownerTypeByte)
        // Any other result of fromCode keeps the defaults from the field declarations, which are
        // the org id and the enterprise type.
        when (ownerTypeEnum) {
            AclinkValueOwnerType.ENTERPRISE -> {
                ownerId = WorkbenchHelper.getOrgId()
                ownerType = AclinkValueOwnerType.ENTERPRISE.code
            }
            AclinkValueOwnerType.COMMUNITY -> {
                ownerId = CommunityHelper.getCommunityId()
                ownerType = AclinkValueOwnerType.COMMUNITY.code
            }
            else -> { }
        }
    }

    fun setPageAnchor(pageAnchor: Long?) {
        _pageAnchor.value = pageAnchor
    }

    // 分割线 -----------------------------------------------------------------------------------------------------------------

    private val _status = MutableLiveData<Byte?>()
    private val _warningStatusResource = _status.switchMap {
        MonitorDataRepository.switchExceptionWarning(
            context = application,
            status = it
        ).asLiveData()
    }
    private val _waringStatus = _warningStatusResource.switchMap {
        // Empty on failure, and also empty when a successful response is null.
        val waring = MutableLiveData("")
        if (it.isSuccess) {
            waring.value = it.getOrNull()?.response.orEmpty()
        }
        waring
    }
    val waringStatus: LiveData<String>
        get() = _waringStatus

    fun setStatus(status: Byte?) {
        _status.value = status
    }
}
