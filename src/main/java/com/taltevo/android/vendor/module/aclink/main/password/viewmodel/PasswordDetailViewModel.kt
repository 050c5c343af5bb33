/*
 * Backs a door password detail screen. Setting an auth id fetches user key info from the
 * repository, and the response is reduced to a pair of flags: valid and syncing. A separately
 * supplied DoorAuthDTO is mapped into display strings and a temporary-auth flag. refresh() posts a
 * trigger that sends an update-code command. Repository results become LiveData through
 * asLiveData, so no request runs until something observes the chain and an id or trigger value has
 * been set.
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRestResponse
import com.taltevo.aclink.rest.aclink.yunding.CodeStatusEnum
import com.taltevo.aclink.rest.aclink.yunding.YunDingUpdateCodeCommand
import com.taltevo.aclink.rest.aclink.yunding.YunDingUpdateCodeResponse
import com.taltevo.android.vendor.module.aclink.main.password.repository.PasswordDataRepository
import timber.log.Timber

class PasswordDetailViewModel( application: Application,  savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    /**
     * Falls back to 0 when no "position" entry was saved.
     */
    val position = savedStateHandle.get<Int>("position") ?: 0

    init {
        Timber.i(position.toString())
    }

    private val _authId = MutableLiveData<Long>()

    /**
     * Each new auth id switches to a fresh lookup, and the previous request's LiveData is no
     * longer followed.
     */
    private val _resource = _authId.switchMap {
        PasswordDataRepository.getUserKeyInfo(application, it).asLiveData()
    }

    private val _userKeyInfo = _resource.switchMap {
        // Starts as null, so a failed Result emits null. A successful one emits its inner
        // response, which may also be null.
        val result = MutableLiveData<GetUserKeyInfoResponse?>(null)
        if (it.isSuccess) {
            result.value = it.getOrNull()?.response
        }

        return@switchMap result
    }

    private val _doorAuthDTO = MutableLiveData<DoorAuthDTO>()

    private val _doorName = _doorAuthDTO.map {
        it?.doorName ?: ""
    }

    private val _ownerName = _doorAuthDTO.map {
        it?.ownerName ?: ""
    }

    /**
     * Any authType other than the FOREVER code counts as temporary. A null DTO or authType gives
     * false.
     */
    private val _isTempAuth = _doorAuthDTO.map {
        it?.authType?.run {
            this != DoorAuthType.FOREVER.code
        } ?: false
    }

    private val _newCode = _doorAuthDTO.map {
        it?.newCode ?: ""
    }

    private val _oldCode = _doorAuthDTO.map {
        it?.oldCode ?: ""
    }

    // first: code is valid, second: code is still syncing
    private val _isAuditSuccess = _userKeyInfo.map {
        // Validity is read from status, while syncing is read from the separate codeStatus field.
        // Either flag is false when the info or its field is null.
        val isActive = it?.codeInfo?.status?.run {
            CodeStatusEnum.VALID.code == this
        } ?: false

        val isSyncing = it?.codeInfo?.codeStatus?.run {

            CodeStatusEnum.SYNCING.code == this
        } ?: false
        Pair<Boolean, Boolean>(isActive, isSyncing)
    }

    private val yunDingUpdateTrigger = MutableLiveData<Pair<Boolean, Long>>()
    private val _result = yunDingUpdateTrigger.switchMap {
        val command = YunDingUpdateCodeCommand()
        // Only the auth id from the pair's second element goes into the command, or 0 if unset.
        // The forceRefresh flag is not sent.
        command.authId = yunDingUpdateTrigger.value?.second ?: 0L
        PasswordDataRepository.yunDingUpdateCode(application, command).asLiveData()
    }

    private val _updateResult = _result.switchMap {
        val result = MutableLiveData<YunDingUpdateCodeResponse?>(null)
        if (it.isSuccess) {
            result.value = it.getOrNull()?.response
        }

        return@switchMap result
    }


    /**
     * Exposed as MutableLiveData, so callers can set it directly as well as through setAuthId.
     */
    val authId: MutableLiveData<Long> = _authId
    val resource: LiveData<Result<GetUserKeyInfoRestResponse>> = _resource
    val userKeyInfo: LiveData<GetUserKeyInfoResponse?> = _userKeyInfo
    val doorName = _doorName
    val ownerName = _ownerName
    val isTempAuth = _isTempAuth
    val newCode = _newCode
    val oldCode = _oldCode
    val isAuditSuccess = _isAuditSuccess

    val result = _result
    val updateResult = _updateResult

    /**
     * Returns only the last emitted value, which stays null until the lookup has run while
     * observed.
     */
    fun getUserKeyInfo(): GetUserKeyInfoResponse? {
        return _userKeyInfo.value
    }
    fun setAuthId(authId: Long) {
        _authId.value = authId
    }

    fun setDoorAuthDTO(doorAuthDTO: DoorAuthDTO) {
        _doorAuthDTO.value = doorAuthDTO
    }

    fun refresh(forceRefresh: Boolean = false, authId: Long) {
        // Uses setValue, so it must be called on the main thread. Each call, even with the same
        // pair, builds a new command and request.
        yunDingUpdateTrigger.value = Pair(forceRefresh, authId)
    }
}
