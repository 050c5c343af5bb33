/*
 * Three REST calls share one command built from the namespace, the phone given to setPhone and the
 * email found by the lookup. Each call posts its state and its Result to its own pair of LiveData
 * for the screen to observe. setPhone must come first, then getEmailByPhone, whose success stores
 * the email that the send and check calls then carry. Every call is tagged with this view model,
 * so clearing it cancels any that are still pending.
 */
package com.taltevo.android.user.account.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.user.rest.user.GetEmailByPhoneRestResponse

/**
 * Proves a password reset by email: finds the email of the phone, mails a code to it and checks
 * the code.
 */
class PasswordForgottenVerifyMailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Empty until setPhone; an empty phone is still sent, since only null values are dropped from
     * the command.
     */
    private var phone: String = ""
    /**
     * Null until a lookup answers with an email; while it is null, the email key is left out of
     * every command.
     */
    private var email: String? = null

    private val _getEmailState = MutableLiveData<RestState>()
    val getEmailState: LiveData<RestState> = _getEmailState
    private val _getEmailResult = MutableLiveData<Result<Any>>()
    val getEmailResult: LiveData<Result<Any>> = _getEmailResult

    private val _sendVerificationCodeState = MutableLiveData<RestState>()
    val sendVerificationCodeState: LiveData<RestState> = _sendVerificationCodeState
    private val _sendVerificationCodeResult = MutableLiveData<Result<Any>>()
    val sendVerificationCodeResult: LiveData<Result<Any>> = _sendVerificationCodeResult

    private val _checkVerificationCodeState = MutableLiveData<RestState>()
    val checkVerificationCodeState: LiveData<RestState> = _checkVerificationCodeState
    private val _checkVerificationCodeResult = MutableLiveData<Result<Any>>()
    val checkVerificationCodeResult: LiveData<Result<Any>> = _checkVerificationCodeResult

    fun setPhone(phone: String) {
        this.phone = phone
    }

    /**
     * Looks up the email bound to the phone.
     */
    fun getEmailByPhone() {
        val request = restRequest(
            getApplication(), "/user/getEmailByPhone", command(),
            GetEmailByPhoneRestResponse::class.java
        )
        // The email is stored before observers hear of success, so a send started from a success
        // observer already carries it.
        executeRest(request, this, _getEmailState, _getEmailResult) { response ->
            email = (response as? GetEmailByPhoneRestResponse)?.response?.email
        }
    }

    /**
     * Mails a verification code to the phone's email.
     */
    fun sendVerificationCode() {
        val request = restRequest(getApplication(), "/user/sendVerificationCodeByEmail", command())
        executeRest(request, this, _sendVerificationCodeState, _sendVerificationCodeResult)
    }

    /**
     * Checks the code from the mail.
     */
    fun checkVerificationCode(verificationCode: String) {
        val request = restRequest(
            getApplication(), "/user/checkVerificationCodeByEmail",
            command() + ("verificationCode" to verificationCode)
        )
        executeRest(request, this, _checkVerificationCodeState, _checkVerificationCodeResult)
    }

    private fun command(): Map<String, Any?> = mapOf(
        "namespaceId" to TaltevoApp.getBaseConfig().namespace,
        "phone" to phone,
        "email" to email
    )

    /**
     * Cancels every request queued under this view model as tag, so no callback posts to the
     * LiveData of a cleared model.
     */
    override fun onCleared() {
        RestRequestManager.cancelAll(this)
        super.onCleared()
    }
}
