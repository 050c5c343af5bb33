/*
 * Drives one VoteDetailFragment from the results of ForumHandler requests. A loaded vote is stored
 * in fragment.post and rendered through initLoadPost; a missing one gives the empty state. A like
 * or cancel-like success calls updateLikes after the base class has already changed the post that
 * was sent. A successful delete finishes the activity. Only the vote load handles state changes
 * and errors here.
 */
package com.taltevo.android.vendor.modual.communityforum.fragment

import android.app.Activity
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.modual.communityforum.handler.ForumHandler
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.customsp.rest.customsp.forum.ForumVoteGetRestResponse
import com.taltevo.rest.RestResponseBase

/**
 * Requests of the vote page: the vote, likes, favourites and deleting it (voting itself goes through
 * the vote view). Results go straight into [VoteDetailFragment].
 */
internal class VoteDetailHandler(
    private val fragment: VoteDetailFragment,
    activity: Activity
) : ForumHandler(activity) {

    override fun onComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        if (!fragment.isAdded || request == null) {
            return true
        }
        when (request.id) {
            REST_GET_VOTE -> {
                // The refresh spinner stops whatever the response holds.
                fragment.setRefreshing(false)
                val vote = (response as? ForumVoteGetRestResponse)?.response
                // A wrong response type or a null body counts as no vote.
                if (vote == null) {
                    fragment.mProgress.loadingSuccessButEmpty()
                } else {
                    fragment.post = vote
                    fragment.initLoadPost()
                }
            }
            // ForumHandler.onRestComplete has already set the like flag and count on the post that
            // was sent before calling onComplete.
            REST_POSTS_LIKE, REST_POSTS_CANCEL_LIKE -> fragment.updateLikes()
            // The base class has already posted PostUpdateEvent and shown the deleted toast, so
            // the toast appears before the activity finishes.
            REST_VOTE_DELETE -> mActivity.finish()
        }
        return true
    }

    override fun onRestCallbackStateChange(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        // Delete is a write request, so its progress dialog is handled in
        // ForumHandler.onRestStateChanged; likes need none.
        if (!fragment.isAdded || request?.id != REST_GET_VOTE) {
            return
        }
        if (state == RestRequestBase.RestState.QUIT) {
            fragment.setRefreshing(false)
            if (TaltevoApp.getNetHelper().isConnected) fragment.mProgress.networkblocked() else fragment.mProgress.networkNo()
        }
    }

    override fun onError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        // Returning true keeps the request from also showing the error description; errors for
        // other ids return false.
        if (fragment.isAdded && request?.id == REST_GET_VOTE) {
            fragment.setRefreshing(false)
            fragment.mProgress.error(errDesc)
            return true
        }
        return false
    }
}
