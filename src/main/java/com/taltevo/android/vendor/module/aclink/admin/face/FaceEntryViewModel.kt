/*
 * Fetches three pieces of face-entry data for the current community through
 * FaceEntryDataRepository and exposes them as LiveData for a screen. Each public trigger
 * (getConfig, watch, refresh) sets a MutableLiveData, and a switchMap turns every new value into a
 * fresh repository call converted with asLiveData. A second switchMap unwraps each Result into a
 * plain value and falls back to false, null or an empty string when the call fails. Nothing is
 * fetched until a trigger is called, and the derived values only update while something observes
 * them.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.FindUserByPhoneCommand
import com.taltevo.aclink.rest.aclink.FindUserByPhoneResponse
import com.taltevo.aclink.rest.aclink.FindUserByPhoneRestResponse
import com.taltevo.aclink.rest.aclink.GetPhotoAuditConfigRestResponse
import com.taltevo.aclink.rest.aclink.face.GetPhotoAuditConfigResponse
import com.taltevo.aclink.rest.aclink.face.SwitchPhotoAuditConfigCommand
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.rest.StringRestResponse
import kotlin.Result
import timber.log.Timber

class FaceEntryViewModel(
    application: Application
) : AndroidViewModel(application){

    // region get config
    private val _getConfig = MutableLiveData<Boolean>()
    /**
     * The Boolean passed to getConfig is ignored here. Every value set, repeats included, starts a
     * new lookup using the namespace and community id read at that moment.
     */
    private val _config: LiveData<kotlin.Result<GetPhotoAuditConfigRestResponse>> =
        _getConfig.switchMap {
            FaceEntryDataRepository.getPhotoAuditConfig(
                application,
                SwitchPhotoAuditConfigCommand().apply {
                    namespaceId = TaltevoApp.getBaseConfig().namespace
                    ownerId = CommunityHelper.getCommunityId()
                    ownerType = AclinkValueOwnerType.COMMUNITY.code
                }
            ).asLiveData()
        }

    fun getConfig(forceRefresh: Boolean = false) {
        _getConfig.value = forceRefresh
    }

    private val _switch: LiveData<Boolean> =
        _config.switchMap { result ->
            val switch = MutableLiveData(false)

            if(result.isSuccess) {
                val response: GetPhotoAuditConfigResponse? = result.getOrNull()?.response

                // Example: needCheck 1 with uploadPhoto 0 gives true, while needCheck 1 with
                // uploadPhoto 1 gives false. A null response compares unequal to 1, so it also
                // gives false.
                switch.value = response?.needCheck == 1.toByte() && response?.uploadPhoto == 0.toByte()
            }

            // A failed result leaves the value at its initial false, so failures and a disabled
            // check look the same to observers.
            Timber.i(result.toString() + ", " + result.isSuccess + ", " + switch.value)

            return@switchMap switch
        }

    val switch: LiveData<Boolean> = _switch
    // endregion


    // region get user
    private val _phone = MutableLiveData<String>()
    private val _findUserResult: LiveData<Result<FindUserByPhoneRestResponse>> =
        _phone.switchMap {
            FaceEntryDataRepository.findUserByPhone(
                application,
                FindUserByPhoneCommand().apply {
                    namespaceId = TaltevoApp.getBaseConfig().namespace
                    ownerId = CommunityHelper.getCommunityId()
                    ownerType = AclinkValueOwnerType.COMMUNITY.code
                    phone = it
                }
            ).asLiveData()
        }

    /**
     * Each call starts a new lookup, even if the number is unchanged.
     */
    fun watch(phone: String) {
        _phone.value = phone
    }

    val findUserResult: LiveData<Result<FindUserByPhoneRestResponse>> = _findUserResult

    private val _user: LiveData<FindUserByPhoneResponse> =
        _findUserResult.switchMap { result ->
            val user = MutableLiveData<FindUserByPhoneResponse>(null)
            if(result.isSuccess) {
                user.value = result.getOrNull()?.response
            }
            Timber.i(result.toString() + ", " + result.isSuccess + ", " + user.value)
            return@switchMap user
        }
    val user: LiveData<FindUserByPhoneResponse> = _user
    // endregion


    // region get intro
    private val reloadTrigger = MutableLiveData<Boolean>()
    /**
     * force is unused. Every refresh call, whatever its argument, fetches the intro again.
     */
    private val _result: LiveData<Result<StringRestResponse>> = this.reloadTrigger.switchMap { force ->
        FaceEntryDataRepository.getUploadIntro(application).asLiveData()
    }
    val result: LiveData<Result<StringRestResponse>> = _result

    fun refresh(forceRefresh: Boolean = false) {
        this.reloadTrigger.value = forceRefresh
    }

    private val _response: LiveData<String> = _result.switchMap { result ->
        val toast = MutableLiveData<String>(null)
        if(result.isSuccess) {
            toast.value = result.getOrNull()?.response
        }
        return@switchMap toast
    }
    /**
     * Replaces null, which comes from a failure or an empty response, with "" so observers never
     * receive null.
     */
    val uploadIntro: LiveData<String> = _response.map {
        return@map it ?: ""
    }
    // endregion
}
