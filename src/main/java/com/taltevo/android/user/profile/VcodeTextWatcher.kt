package com.taltevo.android.user.profile

import android.text.Editable
import android.text.TextWatcher

import com.taltevo.android.databinding.ActivityAccountCancellationVerifyBinding

/**
 * Enables the commit button of the account cancellation page only while a code is typed.
 */
internal class VcodeTextWatcher(private val binding: ActivityAccountCancellationVerifyBinding) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // SubmitButton states: 0 disabled, 1 enabled.
        binding.smbCommit.updateState(if (s.isNullOrBlank()) 0 else 1)
    }
}
