package com.taltevo.android.user.account.pages

import android.view.View

import com.taltevo.android.R
import com.taltevo.android.sdk.widget.MildClickListener

/**
 * Taps of the email appeal page: submit sends the appeal, "known" on the success hint closes the
 * page; taps elsewhere on the hint are swallowed so the form below stays untouched.
 */
internal class OnMildClickListener(private val activity: MailReplenishActivity) : MildClickListener() {

    override fun onMildClick(v: View?) {
        when (v?.id) {
            R.id.btn_submit -> activity.submit()
            R.id.btn_known -> activity.finish()
            else -> {
            }
        }
    }
}
