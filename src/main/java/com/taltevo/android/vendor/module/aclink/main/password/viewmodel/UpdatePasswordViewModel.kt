/*
 * Runs two separate requests for a lock password: verifying a check code, and updating the
 * password. Each public method builds a command and posts it to a LiveData. A switchMap turns the
 * repository's Flow into LiveData, and a second switchMap unwraps the response. The unwrapped
 * value is null on failure or when the body serialises to "{}".
 */
package com.taltevo.android.vendor.module.aclink.main.password.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.yunding.CheckCodeCommand
import com.taltevo.aclink.rest.aclink.yunding.CheckCodeResponse
import com.taltevo.aclink.rest.aclink.yunding.YunDingUpdateCodeCommand
import com.taltevo.aclink.rest.aclink.yunding.YunDingUpdateCodeResponse
import com.taltevo.android.vendor.module.aclink.main.password.repository.PasswordDataRepository

class UpdatePasswordViewModel(application: Application) : AndroidViewModel(application) {

    private val _cmd = MutableLiveData<CheckCodeCommand>()

    private val _resource = _cmd.switchMap {
        // asLiveData collects the repository Flow only while the LiveData has active observers.
        PasswordDataRepository.checkCode(application, it).asLiveData()
    }

    private val _result = _resource.switchMap {
        // Starts as null, so a failed request and a "{}" response both reach observers as null.
        val data = MutableLiveData<CheckCodeResponse?>(null)
        if (it.isSuccess) {
            val resp = it.getOrNull()?.takeIf { it.response.toString() != "{}" }?.response
            data.value = resp
        }
        data
    }

    fun checkCode(checkCode: String, authId: Long) {
        // A new command object is posted on each call, so the check runs again even when the
        // arguments are unchanged.
        _cmd.value = CheckCodeCommand().apply {
            this.checkCode = checkCode
            this.authId = authId
        }
    }

    val result = _result

    private val _command = MutableLiveData<YunDingUpdateCodeCommand>()

    private val _response = _command.switchMap {
        PasswordDataRepository.yunDingUpdateCode(application, it).asLiveData()
    }

    private val _resp = _response.switchMap {
        val data = MutableLiveData<YunDingUpdateCodeResponse?>(null)
        if (it.isSuccess) {
            val response = it.getOrNull()?.takeIf {
                it.response.toString() != "{}"
            }?.response
            data.value = response
        }
        data
    }

    fun updatePassword(authId: Long, password: String) {
        // The command stays in _command after it is sent, which is where getPassword reads the
        // password.
        _command.value = YunDingUpdateCodeCommand().apply {
            this.authId = authId
            this.password = password
        }
    }

    fun getPassword() : String {
        // Returns an empty string until updatePassword has been called.
        return _command.value?.password ?: ""
    }

    val resp = _resp

}
