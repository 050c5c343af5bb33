/*
 * Saves a new email by sending the cached user profile with only the email replaced, and cancels
 * outstanding requests on destroy. setUserInfo suspends until the request finishes and wraps the
 * outcome in a Result.
 */
package com.taltevo.android.user.profile.repository

import android.content.Context
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.rest.user.SetUserInfoRequest
import com.taltevo.android.tools.syncRequest
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.user.user.SetUserInfoCommand
import com.taltevo.rest.user.user.UserInfo

class EmailEditorRepository {

    suspend fun setUserInfo(context: Context?, email: String?): Result<RestResponseBase?> {
        val userInfo: UserInfo = UserInfoCache.getUserInfo()
        // Each profile field is copied from the cache so the command carries current values
        // alongside the new email.
        val command = SetUserInfoCommand().apply {
            userName = userInfo.userName
            nickName = userInfo.nickName
            avatarUri = userInfo.avatarUri
            gender = userInfo.gender
            birthday = userInfo.birthday
            statusLine = userInfo.statusLine
            occupation = userInfo.occupation
            identityNumberTag = userInfo.identityNumberTag
            education = userInfo.education
            age = userInfo.age
            // this is required because the email parameter shadows the command's property inside
            // apply.
            this.email = email
        }

        val request = SetUserInfoRequest(context, command)

        // The repository itself is passed here, the same object destroy hands to cancelAll.
        return request.syncRequest<RestResponseBase>(this)
    }

    fun destroy() {
        RestRequestManager.cancelAll(this)
    }
}
