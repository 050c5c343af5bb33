/*
 * Wraps the two email-confirmation REST calls for the current user: sending a code to an address
 * and checking a code the user typed. Each method fills a command with the configured namespace
 * and the cached user id, builds the matching request, and suspends on syncRequest with this
 * repository passed in. destroy hands that same instance to RestRequestManager.cancelAll, pairing
 * cancellation with the object the requests were made with.
 */
package com.taltevo.android.vendor.main.fragment.repository

import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.rest.user.SendEmailConfirmCodeRequest
import com.taltevo.android.rest.user.VerifyEmailConfirmCodeRequest
import com.taltevo.android.tools.syncRequest
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.user.user.SendEmailConfirmCodeCommand
import com.taltevo.rest.user.user.VerfiyEmailConfirmCodeCommand

class EmailVerifyRepository {

    /**
     * 发送邮箱验证码
     * @param email 邮箱
     */
    suspend fun sendEmailConfirmCode(email: String): Result<RestResponseBase> {
        val command = SendEmailConfirmCodeCommand()
        command.namespaceId = TaltevoApp.getBaseConfig().namespace
        command.email = email
        // The user id is read from UserInfoCache on each call, so the request belongs to whoever
        // is cached at that moment.
        command.userId = UserInfoCache.getUid()

        val request = SendEmailConfirmCodeRequest(TaltevoApp.getContext(), command)

        // The outcome comes back as a Result for the caller to unwrap.
        return request.syncRequest(this)
    }

    /**
     * 验证邮箱验证码
     * @param code 验证码
     */
    suspend fun verifyEmailConfirmCode(code: String): Result<RestResponseBase> {
        val command = VerfiyEmailConfirmCodeCommand()
        command.namespaceId = TaltevoApp.getBaseConfig().namespace
        command.code = code
        // Only the code and user id are sent, with no email, so the check is keyed to the user
        // rather than to an address.
        command.userId = UserInfoCache.getUid()

        val request = VerifyEmailConfirmCodeRequest(TaltevoApp.getContext(), command)

        return request.syncRequest(this)
    }

    /**
     * 撤销网络请求
     */
    fun destroy() {
        RestRequestManager.cancelAll(this)
    }

}
