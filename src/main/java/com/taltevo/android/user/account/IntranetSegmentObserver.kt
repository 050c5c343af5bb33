package com.taltevo.android.user.account

import androidx.lifecycle.Observer

import com.taltevo.android.user.account.viewmodel.LogonViewModel

/**
 * On the company intranet the double check logon needs no SMS code: when that setting arrives,
 * the double check inputs are laid out again and the logon button re-evaluated.
 */
internal class IntranetSegmentObserver(
    private val viewModel: LogonViewModel,
    private val fragment: LogonFragmentV2
) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        if (!fragment.isAdded || fragment.isFinishing) {
            return
        }
        if (viewModel.isAdLogon().value != true && viewModel.logonMethod.value == 3) {
            fragment.switchLogonMethod()
        } else {
            fragment.updateLogonButton()
        }
    }
}
