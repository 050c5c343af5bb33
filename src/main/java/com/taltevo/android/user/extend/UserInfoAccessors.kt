package com.taltevo.android.user.extend

import com.taltevo.android.utils.Utils
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.user.user.UserInfo

/**
 * Plain-function forms of the UserInfo accessors, for callers that pass the user as an argument
 * (e.g. inside LiveData.map lambdas).
 */

/**
 * The first non-empty phone of the user, or "" when there is none.
 */
fun getPhone(userInfo: UserInfo?): String {
    return userInfo?.phones?.firstOrNull { !Utils.isNullString(it) } ?: ""
}

/**
 * The first non-empty email of the user, or "" when there is none.
 */
fun getEmail(userInfo: UserInfo?): String {
    return userInfo?.emails?.firstOrNull { !Utils.isNullString(it) } ?: ""
}

/**
 * Whether the user's email has been confirmed (emailConfirmFlag is TRUE).
 */
fun isEmailConfirm(userInfo: UserInfo?): Boolean {
    return userInfo != null && TrueOrFalseFlag.TRUE.code == userInfo.emailConfirmFlag
}
