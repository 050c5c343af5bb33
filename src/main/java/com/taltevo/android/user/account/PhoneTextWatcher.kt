package com.taltevo.android.user.account

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps what is typed in the account field of the logon screen, per tab (phone or AD account),
 * and enables the code button once there is a phone and no countdown runs.
 */
internal class PhoneTextWatcher(private val fragment: LogonFragmentV2) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()
        if (fragment.viewModel.isAdLogon().value == true) {
            fragment.editAdText = text
            return
        }
        fragment.editPhoneText = text
        val countingDown = fragment.smsCodeRequestTime + 60000 > System.currentTimeMillis()
        fragment.viewBinding.btnReqSmsCode.isEnabled = !text.isNullOrEmpty() && !countingDown
    }
}
