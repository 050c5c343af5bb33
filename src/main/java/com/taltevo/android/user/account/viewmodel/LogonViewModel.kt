/*
 * Drives a logon screen by turning UI calls into repository requests whose outcomes come back
 * through LiveData. Each request method hands a private MutableLiveData pair, one for request
 * state and one for result, to a repository; the repository fills them, and the UI observes the
 * read-only LiveData that shares the same object. Most logon and registration calls check
 * TaltevoApp.getBaseConfig().isSaas on every call and pick SaasLogonRepository or LogonRepository,
 * always with the same LiveData pair. Protocol data goes through ProtocolRepository, and onCleared
 * releases all three repositories.
 */
package com.taltevo.android.user.account.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.sdk.share.tencent.wxapi.WXApi
import com.taltevo.android.user.account.repository.LogonRepository
import com.taltevo.android.user.account.repository.ProtocolRepository
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.saas.repository.SaasLogonRepository
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.region.RegionCodeDTO
import com.taltevo.rest.service_custom_protocol.GetProtocolSignModeResponse
import com.taltevo.rest.service_custom_protocol.ProtocolScopeDTO
import com.tencent.mm.opensdk.modelmsg.SendAuth

class LogonViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The three repositories are owned by this ViewModel for its whole life and are released
     * together in onCleared, so they must not be shared with other owners.
     */
    private val repository = LogonRepository(application)
    private val saasRepository = SaasLogonRepository(application)
    private val protocolRepository = ProtocolRepository(application)

    /**
     * Read only by the non-SaaS branch of reqLogon; callers change it through isAdLogon(), which
     * hands out this mutable instance.
     */
    private val isAdLogon = MutableLiveData(false)
    var logonMethod = MutableLiveData(0)
    /**
     * Set by the screen before a request; it is passed unchanged, possibly null, into every
     * send-code, verify and logon call on both repository paths.
     */
    var currentRegion: RegionCodeDTO? = null

    /**
     * 双重检测设置
     */
    private val _reqDoubleCheckSettingResultLiveData = MutableLiveData<Result<Any>>()
    var reqDoubleCheckSettingResultLiveData: LiveData<Result<Any>> = _reqDoubleCheckSettingResultLiveData
    private val _reqDoubleCheckSettingStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    var reqDoubleCheckSettingStateLiveData: LiveData<RestRequestBase.RestState> = _reqDoubleCheckSettingStateLiveData
    /**
     * 用户登录相关方式开关设置
     */
    private val _reqUserLogonSettingsResultLiveData = MutableLiveData<Result<Any>>()
    var reqUserLogonSettingsResultLiveData: LiveData<Result<Any>> = _reqUserLogonSettingsResultLiveData
    private val _reqUserLogonSettingsStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    var reqUserLogonSettingsStateLiveData: LiveData<RestRequestBase.RestState> = _reqUserLogonSettingsStateLiveData
    /**
     * Starts false and changes only when reqIntranetSegmentSetting lets the repository write a
     * Boolean into it.
     */
    private val _intranetSegmentEnable = MutableLiveData(false)
    var intranetSegmentEnable:LiveData<Boolean> = _intranetSegmentEnable

    /**
     * APP登录发送短信授权码
     */
    private val _reqSendCodeForLogonAppResultLiveData = MutableLiveData<Result<Any>>()
    var reqSendCodeForLogonAppResultLiveData: LiveData<Result<Any>> = _reqSendCodeForLogonAppResultLiveData
    private val _reqSendCodeForLogonAppStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    var reqSendCodeForLogonAppStateLiveData: LiveData<RestRequestBase.RestState> = _reqSendCodeForLogonAppStateLiveData

    /**
     * 短信登录发送短信验证码
     */
    private val _reqSendCodeForLogonResultLiveData = MutableLiveData<Result<Any>>()
    var reqSendCodeForLogonResultLiveData: LiveData<Result<Any>> = _reqSendCodeForLogonResultLiveData
    private val _reqSendCodeForLogonStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    var reqSendCodeForLogonStateLiveData: LiveData<RestRequestBase.RestState> = _reqSendCodeForLogonStateLiveData

    /**
     * APP短信登录验证
     */
    private val _reqVerifyCodeForAppLogonResultLiveData = MutableLiveData<Result<Any>>()
    var reqVerifyCodeForAppLogonResultLiveData: LiveData<Result<Any>> = _reqVerifyCodeForAppLogonResultLiveData
    private val _reqVerifyCodeForAppLogonStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    var reqVerifyCodeForAppLogonStateLiveData: LiveData<RestRequestBase.RestState> = _reqVerifyCodeForAppLogonStateLiveData

    /**
     * 手机密码登录
     */
    private val _reqLogonResultLiveData = MutableLiveData<Result<Any>>()
    var reqLogonResultLiveData: LiveData<Result<Any>> = _reqLogonResultLiveData
    private val _reqLogonStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    var reqLogonStateLiveData: LiveData<RestRequestBase.RestState> = _reqLogonStateLiveData

    /**
     * 验证码&密码登录
     */
    private val _reqLogonByCodeAndPasswordResultLiveData = MutableLiveData<Result<Any>>()
    var reqLogonByCodeAndPasswordResultLiveData: LiveData<Result<Any>> = _reqLogonByCodeAndPasswordResultLiveData
    private val _reqLogonByCodeAndPasswordStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    var reqLogonByCodeAndPasswordStateLiveData: LiveData<RestRequestBase.RestState> =
        _reqLogonByCodeAndPasswordStateLiveData

    /**
     * State and result of exchanging a WeChat code through reqWechatAuth, kept apart from the
     * other logon flows so their observers do not see each other's results.
     */
    private val _reqWechatAuthResultLiveData = MutableLiveData<Result<Any>>()
    var reqWechatAuthResultLiveData: LiveData<Result<Any>> = _reqWechatAuthResultLiveData
    private val _reqWechatAuthStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    var reqWechatAuthStateLiveData: LiveData<RestRequestBase.RestState> = _reqWechatAuthStateLiveData

    /**
     * 检验注册设置
     */
    private val _reqUserRegisterSettingResultLiveData = MutableLiveData<Result<Any>>()
    var reqUserRegisterSettingResultLiveData: LiveData<Result<Any>> = _reqUserRegisterSettingResultLiveData
    private val _reqUserRegisterSettingStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    var reqUserRegisterSettingStateLiveData: LiveData<RestRequestBase.RestState> =
        _reqUserRegisterSettingStateLiveData
    /**
     * Records the `from` value of the latest reqUserRegisterSetting call, so an observer of the
     * shared result LiveData can tell which action asked for it; a newer call overwrites it even
     * if an older response is still pending.
     */
    var reqUserRegisterSettingAction = 0

    /**
     * 用户协议详情
     */
    var currentProtocol: String? = null
    private val _reqAgreementsResultLiveData = MutableLiveData<Result<Any>>()
    var reqAgreementsResultLiveData: LiveData<Result<Any>> = _reqAgreementsResultLiveData
    private val _reqAgreementsStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    var reqAgreementsStateLiveData: LiveData<RestRequestBase.RestState> = _reqAgreementsStateLiveData

    private val _protocolSignModeResponse = MutableLiveData<GetProtocolSignModeResponse>()
    internal val protocolSignModeResponse: LiveData<GetProtocolSignModeResponse> = _protocolSignModeResponse
    /**
     * Derived from the sign-mode response: whenever Utils.isNullString(mode) is true the emitted
     * value is the literal "quickly"; otherwise the response's own mode passes through. For
     * example, a response with mode "x" emits "x".
     */
    internal val protocolSignMode: LiveData<String> = _protocolSignModeResponse.map {
        val mode = it.mode
        if (Utils.isNullString(mode))
            "quickly"
        else
            mode
    }

    /**
     * The state LiveData is private, but getListProtocolScopesStateLiveData exposes it as
     * read-only; the scope list is filled by listProtocolScopes.
     */
    private val _listProtocolScopesStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    private val listProtocolScopesStateLiveData: LiveData<RestRequestBase.RestState> = _listProtocolScopesStateLiveData
    private val _listProtocolScopesResultLiveData = MutableLiveData<List<ProtocolScopeDTO>>()
    internal val listProtocolScopesResultLiveData: LiveData<List<ProtocolScopeDTO>> = _listProtocolScopesResultLiveData



    /**
     * 获取双重验证设置
     */
    fun reqDoubleCheckSetting() {
        repository.reqDoubleCheckSetting(_reqDoubleCheckSettingStateLiveData, _reqDoubleCheckSettingResultLiveData)
    }

    /*
     * 获取用户登录相关方式开关设置
     */
    fun reqUserLogonSettings() {
        repository.reqUserLogonSettings(_reqUserLogonSettingsStateLiveData, _reqUserLogonSettingsResultLiveData)
    }

    fun reqIntranetSegmentSetting() {
        repository.reqIntranetSegmentSetting(_intranetSegmentEnable)
    }

    /**
     * 发送短信验证码
     */
    fun reqSendCodeForLogon(phone: String) {
        // The SaaS flag is read on every call rather than cached, so the branch follows the
        // current base config; both paths write the same LiveData pair, so observers need not know
        // which backend answered.
        if (TaltevoApp.getBaseConfig().isSaas) {
            saasRepository.reqSendCodeForLogon(
                currentRegion,
                phone,
                _reqSendCodeForLogonStateLiveData,
                _reqSendCodeForLogonResultLiveData
            )
        } else {
            repository.reqSendCodeForLogonNew(
                currentRegion,
                phone,
                _reqSendCodeForLogonStateLiveData,
                _reqSendCodeForLogonResultLiveData
            )
        }
    }

    /**
     * 短信登录验证
     */
    fun reqVerifyCodeForAppLogon(phone: String, smsCode: String?) {
        if (TaltevoApp.getBaseConfig().isSaas) {
            saasRepository.reqVerifyCodeForLogon(
                currentRegion,
                phone,
                smsCode,
                _reqVerifyCodeForAppLogonStateLiveData,
                _reqVerifyCodeForAppLogonResultLiveData
            )
        } else {
            repository.reqVerifyCodeForAppLogon(
                currentRegion,
                phone, smsCode,
                _reqVerifyCodeForAppLogonStateLiveData,
                _reqVerifyCodeForAppLogonResultLiveData
            )
        }
    }

    /**
     * Password logon; smsCode defaults to null when no code is sent. Only the non-SaaS branch
     * passes the AD flag, which falls back to false when isAdLogon holds null.
     */
    fun reqLogon(phone: String, pwd: String, smsCode: String? = null) {
        if (TaltevoApp.getBaseConfig().isSaas) {
            saasRepository.reqLogon(
                currentRegion,
                phone,
                pwd,
                smsCode,
                _reqLogonStateLiveData,
                _reqLogonResultLiveData
            )
        } else {
            repository.reqLogon(
                isAdLogon.value ?: false, currentRegion,
                phone, pwd, smsCode,
                _reqLogonStateLiveData,
                _reqLogonResultLiveData
            )
        }
    }

    /**
     * 发送APP短信登录验证码
     */
    fun reqSendCodeForDoubleCheckLogon(phone: String) {
        if (TaltevoApp.getBaseConfig().isSaas) {
            // On SaaS the double-check code goes through the same repository method as
            // reqSendCodeForLogon, but with the app-code LiveData pair, so results land on
            // reqSendCodeForLogonApp* and not on reqSendCodeForLogon*.
            saasRepository.reqSendCodeForLogon(
                currentRegion,
                phone,
                _reqSendCodeForLogonAppStateLiveData,
                _reqSendCodeForLogonAppResultLiveData
            )
        } else {
            repository.reqSendCodeForDoubleLogon(
                currentRegion,phone,
                _reqSendCodeForLogonAppStateLiveData,
                _reqSendCodeForLogonAppResultLiveData
            )
        }
    }

    /**
     * 验证码&密码
     */
    fun reqLogonByCodeAndPassword(phone: String, pwd: String, smsCode: String? = null) {
        if (TaltevoApp.getBaseConfig().isSaas) {
            saasRepository.reqLogonByCodeAndPassword(
                currentRegion,
                phone,
                pwd,
                smsCode,
                _reqLogonByCodeAndPasswordStateLiveData,
                _reqLogonByCodeAndPasswordResultLiveData
            )
        } else {
            repository.reqLogonByCodeAndPassword(
                currentRegion,
                phone,
                pwd,
                smsCode,
                _reqLogonByCodeAndPasswordStateLiveData, _reqLogonByCodeAndPasswordResultLiveData
            )
        }
    }

    /**
     * Always uses LogonRepository, whatever the SaaS flag; the code may be null and is passed on
     * as is.
     */
    fun reqWechatAuth(code: String?) {
        repository.reqWechatAuth(code, _reqWechatAuthStateLiveData, _reqWechatAuthResultLiveData)
    }

    fun reqUserRegisterSetting(from: Int = 0) {
        // Stored before the request starts, so the action value is already in place when the
        // repository posts the result.
        reqUserRegisterSettingAction = from
        if (TaltevoApp.getBaseConfig().isSaas) {
            saasRepository.reqUserRegisterSetting(
                from,
                _reqUserRegisterSettingStateLiveData,
                _reqUserRegisterSettingResultLiveData
            )
        } else {
            repository.reqUserRegisterSetting(
                from,
                _reqUserRegisterSettingStateLiveData, _reqUserRegisterSettingResultLiveData
            )
        }
    }

    /**
     * 用户协议
     */
    fun reqAgreements(protocol: String) {
        // Remembers which protocol was asked for, so the result observer can match the agreement
        // text to it; a later call replaces it.
        currentProtocol = protocol
        repository.reqAgreements(protocol, _reqAgreementsStateLiveData, _reqAgreementsResultLiveData)
    }
    fun wechatLogon() {
        // Builds a WeChat OAuth request that asks for the user-info scope.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_zuolin"
        // If WXApi.getInstance returns null, the safe call skips sendReq and nothing tells the
        // caller; no LiveData in this class changes here.
        WXApi.getInstance(getApplication())?.sendReq(req)
    }

    /**
     * Returns the raw sign-mode response; getProtocolSignMode gives the mode with the "quickly"
     * fallback applied.
     */
    fun getProtocolSignModeResponse(): LiveData<GetProtocolSignModeResponse> {
        return protocolSignModeResponse
    }

    fun getProtocolSignMode(): LiveData<String> {
        return protocolSignMode
    }

    /**
     * Starts the fetch that fills _protocolSignModeResponse; observe protocolSignModeResponse or
     * protocolSignMode first, because those LiveData emit only after this request writes a
     * response.
     */
    fun getProtocolSignMode_2() {
        protocolRepository.getProtocolSignMode(
            _protocolSignModeResponse
        )
    }

    fun getListProtocolScopesStateLiveData(): LiveData<RestRequestBase.RestState> {
        return listProtocolScopesStateLiveData
    }

    fun getListProtocolScopesResultLiveData(): LiveData<List<ProtocolScopeDTO>> {
        return listProtocolScopesResultLiveData
    }

    /**
     * Sends the scope request to ProtocolRepository, which writes the state and the list into the
     * private pair read through the two getters above.
     */
    fun listProtocolScopes() {
        protocolRepository.listProtocolScopes(
            _listProtocolScopesStateLiveData,
            _listProtocolScopesResultLiveData
        )
    }

    override fun onCleared() {
        // Each repository is destroyed before super.onCleared(); after this no request method
        // should be called, since every one reaches a destroyed repository.
        repository.destroy()
        saasRepository.destroy()
        protocolRepository.destroy()
        super.onCleared()
    }

    /**
     * Hands out the mutable LiveData itself, so callers set the AD-logon flag directly and
     * reqLogon reads whatever value they last wrote.
     */
    fun isAdLogon(): MutableLiveData<Boolean> {
        return isAdLogon
    }
}
