package com.taltevo.android.user.account.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.impl.RestRequestManager

/**
 * The appeal to add an email to an account that has none, sent from the password reset.
 */
class MailReplenishViewModel(application: Application) : AndroidViewModel(application) {

    private val _appealAppendEmailState = MutableLiveData<RestState>()
    val appealAppendEmailState: LiveData<RestState> = _appealAppendEmailState
    private val _appealAppendEmailResult = MutableLiveData<Result<Any>>()
    val appealAppendEmailResult: LiveData<Result<Any>> = _appealAppendEmailResult

    /**
     * Asks the administrators to add email to the account of phone, for reason appealContent.
     */
    fun appealAppendEmail(phone: String, email: String, appealContent: String?) {
        val request = restRequest(
            getApplication(), "/user/emailAppeals/append", mapOf(
                "namespaceId" to TaltevoApp.getBaseConfig().namespace,
                "phone" to phone,
                "email" to email,
                "appealContent" to appealContent
            )
        )
        executeRest(request, this, _appealAppendEmailState, _appealAppendEmailResult)
    }

    override fun onCleared() {
        RestRequestManager.cancelAll(this)
        super.onCleared()
    }
}
