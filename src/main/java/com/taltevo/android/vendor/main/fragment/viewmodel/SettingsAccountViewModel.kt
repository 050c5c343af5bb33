/*
 * Backs an account settings screen with the current user's cached profile and with the results of
 * password-reset and WeChat binding requests. loadUserInfo puts the cached UserInfo into
 * _userInfo, and the phone, email and email-verified streams are mapped from it, so they update
 * whenever it changes. Each request method passes a private pair of MutableLiveData objects, one
 * for request state and one for the result, to SettingsAccountRepository, and the UI observes
 * their read-only views. The WeChat calls send _userInfo.value, which stays null until
 * loadUserInfo has run, so loadUserInfo should be called first.
 */
package com.taltevo.android.vendor.main.fragment.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.user.account.utils.LoginUtils
import com.taltevo.android.user.extend.getEmail
import com.taltevo.android.user.extend.getPhone
import com.taltevo.android.user.extend.isEmailConfirm
import com.taltevo.android.user.profile.ProfileUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.main.fragment.repository.SettingsAccountRepository
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.rest.LongRestResponse
import com.taltevo.rest.StringRestResponse
import com.taltevo.rest.region.RegionCodeDTO
import com.taltevo.rest.user.user.UserInfo
import com.taltevo.user.rest.user.CheckUserWechatBindingStatusRestResponse
import org.apache.commons.collections4.CollectionUtils

class SettingsAccountViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = SettingsAccountRepository(application)
    private val _userInfo = MutableLiveData<UserInfo>()
    val userInfo: LiveData<UserInfo> = _userInfo
    /**
     * Non-empty phones are masked by ProfileUtils.hidePhone. When foreign phones are supported,
     * the number is first prefixed with a region code display and a space; a phone that
     * Utils.isNullString rejects maps to an empty string.
     */
    val phoneDisplay: LiveData<String?> = _userInfo.map {
        var phone = getPhone(it)
        return@map if (!Utils.isNullString(phone)) {
            if (TaltevoApp.getBaseConfig().isSupportForeignPhone) {
                // Only code is set, from the first entry of regionCodes. regionCode is never
                // assigned here, so it keeps the value a freshly constructed DTO has.
                val regionCodeDTO = RegionCodeDTO()
                if (CollectionUtils.isNotEmpty(it.regionCodes)) {
                    regionCodeDTO.code = it.regionCodes[0]
                }
                phone = LoginUtils.getRegionCodeDisplay(regionCodeDTO.regionCode, regionCodeDTO.code) + " " + phone
            }
            ProfileUtils.hidePhone(phone)
        } else {
            ""
        }
    }
    val emailDisplay: LiveData<String?> = _userInfo.map { getEmail(it) }
    val isEmailVerified: LiveData<Boolean?> = _userInfo.map { isEmailConfirm(it) }
    /**
     * Unlike the other flags, this is not derived from _userInfo, and nothing in this class writes
     * it.
     */
    val isBoundWeChat = MutableLiveData<Boolean>()

    /**
     * Each request has a private mutable state and result pair for the repository to fill, plus a
     * read-only view for observers.
     */
    private val _checkAllowUserResetPwdResult = MutableLiveData<Result<LongRestResponse>>()
    val checkAllowUserResetPwdResult: LiveData<Result<LongRestResponse>> = _checkAllowUserResetPwdResult
    private val _checkAllowUserResetPwdState = MutableLiveData<RestRequestBase.RestState>()
    val checkAllowUserResetPwdState: LiveData<RestRequestBase.RestState> = _checkAllowUserResetPwdState


    // 微信绑定状态
    private val _wechatBindingStatusResult = MutableLiveData<Result<CheckUserWechatBindingStatusRestResponse?>>()
    val wechatBindingStatusResult: LiveData<Result<CheckUserWechatBindingStatusRestResponse?>> = _wechatBindingStatusResult
    private val _wechatBindingStatusReqStatus = MutableLiveData<RestState>()
    val wechatBindingStatusReqStatus: LiveData<RestState> = _wechatBindingStatusReqStatus

    // 绑定微信
    private val _bindWechatResult = MutableLiveData<Result<StringRestResponse?>>()
    val bindWechatResult: LiveData<Result<StringRestResponse?>> = _bindWechatResult
    private val _bindWechatReqStatus = MutableLiveData<RestState>()
    val bindWechatReqStatus: LiveData<RestState> = _bindWechatReqStatus

    // 解绑微信
    private val _unbindWechatResult = MutableLiveData<Result<StringRestResponse?>>()
    val unbindWechatResult: LiveData<Result<StringRestResponse?>> = _unbindWechatResult
    private val _unbindWechatReqStatus = MutableLiveData<RestState>()
    val unbindWechatReqStatus: LiveData<RestState> = _unbindWechatReqStatus


    /**
     * Reads the cache synchronously and uses setValue, which LiveData requires on the main thread.
     * The new value re-runs every map above.
     */
    fun loadUserInfo() {
        _userInfo.value = UserInfoCache.getUserInfo()
    }

    fun checkAllowUserResetPwd() {
        repository.checkAllowUserResetPwd(_checkAllowUserResetPwdState, _checkAllowUserResetPwdResult)
    }

    /**
     * Passes the current user as it stands, which is null if loadUserInfo has not run yet.
     */
    fun checkWechatBindingStatus() {
        repository.checkWechatBindingStatus(_userInfo.value, _wechatBindingStatusReqStatus, _wechatBindingStatusResult)
    }

    fun bindWechat(code: String) {
        repository.bindWechat(_userInfo.value, code, _bindWechatReqStatus, _bindWechatResult)
    }

    fun unbindWechat() {
        repository.unbindWechat(_userInfo.value, _unbindWechatReqStatus, _unbindWechatResult)
    }

    /**
     * Releases the repository before the base class finishes clearing.
     */
    override fun onCleared() {
        repository.onClear()
        super.onCleared()
    }
}
