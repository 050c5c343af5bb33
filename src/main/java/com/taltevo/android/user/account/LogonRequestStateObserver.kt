/*
 * Switches the logon fragment's sign-in button to state 2 while the request is RUNNING and to
 * state 1 for any other request state.
 */
package com.taltevo.android.user.account

import androidx.lifecycle.Observer

import com.taltevo.android.volley.vendor.RestRequestBase

internal class LogonRequestStateObserver(private val fragment: LogonFragmentV2) : Observer<RestRequestBase.RestState> {

    override fun onChanged(state: RestRequestBase.RestState) {
        when (state) {
            RestRequestBase.RestState.RUNNING -> fragment.viewBinding.btnSignIn.updateState(2)
            else -> fragment.viewBinding.btnSignIn.updateState(1)
        }
    }

}
