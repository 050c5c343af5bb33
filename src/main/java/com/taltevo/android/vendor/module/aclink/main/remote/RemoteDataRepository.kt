/*
 * Issues access-control REST calls: listing admin AES user keys with the remote right set, and
 * triggering a remote door open. Two functions build requests and return the Flow of Result
 * produced by the execute extension. aclinkRemoteOpen2 instead registers a callback that posts
 * success or failure into a caller-supplied MutableLiveData, then queues the request on
 * RestRequestManager tagged with this object. destroy cancels the requests queued under that tag.
 */
package com.taltevo.android.vendor.module.aclink.main.remote

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenCommand
import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenRequest
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyCommand
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyRequest
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.tools.execute
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.StringRestResponse
import kotlinx.coroutines.flow.Flow

object RemoteDataRepository {

    fun listAdminAesUserKey(context: Context, pageAnchor: Long?, keyword: String): Flow<Result<ListAdminAesUserKeyRestResponse>> {
        val command = ListAdminAesUserKeyCommand().apply {
            // rightRemote is fixed to the byte 1 on every query, and pageAnchor is assigned even
            // when it is null.
            rightRemote = 1.toByte()
            this.pageAnchor = pageAnchor
            // An empty keyword leaves the command's keyword untouched rather than setting an empty
            // string.
            if (keyword.isNotEmpty()) {
                this.keyword = keyword
            }
        }
        val request = ListAdminAesUserKeyRequest(context, command)
        return request.execute()
    }

    fun aclinkRemoteOpen(context: Context, authId: Long): Flow<Result<StringRestResponse>> {
        val command = AclinkRemoteOpenCommand().apply {
            this.authId = authId
        }
        val request = AclinkRemoteOpenRequest(context, command)
        return request.execute()
    }

    fun aclinkRemoteOpen2(
        context: Context,
        authId: Long,
        result: MutableLiveData<Result<StringRestResponse>>
    ) {
        val command = AclinkRemoteOpenCommand().apply {
            this.authId = authId
        }
        val request = AclinkRemoteOpenRequest(context, command)
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase?): Boolean {
                // A null response or any other response type returns false and posts nothing to
                // result.
                if (response != null && response is StringRestResponse) {
                    // result.value is assigned directly, which LiveData allows only on the main
                    // thread.
                    result.value = Result.success(response)
                    return true
                }
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String?): Boolean {
                // The server's error code and description are wrapped in a Glide HttpException so
                // observers receive them as a failed Result.
                result.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, restState: RestState?) {
                // Only the QUIT state posts a failure. It uses code -1 with load_no_network when
                // the net helper reports no connection, and otherwise code -3 with
                // load_overtime_network.
                if (restState == RestState.QUIT) {
                    if (!TaltevoApp.getNetHelper().isConnected) {
                        result.value = Result.failure(HttpException(TaltevoApp.getContext()
                            .getString(R.string.load_no_network), -1))
                    } else {
                        result.value = Result.failure(HttpException(TaltevoApp.getContext()
                            .getString(R.string.load_overtime_network), -3))
                    }
                }
            }
        })
        // The request is tagged with this object so that destroy can cancel it through
        // cancelAll(this).
        RestRequestManager.addRequest(request.call(), this)
    }

    fun destroy() {
        RestRequestManager.cancelAll(this)
    }
}
