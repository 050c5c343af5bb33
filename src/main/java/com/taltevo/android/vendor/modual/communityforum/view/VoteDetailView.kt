/*
 * Shows a forum poll inside a post: a header with the choice type, deadline and participant count,
 * one row per option, and a submit button. getView inflates the layout and must run before
 * bindData, because every later step writes into the views it looks up. bindData copies the poll's
 * options, and updateUI works out the status flags from the poll's fields and then lays out the
 * option rows. Rows are either selectable or show results, depending on isSupportPoll. Taps change
 * checkedItemIds and redraw the rows in place. Submitting sends the checked ids through the
 * handler, and the REST callbacks rebind the view with the poll the server returns.
 */
package com.taltevo.android.vendor.modual.communityforum.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.taltevo.android.R
import com.taltevo.android.access.Access
import com.taltevo.android.access.AccessController
import com.taltevo.android.forum.PollSucEvent
import com.taltevo.android.forum.widget.PollProgressView
import com.taltevo.android.gallery.AlbumPreviewActivity
import com.taltevo.android.imageloader.RequestManager
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.sdk.widget.imageview.AutoFitNetworkImageView
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.modual.communityforum.handler.ForumHandler
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.customsp.rest.customsp.forum.ForumVoteGetRestResponse
import com.taltevo.customsp.rest.forum.enums.VoteStatusEnum
import com.taltevo.customsp.rest.forum.vo.PostsVO
import com.taltevo.customsp.rest.forum.vo.VoteItemVO
import com.taltevo.customsp.rest.forum.vo.VoteVO
import com.taltevo.rest.RestResponseBase

import kotlin.math.roundToLong

import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus

/**
 * Holds the views, the status flags worked out by updateUI, and the user's current selection. Any
 * later bind or server reply rebuilds the rows from this state.
 */
class VoteDetailView(context: Activity, var handler: ForumHandler) : PostBaseView(context), RestCallback {
    private lateinit var itemLayout: ViewGroup
    private lateinit var tvPollFinish: TextView
    private lateinit var tvPollCount: TextView
    private lateinit var titleView: TextView
    private lateinit var divider: View
    private lateinit var submit: SubmitMaterialButton

    /**
     * Set when the poll status is missing or equals the suspend status. isVoteEnd reads this
     * together with isActive.
     */
    private var isPause = false
    private var isActive = false
    /**
     * Decides whether a tap replaces the selection or toggles it, and which icon set the
     * selectable rows use.
     */
    private var isSingleChoice = false
    /**
     * Chooses which row layout layoutItem inflates and which holder binds it. updateUI sets it
     * once per bind.
     */
    private var isSupportPoll = false

    //接口返回的item列表
    private val pollItemDTOs = arrayListOf<VoteItemVO>()
    private val checkedItemIds = arrayListOf<Long>()//选择的item

    //当前绑定的投票
    private var mVoteVO: VoteVO? = null

    /**
     * One listener serves option rows, check buttons, option images and the submit button, told
     * apart by view id. It reads the VoteItemVO or URL that the layout code stores in each view's
     * tag.
     */
    private val mMildClickListener = object : MildClickListener() {
        override fun onMildClick(v: View) {
            when {
                v.id == R.id.topic_editer_vote_item_check || v.id == R.id.poll_item_root -> {
                    val vo = v.tag as VoteItemVO
                    // In single choice, tapping the checked option unchecks it and tapping any
                    // other replaces it. For example, with [5] checked, tapping 7 gives [7] and
                    // tapping 5 again gives [].
                    if (isSingleChoice) {
                        if (checkedItemIds.contains(vo.id!!)) {
                            checkedItemIds.remove(vo.id!!)
                        } else {
                            checkedItemIds.clear()
                            checkedItemIds.add(vo.id!!)
                        }
                    } else {//多选
                        if (checkedItemIds.contains(vo.id!!)) {
                            checkedItemIds.remove(vo.id!!)
                        } else {
                            checkedItemIds.add(vo.id!!)
                        }
                    }
                    // Rebinds the rows without removing views, so only the check icons change.
                    // Submit is enabled only while at least one option is checked.
                    layoutItem(false)
                    submitEnabled(checkedItemIds.size > 0)
                }
                v.id == R.id.topic_editer_vote_item_image -> {
                    // The image's tag holds the option URL, set in layoutSupportItem or
                    // layoutFinishItem.
                    AlbumPreviewActivity.activeActivity(context, v.tag as String)
                }
                v.id == R.id.stub_object_data_vote_details_submit -> {
                    // The vote is sent only when the access check passes. Otherwise the button
                    // state is left unchanged.
                    if (AccessController.verify(context, Access.AUTH)) {
                        submit.updateState(2)
                        vote()
                    }
                }
            }
        }
    }

    /**
     * Inflates the poll layout and caches its views in the lateinit fields. Calling bindData
     * before this would fail on the first uninitialized field.
     */
    override fun getView(): View {

        //投票类型文案 副标题 投票状态 1人投票
        val view = View.inflate(context, R.layout.view_forum_vote_detail, null)

        itemLayout = view.findViewById<View>(R.id.stub_object_data_vote_details_vote_item_layout) as ViewGroup
        tvPollFinish = view.findViewById<View>(R.id.tv_poll_finish) as TextView
        tvPollCount = view.findViewById<View>(R.id.tv_poll_count) as TextView
        titleView = view.findViewById<View>(R.id.stub_object_data_vote_details_title) as TextView
        submit = view.findViewById<View>(R.id.stub_object_data_vote_details_submit) as SubmitMaterialButton
        submit.setOnClickListener(mMildClickListener)

        divider = view.findViewById(R.id.divider)

        return view
    }

    /**
     * Only VoteVO posts are handled, and any other PostsVO is ignored. The option list is cleared
     * first, so a poll with a null or empty itemList ends up with no rows.
     */
    override fun bindData(post: PostsVO) {
        if (post is VoteVO) {
            mVoteVO = post
            //清除itemList后再更新出来
            this.pollItemDTOs.clear()
            if (CollectionUtils.isNotEmpty(post.itemList)) {
                this.pollItemDTOs.addAll(post.itemList)
            }
            updateUI()
        }
    }

    /**
     * Maps enabled to button state 1 with one text color and disabled to state 0 with another.
     * Both the idle and disabled texts are set in updateUI.
     */
    private fun submitEnabled(isEnable: Boolean) {
        if (isEnable) {
            submit.updateState(1)
            submit.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_134))
        } else {
            submit.updateState(0)
            submit.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_106))
        }
    }

    /**
     * Does nothing when no poll is bound.
     */
    private fun updateUI() {
        mVoteVO?.let {
            isPause = it.voteStatus == null || it.voteStatus == VoteStatusEnum.SUSPEND.status
            isActive = it.voteStatus != null && it.voteStatus == VoteStatusEnum.NORMAL.status
            isSingleChoice = it.selectType == 1
            val isAnonymous = it.isAnonymous == 1
            var isRepeat = it.isRepeat == 1 //是否可重复投票
            var pollRepeat = it.isPolled == 1 //是否已投票
            // Voting is offered only while the poll is active and the user either has not voted
            // yet or may vote again. For example, active, already voted and no repeat gives false.
            isSupportPoll = (isRepeat || !pollRepeat) && isActive

            // A paused poll shows a dialog on every bind. The later branches still set the final
            // button state.
            if (isPause) {
                showDialogTip(context, context.getString(R.string.vote_state_editer_layout_text_0))
                submitEnabled(false)
            } else {
                submitEnabled(true)
            }
            // A missing end time is formatted as time 0 instead of being skipped.
            var deadline = DateUtils.getTimeWithOutYearAndMillis(it.endTime?.time ?: 0L)
            titleView.text = context.getString(R.string.forum_poll_item_list_title, context.getString(if (isSingleChoice) R.string.single_choice else R.string.multiple_choice), deadline)
            tvPollCount.text = context.getString(R.string.num_people_vote_format, it.joinCount?.toString() ?: "0")

            // A paused poll is not active either, so it takes the finished branch below and shows
            // the finish label.
            if (isActive) {
                tvPollFinish.visibility = View.GONE
                if (isSupportPoll) {
                    divider.visibility = View.VISIBLE
                    submit.visibility = View.VISIBLE
                    var format = context.getString(R.string.poll_vote_format, if (isAnonymous) context.getString(R.string.poll_anonymous) else "")
                    submit.setIdleText(format)
                    submit.setDiasbleText(format)
                    // Recomputed rather than set to true, so a selection that survives a rebind
                    // keeps submit enabled.
                    submitEnabled(checkedItemIds.size > 0)
                } else {
                    divider.visibility = View.VISIBLE
                    submit.visibility = View.VISIBLE
                    submitEnabled(false)
                    submit.setDiasbleText(context.getString(R.string.you_have_to_vote_format, if (isAnonymous) context.getString(R.string.poll_anonymous) else ""))
                }
            } else {
                tvPollFinish.visibility = View.VISIBLE
                submit.visibility = View.GONE
                // On a non-active poll, the button stays hidden unless the user has already voted.
                // In that case it is shown disabled with the already-voted text.
                if (!pollRepeat) {
                    divider.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                    submit.visibility = View.VISIBLE
                    submitEnabled(false)
                    submit.setDiasbleText(context.getString(R.string.you_have_to_vote_format, if (isAnonymous) context.getString(R.string.poll_anonymous) else ""))
                }
            }
            // Passes true so every row is inflated again for the layout type this bind chose.
            layoutItem(true)
        }
    }

    /**
     * With isRest set, all rows are removed, so each option gets a new row of the layout type
     * matching isSupportPoll. Otherwise only the missing rows are added, for example 3 options and
     * 1 child adds 2. The existing rows are then rebound by index.
     */
    private fun layoutItem(isRest: Boolean) {
        if (isRest) {
            itemLayout.removeAllViewsInLayout()
        }
        val itemsSize = this.pollItemDTOs.size
        var processSize = itemLayout.childCount

        if (itemsSize >= processSize) {//添加
            for (i in 0 until itemsSize - processSize) {
                val item = if (isSupportPoll) {
                    LayoutInflater.from(context)
                            .inflate(R.layout.embed_poll_result_support_item, itemLayout, false)
                } else {
                    LayoutInflater.from(context)
                            .inflate(R.layout.embed_poll_result_finish_item, itemLayout, false)
                }
                itemLayout.addView(item)
            }
        }
        if (isSupportPoll) {
            layoutSupportItem()
        } else {
            layoutFinishItem()
        }
    }

    /**
     * Sums voteCount over all options. This gives the denominator for each option's percentage in
     * layoutFinishItem.
     */
    private fun getTotalPollingCount(pollItems: ArrayList<VoteItemVO>): Int {
        var total = 0
        for (pollItemDTO in pollItems) {
            total = total + pollItemDTO.voteCount
        }
        return total
    }

    /**
     * Looks up the result row's views. It attaches the shared listener to the image so tapping
     * opens the preview.
     */
    private inner class FinishPollViewHolder(view: View) {
        var text: TextView = view.findViewById(R.id.topic_editer_vote_item_text)
        var number: TextView = view.findViewById(R.id.topic_editer_vote_item_number)
        var progressView: PollProgressView = view.findViewById(R.id.topic_editer_vote_item_progress)
        var icSelected: ImageView = view.findViewById(R.id.topic_editer_vote_item_selected_ic)
        var image: AutoFitNetworkImageView = view.findViewById(R.id.topic_editer_vote_item_image)

        init {
            image.setOnClickListener(mMildClickListener)
        }
    }

    /**
     * Looks up a selectable row's views. When voting is allowed, it attaches the shared listener
     * to both the check button and the row; otherwise it removes both listeners. A new holder is
     * built on every bind, so the listeners follow the current isSupportPoll.
     */
    private inner class SupportPollViewHolder(view: View) {
        var text: TextView
        var divider: View
        var image: AutoFitNetworkImageView
        var check: ImageButton

        init {
            text = view.findViewById(R.id.topic_editer_vote_item_text)
            divider = view.findViewById(R.id.stub_object_data_vote_details_item_divider)
            image = view.findViewById(R.id.topic_editer_vote_item_image)
            image.setOnClickListener(mMildClickListener)
            check = view.findViewById(R.id.topic_editer_vote_item_check)
            if (isSupportPoll) {
                check.isEnabled = true
                view.isEnabled = false
                check.setOnClickListener(mMildClickListener)
                view.setOnClickListener(mMildClickListener)
            } else {
                view.isEnabled = false
                check.isEnabled = false
                check.setOnClickListener(null)
                view.setOnClickListener(null)
            }

        }
    }

    /**
     * Binds each selectable row by index, so itemLayout must already have at least as many
     * children as there are options, which layoutItem ensures.
     */
    private fun layoutSupportItem() {
        for ((i, pollItemDTO) in pollItemDTOs.withIndex()) {

            val child = itemLayout.getChildAt(i)
            // The row and its check button both carry the option as their tag. The click listener
            // reads it to get the id to toggle.
            child.tag = pollItemDTO
            val viewHolder = SupportPollViewHolder(child)

            viewHolder.text.text = pollItemDTO.content
            val layoutParams = viewHolder.text.layoutParams as LinearLayout.LayoutParams

            // An option without an image centers its text vertically. An option with an image
            // aligns the text left and stores the URL for the preview tap.
            val isValueEmpty = Utils.isNullString(pollItemDTO.url)
            if (isValueEmpty) {
                layoutParams.gravity = Gravity.CENTER_VERTICAL
                viewHolder.image.visibility = View.GONE
            } else {
                layoutParams.gravity = Gravity.LEFT
                viewHolder.image.tag = pollItemDTO.url
                RequestManager.applyPortrait(viewHolder.image, pollItemDTO.url)
                viewHolder.image.visibility = View.VISIBLE
            }
            viewHolder.text.layoutParams = layoutParams

            viewHolder.check.tag = pollItemDTO


            val selectCheck = if( isSingleChoice) {
                R.drawable.forum_vote_opiton_single_selected_icon
            } else {
                R.drawable.forum_vote_option_multiple_selected_ico
            }

            val enableCheck = if( isSingleChoice) {
                R.drawable.forum_vote_opiton_single_icon
            } else {
                R.drawable.forum_vote_option_multiple_icon
            }

            val disablecheck = if( isSingleChoice) {
                R.drawable.forum_vote_opiton_single_pause_icon
            } else {
                R.drawable.forum_vote_option_multiple_pause_icon
            }

            // A checked option always shows the selected icon. Unchecked options show the normal
            // icon while voting is allowed and the pause icon otherwise.
            if (checkedItemIds.contains(pollItemDTO.id!!)) {
                viewHolder.check.setImageResource(selectCheck)
            } else if (isSupportPoll) {
                viewHolder.check.setImageResource(enableCheck)
            } else {
                viewHolder.check.setImageResource(disablecheck)
            }
            // Hides the divider under the last row only.
            viewHolder.divider.visibility = if (i == pollItemDTOs.size - 1) View.GONE else View.VISIBLE
        }
    }

    /**
     * Binds each result row with its vote count and a percentage of all votes. Because of the
     * nudge below, the rounded percentages may differ from plain rounding.
     */
    private fun layoutFinishItem() {
        var totalPollingCount = getTotalPollingCount(pollItemDTOs)
        // Alternates the direction of the nudge applied to exact .5 percentages, so ties are not
        // all rounded the same way.
        var left = true
        for ((i, pollItemDTO) in pollItemDTOs.withIndex()) {

            val child = itemLayout.getChildAt(i)
            val viewHolder = FinishPollViewHolder(child)

            viewHolder.text.text = pollItemDTO.content
            if (Utils.isNullString(pollItemDTO.url)) {
                viewHolder.image.visibility = View.GONE
            } else {
                viewHolder.image.tag = pollItemDTO.url
                RequestManager.applyPortrait(viewHolder.image, pollItemDTO.url)
                viewHolder.image.visibility = View.VISIBLE
            }
            var progressBackgroundResource = 0

            // Options with pollStatus 1 show the selected mark and use a different progress bar
            // color.
            if (pollItemDTO.pollStatus == 1) {
                viewHolder.icSelected.visibility = View.VISIBLE
                progressBackgroundResource = ContextCompat.getColor(context, R.color.sdk_color_153)
                viewHolder.progressView.setBgColor(progressBackgroundResource)
            } else {
                viewHolder.icSelected.visibility = View.GONE
                progressBackgroundResource = ContextCompat.getColor(context, R.color.sdk_color_099)
            }

            val pollingCount = pollItemDTO.voteCount ?: 0
            // Works out pollingCount * 100 / total. An exact .5 is nudged by 0.1, up the first
            // time and down the next. For example, with two options at 1 of 8 votes, both give
            // 12.5, which become 12.6 and 12.4 and then round to 13 and 12. When there are no
            // votes, the result is 0.
            val percent = if (pollingCount > 0 && totalPollingCount > 0) {
                val ceil = pollingCount * 1000 * 0.1 / totalPollingCount
                if (ceil > 0 && ceil % 1 == 0.5) {
                    if (left) {
                        left = false
                        ceil + 0.1
                    } else {
                        left = true
                        ceil - 0.1
                    }
                } else {
                    ceil
                }
            } else {
                .0
            }
            /**
             * 设置投票数和百分比
             */
            viewHolder.number.text = context.getString(R.string.forum_poll_vote_count, pollingCount, percent.roundToLong())

            viewHolder.progressView.setBgColor(progressBackgroundResource)
            // The progress bar gets the rounded percent as a fraction, so 13 becomes 0.13.
            viewHolder.progressView.setProgress(percent.roundToLong() * 0.01f)
        }
    }

    /**
     * 投票既未暂停也未进行中时视为已结束
     */
    fun isVoteEnd(): Boolean {
        // Reads the flags from the last updateUI, so it is false before any poll is bound.
        return !isPause && !isActive
    }

    /**
     * Sends the bound poll's id and the checked option ids. The answer arrives in the onRest
     * callbacks below, because this view is registered as the request callback.
     */
    private fun vote() {
        val request = handler!!.getVotePollRequest(mVoteVO?.id, checkedItemIds)
        request!!.setRestCallback(this)
        handler!!.call(request.call())
    }

    /**
     * Shows a message dialog with a single acknowledge button. Touching outside the dialog closes
     * it.
     */
    protected fun showDialogTip(context: Context?, msg: String?) {
        val builder = AlertDialog.Builder(context).setMessage(msg).setPositiveButton(R.string.known, null)
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.show()
    }

    /**
     * Acts only on requests with id 1013. It takes the poll from the response, clears the
     * selection, posts a PollSucEvent and rebinds, which redraws all rows from the new poll. It
     * returns false in every case.
     */
    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        val requestId = request?.id
        if (requestId == 1013) {
            val getRestResponseBase = response as ForumVoteGetRestResponse
            val mVoteVO = getRestResponseBase?.response
            this.mVoteVO = mVoteVO
            checkedItemIds.clear()
            EventBus.getDefault().post(PollSucEvent())
            bindData(mVoteVO as PostsVO)
        }
        return false
    }

    /**
     * For requests with id 1013, it re-enables submit and shows the server's error description in
     * a dialog.
     */
    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        val requestId = request?.id
        if (requestId == 1013) {
            submitEnabled(true)
            showDialogTip(context, errDesc)
        }
        return false
    }

    /**
     * When a request with id 1013 ends in QUIT or DONE, the button goes back to state 1, the state
     * submitEnabled uses for enabled.
     */
    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        val requestId = request?.id
        if (requestId == 1013) {
            if (state == RestRequestBase.RestState.QUIT || state == RestRequestBase.RestState.DONE) {
                submit.updateState(1)
            }
        }
    }

}
