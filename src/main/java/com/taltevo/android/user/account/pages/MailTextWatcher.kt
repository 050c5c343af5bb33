package com.taltevo.android.user.account.pages

import android.text.Editable
import android.text.TextWatcher

import com.taltevo.android.databinding.ActivityMailReplenishBinding

/**
 * Enables the submit button of the email appeal only while an email is typed.
 */
internal class MailTextWatcher(private val binding: ActivityMailReplenishBinding) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // SubmitButton states: 0 disabled, 1 enabled.
        binding.btnSubmit.updateState(if (s.isNullOrBlank()) 0 else 1)
    }
}
