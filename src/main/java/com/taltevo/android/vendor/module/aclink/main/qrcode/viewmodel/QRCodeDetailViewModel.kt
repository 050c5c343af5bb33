/*
 * Backs the detail screen for one door access QR key. A DoorAccessQRKeyDTO passed to
 * setDoorAccessQRKeyDTO is mapped into display LiveData: the door name, the union and
 * temporary-authorization flags, and two Pair<Boolean, String?> QR payloads built with QrCodeUtil.
 * A separate reload path starts when refresh(forceRefresh) writes reloadTrigger. liveData then
 * uses the stored DTO's doorType to pick one of three chains that fetch key data through
 * QRCodeDataRepository. Every chain reads the stored DTO, so setDoorAccessQRKeyDTO must run before
 * refresh(forceRefresh), and results reach callers through refresh() only while it is observed.
 * Reloaded keys are never written back, so the mapped values change only through
 * setDoorAccessQRKeyDTO.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel

import android.app.Application
import android.text.format.DateUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.DoorAccessDriverType
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import com.taltevo.aclink.rest.aclink.DoorAccessType
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoCommand
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.main.common.model.QrKey
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl
import com.taltevo.android.vendor.module.aclink.main.common.util.QrCodeUtil
import com.taltevo.android.vendor.module.aclink.main.qrcode.QRCodeDataRepository
import com.tencent.mmkv.MMKV
import timber.log.Timber

class QRCodeDetailViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    /**
     * Read once from the saved state under the key "data", with an empty string when the key is
     * absent.
     */
    val data: String = savedStateHandle["data"] ?: ""
    /**
     * The MMKV store opened with the id "aclink"; _qrIntro reads it through a safe call.
     */
    private val kv = MMKV.mmkvWithID("aclink")

    /**
     * The single source of truth for every mapped value below. The reload chains also read its id
     * and doorType at the moment they fire.
     */
    private val _doorAccessQRKeyDTO = MutableLiveData<DoorAccessQRKeyDTO>()

    private val reloadTrigger = MutableLiveData<Boolean>()

    /**
     * Runs again on each reloadTrigger write and returns one of three chains according to the
     * stored doorType. ZLACLINK_UNION selects mixKeyUnionInfo, WEIGEN_UNION selects
     * weiGenUnionInfo, and every other value, including a null DTO, selects userKeyInfo. Only the
     * returned chain is observed, so only that chain's request runs.
     */
    private val liveData = Transformations.switchMap(reloadTrigger) {
        Timber.i(_doorAccessQRKeyDTO.value?.doorType.toString())
        when (_doorAccessQRKeyDTO.value?.doorType) {
            DoorAccessType.ZLACLINK_UNION.code -> {
                mixKeyUnionInfo
            }
            DoorAccessType.WEIGEN_UNION.code -> weiGenUnionInfo
            else -> userKeyInfo
        }

    }
    /**
     * Builds a new GetUserKeyInfoCommand on every trigger, with authId taken from the stored DTO.
     * The id is null if no DTO has been set yet.
     */
    private val dataSourceLiveData = Transformations.switchMap(reloadTrigger) {
        val command = GetUserKeyInfoCommand()
        command.authId = _doorAccessQRKeyDTO.value?.id
        QRCodeDataRepository.getUserKeyInfo(application, command).asLiveData()
    }

    /**
     * Also listens to reloadTrigger, so one refresh restarts the union list request. That request
     * is passed null as its second argument.
     */
    private val unionDataSourceLiveData =  Transformations.switchMap(reloadTrigger) {
        QRCodeDataRepository.listDoorAccessQRKeyNew(application, null)
    }

    /**
     * Emits the response's mixKey on success and null on failure. The value is set before the
     * LiveData is returned, so a failure surfaces as null rather than as no emission.
     */
    private val mixKeyUnionInfo = unionDataSourceLiveData.switchMap {
        val data = MutableLiveData<DoorAccessQRKeyDTO?>(null)
        if (it.isSuccess) {
            data.value = it.getOrNull()?.response?.mixKey
        }
        data
    }

    /**
     * Same shape as mixKeyUnionInfo, but it reads wgMixKey and is chosen for WEIGEN_UNION doors.
     */
    private val weiGenUnionInfo = unionDataSourceLiveData.switchMap {
        val data = MutableLiveData<DoorAccessQRKeyDTO?>(null)
        if (it.isSuccess) {
            data.value =  it.getOrNull()?.response?.wgMixKey
        }
        data
    }


    /**
     * On success, emits qrInfo, which may be null. On failure it searches the cached key list for
     * the key whose id matches the stored DTO's id, falling back to 0 when no DTO is set. If the
     * cache is empty or has no match, nothing is emitted and observers keep their previous value.
     */
    private val userKeyInfo = dataSourceLiveData.switchMap {
        val data = MutableLiveData<DoorAccessQRKeyDTO?>()
        if (it.isSuccess) {
            data.value = it.getOrNull()?.response?.qrInfo
        } else {
            // Request failed: fall back to the cached key list
            val loadCacheQRRestResponseBase = CacheAccessControl.loadCacheQRRestResponseBase(application)
            if (!loadCacheQRRestResponseBase?.response?.keys.isNullOrEmpty()) {
                val currentId = _doorAccessQRKeyDTO.value?.id ?: 0L
                val doorAccessQRKeyDTO = loadCacheQRRestResponseBase?.response?.keys
                    ?.firstOrNull { dto -> dto.id == currentId }

                // Only a matching cached key is published; there is no null emission on a miss.
                if (null != doorAccessQRKeyDTO) {
                    data.value = doorAccessQRKeyDTO
                }
            }
        }
        data
    }

    /**
     * The Boolean is stored but no chain reads it. Each assignment re-fires every switchMap, even
     * when the value equals the previous one.
     */
    fun refresh(forceRefresh: Boolean = false) {
        reloadTrigger.value = forceRefresh
    }

    /**
     * Returns the same LiveData instance each time. Calling it does not start a reload; only
     * refresh(forceRefresh) does.
     */
    fun refresh(): LiveData<DoorAccessQRKeyDTO?> {
        return liveData
    }

    /**
     * Loaded once at construction from the "qrIntro" key, defaulting to an empty string. Later
     * changes to the store are not reflected.
     */
    private val _qrIntro = MutableLiveData<String?>().apply {
        value = kv?.decodeString("qrIntro", "")
    }
    val QRIntro: LiveData<String?>
        get() = _qrIntro



    /**
     * Prefers doorDisplayName unless it is null or blank, then falls back to doorName. A null
     * field ends up as an empty string.
     */
    private val _name = Transformations.map(_doorAccessQRKeyDTO) {
        if (it != null) {
            when {
                !it.doorDisplayName.isNullOrBlank() -> {
                    it.doorDisplayName ?: ""
                }
                else -> {
                    it.doorName ?: ""
                }
            }

        } else ""
    }
    val name: LiveData<String>
        get() = _name

    /**
     * True only for the two union door types. _isNotUnion is its exact negation, so both flags
     * cover the same two types.
     */
    private val _isUnion = Transformations.map(_doorAccessQRKeyDTO) {
        when (it?.doorType) {
            DoorAccessType.ZLACLINK_UNION.code,
            DoorAccessType.WEIGEN_UNION.code -> {
                true
            }
            else -> {
                false
            }
        }
    }

    val isUnion: LiveData<Boolean>
        get() = _isUnion


    private val _isNotUnion = Transformations.map(_doorAccessQRKeyDTO) {
        when (it?.doorType) {
            DoorAccessType.ZLACLINK_UNION.code,
            DoorAccessType.WEIGEN_UNION.code -> {
                false
            }
            else -> {
                true
            }
        }
    }

    val isNotUnion: LiveData<Boolean>
        get() = _isNotUnion


    /**
     * A null authType counts as permanent, like FOREVER. Any other code, including unknown ones,
     * marks the key as temporary.
     */
    private val _isTempAuth = Transformations.map(_doorAccessQRKeyDTO) {
        when (it?.authType) {
            null,
            DoorAuthType.FOREVER.code -> {
                false
            }
            else -> {
                true
            }
        }
    }
    val isTempAuth: LiveData<Boolean>
        get() = _isTempAuth


    /**
     * _isWeiGenUnion and _isZuoLinUnion each match exactly one union door type, so at most one of
     * them is true for a given DTO.
     */
    private val _isWeiGenUnion = Transformations.map(_doorAccessQRKeyDTO) {
        when (it?.doorType) {

            DoorAccessType.WEIGEN_UNION.code -> {
                true
            }
            else -> {
                false
            }
        }
    }

    val isWeiGenUnion: LiveData<Boolean>
        get() = _isWeiGenUnion


    private val _isZuoLinUnion = Transformations.map(_doorAccessQRKeyDTO) {
        when (it?.doorType) {
            DoorAccessType.ZLACLINK_UNION.code -> {
                true
            }
            else -> {
                false
            }
        }
    }

    val isZuoLinUnion: LiveData<Boolean>
        get() = _isZuoLinUnion

    /**
     * First copies the DTO into a QrKey, then chooses an encoding from the driver and door type.
     * The first element of the Pair is true only for the DAOER and UCLBRT drivers, which both pass
     * the raw key through.
     */
    private val _qrCode = Transformations.map(_doorAccessQRKeyDTO) { input ->
        val result = run {
            val qrKey = QrKey()
            // Fields are copied only when qrDriver is non-empty. The time fields are copied only
            // for ZUOLIN_V2; every other driver keeps QrKey's own values for currentTime and
            // expireTimeMs.
            if (null != input && !input.qrDriver.isNullOrEmpty()) {
                if (DoorAccessDriverType.fromCode(input.qrDriver) == DoorAccessDriverType.ZUOLIN_V2) {
                    qrKey.id = input.id ?: 0L
                    qrKey.qrDriver = input.qrDriver
                    qrKey.doorName =
                        if (Utils.isNullString(input.doorDisplayName)) input.doorName else input.doorDisplayName
                    qrKey.qrCodeKey = input.qrCodeKey
                    qrKey.currentTime =
                        if (input.currentTime != null) input.currentTime!!.toLong() else 0L
                    // The image timeout defaults to one minute. expireTimeMs then falls back to
                    // that timeout, so a DTO with neither field gets 60,000 for both.
                    qrKey.qrImageTimeout =
                        if (input.qrImageTimeout != null) input.qrImageTimeout!!.toLong() else DateUtils.MINUTE_IN_MILLIS
                    qrKey.expireTimeMs = if (null != input.expireTimeMs) {
                        input.expireTimeMs!!.toLong()
                    } else {
                        qrKey.qrImageTimeout
                    }
                    qrKey.doorType = input.doorType ?: 0
                } else {
                    qrKey.id = input.id ?: 0L
                    qrKey.qrDriver = input.qrDriver
                    qrKey.doorName =
                        if (Utils.isNullString(input.doorDisplayName)) input.doorName else input.doorDisplayName
                    qrKey.qrCodeKey = input.qrCodeKey
                    qrKey.doorType = input.doorType ?: 0
                }
            }
            if (null != input && null != DoorAccessDriverType.fromCode(input.qrDriver)) {
                val driver = DoorAccessDriverType.fromCode(input.qrDriver)
                when (driver) {
                    DoorAccessDriverType.ZUOLIN -> {
                        when {
                            // Under the ZUOLIN driver, three door types (ZLACLINK_WIFI,
                            // ZLACLINK_NOWIFI and ACLINK_ZL_GROUP) go through createZlQrCode.
                            // ZUOLIN_V3, ZLACLINK_UNION and WEIGEN use the key unchanged, and any
                            // other type yields an empty string.
                            qrKey.doorType == DoorAccessType.ZLACLINK_WIFI.code || qrKey.doorType == DoorAccessType.ZLACLINK_NOWIFI.code || qrKey.doorType == DoorAccessType.ACLINK_ZL_GROUP.code -> {
                                Pair(false, QrCodeUtil.createZlQrCode(qrKey.qrCodeKey))
                            }
                            qrKey.doorType == DoorAccessType.ZUOLIN_V3.code || qrKey.doorType == DoorAccessType.ZLACLINK_UNION.code || qrKey.doorType == DoorAccessType.WEIGEN.code -> {
                                Pair(false, qrKey.qrCodeKey)
                            }
                            else -> {
                                Pair(false, "")
                            }
                        }
                    }
                    DoorAccessDriverType.ZUOLIN_V2 -> {
                        when {
                            qrKey.doorType == DoorAccessType.ZLACLINK_WIFI.code || qrKey.doorType == DoorAccessType.ZLACLINK_NOWIFI.code || qrKey.doorType == DoorAccessType.ACLINK_ZL_GROUP.code -> {
                                // The flap-door encoders here always receive a fixed one-minute
                                // window, not the DTO's qrImageTimeout.
                                Pair(
                                    false,
                                    QrCodeUtil.createZlQrCodeForFlapDoor(
                                        qrKey.qrCodeKey,
                                        DateUtils.MINUTE_IN_MILLIS
                                    )
                                )
                            }
                            qrKey.doorType == DoorAccessType.ZUOLIN_V3.code || qrKey.doorType == DoorAccessType.ZLACLINK_UNION.code -> {
                                Pair(
                                    false,
                                    QrCodeUtil.createZlQrCodeForFlapDoorNew(
                                        qrKey.qrCodeKey,
                                        qrKey.currentTime,
                                        DateUtils.MINUTE_IN_MILLIS
                                    )
                                )
                            }

                            // WEIGEN and WEIGEN_UNION doors under ZUOLIN_V2 use the WeiGen V2
                            // encoder, with a null key replaced by an empty string.
                            qrKey.doorType == DoorAccessType.WEIGEN.code || qrKey.doorType == DoorAccessType.WEIGEN_UNION.code -> {
                                Pair(
                                    false,
                                    QrCodeUtil.createWeiGenV2QrCode(
                                        qrKey.qrCodeKey?:"",
                                        qrKey.currentTime,
                                        qrKey.expireTimeMs
                                    )
                                )
                            }

                            else -> {
                                Pair(false, "")
                            }
                        }
                    }
                    DoorAccessDriverType.DAOER,
                    DoorAccessDriverType.UCLBRT -> {

                        Pair(true, qrKey.qrCodeKey)
                    }

                    // Appends the current time in milliseconds modulo 10000, giving 0 to 9999.
                    // Leading zeros are lost when it is converted to text, so key "K" at ...0042
                    // ms becomes "K42".
                    DoorAccessDriverType.VANZHIHUI -> {

                        Pair(
                            false,
                            qrKey.qrCodeKey + (System.currentTimeMillis() % 10000).toInt()
                        )
                    }

                    DoorAccessDriverType.WEIGEN -> {

                        Pair(
                            false,
                            QrCodeUtil.createWeiGenV2QrCode(
                                qrKey.qrCodeKey?:"",
                                qrKey.currentTime,
                                qrKey.expireTimeMs
                            )
                        )
                    }

                    else -> {
                        Pair(false, qrKey.qrCodeKey)
                    }
                }

            } else {
                // A driver code that fromCode does not recognise falls through to the stored key
                // unchanged.
                Pair(false, qrKey.qrCodeKey)
            }
        }
        result
    }
    val qrCode: LiveData<Pair<Boolean, String?>>
        get() = _qrCode

    /**
     * Has the same branch structure as _qrCode, but reads the DTO directly and passes one computed
     * expireTime into every time-based encoder. A null DTO maps to Pair(false, "").
     */
    private val _qrKey = Transformations.map(_doorAccessQRKeyDTO) { input ->
        input?.let {
            // Without a timeout from the server the code stays valid for 10 minutes
            var expireTime =
                it.qrImageTimeout ?: (System.currentTimeMillis() + (60 * 10 * 1000L))
            // expireTimeMs replaces the default when either the driver is WEIGEN or the door type
            // is WEIGEN or WEIGEN_UNION. For example, with qrImageTimeout null, a WEIGEN door and
            // expireTimeMs of 5000, expireTime becomes 5000. With expireTimeMs also null, it stays
            // at the current time plus 600,000.
            if (it.qrDriver == DoorAccessDriverType.WEIGEN.code) {
                expireTime = input.expireTimeMs ?: expireTime
            }
            if (it.doorType != null && it.doorType == DoorAccessType.WEIGEN.code ||
                it.doorType != null && it.doorType == DoorAccessType.WEIGEN_UNION.code) {
                expireTime = input.expireTimeMs ?: expireTime
            }
            when (DoorAccessDriverType.fromCode(input.qrDriver)) {

                DoorAccessDriverType.ZUOLIN -> {
                    when {
                        input.doorType == DoorAccessType.ZLACLINK_WIFI.code || input.doorType == DoorAccessType.ZLACLINK_NOWIFI.code || input.doorType == DoorAccessType.ACLINK_ZL_GROUP.code -> {
                            Pair(false, QrCodeUtil.createZlQrCode(input.qrCodeKey))
                        }

                        input.doorType == DoorAccessType.ZUOLIN_V3.code || input.doorType == DoorAccessType.ZLACLINK_UNION.code || input.doorType == DoorAccessType.WEIGEN.code -> {
                            Pair(false, input.qrCodeKey)
                        }

                        else -> Pair(false, "")
                    }

                }

                DoorAccessDriverType.ZUOLIN_V2 -> {
                    when {
                        input.doorType == DoorAccessType.ZLACLINK_WIFI.code || input.doorType == DoorAccessType.ZLACLINK_NOWIFI.code || input.doorType == DoorAccessType.ACLINK_ZL_GROUP.code -> {
                            Pair(
                                false,
                                QrCodeUtil.createZlQrCodeForFlapDoor(input.qrCodeKey, expireTime)
                            )
                        }

                        // Requires currentTime to be non-null here and in the two WeiGen branches
                        // below; otherwise the !! conversion throws.
                        input.doorType == DoorAccessType.ZUOLIN_V3.code || input.doorType == DoorAccessType.ZLACLINK_UNION.code ->
                            Pair(
                                false,
                                QrCodeUtil.createZlQrCodeForFlapDoorNew(
                                    input.qrCodeKey,
                                    input.currentTime!!.toLong(),
                                    expireTime
                                )
                            )

                        input.doorType == DoorAccessType.WEIGEN.code || input.doorType == DoorAccessType.WEIGEN_UNION.code ->
                            Pair(
                                false,
                                QrCodeUtil.createWeiGenV2QrCode(
                                    input.qrCodeKey?:"",
                                    input.currentTime!!.toLong(),
                                    expireTime
                                )
                            )

                        else -> {
                            Pair(false, "")
                        }
                    }

                }

                DoorAccessDriverType.DAOER,
                DoorAccessDriverType.UCLBRT -> {

                    Pair(true, input.qrCodeKey)
                }

                // Uses the same time-based suffix as _qrCode. The two values can differ when the
                // maps run at different milliseconds.
                DoorAccessDriverType.VANZHIHUI -> {
                    Pair(false, input.qrCodeKey + (System.currentTimeMillis() % 10000).toInt())
                }

                DoorAccessDriverType.WEIGEN -> {

                    Pair(
                        false,
                        QrCodeUtil.createWeiGenV2QrCode(
                            input.qrCodeKey?:"",
                            input.currentTime!!.toLong(),
                            expireTime
                        )
                    )
                }

                else -> {
                    Pair(false, input.qrCodeKey)
                }
            }
        } ?: Pair(false, "")
    }
    val qrKey: LiveData<Pair<Boolean, String?>>
        get() = _qrKey

    companion object {
        /**
         * One minute in milliseconds.
         */
        const val QR_REFRESH_INTERVAL = 60_000L
    }

    /**
     * Setting this re-runs every Transformations.map above. Call it before refresh(forceRefresh)
     * so the reload chains read the new id and doorType.
     */
    fun setDoorAccessQRKeyDTO(doorAccessQRKeyDTO: DoorAccessQRKeyDTO) {
        _doorAccessQRKeyDTO.value = doorAccessQRKeyDTO
    }



}
