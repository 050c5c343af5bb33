package com.taltevo.android.user.account.event

/**
 * Outcome of a logon that needed admin verification; errorText or errorCode describe a failure.
 */
class AdminLogonVerifiedEvent(
    val isSuccess: Boolean,
    val errorText: String? = null,
    val errorCode: Int? = null
)
