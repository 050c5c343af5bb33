package com.taltevo.android.user.account.repository

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.rest.user.GetAgreementProtocolRequest
import com.taltevo.android.rest.user.LogonByTokenRequest
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.user.account.rest.GetDoubleCheckSettingRequest
import com.taltevo.android.user.account.rest.GetUserRegisterSettingRequest
import com.taltevo.android.user.account.utils.LoginUtils
import com.taltevo.android.user.account.viewmodel.executeRest
import com.taltevo.android.user.account.viewmodel.restRequest
import com.taltevo.android.utils.EncryptUtils
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.region.RegionCodeDTO
import com.taltevo.rest.user.DeviceIdentifierType
import com.taltevo.rest.user.GetUserRegisterSettingCommand
import com.taltevo.rest.user.user.CheckWxAuthIsBindPhoneRestResponse
import com.taltevo.user.rest.user.GetUserLogonSettingsRestResponse
import com.taltevo.user.rest.user.SafetyGetDoubleCheckSettingRestResponse

/**
 * The logon requests of the standard (not SaaS) build. Each call reports its state and its
 * outcome through the given LiveData (see executeRest); a successful logon stores the session
 * (uid, token, cookies), the account and the logon method before the outcome is posted.
 * destroy cancels what is still running.
 */
class LogonRepository(private val application: Application) {

    /** Logon method stored for the next visit: 1 phone, 2 AD (LDAP) account. */
    private val logonMethodPhone = 1
    private val logonMethodAd = 2

    fun reqDoubleCheckSetting(state: MutableLiveData<RestState>, result: MutableLiveData<Result<Any>>) {
        executeRest(GetDoubleCheckSettingRequest(application), this, state, result)
    }

    /**
     * Which logon methods (password, code, WeChat, LDAP) the namespace offers.
     */
    fun reqUserLogonSettings(state: MutableLiveData<RestState>, result: MutableLiveData<Result<Any>>) {
        val request = restRequest(
            application, "/user/getUserLogonSettings", mapOf("namespaceId" to currentNamespaceId()),
            GetUserLogonSettingsRestResponse::class.java
        )
        executeRest(request, this, state, result)
    }

    /**
     * Whether this device is on the company intranet, where the double check needs no SMS code.
     * Stays false when the server cannot tell.
     */
    fun reqIntranetSegmentSetting(enable: MutableLiveData<Boolean>) {
        val request = restRequest(
            application, "/user/safety/getIntranetSegmentSetting", mapOf("namespaceId" to currentNamespaceId()),
            SafetyGetDoubleCheckSettingRestResponse::class.java
        )
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                val status = (response as? SafetyGetDoubleCheckSettingRestResponse)?.response?.status
                enable.value = TrueOrFalseFlag.TRUE.code == status
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                enable.value = false
                return true
            }
        }
        RestRequestManager.addRequest(request.call(), this)
    }

    /**
     * Sends the SMS code for a logon by code.
     */
    fun reqSendCodeForLogonNew(
        currentRegion: RegionCodeDTO?,
        phone: String,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<Any>>
    ) {
        val request = restRequest(application, "/user/sendCodeForLogonNew", sendCodeCommand(currentRegion, phone))
        executeRest(request, this, state, result)
    }

    /**
     * Sends the SMS code for a logon by password and code (double check).
     */
    fun reqSendCodeForDoubleLogon(
        currentRegion: RegionCodeDTO?,
        phone: String,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<Any>>
    ) {
        val request = restRequest(application, "/user/sendCodeForLogonApp", sendCodeCommand(currentRegion, phone))
        executeRest(request, this, state, result)
    }

    /**
     * Logs on with the SMS code alone.
     */
    fun reqVerifyCodeForAppLogon(
        currentRegion: RegionCodeDTO?,
        phone: String,
        smsCode: String?,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<Any>>
    ) {
        val command = logonCommand(currentRegion, phone, null, smsCode)
        logon("/user/verificationCodeForAppLogon", command, phone, logonMethodPhone, state, result)
    }

    /**
     * Logs on with phone (or AD account when isAdLogon) and password, adding the SMS code when
     * one is given.
     */
    fun reqLogon(
        isAdLogon: Boolean,
        currentRegion: RegionCodeDTO?,
        phone: String,
        pwd: String,
        smsCode: String?,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<Any>>
    ) {
        val command = logonCommand(currentRegion, phone, pwd, smsCode).toMutableMap()
        if (isAdLogon) {
            command["logonType"] = "ldap"
            command.remove("regionCode")
        }
        logon(
            "/user/amalgamation/logon", command, phone,
            if (isAdLogon) logonMethodAd else logonMethodPhone, state, result
        )
    }

    /**
     * Logs on with the password and the SMS code together (double check).
     */
    fun reqLogonByCodeAndPassword(
        currentRegion: RegionCodeDTO?,
        phone: String,
        pwd: String,
        smsCode: String?,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<Any>>
    ) {
        val command = logonCommand(currentRegion, phone, pwd, smsCode)
        logon("/user/logonByCodeAndPassWord", command, phone, logonMethodPhone, state, result)
    }

    /**
     * Logs on with a WeChat authorisation code; the answer tells whether the WeChat account has
     * a phone (then the session is stored) or must bind one.
     */
    fun reqWechatAuth(code: String?, state: MutableLiveData<RestState>, result: MutableLiveData<Result<Any>>) {
        val request = restRequest(
            application, "/user/checkWxAuthIsBindPhone", mapOf(
                "namespaceId" to currentNamespaceId(),
                "code" to code,
                "deviceIdentifier" to StaticUtils.getDeviceId(),
                "deviceIdentifierType" to DeviceIdentifierType.DEVICE_LOGIN.name
            ),
            CheckWxAuthIsBindPhoneRestResponse::class.java
        )
        executeRest(request, this, state, result)
    }

    /**
     * The sign-up settings; from tells the caller what the answer is for (1 sign-up, 2 reset).
     */
    fun reqUserRegisterSetting(
        from: Int,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<Any>>
    ) {
        val command = GetUserRegisterSettingCommand().apply { namespaceId = currentNamespaceId() }
        executeRest(GetUserRegisterSettingRequest(application, command), this, state, result)
    }

    /**
     * The addresses of the agreements; the caller picks the one of protocol.
     */
    fun reqAgreements(protocol: String, state: MutableLiveData<RestState>, result: MutableLiveData<Result<Any>>) {
        val request = GetAgreementProtocolRequest(application, mapOf("namespaceId" to currentNamespaceId()))
        executeRest(request, this, state, result)
    }

    fun destroy() {
        RestRequestManager.cancelAll(this)
    }

    private fun currentNamespaceId(): Int = TaltevoApp.getBaseConfig().namespace

    private fun sendCodeCommand(currentRegion: RegionCodeDTO?, phone: String): Map<String, Any?> = mapOf(
        "namespaceId" to currentNamespaceId(),
        "phone" to phone,
        "regionCode" to LoginUtils.getRegionCode(currentRegion?.code)
    )

    private fun logonCommand(currentRegion: RegionCodeDTO?, phone: String, pwd: String?, smsCode: String?): Map<String, Any?> =
        mapOf(
            "namespaceId" to currentNamespaceId(),
            "userIdentifier" to phone,
            "phone" to phone,
            "regionCode" to LoginUtils.getRegionCode(currentRegion?.code),
            // Only the SHA-256 digest of the password is sent.
            "password" to pwd?.let { EncryptUtils.digestSHA256(it) },
            "verificationCode" to smsCode,
            "deviceIdentifier" to StaticUtils.getDeviceId(),
            "deviceIdentifierType" to DeviceIdentifierType.DEVICE_LOGIN.name,
            "appVersion" to StaticUtils.getVersionName()
        )

    private fun logon(
        api: String,
        command: Map<String, Any?>,
        account: String,
        logonMethod: Int,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<Any>>
    ) {
        val request = restRequest(application, api, command, LogonByTokenRequest.Response::class.java)
        executeRest(request, this, state, result) { response ->
            val session = (response as? LogonByTokenRequest.Response)?.response ?: return@executeRest
            val token = session.loginToken
            if (!token.isNullOrEmpty()) {
                UserInfoCache.saveLogonInfo(session.uid ?: 0L, token, session.cookies ?: emptyList())
                UserInfoCache.saveAccount(account)
                UserInfoCache.saveLogonMethod(logonMethod)
            }
        }
    }
}
