package com.taltevo.android.vendor.saas.repository

import android.app.Application
import android.provider.Settings

import androidx.lifecycle.MutableLiveData

import com.taltevo.aggregation.rest.SendVerificationCodeCommand
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.user.account.utils.LoginUtils
import com.taltevo.android.utils.EncryptUtils
import com.taltevo.android.vendor.saas.mmkv.SaasMMKV
import com.taltevo.android.vendor.saas.rest.SaasGetUserRegisterSettingRequest
import com.taltevo.android.vendor.saas.rest.SaasLogonCommand
import com.taltevo.android.vendor.saas.rest.SaasLogonRequest
import com.taltevo.android.vendor.saas.rest.SaasLogonResponse
import com.taltevo.android.vendor.saas.rest.SaasLogonRestResponse
import com.taltevo.android.vendor.saas.rest.SaasSendVerificationCodeRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.region.RegionCodeDTO
import com.taltevo.rest.user.DeviceIdentifierType

import org.eclipse.jetty.http.HttpException

/**
 * Keeps a SaaS logon: the SaaS token and person id, and the same as the app's session (uid, token,
 * user info and account), so the app counts as logged on.
 */
fun saveLogon(logon: SaasLogonResponse, account: String?) {
    SaasMMKV.saveLoginToken(logon.loginToken)
    SaasMMKV.saveUid(logon.uid)
    UserInfoCache.saveLogonInfo(logon.uid ?: 0L, logon.loginToken, null)
    logon.userInfo?.let { UserInfoCache.saveUserInfo(it) }
    if (!account.isNullOrEmpty()) {
        UserInfoCache.saveAccount(account)
    }
}

/**
 * The logon requests of the SaaS build. Each call reports the request state and the result
 * through the given LiveData; a successful logon stores the SaaS token, the person id and the
 * user info before the result is posted. destroy cancels what is still running.
 */
class SaasLogonRepository(private val application: Application) {

    /**
     * Sends an SMS code for logon to the phone.
     */
    fun reqSendCodeForLogon(
        currentRegion: RegionCodeDTO?,
        phone: String,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<Any>>
    ) {
        val command = SendVerificationCodeCommand().apply {
            this.phone = phone
            this.regionCode = LoginUtils.getRegionCode(currentRegion?.code)
        }
        execute(SaasSendVerificationCodeRequest(application, command), state, result)
    }

    /**
     * Logs on with the SMS code alone.
     */
    fun reqVerifyCodeForLogon(
        currentRegion: RegionCodeDTO?,
        phone: String,
        smsCode: String?,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<Any>>
    ) {
        logon(logonCommand(currentRegion, phone, null, smsCode), state, result)
    }

    /**
     * Logs on with the password, adding the SMS code when one is given.
     */
    fun reqLogon(
        currentRegion: RegionCodeDTO?,
        phone: String,
        pwd: String,
        smsCode: String?,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<Any>>
    ) {
        logon(logonCommand(currentRegion, phone, pwd, smsCode), state, result)
    }

    /**
     * Logs on with both the password and the SMS code (double check logon).
     */
    fun reqLogonByCodeAndPassword(
        currentRegion: RegionCodeDTO?,
        phone: String,
        pwd: String,
        smsCode: String?,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<Any>>
    ) {
        logon(logonCommand(currentRegion, phone, pwd, smsCode), state, result)
    }

    /**
     * Reads the SaaS sign-up settings; the caller keeps what the result is for.
     */
    fun reqUserRegisterSetting(
        from: Int,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<Any>>
    ) {
        execute(SaasGetUserRegisterSettingRequest(application), state, result)
    }

    fun destroy() {
        RestRequestManager.cancelAll(this)
    }

    private fun logonCommand(currentRegion: RegionCodeDTO?, phone: String, pwd: String?, smsCode: String?): SaasLogonCommand {
        return SaasLogonCommand(
            phone = phone,
            regionCode = LoginUtils.getRegionCode(currentRegion?.code),
            // Like the other password requests, only the SHA-256 digest of the password is sent.
            password = pwd?.let { EncryptUtils.digestSHA256(it) },
            verificationCode = smsCode,
            deviceIdentifier = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID),
            deviceIdentifierType = DeviceIdentifierType.DEVICE_LOGIN.name
        )
    }

    private fun logon(command: SaasLogonCommand, state: MutableLiveData<RestState>, result: MutableLiveData<Result<Any>>) {
        execute(SaasLogonRequest(application, command), state, result) { response ->
            (response as? SaasLogonRestResponse)?.response?.let {
                saveLogon(it, command.phone)
            }
        }
    }

    private fun execute(
        request: RestRequestBase,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<Any>>,
        onSuccess: ((RestResponseBase?) -> Unit)? = null
    ) {
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                onSuccess?.invoke(response)
                result.value = Result.success(response ?: RestResponseBase())
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                result.value = Result.failure(HttpException(errCode, errDesc))
                return false
            }

            override fun onRestStateChanged(request: RestRequestBase?, restState: RestState?) {
                state.value = restState
                // QUIT without an answer: no network, or the request timed out.
                if (restState == RestState.QUIT) {
                    result.value = if (!TaltevoApp.getNetHelper().isConnected) {
                        Result.failure(HttpException(-1, TaltevoApp.getContext().getString(R.string.load_no_network)))
                    } else {
                        Result.failure(HttpException(-3, TaltevoApp.getContext().getString(R.string.load_overtime_network)))
                    }
                }
            }
        }
        RestRequestManager.addRequest(request.call(), this)
    }
}
