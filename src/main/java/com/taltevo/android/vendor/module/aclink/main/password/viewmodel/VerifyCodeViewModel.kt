/*
 * Drives a two-step verification-code flow with LiveData chains: a trigger value makes switchMap
 * ask PasswordDataRepository to send a code, and a submitted code becomes a command that a second
 * chain checks. Each chain unwraps a Result and exposes the inner response only on success,
 * otherwise null. The chains run only while getResult or getCheckResult is observed.
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap

import com.taltevo.aclink.rest.aclink.yunding.CheckVerifyCodeCommand
import com.taltevo.aclink.rest.aclink.yunding.CheckVerifyCodeResponse
import com.taltevo.aclink.rest.aclink.yunding.SendVerifyCodeResponse
import com.taltevo.android.vendor.module.aclink.main.password.repository.PasswordDataRepository

class VerifyCodeViewModel(application: Application) : AndroidViewModel(application) {
    private val sendTrigger = MutableLiveData<Boolean>()

    /**
     * Every value set on the trigger, even a repeated one, starts a fresh repository call, and the
     * Boolean itself is never passed on.
     */
    private val _resource = sendTrigger.switchMap {
        PasswordDataRepository.sendVerifyCode(application).asLiveData()
    }

    // A response that serializes to an empty JSON object counts as no result
    private val _result = _resource.switchMap { result ->
        MutableLiveData<SendVerifyCodeResponse?>(null).apply {
            // A failed Result leaves the emitted value null, the same as an empty response.
            if (result.isSuccess) {
                value = result.getOrNull()?.let { response ->
                    response.response.takeIf { "{}" != it.toString() }
                }
            }
        }
    }

    fun refresh(forceSend: Boolean = false) {
        sendTrigger.value = forceSend
    }

    fun getResult(): LiveData<SendVerifyCodeResponse?> {
        return _result
    }

    private val _cmd = MutableLiveData<CheckVerifyCodeCommand>()

    private val _checkResource = _cmd.switchMap {
        PasswordDataRepository.checkVerifyCode(application, it).asLiveData()
    }

    private val _checkResult = _checkResource.switchMap { result ->
        MutableLiveData<CheckVerifyCodeResponse?>(null).apply {
            if (result.isSuccess) {
                value = result.getOrNull()?.let { response ->
                    response.response.takeIf { "{}" != it.toString() }
                }
            }
        }
    }

    fun checkVerifyCode(verifyCode: String) {
        val cmd = CheckVerifyCodeCommand().apply {
            code = verifyCode
        }
        // A new command replaces any earlier check, because switchMap drops the previous call's
        // LiveData.
        this._cmd.value = cmd
    }

    fun getCheckResult(): LiveData<CheckVerifyCodeResponse?> {
        return _checkResult
    }
}
