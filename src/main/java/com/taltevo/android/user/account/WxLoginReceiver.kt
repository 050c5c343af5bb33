package com.taltevo.android.user.account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the WeChat authorisation (local broadcast EH_LOCAL_ACTION_WX_CALLBACK with the auth
 * "code") and logs on with it.
 */
internal class WxLoginReceiver(private val fragment: LogonFragmentV2) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (!fragment.isAdded || fragment.isFinishing) {
            return
        }
        val code = intent?.getStringExtra(EXTRA_CODE) ?: return
        fragment.viewModel.reqWechatAuth(code)
    }

    companion object {
        const val EXTRA_CODE = "code"
    }
}
