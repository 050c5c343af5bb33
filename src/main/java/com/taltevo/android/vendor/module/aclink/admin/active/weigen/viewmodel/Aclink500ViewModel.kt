/*
 * ViewModel for activating a Weigen door controller, checking it afterwards, and fetching a static
 * notice URL. Each of the three flows follows the same path: a public method sets a
 * MutableLiveData trigger, a switchMap turns it into a repository Flow collected as LiveData, and
 * a second switchMap reduces the Result to one simple value for the UI. The owner fields are set
 * once at construction and then copied into every activation command.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessActivingV2Command
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.weigen.BaseWeigenCommand
import com.taltevo.aclink.rest.aclink.weigen.CheckWeigenRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.repository.Aclink500DataRepository
import com.taltevo.rest.StringRestResponse
import com.tencent.mmkv.MMKV

class Aclink500ViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Enterprise defaults apply until init reads the stored owner type.
     */
    private var ownerId: Long? = WorkbenchHelper.getOrgId()
    private var ownerType: Byte? = AclinkValueOwnerType.ENTERPRISE.code

    init {
        // The stored code defaults to the enterprise code when the key is absent; if the stored
        // type matches neither case below, the else branch keeps these field defaults.
        val kv = MMKV.mmkvWithID("aclink")
        val code = kv?.decodeInt(
            "ac_owner_type"
            , AclinkValueOwnerType.ENTERPRISE.code.toInt()
        )
        when (AclinkValueOwnerType.fromCode(code?.toByte())) {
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

    /**
     * 激活
     */
    private val _cmd = MutableLiveData<DoorAccessActivingV2Command>()
    /**
     * Optional text arguments are copied only when non-blank and optional ids only when non-null,
     * so the command keeps its own defaults otherwise.
     */
    fun activeWeigen(
        hardwareId: String,
        name: String,
        description: String?,
        address: String?,
        buildingId: Long?,
        floorNum: String?,
        addressId: Long?,
        doorNo: Byte,
        enterStatus: Byte?,
    ) {
        val cmd = DoorAccessActivingV2Command().apply {
            this.hardwareId = hardwareId
            this.ownerType = this@Aclink500ViewModel.ownerType
            this.ownerId = this@Aclink500ViewModel.ownerId
            this.name = name
            this.displayName = name
            if (!description.isNullOrBlank()) {
                this.description = description
            }
            if (!address.isNullOrBlank()) {
                this.address = address
            }
            if (buildingId!=null) {
                this.builidngId = buildingId
            }
            if (!floorNum.isNullOrBlank()) {
                this.floorNum = floorNum
            }
            if (addressId!=null) {
                this.addressId = addressId
            }
            // Namespace and creator uid come from app-wide state at call time, not from the
            // caller.
            this.namespaceId = TaltevoApp.getBaseConfig().namespace
            this.creatorUid = UserInfoCache.getUid()

            this.doorNo = doorNo
            if (enterStatus != null) {
                this.enterStatus = enterStatus
            }
        }

        // Assigning the command drives _resp and result; nothing is sent unless one of them is
        // observed.
        _cmd.value = cmd
    }
    /**
     * switchMap drops the previous request's LiveData when a new command arrives, so only the
     * latest activation reports back.
     */
    private val _resp = _cmd.switchMap {
        Aclink500DataRepository.activeWeigen(application,it).asLiveData()
    }
    val resp: LiveData<Result<StringRestResponse>> = _resp
    /**
     * Each response first emits false, and becomes true only on success with the body "success";
     * for example "ok", a null body or a failure all stay false.
     */
    private val _result = resp.switchMap {
        MutableLiveData(false).apply {
            if (it.isSuccess) {
                value = (it.getOrNull()?.response ?: "") == "success"
            }
        }
    }
    val result: LiveData<Boolean> = _result

    /**
     * 后半程 校验
     */
    private val _checkCmd  = MutableLiveData<BaseWeigenCommand>()
    /**
     * One command object is reused across checks, so sn and doorNo report the last values sent, or
     * 0 and 1 before any check.
     */
    private val cmd = BaseWeigenCommand()
    val sn: Int
        get() = cmd.sn ?: 0
    val doorNo: Byte
        get() = cmd.doorNo ?: 1
    /**
     * Re-assigning the same object still notifies observers, so each call starts a new check.
     */
    fun checkWeigen(
        sn:Int,
        doorNo:Byte
        ) {
        cmd.sn = sn
        cmd.doorNo = doorNo
        _checkCmd.value = cmd
    }
    private val _checkResponse = _checkCmd.switchMap {
        Aclink500DataRepository.checkWeigen(application,it).asLiveData()
    }
    val checkResponse: LiveData<Result<CheckWeigenRestResponse>> = _checkResponse
    /**
     * Yields the first door of the response, or null on failure, a missing body or an empty door
     * list.
     */
    private val _checkResult = _checkResponse.switchMap {
        MutableLiveData<DoorAccessDTO?>(null).apply {
            if (it.isSuccess) {
                value = it.getOrNull()?.response?.doors?.firstOrNull()
            }
        }
    }
    val checkResult: LiveData<DoorAccessDTO?> = _checkResult

    /**
     * 静态链接
     */
    private val _getStaticUrl = MutableLiveData<Boolean>()
    /**
     * The forceGet value is stored but not read; any assignment starts a new staticUrlWeigen
     * request.
     */
    fun getStaticUrl(forceGet: Boolean = false) {
        _getStaticUrl.value = forceGet
    }

    private val _urlResp = _getStaticUrl.switchMap {
        Aclink500DataRepository.staticUrlWeigen(application).asLiveData()
    }
    /**
     * Emits an empty string first, and keeps it on failure or a missing activeNoticeUrl.
     */
    private val _staticUrl = _urlResp.switchMap {
        MutableLiveData("").apply {
            if (it.isSuccess) {
                value = it.getOrNull()?.response?.activeNoticeUrl ?: ""
            }
        }
    }
    val staticUrl: LiveData<String> = _staticUrl
}
