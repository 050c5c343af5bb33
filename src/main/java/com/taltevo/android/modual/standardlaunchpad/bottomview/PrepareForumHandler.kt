package com.taltevo.android.modual.standardlaunchpad.bottomview

import android.app.Activity
import android.content.Context
import com.taltevo.android.sdk.widget.LoadingFooter
import com.taltevo.android.vendor.modual.communityforum.handler.ForumHandler
import com.taltevo.android.vendor.modual.communityforum.rest.ForumPostsListRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.customsp.rest.forum.dto.SearchPostsDTO
import com.taltevo.rest.RestResponseBase

/**
 * Requests of the forum list at the bottom of the launchpad: each page of posts goes into the
 * view's adapter (page 0 replaces, later pages append), the view's page number moves on and the
 * loading footer shows whether more pages follow or the load failed.
 */
internal class PrepareForumHandler(
    private val bottomView: NewForumContinuousBottomView,
    context: Context
) : ForumHandler(context as? Activity ?: bottomView.mActivity) {

    override fun onComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        if (request?.id != REST_POSTS_LIST) {
            return true
        }
        val page = (response as? ForumPostsListRestResponse)?.response
        val posts = page?.list?.filterNotNull() ?: emptyList()
        val pageNo = (getTarget(request) as? SearchPostsDTO)?.pageNo ?: 0
        if (pageNo == 0) {
            bottomView.forumAdapter.setPosts(posts)
        } else {
            bottomView.forumAdapter.addPosts(posts)
        }
        bottomView.forumAdapterWrapper.notifyDataSetChanged()
        bottomView.pageNum = pageNo + 1
        bottomView.loadingFooter.state =
            if (posts.size < PAGE_SIZE) LoadingFooter.State.TheEnd else LoadingFooter.State.Idle
        return true
    }

    override fun onError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        if (request?.id == REST_POSTS_LIST) {
            bottomView.loadingFooter.state = LoadingFooter.State.Error
            return true
        }
        return false
    }

    override fun onRestCallbackStateChange(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        if (request?.id == REST_POSTS_LIST && state == RestRequestBase.RestState.QUIT) {
            bottomView.loadingFooter.state = LoadingFooter.State.Error
        }
    }
}
