/*
 * Routes the results of the dynamic page's requests into DynamicDetailFragment: a loaded dynamic
 * fills the page, like changes refresh the like display and a delete closes the activity. Each
 * callback first checks that the fragment is still added, so late results change nothing. Only the
 * dynamic request drives the progress view, through onComplete, onError and the QUIT state.
 */
package com.taltevo.android.vendor.modual.communityforum.fragment

import android.app.Activity
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.modual.communityforum.handler.ForumHandler
import com.taltevo.android.vendor.modual.communityforum.rest.ForumPostsRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

/**
 * Requests of the dynamic page: the dynamic, likes, favourites and deleting it. Results go
 * straight into [DynamicDetailFragment].
 */
internal class MHandler(
    private val fragment: DynamicDetailFragment,
    activity: Activity
) : ForumHandler(activity) {

    override fun onComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        // A detached fragment or a null request counts as handled without any view update.
        if (!fragment.isAdded || request == null) {
            return true
        }
        when (request.id) {
            REST_GET_DYNAMIC -> {
                fragment.setRefreshing(false)
                val post = (response as? ForumPostsRestResponse)?.response
                // A missing or wrongly typed response shows the empty state.
                if (post == null) {
                    fragment.mProgress.loadingSuccessButEmpty()
                } else {
                    fragment.post = post
                    fragment.initLoadPost()
                }
            }
            REST_POSTS_LIKE, REST_POSTS_CANCEL_LIKE -> fragment.updateLikes()
            REST_DYNAMIC_DELETE -> mActivity.finish()
        }
        return true
    }

    override fun onRestCallbackStateChange(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        if (!fragment.isAdded || request?.id != REST_GET_DYNAMIC) {
            return
        }
        // QUIT means the request ended with no result; the connection state decides whether the
        // blocked-network view or the no-network view shows.
        if (state == RestRequestBase.RestState.QUIT) {
            fragment.setRefreshing(false)
            if (TaltevoApp.getNetHelper().isConnected) fragment.mProgress.networkblocked() else fragment.mProgress.networkNo()
        }
    }

    override fun onError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        // Errors of other requests return false and are left to the caller.
        if (fragment.isAdded && request?.id == REST_GET_DYNAMIC) {
            fragment.setRefreshing(false)
            fragment.mProgress.error(errDesc)
            return true
        }
        return false
    }
}
