/*
 * Runs the account settings requests: whether a password reset is allowed, plus the WeChat binding
 * status, bind and unbind. Each public call builds a command for the given or cached user and
 * hands the request to execute. execute attaches one callback that writes the request state to one
 * LiveData and the outcome to the other, as a success or an HttpException failure. It then queues
 * the request with this repository as tag, and onClear cancels every request queued with that tag.
 */
package com.taltevo.android.vendor.main.fragment.repository

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.vendor.main.fragment.rest.AppBindWechatAccountRequest
import com.taltevo.android.vendor.main.fragment.rest.AppUnbindWechatAccountRequest
import com.taltevo.android.vendor.main.fragment.rest.CheckAllowUserRestPwdRequest
import com.taltevo.android.vendor.main.fragment.rest.CheckUserWechatBindingStatusRequest
import com.taltevo.android.vendor.main.fragment.rest.UserWechatAccountCommand
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.LongRestResponse
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.StringRestResponse
import com.taltevo.rest.user.user.UserInfo
import com.taltevo.user.rest.user.CheckUserWechatBindingStatusRestResponse

import org.eclipse.jetty.http.HttpException

/**
 * The requests of the account settings page. Each call reports the request state and then the
 * result through the given LiveData; onClear cancels what is still running.
 */
class SettingsAccountRepository(private val application: Application) {

    fun checkAllowUserResetPwd(
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<LongRestResponse>>
    ) {
        val request = CheckAllowUserRestPwdRequest(application, command(null))
        execute(request, state, result)
    }

    fun checkWechatBindingStatus(
        userInfo: UserInfo?,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<CheckUserWechatBindingStatusRestResponse?>>
    ) {
        val request = CheckUserWechatBindingStatusRequest(application, command(userInfo))
        execute(request, state, result)
    }

    fun bindWechat(
        userInfo: UserInfo?,
        code: String,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<StringRestResponse?>>
    ) {
        // apply returns the command itself, so the bind request gets the user, the namespace and
        // this code together.
        val request = AppBindWechatAccountRequest(application, command(userInfo).apply { this.code = code })
        execute(request, state, result)
    }

    fun unbindWechat(
        userInfo: UserInfo?,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<StringRestResponse?>>
    ) {
        val request = AppUnbindWechatAccountRequest(application, command(userInfo))
        execute(request, state, result)
    }

    fun onClear() {
        // Cancels the requests that execute queued with this repository as tag.
        RestRequestManager.cancelAll(this)
    }

    /**
     * The user is the given one, or the cached user when none is given.
     */
    private fun command(userInfo: UserInfo?): UserWechatAccountCommand {
        // Every request carries the namespace from the app's base config.
        return UserWechatAccountCommand(
            userId = userInfo?.id ?: UserInfoCache.getUid(),
            namespaceId = TaltevoApp.getBaseConfig().namespace
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> execute(
        request: RestRequestBase,
        state: MutableLiveData<RestState>,
        result: MutableLiveData<Result<T>>
    ) {
        // Results are written through LiveData.value, which must be set on the main thread.
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // The response is cast unchecked to the type the caller's LiveData holds.
                result.value = Result.success(response as T)
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                // An error becomes a failure carrying the error code and description.
                result.value = Result.failure(HttpException(errCode, errDesc))
                return false
            }

            override fun onRestStateChanged(request: RestRequestBase?, restState: RestState?) {
                // The state is posted first, so observers see QUIT before the failure that follows
                // it.
                state.value = restState
                // QUIT without an answer: no network, or the request timed out.
                if (restState == RestState.QUIT) {
                    // Without a connection the failure has code -1 and the no-network text; with a
                    // connection it has code -3 and the timeout text.
                    result.value = if (!TaltevoApp.getNetHelper().isConnected) {
                        Result.failure(HttpException(-1, TaltevoApp.getContext().getString(R.string.load_no_network)))
                    } else {
                        Result.failure(HttpException(-3, TaltevoApp.getContext().getString(R.string.load_overtime_network)))
                    }
                }
            }
        }
        // Tagging the request with this repository is what lets onClear cancel it.
        RestRequestManager.addRequest(request.call(), this)
    }
}
