/*
 * Routes the results of the topic page's requests straight into TopicDetailActivity's fields and
 * update methods. Topic and post loads each set a flag (mTopicRequestSuc, mPostsRequestSuc) the
 * first time they succeed; that flag later decides whether a failure replaces the page with an
 * error state or only stops the refresh spinners. Follow and unfollow results just redraw the
 * topic header and hide the progress dialog.
 */
package com.taltevo.android.vendor.modual.communityforum.activity

import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.modual.communityforum.handler.ForumHandler
import com.taltevo.android.vendor.modual.communityforum.rest.ForumPostsListRestResponse
import com.taltevo.android.vendor.modual.communityforum.rest.ForumTopicRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.customsp.rest.forum.dto.SearchPostsDTO
import com.taltevo.rest.RestResponseBase

/**
 * Requests of the topic page: the topic, its posts page by page, and following it. Results go
 * straight into [TopicDetailActivity].
 */
internal class TopicHandler(private val activity: TopicDetailActivity) : ForumHandler(activity) {

    override fun onComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        // Once the activity is finishing, or when there is no request, nothing is touched.
        if (activity.isFinishing || request == null) {
            return true
        }
        when (request.id) {
            REST_GET_TOPIC -> {
                // This is null when the response has another type, and updateTopicUI is still
                // called with it.
                activity.mTopicVO = (response as? ForumTopicRestResponse)?.response
                activity.mTopicRequestSuc = true
                activity.updateTopicUI()
                activity.updateLoadingSuc()
            }
            REST_POSTS_LIST -> {
                val page = (response as? ForumPostsListRestResponse)?.response
                val posts = page?.list?.filterNotNull() ?: emptyList()
                // The page number is read from the request's SearchPostsDTO, which is missing for
                // other command types: page 0 replaces the posts and any other page appends.
                val pageNo = (getTarget(request) as? SearchPostsDTO)?.pageNo ?: 0
                if (pageNo == 0) {
                    activity.mAdapter.setPosts(posts)
                } else {
                    activity.mAdapter.addPosts(posts)
                }
                activity.updateRecommendUI(page?.total)
                activity.mPostsRequestSuc = true
                activity.updateLoadingSuc()
                activity.binding.smartRefreshLayout.finishRefresh()
                // A page shorter than PAGE_SIZE tells the refresh layout there is no more data,
                // which stops load-more; a full page leaves load-more enabled.
                if (posts.size < PAGE_SIZE) {
                    activity.binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    activity.binding.smartRefreshLayout.finishLoadMore()
                }
            }
            REST_FOLLOW_TOPIC, REST_UN_FOLLOW_TOPIC -> activity.updateTopicUI()
        }
        return true
    }

    override fun onError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        // Only the topic and post loads react to errors here, and every path returns false.
        if (request != null && (request.id == REST_GET_TOPIC || request.id == REST_POSTS_LIST)) {
            showLoadError(request)
            return false
        }
        return false
    }

    override fun onRestCallbackStateChange(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        if (request == null || activity.isFinishing) {
            return
        }
        when (request.id) {
            // DONE and QUIT both end a follow or unfollow, so the progress dialog closes either
            // way.
            REST_FOLLOW_TOPIC, REST_UN_FOLLOW_TOPIC -> if (state != RestRequestBase.RestState.RUNNING) activity.hideProgress()
            // QUIT means no answer came, and it is handled like an error.
            REST_GET_TOPIC, REST_POSTS_LIST -> if (state == RestRequestBase.RestState.QUIT) showLoadError(request)
        }
    }

    private fun showLoadError(request: RestRequestBase) {
        activity.binding.smartRefreshLayout.finishRefresh()
        activity.binding.smartRefreshLayout.finishLoadMore()
        // Checks the success flag of the request that failed.
        val loaded = if (request.id == REST_GET_TOPIC) activity.mTopicRequestSuc else activity.mPostsRequestSuc
        // After one successful load, a later failure keeps the content on screen; only a first
        // failure shows the error state, either an API error or no network depending on
        // connectivity.
        if (!loaded) {
            if (TaltevoApp.getNetHelper().isConnected) {
                activity.mProgress.apiError()
            } else {
                activity.mProgress.networkNo()
            }
        }
    }
}
