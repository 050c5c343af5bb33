/*
 * Lists the current camera videos for a set of filters and checks the user's monitor privilege.
 * Each task is a LiveData switchMap chain started by its setter. Both setters change one shared
 * command object and post that same instance again. This still triggers the chains, because
 * setValue dispatches every time it is called. The raw Result streams are exposed next to the
 * mapped values, so a screen can read the failure details that the mapped values drop.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkCameraVideoDTO
import com.taltevo.aclink.rest.aclink.CheckAclinkPrivilegeCommand
import com.taltevo.aclink.rest.aclink.CheckMonitorPrivilegeRestResponse
import com.taltevo.aclink.rest.aclink.ListCurrentVideoCommand
import com.taltevo.aclink.rest.aclink.ListCurrentVideoRestResponse
import com.taltevo.android.vendor.module.aclink.admin.monitor.repository.MonitorDataRepository
import kotlin.Result
import timber.log.Timber

class RealTimeViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * One instance is reused. Each setParameters call overwrites all four fields, so passing null
     * clears a filter set earlier.
     */
    private val cmd = ListCurrentVideoCommand()
    // 设置条件
    private val _cmd = MutableLiveData<ListCurrentVideoCommand>()
    // 获取关键字
    private val _keyword = _cmd.map { it.keyWord }
    val keyword: LiveData<String> = _keyword
    // 获取结果
    private val _result = _cmd.switchMap {
        MonitorDataRepository.listCurrentVideo(
            context = getApplication<Application>(),
            keyWord = it.keyWord,
            cameraId = it.cameraId,
            status = it.status,
            labelId = it.labelId
        ).asLiveData()
    }
    // 获取视频列表
    private val _videos = _result.switchMap {
        // Starts empty, so a failed request shows an empty list.
        val videos = MutableLiveData<MutableList<AclinkCameraVideoDTO>>(mutableListOf())
        if (it.isSuccess) {
            videos.value = it.getOrNull()?.response?.videos.orEmpty().toMutableList()
        }
        videos
    }
    val videos: LiveData<MutableList<AclinkCameraVideoDTO>> = _videos

    fun setParameters(keyword: String?, cameraId: Long?, status: Byte?, labelId: Long?) {
        cmd.keyWord = keyword
        cmd.cameraId = cameraId
        cmd.status = status
        cmd.labelId = labelId
        _cmd.value = cmd
    }

    val result: LiveData<Result<ListCurrentVideoRestResponse>>
        get() = _result

    // -----------------------------------------------------------------------------------------------------------------

    private val _checkCommand = MutableLiveData<CheckAclinkPrivilegeCommand>()
    private val checkCommand = CheckAclinkPrivilegeCommand()
    /**
     * The repository result is used as LiveData directly here, with no asLiveData conversion.
     */
    private val _privilegeResult = _checkCommand.switchMap {
        MonitorDataRepository.checkMonitorPrivilege(
            application,
            it.appId,
            it.privilegeType
        )
    }
    private val _monitorPrivilege = _privilegeResult.switchMap {
        // The default (false, "") means denied with no message. A success with a null response
        // also maps to false.
        val privilege = MutableLiveData(Pair(false, ""))
        if (it.isSuccess) {
            privilege.value = Pair(it.getOrNull()?.response ?: false, "")
        } else {
            val throwable = it.exceptionOrNull()
            Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
            // Only an HttpException passes its message on. Any other failure keeps (false, "") and
            // is only logged.
            if (throwable is HttpException) {
                privilege.value = Pair(false, throwable.message ?:"")
            }
        }
        privilege
    }

    /**
     * Like setParameters, this reposts the same mutated instance, so each call runs a new check.
     */
    fun setPrivilege(appId: Long, privilegeType: String) {
        checkCommand.appId = appId
        checkCommand.privilegeType = privilegeType
        _checkCommand.value = checkCommand
    }
    val privilegeResult: LiveData<Result<CheckMonitorPrivilegeRestResponse>>
        get() = _privilegeResult

    val monitorPrivilege: LiveData<Pair<Boolean, String>>
        get() = _monitorPrivilege
}
