package com.taltevo.android.user.account

import android.text.Editable
import android.text.TextWatcher

/**
 * Re-evaluates the logon button whenever an input of the logon screen changes.
 */
internal class ContentTextWatcher(private val fragment: LogonFragmentV2) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        fragment.updateLogonButton()
    }
}
