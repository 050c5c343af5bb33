/*
 * Extension helpers on UserInfo that return the first non-blank phone or email or first non-null
 * region code, falling back to empty text or zero, and check the email confirmation flag.
 */
package com.taltevo.android.user.extend

import com.taltevo.android.utils.Utils
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.user.user.UserInfo

fun UserInfo.getPhone(): String {
    return phones?.firstOrNull { Utils.isNullString(it).not() } ?: ""
}

fun UserInfo.getRegionCode(): Int {
    return regionCodes?.firstOrNull { it != null } ?: 0
}

fun UserInfo.isEmailConfirm(): Boolean {
    return TrueOrFalseFlag.TRUE.code.equals(emailConfirmFlag)
}

fun UserInfo.getEmail(): String {
    return emails?.firstOrNull { Utils.isNullString(it).not() } ?: ""
}

/**
 * Leaves the email list holding only this one email, creating the list first when it is null.
 */
fun UserInfo.setEmail(email: String) {
    if (emails == null) {
        emails = mutableListOf()
    }
    emails?.clear()
    emails?.add(email)
}
