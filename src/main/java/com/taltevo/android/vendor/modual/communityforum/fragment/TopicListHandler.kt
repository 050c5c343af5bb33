/*
 * Drives one TopicListFragment from the results of ForumHandler requests. It reports
 * fragment.mType as the list type, so the base class tags each follow change's TopicUpdateEvent
 * with it. A list page either replaces the adapter data (page 0) or is appended to it. It also
 * settles the refresh layout and switches between the list and the empty state. A follow change
 * only redraws, because the base class has already changed the TopicVO. A QUIT or an error stops
 * both spinners and replaces the page by a network or error state only when no item is shown.
 */
package com.taltevo.android.vendor.modual.communityforum.fragment

import android.app.Activity
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.modual.communityforum.handler.ForumHandler
import com.taltevo.android.vendor.modual.communityforum.rest.ForumTopicListRestResponse
import com.taltevo.android.vendor.modual.communityforum.rest.ListForumTopicsCommand
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

/**
 * Requests of a topic list: its pages and following topics. Results go straight into
 * [TopicListFragment].
 */
internal class TopicListHandler(
    private val fragment: TopicListFragment,
    activity: Activity
) : ForumHandler(activity) {

    /**
     * ForumHandler.onRestComplete puts this type into the TopicUpdateEvent after each follow or
     * unfollow.
     */
    override fun getTopicListType(): Int = fragment.mType

    override fun onComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        // A detached fragment's views may be gone, so its results are dropped.
        if (!fragment.isAdded || request == null) {
            return true
        }
        when (request.id) {
            REST_TOPIC_LIST -> {
                // A wrong response type, a null body or list, and null entries all end as an empty
                // or shorter list.
                val topics = (response as? ForumTopicListRestResponse)?.response?.list?.filterNotNull() ?: emptyList()
                // The page number comes from the command that forumTopicList stored as the
                // request's target. Without it, the page counts as 0 and replaces the list.
                val pageNo = (getTarget(request) as? ListForumTopicsCommand)?.pageNo ?: 0
                if (pageNo == 0) {
                    fragment.mAdapter.setData(topics)
                } else {
                    fragment.mAdapter.addData(topics)
                }
                fragment.binding.smartRefreshLayout.finishRefresh()
                // A page shorter than PAGE_SIZE (20) is the last one. For example, 20 topics still
                // allow loading more, but 7 topics, or 0, end loading.
                if (topics.size < PAGE_SIZE) {
                    fragment.binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    fragment.binding.smartRefreshLayout.finishLoadMore()
                }
                // The check is on the adapter after merging, so an empty later page still leaves
                // earlier topics on screen.
                if (fragment.mAdapter.itemCount == 0) {
                    fragment.mProgress.loadingSuccessButEmpty()
                } else {
                    fragment.mProgress.loadingSuccess()
                }
            }
            // The base class has already flipped isFollow and followCount on the TopicVO that was
            // sent, so a redraw shows the new state.
            REST_FOLLOW_TOPIC, REST_UN_FOLLOW_TOPIC -> fragment.mAdapter.notifyDataSetChanged()
        }
        return true
    }

    override fun onRestCallbackStateChange(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        if (!fragment.isAdded || request == null) {
            return
        }
        when (request.id) {
            REST_FOLLOW_TOPIC, REST_UN_FOLLOW_TOPIC ->
                if (state != RestRequestBase.RestState.RUNNING) fragment.hideProgress()
            // QUIT means no answer came. The old items stay visible, and the network state
            // replaces the list only when it is empty.
            REST_TOPIC_LIST -> if (state == RestRequestBase.RestState.QUIT) {
                finishLoading()
                if (fragment.mAdapter.itemCount == 0) {
                    if (TaltevoApp.getNetHelper().isConnected) fragment.mProgress.networkblocked() else fragment.mProgress.networkNo()
                }
            }
        }
    }

    override fun onError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        // Returns true only when the error is shown in the empty page. With items on screen it
        // returns false, so the request shows the error description itself.
        if (fragment.isAdded && request?.id == REST_TOPIC_LIST) {
            finishLoading()
            if (fragment.mAdapter.itemCount == 0) {
                fragment.mProgress.error(errDesc)
                return true
            }
        }
        return false
    }

    /**
     * Both spinners are stopped because the request may have come from a pull to refresh or from
     * loading more.
     */
    private fun finishLoading() {
        fragment.binding.smartRefreshLayout.finishRefresh()
        fragment.binding.smartRefreshLayout.finishLoadMore()
    }
}
