/*
 * Runs the account cancellation flow: the view fills phone and regionCodeDto, requests an SMS
 * code, then cancels the account with that code, and can fetch protocol URLs separately. Each
 * request hands the repository the current input values plus a private state and result
 * MutableLiveData pair, while observers see only the read-only LiveData counterparts. The inputs
 * are read when a request is made, so they must be set before it.
 */
package com.taltevo.android.user.profile.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.user.profile.repository.AccountCancellationRepository
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.region.RegionCodeDTO

/**
 * 文件描述：账户注销 ViewModel
 */
class AccountCancellationViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each ViewModel owns one repository instance, which is released in onCleared.
     */
    private val repository = AccountCancellationRepository()

    // 输入数据
    val phone = MutableLiveData<String?>()
    val regionCodeDto = MutableLiveData<RegionCodeDTO>()
    val cancellationNoticeUrl = MutableLiveData<String?>()

    // 发送验证码相关
    private val _sendCodeState = MutableLiveData<RestRequestBase.RestState>()
    /**
     * The read-only view exposes the private holder, so only this class and the repository it is
     * passed to can write it.
     */
    val sendCodeState: LiveData<RestRequestBase.RestState> = _sendCodeState
    private val _sendCodeResult = MutableLiveData<Result<Any>>()
    val sendCodeResult: LiveData<Result<Any>> = _sendCodeResult

    // 注销账号相关
    private val _cancelAccountState = MutableLiveData<RestRequestBase.RestState>()
    val cancelAccountState: LiveData<RestRequestBase.RestState> = _cancelAccountState
    private val _cancelAccountResult = MutableLiveData<Result<Any>>()
    val cancelAccountResult: LiveData<Result<Any>> = _cancelAccountResult

    // 协议相关
    private val _getProtocolUrlsState = MutableLiveData<RestRequestBase.RestState>()
    val getProtocolUrlsState: LiveData<RestRequestBase.RestState> = _getProtocolUrlsState
    private val _getProtocolUrlsResult = MutableLiveData<Result<RestResponseBase?>>()
    val getProtocolUrlsResult: LiveData<Result<RestResponseBase?>> = _getProtocolUrlsResult

    /**
     * 发送验证码
     */
    fun sendVerificationCodeForCancellation() {
        // If no region has been chosen, a null code is sent; the region code comes before the
        // phone in this call.
        repository.sendVerificationCodeForCancellation(
            getApplication(),
            regionCodeDto.value?.code,
            phone.value,
            _sendCodeState,
            _sendCodeResult
        )
    }

    /**
     * 注销账号
     */
    fun cancelAccount(smsCode: String?) {
        // The argument order here is phone then region code, the reverse of the send-code request,
        // so edits must keep each call matching its repository signature.
        repository.cancelAccount(
            getApplication(),
            phone.value,
            regionCodeDto.value?.code,
            smsCode,
            _cancelAccountState,
            _cancelAccountResult
        )
    }

    /**
     * 获取协议 URL
     */
    fun getProtocolUrls() {
        repository.getProtocolUrls(getApplication(), _getProtocolUrlsState, _getProtocolUrlsResult)
    }

    override fun onCleared() {
        // Repository cleanup runs before the base class finishes clearing.
        repository.onClear()
        super.onCleared()
    }
}
