package com.taltevo.android.user.profile

import android.app.Activity

import com.taltevo.android.tools.UserInfoUtils
import com.taltevo.android.user.account.LogonActivity

import kotlinx.coroutines.delay

/** How long the "cancelled" tip stays before the logon page opens. */
private const val CANCEL_TIP_MILLIS = 1500L

/**
 * After the account was cancelled: lets the tip be read, logs the user off on this device and
 * opens the logon page in place of the app.
 */
suspend fun handleCancelSuccess(activity: Activity) {
    delay(CANCEL_TIP_MILLIS)
    UserInfoUtils.exitOffline(activity.applicationContext)
    LogonActivity.actionActivity(activity)
    activity.finish()
}
