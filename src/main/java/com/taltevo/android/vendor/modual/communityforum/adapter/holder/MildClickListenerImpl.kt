/*
 * One click listener serves several views of a post row. It reads the post currently held by the
 * holder and picks the action from the id of the tapped view; any id not matched opens the post.
 * The holder is held weakly, and each action stops quietly when the holder, the post or the id it
 * needs is missing.
 */
package com.taltevo.android.vendor.modual.communityforum.adapter.holder

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.taltevo.android.R
import com.taltevo.android.access.Access
import com.taltevo.android.access.AccessController
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.router.Router
import com.taltevo.android.vendor.modual.communityforum.CommunityForumTrack
import com.taltevo.android.vendor.modual.communityforum.activity.TopicDetailActivity
import com.taltevo.android.vendor.modual.communityforum.adapter.CommunityForumAdapter
import com.taltevo.android.vendor.modual.communityforum.utils.GenericDataHelper
import java.lang.ref.WeakReference

/**
 * Taps on a post row: the row opens the post, the comment button opens it ready to comment, the
 * topic and the link open what they name, and the like button likes or unlikes (with the like
 * animation).
 */
internal class MildClickListenerImpl(holder: BaseHolder) : com.taltevo.android.sdk.widget.MildClickListener() {

    private val holderRef = WeakReference(holder)

    override fun onMildClick(v: View) {
        val holder = holderRef.get() ?: return
        val post = holder.mPost ?: return
        val context = holder.mContext
        when (v.id) {
            R.id.tv_post_comment -> openPost(holder, true)
            R.id.layout_topic -> {
                // A post without a topic id ignores the tap; a missing topic name is sent as an
                // empty string to tracking and to the topic page.
                val topicId = post.topicId ?: return
                CommunityForumTrack.trackForumTopicsClick(post.topicName ?: "")
                TopicDetailActivity.actionActivity(context, topicId, post.topicName ?: "")
            }
            R.id.layout_link -> {
                if (!post.linkUrl.isNullOrEmpty()) {
                    UrlHandler.redirect(context, post.linkUrl)
                }
            }
            R.id.tv_post_like -> {
                if (!AccessController.verify(context, Access.AUTH)) {
                    return
                }
                // Likes go through the handler of the bound adapter; when the row isn't bound to a
                // CommunityForumAdapter the tap does nothing.
                val handler = (holder.bindingAdapter as? CommunityForumAdapter)?.handler ?: return
                // Only isLike equal to 1 counts as liked. Any other value takes the like path,
                // which also shows and plays the like animation before asking the handler.
                if (post.isLike == 1) {
                    handler.postsCancelLike(post)
                } else {
                    holder.itemView.findViewById<LottieAnimationView>(R.id.lottie_post_like)?.let {
                        it.visibility = View.VISIBLE
                        it.playAnimation()
                    }
                    handler.postsLike(post)
                }
            }
            else -> openPost(holder, false)
        }
    }

    private fun openPost(holder: BaseHolder, isInputComment: Boolean) {
        val post = holder.mPost ?: return
        val id = post.id ?: return
        // The route carries the app id, the post id and the comment flag; for example, a tap on
        // the comment button of post 42 ends in postId=42&isInputComment=true.
        Router.open(
            holder.mContext,
            "zl://forum-circle/detail?appId=${GenericDataHelper.getAppId()}&postId=$id&isInputComment=$isInputComment"
        )
    }
}
