/*
 * Holds the state of a door-access key screen as chains of LiveData. A DoorAuthLiteDTO passed to
 * setDoorAuthLiteDTO supplies an auth id. That id drives a KeyDataRepository request for user key
 * info, and a successful response fans out into support flags, lists, QR info and a display model.
 * Separately, setting a page anchor requests a page of keys, which is flattened into _keys while
 * the next anchor is recorded. Derived LiveData only recompute while they have active observers,
 * so the getters that read .value return the last computed value or null.
 */
package com.taltevo.android.vendor.module.aclink.main.key

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.AclinkFormTitlesDTO
import com.taltevo.aclink.rest.aclink.AclinkKeyExtraActionsDTO
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse
import com.taltevo.aclink.rest.aclink.KeyAuthInfoDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraKeyAuthInfoModel

/**
 * Each source is a MutableLiveData set through its setter, and every other field derives from
 * those sources. The setters use setValue, so they must be called on the main thread.
 */
class KeyViewModel(application: Application): AndroidViewModel(application) {
    private val _data = MutableLiveData<DoorAuthLiteDTO>()
    private val _doorName: LiveData<String> = _data.map { it.doorName?:"" }
    private val doorName = _doorName
    private val _ownerName: LiveData<String> = _data.map { it.ownerName?:"" }
    private val ownerName = _ownerName
    private val _authType = _data.map { it.authType?: 0 }
    private val authType = _authType
    /**
     * A DTO with a null id still produces a request, using id 0.
     */
    private val _authId = _data.map { it.id?: 0L }
    private val authId = _authId

    /**
     * Each new auth id switches to a fresh repository stream, so only the result for the latest id
     * is emitted. asLiveData collects the flow only while this LiveData is active.
     */
    private val _restResponse = _authId.switchMap {
        KeyDataRepository.getUserKeyInfo(application, it).asLiveData()
    }

    /**
     * A failed result becomes a null response instead of an error, so every mapping below falls
     * back to its default. For example, a failure makes isSupport false and authInfo an empty
     * list.
     */
    private val _response = _restResponse.switchMap {
        MutableLiveData<GetUserKeyInfoResponse?>(null).apply {
            if(it.isSuccess) { value = it.getOrNull()?.response }
        }
    }
    private val response = _response

    /**
     * True when QR, remote or Bluetooth is flagged 1; card, code, face and temporary auth are not
     * counted here. A null response gives false.
     */
    private val _isSupport = response.map {
        (it?.isSupportQR == 1.toByte()
                || it?.isSupportRemote == 1.toByte()
                || it?.isSupportBt == 1.toByte())
    }
    private val isSupport = _isSupport

    /**
     * Each support flag is passed through as the response gives it, with 0 when the response is
     * null.
     */
    private val _isSupportQR = response.map { it?.isSupportQR?:0 }
    private val isSupportQR = _isSupportQR
    private val _isSupportICCard = response.map { it?.isSupportCard?:0 }
    private val isSupportICCard = _isSupportICCard
    private val _isSupportBt = response.map { it?.isSupportBt?:0 }
    private val isSupportBt = _isSupportBt
    private val _isSupportRemote = response.map { it?.isSupportRemote?:0 }
    private val isSupportRemote = _isSupportRemote
    private val _isSupportCodeOpen = response.map { it?.isSupportCodeOpen?:0 }
    private val isSupportCodeOpen = _isSupportCodeOpen
    private val _isSupportTempAuth = response.map { it?.isSupportTempAuth?:0 }
    private val isSupportTempAuth = _isSupportTempAuth
    private val _isSupportFaceOpen = response.map { it?.isSupportFaceOpen?:0 }
    private val isSupportFaceOpen = _isSupportFaceOpen
    private val _openRemainCount = response.map { it?.openRemainCount?:0 }
    private val openRemainCount = _openRemainCount
    private val _isAuthByCount = response.map { it?.isAuthByCount?:0 }
    private val isAuthByCount = _isAuthByCount
    private val _authInfo = response.map { it?.authInfo?:listOf<KeyAuthInfoDTO>() }
    private val authInfo = _authInfo
    private val _customFields = response.map { it?.customFields?:listOf<AclinkFormTitlesDTO>() }
    private val _extraActions = response.map { it?.extraActions?:listOf<AclinkKeyExtraActionsDTO>() }
    private val extraActions = _extraActions
    /**
     * On a null response, observers get a newly built empty DoorAccessQRKeyDTO rather than null.
     */
    private val _qrInfo = response.map { it?.qrInfo?: DoorAccessQRKeyDTO() }
    private val qrInfo = _qrInfo
    /**
     * A non-empty authInfo from the server is used as is, and return@map returns the model early.
     * Otherwise the model gets four generated rows built from the support flags.
     */
    private val _extraModel = response.map {
        ExtraKeyAuthInfoModel().apply {
            if (!it?.authInfo.isNullOrEmpty()) {
                this.`object` = it?.authInfo?: listOf<KeyAuthInfoDTO>()
                return@map this
            }
            // Collects the localized titles of each mode flagged 1, each followed by a slash. For
            // example, QR and Bluetooth give "QR/Bluetooth/", which becomes "QR/Bluetooth". No
            // supported mode leaves an empty string.
            var accessType = ""
            if (it?.isSupportQR == 1.toByte()) {
                accessType += "${TaltevoApp.getContext().getString(R.string.aclink_title_qr)}/"
            }
            if (it?.isSupportCard == 1.toByte()) {
                accessType += "${TaltevoApp.getContext().getString(R.string.aclink_title_iccard)}/"
            }
            if (it?.isSupportCodeOpen == 1.toByte()) {
                accessType += "${TaltevoApp.getContext().getString(R.string.aclink_title_password)}/"
            }
            if (it?.isSupportBt == 1.toByte()) {
                accessType += "${TaltevoApp.getContext().getString(R.string.aclink_title_bluetooth)}/"
            }
            if (it?.isSupportRemote == 1.toByte()) {
                accessType += "${TaltevoApp.getContext().getString(R.string.aclink_title_remote)}/"
            }
            if (it?.isSupportFaceOpen == 1.toByte()) {
                accessType += "${TaltevoApp.getContext().getString(R.string.aclink_title_face)}/"
            }
            // dropLast removes only the single trailing separator that the last appended mode
            // left.
            if (accessType.endsWith("/")) accessType = accessType.dropLast(1)
            val keys: ArrayList<KeyAuthInfoDTO> = ArrayList()
            // The door display name comes from qrInfo, and is empty when qrInfo or its name is
            // missing.
            keys.add(KeyAuthInfoDTO(application.getString(R.string.aclink_authorized), it?.qrInfo?.doorDisplayName ?: ""))
            keys.add(KeyAuthInfoDTO(application.getString(R.string.aclink_door_open_mode_allowed), accessType))
            // For the temporary-auth and remote rows, a flag equal to 1 selects aclink_allow and
            // any other value, including null, selects aclink_now_allow.
            keys.add(KeyAuthInfoDTO(application.getString(R.string.aclink_temp_auth), if(it?.isSupportTempAuth == 1.toByte()) application.getString(R.string.aclink_allow) else application.getString(R.string.aclink_now_allow)))
            keys.add(KeyAuthInfoDTO(application.getString(R.string.aclink_open_by_remote), if(it?.isSupportRemote == 1.toByte()) application.getString(R.string.aclink_allow) else application.getString(R.string.aclink_now_allow)))
            this.`object` = keys
        }
    }
    private val extraModel = _extraModel

    private val _hotline = MutableLiveData<String>()
    /**
     * A null anchor requests the first page.
     */
    private val _pageAnchor = MutableLiveData<Long>()
    private val _nextPageAnchor = MutableLiveData<Long>()
    /**
     * Each new anchor starts a new list request, and switchMap stops emitting results from the
     * previous one.
     */
    private val _result = _pageAnchor.switchMap { KeyDataRepository.listAesUserKeyByUser(application, it).asLiveData() }
    private val _keys = _result.switchMap {
        // Starts as an empty list. On failure or a null response it stays empty and
        // _nextPageAnchor keeps its old value.
        MutableLiveData(ArrayList<DoorAuthLiteDTO>()).apply {
            if (it.isSuccess && it.getOrNull()?.response != null) {
                val list = arrayListOf<DoorAuthLiteDTO>()
                // On the first page, pinned keys come first and are grouped as "top"
                if (_pageAnchor.value == null
                    && !it.getOrNull()?.response?.topAuths.isNullOrEmpty()) {
                    // Sets groupName on the response's own DTO objects. The check above reads
                    // _pageAnchor when the result arrives, not when the request was sent.
                    it.getOrNull()?.response?.topAuths?.forEach { item -> item.groupName = "top" }
                    list.addAll(it.getOrNull()?.response?.topAuths ?: arrayListOf())
                }
                if (!it.getOrNull()?.response?.auths.isNullOrEmpty()) {
                    list.addAll(it.getOrNull()?.response?.auths ?: arrayListOf())
                }
                // The anchor is set before the list is emitted, so an observer of _keys can
                // already read the new anchor through getNextPageAnchor.
                _nextPageAnchor.value = it.getOrNull()?.response?.nextPageAnchor
                // Holds only this page's keys; accumulating pages across anchors is up to the
                // caller.
                value = list
            }
        }
    }

    fun setDoorAuthLiteDTO(doorAuthLiteDTO: DoorAuthLiteDTO) { _data.value = doorAuthLiteDTO }
    fun getData(): LiveData<DoorAuthLiteDTO> = _data
    /**
     * This is a synchronous snapshot and is null until setDoorAuthLiteDTO has run.
     */
    fun getDoorAuthLiteDTO() = _data.value
    fun getDoorName() = doorName
    fun getOwnerName() = ownerName
    fun getAuthType() = authType
    fun getAuthId() = authId
    fun getRestResult() = _restResponse
    fun getResponse() = response
    /**
     * Null before a response arrives, after a failed request, or while the chain has no observer.
     */
    fun getUserKeyInfo() = _response.value
    fun isSupport() = isSupport
    fun isSupportQR() = isSupportQR
    fun getIsSupportQR() = _isSupportQR.value
    fun isSupportICCard() = isSupportICCard
    fun isSupportBt() = isSupportBt
    fun isSupportRemote() = isSupportRemote
    fun isSupportCodeOpen() = isSupportCodeOpen
    fun isSupportTempAuth() = isSupportTempAuth
    fun isSupportFaceOpen() = isSupportFaceOpen
    fun getOpenRemainCount() = openRemainCount
    fun isAuthByCount() = isAuthByCount
    fun getAuthInfo() = authInfo
    /**
     * Unlike the other fields, _customFields is exposed only through its current value, never as
     * LiveData.
     */
    fun getCustomFields() = _customFields.value
    fun getExtraActions() = extraActions
    fun getQrInfo() = qrInfo
    fun getExtraModel() = extraModel
    fun setHotline(hotline: String) { _hotline.value = hotline }
    fun getHotline() = _hotline.value
    fun getResult() = _result
    fun getKeys() = _keys
    /**
     * Passing null reloads the first page, which includes the pinned keys.
     */
    fun setPageAnchor(pageAnchor: Long?) { _pageAnchor.value = pageAnchor }
    fun getPageAnchor() = _pageAnchor.value
    fun getNextPageAnchor() = _nextPageAnchor.value
}
