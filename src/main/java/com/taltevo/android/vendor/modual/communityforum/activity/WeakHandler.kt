/*
 * A main-looper handler for the forum editors that holds its activity only through a weak
 * reference. Requests are built as ForumRequest objects and registered with RestRequestManager
 * under the activity. Their results come back as Constants messages, which reach the abstract
 * handleMessage only while the activity still exists and is not finishing. A loaded vote is also
 * written into a VoteEditActivity, and a published vote posts a PostUpdateEvent, shows a toast and
 * finishes the editor.
 */
package com.taltevo.android.vendor.modual.communityforum.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.modual.communityforum.event.PostUpdateEvent
import com.taltevo.android.vendor.modual.communityforum.rest.ForumApi
import com.taltevo.android.vendor.modual.communityforum.rest.ForumIdCommand
import com.taltevo.android.vendor.modual.communityforum.rest.ForumRequest
import com.taltevo.android.vendor.modual.communityforum.utils.GenericDataHelper
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.customsp.rest.customsp.forum.ForumVoteGetRestResponse
import com.taltevo.customsp.rest.forum.dto.AddOrUpdateVoteDTO
import com.taltevo.rest.RestResponseBase
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

/**
 * A main-thread handler of a forum editor that holds its activity weakly and sends the editor's
 * requests. Results come back as messages ([Constants]) to [handleMessage] while the activity is
 * alive; a loaded vote is also put into a [VoteEditActivity], and a published vote closes it.
 */
abstract class WeakHandler<T : Activity>(activity: T) : Handler(Looper.getMainLooper()) {

    /**
     * Once the activity is collected, messages are dropped and send sends nothing.
     */
    private val activityRef = WeakReference(activity)

    override fun handleMessage(msg: Message) {
        // Messages for an activity that is gone or finishing are dropped, so subclasses never see
        // a closing activity.
        val activity = activityRef.get() ?: return
        if (!activity.isFinishing) {
            handleMessage(activity, msg)
        }
    }

    abstract fun handleMessage(activity: T, msg: Message)

    /**
     * Loads a vote to edit.
     */
    fun getVote(postId: Long?) {
        // The command pairs the post id with the namespace, current community and app id.
        val command = ForumIdCommand(
            postId, TaltevoApp.getBaseConfig().namespace,
            GenericDataHelper.getCurrentCommunityId(), GenericDataHelper.getAppId()
        )
        send(command, ForumApi.VOTE_GET, object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // The vote is null when the response has another type, and it is stored only when
                // the activity is a VoteEditActivity; the success message is sent in every case.
                val vote = (response as? ForumVoteGetRestResponse)?.response
                (activityRef.get() as? VoteEditActivity)?.mPostsVO = vote
                sendEmptyMessage(Constants.GET_VOTE_POST_SUCCESS)
                return true
            }
        })
    }

    /**
     * Publishes (or saves as a draft) a vote.
     */
    fun addOrUpdateVote(dto: AddOrUpdateVoteDTO) {
        // The progress shown here is hidden in onRestStateChanged once the state leaves RUNNING.
        progress(true)
        send(dto, ForumApi.VOTE_ADD_OR_UPDATE, object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // The order is: success message, then a PostUpdateEvent so post lists can reload,
                // then a toast whose text depends on whether votes need review, then finishing the
                // editor unless it is already finishing.
                sendEmptyMessage(Constants.ADD_VOTE_POST_SUCCESS)
                EventBus.getDefault().post(PostUpdateEvent())
                toast(
                    TaltevoApp.getString(
                        if (GenericDataHelper.isNeedReviewVote()) R.string.forum_post_submitted_for_review
                        else R.string.forum_post_published
                    )
                )
                activityRef.get()?.takeIf { !it.isFinishing }?.finish()
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                // The code and description are wrapped as the message object, so the editor can
                // read them from the ADD_VOTE_POST_FAILED message.
                val error = RestResponseBase().apply {
                    errorCode = errCode
                    errorDescription = errDesc
                }
                sendMessage(obtainMessage(Constants.ADD_VOTE_POST_FAILED, error))
                // The repeated-vote error is shown by the editor itself.
                return errCode == FORUM_POST_POLL_REPEAT_VOTE_ERROR
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
                if (state != RestRequestBase.RestState.RUNNING) {
                    progress(false)
                }
                // A QUIT sends ADD_VOTE_POST_FAILED with a null object, so handleMessage must
                // accept a message with no error.
                if (state == RestRequestBase.RestState.QUIT) {
                    sendMessage(obtainMessage(Constants.ADD_VOTE_POST_FAILED, null))
                }
            }
        })
    }

    private fun send(command: Any, api: String, callback: RestCallback) {
        // With the activity gone, no request is made and the callback never runs.
        val activity = activityRef.get() ?: return
        val request = ForumRequest(activity, command, api, ForumVoteGetRestResponse::class.java)
        request.setRestCallback(callback)
        RestRequestManager.addRequest(request.call(), activity)
    }

    private fun progress(show: Boolean) {
        // Only a BaseFragmentActivity has the progress dialog; other activity types are skipped.
        val activity = activityRef.get() as? BaseFragmentActivity ?: return
        if (show) activity.showProgress() else activity.hideProgress()
    }
}

/**
 * Shows a short toast; nothing for an empty message.
 */
internal fun toast(message: String?) {
    // A null or empty message shows nothing. The application context lets a toast appear after the
    // editor has finished.
    if (!message.isNullOrEmpty()) {
        Toast.makeText(TaltevoApp.getContext(), message, Toast.LENGTH_SHORT).show()
    }
}
