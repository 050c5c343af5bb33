/*
 * Holds one user's door key for an access-control key screen and derives its display state from
 * two sources. The caller passes a UserKeyDTO to setUserKeyDTO. Basic fields map straight from
 * that object, while its id drives a repository fetch whose Result fans out into success, fail and
 * key. Every capability flag, label and the extra-info model is a map over key, so they all
 * refresh together whenever a new fetch result arrives. The hotline is a separate value that only
 * setHotline changes.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkFormTitlesDTO
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse
import com.taltevo.aclink.rest.aclink.KeyAuthInfoDTO
import com.taltevo.aclink.rest.aclink.key.UserKeyDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.key.KeyDataRepository
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraKeyAuthInfoModel
import com.taltevo.rest.common.TrueOrFalseFlag
import timber.log.Timber

/**
 * Uses the Application both for the repository call and for reading string resources, so the view
 * model needs no Activity context.
 */
class KeyViewModel(application: Application) : AndroidViewModel(application){
    private val _data = MutableLiveData<UserKeyDTO>()
    fun setUserKeyDTO(userKeyDTO: UserKeyDTO){
        _data.value = userKeyDTO
    }
    val data:LiveData<UserKeyDTO> = _data
    /**
     * True only when doorGroup equals 2, and false for any other value.
     */
    val doorGroup  = data.map {
        it.doorGroup == 2.toByte()
    }
    val doorName = data.map {
        it.doorName ?: ""
    }
    val ownerName = data.map {
        it.ownerName ?: ""
    }
    val authMode = data.map {
        it.authMode ?: 0.toByte()
    }
    /**
     * A key with no id falls back to 0, and that 0 is still sent to the repository as a real
     * lookup.
     */
    val authId =  data.map {
        it.id ?: 0L
    }

    /**
     * Each emitted id swaps in a new repository flow and drops the old one. Calling setUserKeyDTO
     * again, even with the same id, starts a fresh fetch, because map emits on every set.
     */
    val result = authId.switchMap {
        KeyDataRepository.getUserKeyInfo(application,it).asLiveData()
    }
    val success = result.switchMap {
        MutableLiveData(it.isSuccess)
    }
    /**
     * Emits 200 by default. It emits a different code only when the Result is a failure carrying a
     * HttpException, and then it emits that exception's status code. Any other exception type
     * leaves the value at 200.
     */
    val fail = result.switchMap {
        val data = MutableLiveData(200)
        if (it.isFailure){
            val e = it.exceptionOrNull() ?: HttpException(-1)
            Timber.i("%s, %s", e.message, e.cause?.message)
            if (e is HttpException) {
                data.value = e.statusCode
            }
        }
        data
    }
    /**
     * Emits null for a failed Result, so every map below must handle a null response.
     */
    val key = result.switchMap {
        val data = MutableLiveData<GetUserKeyInfoResponse>(null)
        if (it.isSuccess){
            data.value = it.getOrNull()?.response
        }
        data
    }
    /**
     * Reads key.value directly. LiveData built with switchMap or map only updates while observed,
     * so this stays null until something observes key or one of its derived values.
     */
    val userKeyInfo : GetUserKeyInfoResponse? get() = key.value
    val doors = key.map {
        it?.doors ?: emptyList()
    }
    val isAuthByCount = key.map {
        it?.isAuthByCount ?: 0
    }
    val openRemainCount = key.map {
        it?.openRemainCount ?: 0
    }
    /**
     * True when at least one of QR, remote or Bluetooth equals 1. Code, face and card support are
     * not counted here.
     */
    val isSupport = key.map {
        val isSupportQR = it?.isSupportQR ?: 0
        val isSupportRemote = it?.isSupportRemote ?: 0
        val isSupportBt = it?.isSupportBt ?: 0
        isSupportQR == 1.toByte() || isSupportRemote == 1.toByte() || isSupportBt == 1.toByte()
    }
    /**
     * Adds each supported method's label followed by the separator, in a fixed order: QR,
     * Bluetooth, remote, code, face, card. It then puts a prefix in front and strips the last
     * separator. For example, with only QR and card set, the result is the prefix plus two labels
     * joined by one separator, and with no flags set it is an empty string.
     */
    val openMethod = key.map {
        val isSupportQR = it?.isSupportQR ?: 0
        var method = if (isSupportQR == 1.toByte()) { "扫码、" } else { "" }
        val isSupportBt = it?.isSupportBt ?: 0
        if (isSupportBt == 1.toByte()) { method += "蓝牙、" }
        val isSupportRemote = it?.isSupportRemote ?: 0
        if (isSupportRemote == 1.toByte()) { method += "远程、" }
        val isSupportCodeOpen = it?.isSupportCodeOpen ?: 0
        if (isSupportCodeOpen == 1.toByte()) { method += "密码、" }
        val isSupportFaceOpen = it?.isSupportFaceOpen ?: 0
        if (isSupportFaceOpen == 1.toByte()) { method += "人脸识别、" }
        val isSupportCard = it?.isSupportCard ?: 0
        if (isSupportCard == 1.toByte()) { method += "IC卡、" }
        if (method.isNotBlank()) {
            "开门方式：" + method.removeSuffix("、")
        } else {
            ""
        }
    }
    val isSupportQR = key.map {
        it?.isSupportQR ?: 0
    }
    /**
     * Like userKeyInfo, this returns null unless isSupportQR is being observed.
     */
    fun getIsSupportQR(): Byte? = isSupportQR.value
    val isSupportICCard = key.map {
        it?.isSupportCard ?: 0
    }
    val isSupportBt = key.map {
        it?.isSupportBt ?: 0
    }
    val isSupportRemote = key.map {
        it?.isSupportRemote ?: TrueOrFalseFlag.FALSE.code
    }
    val isSupportCodeOpen = key.map {
        it?.isSupportCodeOpen ?: TrueOrFalseFlag.FALSE.code
    }
    val isSupportTempAuth = key.map {
        it?.isSupportTempAuth ?: TrueOrFalseFlag.FALSE.code
    }
    val isSupportFaceOpen = key.map {
        it?.isSupportFaceOpen ?: TrueOrFalseFlag.FALSE.code
    }
    private val _customFields = key.map {
        it?.customFields ?: listOf()
    }
    /**
     * Exposes only the current value, so it is null until _customFields has an active observer.
     */
    val customFields: List<AclinkFormTitlesDTO>? get() = _customFields.value

    val extraActions = key.map {
        it?.extraActions ?: listOf()
    }
    val qrInfo = key.map {
        it?.qrInfo ?: DoorAccessQRKeyDTO()
    }
    /**
     * Passes a non-empty server authInfo list through unchanged. Otherwise it builds four rows:
     * the authorized door name, the allowed open methods, temporary authorization and remote
     * opening.
     */
    val extraModel = key.map {
        val model = ExtraKeyAuthInfoModel()
        val authInfo = it?.authInfo
        if (authInfo?.isNotEmpty() == true) {
            model.`object` = authInfo
        } else {
            var str = ""
            val supportQR = it?.isSupportQR ?: 0
            if (supportQR == 1.toByte()) {
                str += TaltevoApp.getContext().getString(R.string.aclink_title_qr)
                str += "/"
            }
            val supportCard = it?.isSupportCard ?: 0
            if (supportCard == 1.toByte()) {
                str += TaltevoApp.getContext().getString(R.string.aclink_title_iccard)
                str += "/"
            }
            val supportCodeOpen = it?.isSupportCodeOpen ?: 0
            if (supportCodeOpen == 1.toByte()) {
                str += TaltevoApp.getContext().getString(R.string.aclink_title_password)
                str += "/"
            }
            val supportBt = it?.isSupportBt ?: 0
            if (supportBt == 1.toByte()) {
                str += TaltevoApp.getContext().getString(R.string.aclink_title_bluetooth)
                str += "/"
            }
            val supportRemote = it?.isSupportRemote ?: 0
            if (supportRemote == 1.toByte()) {
                str += TaltevoApp.getContext().getString(R.string.aclink_title_remote)
                str += "/"
            }
            val supportFaceOpen = it?.isSupportFaceOpen ?: 0
            if (supportFaceOpen == 1.toByte()) {
                str += TaltevoApp.getContext().getString(R.string.aclink_title_face)
                str += "/"
            }
            // Each supported method leaves a trailing "/", so one is dropped. For example, QR and
            // Bluetooth give "<qr>/<bluetooth>".
            if (str.endsWith("/")) {
                str = str.dropLast(1)
            }
            val list = mutableListOf<KeyAuthInfoDTO>()
            list.add(
                KeyAuthInfoDTO(
                    application.getString(R.string.aclink_authorized),
                    it?.qrInfo?.doorDisplayName ?: ""
                )
            )
            list.add(
                KeyAuthInfoDTO(application.getString(R.string.aclink_door_open_mode_allowed), str)
            )
            val isSupportTempAuth = it?.isSupportTempAuth ?: 0
            list.add(
                KeyAuthInfoDTO(
                    application.getString(R.string.aclink_temp_auth), if (isSupportTempAuth == 1.toByte()) {
                        application.getString(R.string.aclink_allow)
                    }else{
                        application.getString(R.string.aclink_now_allow)
                    }
                )
            )
            list.add(
                KeyAuthInfoDTO(
                    application.getString(R.string.aclink_open_by_remote), if (supportRemote == 1.toByte()) {
                        application.getString(R.string.aclink_allow)
                    }else{
                        application.getString(R.string.aclink_now_allow)
                    }
                )
            )
            model.`object` = list
        }
        model
    }
    /**
     * The hotline is set only through setHotline and has no value until then.
     */
    private val _hotline = MutableLiveData<String>()
    fun setHotline(hotline: String){
        _hotline.value = hotline
    }
    val hotline: LiveData<String> = _hotline
}
