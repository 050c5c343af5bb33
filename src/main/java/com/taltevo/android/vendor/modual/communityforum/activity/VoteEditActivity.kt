/*
 * Creates or edits a forum vote. Intent extras decide whether the form starts empty or loads an
 * existing vote through the handler, and whether it is a draft flow or a direct publish. On
 * submit, the options' local images are uploaded first. pollEmbedImgCount, pollItemDTOHashMap and
 * pollItemDTOList carry that upload state across embedTransaction, the upload callbacks and post.
 * Only when no uploads remain is an AddOrUpdateVoteDTO built from the form and sent through
 * mHandler.
 */
package com.taltevo.android.vendor.modual.communityforum.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.taltevo.android.R
import com.taltevo.android.access.Access
import com.taltevo.android.access.AccessController
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.base.OnRequest
import com.taltevo.android.databinding.ActivityVoteEditBinding
import com.taltevo.android.developer.ELog
import com.taltevo.android.gallery.ImageChooserActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialog
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialogCallback
import com.taltevo.android.sdk.widget.mildlistener.OAMildClickListener
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.utils.InputFilterUtils
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.SoftInputUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.modual.communityforum.dialog.LinkInputDialog
import com.taltevo.android.vendor.modual.communityforum.utils.GenericDataHelper
import com.taltevo.android.vendor.modual.communityforum.utils.KeyboardUtils
import com.taltevo.android.vendor.modual.communityforum.view.EditerVote
import com.taltevo.android.vendor.modual.communityforum.view.EditerVoteItem
import com.taltevo.android.volley.vendor.UploadRequest
import com.taltevo.android.volley.vendor.UploadRestCallback
import com.taltevo.android.volley.vendor.response.UploadRestResponse
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.customsp.rest.forum.dto.AddOrUpdateVoteDTO
import com.taltevo.customsp.rest.forum.dto.VoteItemDTO
import com.taltevo.customsp.rest.forum.enums.VoteStatusEnum
import com.taltevo.customsp.rest.forum.vo.TopicVO
import com.taltevo.customsp.rest.forum.vo.VoteVO
import com.taltevo.rest.app.AppConstants
import com.taltevo.rest.RestResponseBase
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.UUID

/**
 * The activity is its own permission listener, upload callback, progress callback and request host
 * for the option editor, so all these flows route back into its shared fields.
 */
class VoteEditActivity : BaseFragmentActivity(), OnRequest, UploadRestCallback, AppConstants, PermissionUtils.PermissionListener, UiProgress.Callback {

    /**
     * Built on the first tap of the done button in draft mode and then reused, so its item list is
     * fixed after creation.
     */
    private var mDraftSendDialog: BottomDialog? = null

    /**
     * Created once and reused; a choice writes mVoteState and the row label, which post later
     * sends as the status.
     */
    private var mStateDialog: BottomDialog? = null

    /**
     * Set by onRequest and used once. onActivityResult hands it the result for any request code
     * other than 1001 when data is non-null, then clears it.
     */
    private var onRequestListener: OnRequest.OnRequestListener? = null

    lateinit var binding: ActivityVoteEditBinding
    /**
     * lateinit and assigned in initView; the handler reads it on failure and load messages, so
     * those must not arrive before initView.
     */
    lateinit var mProgress: UiProgress

    // 投票ID
    private var mPostId = 0.toLong()
    /**
     * post copies its id into the DTO, so while it is null a vote is sent with a null id;
     * initOldPost reads the rest.
     */
    var mPostsVO: VoteVO? = null
    private var mTitle: String? = null
    private var mTopicVO: TopicVO? = null

    // 发表类型
    var mAddType = 2

    // 是否正在编辑
    var mIsEdit = false
    private var mLimitDate // 投票截止日期
            : Date? = null
    private var mStringLink: String? = null // 链接
    private var mLinkName: String? = null // 链接名字
    /**
     * Count of option images still uploading: raised per local image in embedTransaction and
     * lowered in onUploadComplete, with post firing when it reaches zero.
     */
    private var pollEmbedImgCount = 0
    private var postUri: String? = null
    /**
     * Keyed by each upload's random request id; being a LinkedHashMap, it rebuilds pollItemDTOList
     * in the original option order.
     */
    private val pollItemDTOHashMap = LinkedHashMap<Int, VoteItemDTO>()
    private var pollItemDTOList = mutableListOf<VoteItemDTO>()

    /**
     * Holds the picked deadline and seeds the picker's start time; until a date is picked or
     * loaded it holds the creation time.
     */
    private val mCalendar = Calendar.getInstance()

    private var mVoteState = VoteStatusEnum.NORMAL.status

    /**
     * Labels are indexed 0 suspended, 1 ongoing, 2 ended; initOldPost indexes this array directly
     * by the loaded voteStatus.
     */
    private val mVoteStrList = arrayOf(TaltevoApp.getContext().getString(R.string.form_suspended),
            TaltevoApp.getContext().getString(R.string.form_ongoing),
            TaltevoApp.getContext().getString(R.string.form_end))

    private lateinit var mEditerVote: EditerVote

    /**
     * The binding must exist before initialize, because every init step reads views from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoteEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).autoStatusBarDarkModeEnable(true).init()
        initialize()
    }

    /**
     * parseArgument must run first: initToggle reads mIsEdit and initData reads mTitle, mPostId
     * and mTopicVO.
     */
    private fun initialize() {
        parseArgument()
        initView()
        initListener()
        initData()
    }

    /**
     * An existing vote is fetched through the handler, whose load-success message later calls
     * initOldPost. A new vote instead focuses the title, with the keyboard call posted so it runs
     * after layout.
     */
    private fun initData() {
        binding.includeTitleBar.tvTitle.text = mTitle
        if (mPostId > 0) {
            mHandler.getVote(mPostId)
        } else {
            binding.editTitle.post { SoftInputUtils.showSoftInputFromWindow(this, binding.editTitle) }
        }
        updateTopicUI()
    }

    /**
     * Resets to the hint state, then swaps in the name when a topic is set; a topic named Garden
     * shows as "#Garden".
     */
    private fun updateTopicUI() {
        binding.includeTopicChoose.tvTopicHint.visibility = View.VISIBLE
        binding.includeTopicChoose.tvTopicName.visibility = View.GONE
        mTopicVO?.let {
            binding.includeTopicChoose.tvTopicHint.visibility = View.GONE
            binding.includeTopicChoose.tvTopicName.visibility = View.VISIBLE
            binding.includeTopicChoose.tvTopicName.text = "#${it.name}"
        }
    }

    /**
     * The progress view is marked successful at once, so the form is visible even while an
     * existing vote is still loading.
     */
    private fun initView() {
        initTitleBar()
        initEditerVote()
        initToggle()
        initLengthFilter()
        mProgress = UiProgress(this, this)
        mProgress.attach(binding.flContainer, binding.svContainer)
        mProgress.loadingSuccess()
    }

    /**
     * Caps the title at 32 characters and the content at 1000.
     */
    private fun initLengthFilter() {
        binding.editTitle.filters = arrayOf(InputFilterUtils.getLengthFilter(this, 32))
        binding.editContent.filters = arrayOf(InputFilterUtils.getLengthFilter(this, 1000))
    }

    /**
     * Both the idle and disabled labels read "submit for review" when reviews are required,
     * otherwise "publish".
     */
    private fun initTitleBar() {
        binding.includeTitleBar.btnDone.updateState(1)
        val needReview = GenericDataHelper.isNeedReviewVote()
        binding.includeTitleBar.btnDone.setIdleText(getString(if (needReview) R.string.community_forum_submit_check else R.string.community_forum_publish))
        binding.includeTitleBar.btnDone.setDiasbleText(getString(if (needReview) R.string.community_forum_submit_check else R.string.community_forum_publish))
        binding.includeTitleBar.tvNavigator.setOnClickListener(titleListener)
        binding.includeTitleBar.btnDone.setOnClickListener(titleListener)
    }

    /**
     * Edit mode swaps the option editor, toggles and repeat row for the status row, since post
     * only sends shared fields when editing.
     */
    private fun initToggle() {
        binding.llDatePicker.tvTitle.text = getString(R.string.forum_post_due_date)
        binding.llVoteStatus.tvTitle.text = getString(R.string.voting_status)
        binding.llVoteToggle.llMultiChoice.editerCheckboxName.text = getString(R.string.forum_post_support_multi_choice)
        binding.llVoteToggle.llAnonymityPoll.editerCheckboxName.text = getString(R.string.forum_post_as_anonymous_user)
        binding.llShareWx.editerCheckboxName.text = getString(R.string.form_share_vote_in_wechat)
        binding.llMultipleVote.editerCheckboxName.text = getString(R.string.repeat_voting)
        if (mIsEdit) {
            binding.llContent.visibility = View.GONE
            binding.llVoteToggle.root.visibility = View.GONE
            binding.llRepeatPollingInterval.visibility = View.GONE
            binding.llVoteStatus.root.visibility = View.VISIBLE
        }
    }

    /**
     * Clears llContent before adding the editor view, so the container never holds two editors.
     */
    private fun initEditerVote() {
        mEditerVote = EditerVote(99)
        mEditerVote.setOnEditViewRequest(this)
        binding.llContent.removeAllViews()
        val view = mEditerVote.getView(layoutInflater, binding.llContent)
        binding.llContent.addView(view)
    }

    private val titleListener = object : OAMildClickListener() {
        // For example, with addType 2 and an existing vote, done first asks for confirmation and
        // then calls postPrepare(2). With addType 1 it opens the send/save sheet instead.
        override fun onMildClick(view: View) {
            if (view.id == R.id.tv_navigator) {
                onBackPressed()
            } else if (view.id == R.id.btn_done) {
                if (mAddType == 1) {
                    showDraftSendDialog()
                } else if (mAddType == 2) {
                    if (mIsEdit) {
                        showEditContentDiglog()
                    } else {
                        postPrepare(2)
                    }
                }
            }
        }
    }

    /**
     * The repeat-vote checkbox only toggles the interval row, but checkValid uses that row's
     * visibility to decide whether to check the interval.
     */
    private fun initListener() {
        binding.llDatePicker.root.setOnClickListener(mMildClickListener)
        binding.llLink.setOnClickListener(mMildClickListener)
        binding.llVoteStatus.root.setOnClickListener(mMildClickListener)
        binding.includeTopicChoose.llTopicRelevance.setOnClickListener(mMildClickListener)
        binding.llMultipleVote.editerCheckboxView.setOnCheckedChangeListener { buttonView, isChecked -> updateRepeatVoteTimeUI(isChecked) }
    }

    private fun updateRepeatVoteTimeUI(isChecked: Boolean) {
        binding.llVoteTime.root.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    /**
     * Routes taps by view id to the date picker, link dialog, status sheet or topic chooser.
     */
    private val mMildClickListener: MildClickListener = object : MildClickListener() {
        override fun onMildClick(v: View) {
            when (v.id) {
                R.id.tv_cancel -> {
                    onBackPressed()
                }
                R.id.ll_date_picker -> {
                    showTimePickerDialog()
                }
                R.id.ll_link -> {
                    showLinkInputDialog()
                }
                R.id.ll_vote_status -> {
                    showVoteStateDialog()
                }
                R.id.include_topic_choose -> {
                    // Request code 1001 is the one onActivityResult treats as a topic result.
                    TopicChooseActivity.actionForResultActivity(this@VoteEditActivity, 1001)
                }
            }
        }
    }

    /**
     * The sheet item ids differ from the label order: 4 maps to SUSPEND, 2 to NORMAL, and the else
     * branch (id 3) to END.
     */
    private fun showVoteStateDialog() {
        if (null == mStateDialog) {
            val dialogItems = ArrayList<BottomDialogItem>()
            dialogItems.add(BottomDialogItem(4, mVoteStrList[0]))
            dialogItems.add(BottomDialogItem(2, mVoteStrList[1]))
            dialogItems.add(BottomDialogItem(3, mVoteStrList[2]))
            mStateDialog = BottomDialog(this, dialogItems) { item ->
                // 65536 为取消项
                if (item.id != 65536) {
                    when (item.id) {
                        2 -> mVoteState = VoteStatusEnum.NORMAL.status
                        4 -> mVoteState = VoteStatusEnum.SUSPEND.status
                        else -> {
                            mVoteState = VoteStatusEnum.END.status
                        }
                    }
                    binding.llVoteStatus.tvContent.text = item.title
                }
            }
        }
        mStateDialog?.show()
    }

    /**
     * The keyboard is hidden first so the dialog is not covered. The dialog opens prefilled with
     * the current link and name, and a confirm stores both and refreshes the label.
     */
    private fun showLinkInputDialog() {
        KeyboardUtils.hideSoftInput(this)
        LinkInputDialog(this, object : LinkInputDialog.OnLinkDialogClickListener {
            override fun onClick(http: String?, http_name: String?) {
                mStringLink = http
                mLinkName = http_name
                updateLinkUI()
            }
        }, mStringLink, mLinkName).show()
    }

    private fun updateLinkUI() {
        binding.tvLinkTitle.text = mLinkName
    }

    /**
     * mCalendar is set before the check, so after a rejected pick the next picker opens at that
     * time. For example, at 10:00 a pick of 09:30 shows a toast and keeps the old deadline.
     */
    private fun showTimePickerDialog() {
        val context = this
        val timePickerDialog = TimePickerDialog(context, TimePickerDialog.PickerType.YYYY_MM_DD_HH_MM)
        timePickerDialog.setTimePickerDialogCallback(object : TimePickerDialogCallback {
            override fun onConfirm(date: String, time: Long): Boolean {
                mCalendar.timeInMillis = time
                if (System.currentTimeMillis() >= mCalendar.timeInMillis) {
                    ToastManager.show(context, getString(R.string.post_deadline_must_later_current))
                    return true
                }
                mLimitDate = mCalendar.time
                binding.llDatePicker.tvContent.text = DateUtils.changeDate2String5(mLimitDate)
                return true
            }

            override fun onClear() {}
        })
        timePickerDialog.setInitialPickerTime(mCalendar.timeInMillis)
        timePickerDialog.show(context)
        timePickerDialog.showClear(false)
    }

    /**
     * Missing extras give a null title, addType 2 and postId 0, meaning a new vote. A topic JSON
     * that fails to parse leaves mTopicVO null.
     */
    private fun parseArgument() {
        val intent = intent
        mTitle = intent.getStringExtra("displayName")
        mAddType = intent.getIntExtra("addType", 2)
        mPostId = intent.getLongExtra("postId", 0)
        // For example, postId 42 with addType 1 gives false, so a draft keeps the full new-vote
        // form.
        mIsEdit = mPostId > 0 && mAddType == 2
        val topicVOString = intent.getStringExtra("topicVO")
        if (null != topicVOString) {
            try {
                mTopicVO = GsonHelper.fromJson(topicVOString, TopicVO::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    protected fun getText(editText: EditText): String {
        return editText.text.toString()
    }

    /**
     * Checks in order and stops at the first failure: title, options (new votes only), deadline
     * set, deadline in the future, then the repeat interval when its row is visible. An interval
     * of "0" fails with a toast.
     */
    private fun checkValid(): Boolean {
        val title = binding.editTitle.text.toString().trim()
        if (TextUtils.isEmpty(title)) {
            checkValidDialog(getString(R.string.please_input_title_tip))
            return false
        }
        if (!mIsEdit) {
            if (!mEditerVote.checkValid()) {
                return false
            }
        }
        if (mLimitDate == null) {
            checkValidDialog(getString(R.string.post_set_deadline_for_voting))
            return false
        }
        // Checked again because time passes between picking the deadline and submitting.
        if (mLimitDate!!.time <= System.currentTimeMillis()) {
            ToastManager.show(this, getString(R.string.post_deadline_must_later_current))
            return false
        }
        if (binding.llVoteTime.root.visibility == View.VISIBLE) {
            val limitDaysStr = binding.llVoteTime.editRepeatPollingInterval.text.toString().trim()
            if (TextUtils.isEmpty(limitDaysStr) || limitDaysStr.toInt() <= 0) {
                ToastManager.show(this, getString(R.string.community_forum_repeat_voting_tip))
                return false
            }
        }
        return true
    }

    /**
     * Only title and content count as edits; with both blank the screen closes with no prompt,
     * even if options or a deadline were set.
     */
    override fun onBackPressed() {
        val title = binding.editTitle.text.toString().trim()
        val content = binding.editContent.text.toString().trim()
        if (Utils.isNullString(title) && Utils.isNullString(content)) {
            finish()
        } else {
            showTipClose()
        }
    }

    private fun checkValidDialog(msg: String) {
        AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton(R.string.known, null)
                .setCancelable(true)
                .show()
    }

    /**
     * Confirm closes the screen and drops all unsaved input; cancel just dismisses.
     */
    private fun showTipClose() {
        val dlg = AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.dialog_service_addr_give_up_edit)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm) { dialog, which -> finish() }
                .create()
        dlg.show()
    }

    private fun showEditContentDiglog() {
        val dlg = AlertDialog.Builder(this)
                .setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_is_edit_content)
                .setNegativeButton(R.string.button_cancel
                ) { dialog, which -> dialog.dismiss() }
                .setPositiveButton(R.string.button_confirm) { dialog, which ->
                    dialog.dismiss()
                    postPrepare(2)
                }
                .create()
        dlg.show()
    }

    /**
     * The sheet item ids double as addType values: 2 sends and 1 saves a draft, passed straight to
     * postPrepare.
     */
    private fun showDraftSendDialog() {
        if (null == mDraftSendDialog) {
            val dialogItems = java.util.ArrayList<BottomDialogItem>()
            dialogItems.add(BottomDialogItem(2, R.string.menu_forum_send))
            dialogItems.add(BottomDialogItem(1, R.string.dialog_save))
            mDraftSendDialog = BottomDialog(this, dialogItems) { item ->
                // 65536 为取消项
                if (item.id != 65536) {
                    postPrepare(item.id)
                }
            }
        }
        mDraftSendDialog!!.show()
    }

    /**
     * Results that are not OK are ignored entirely, and any pending onRequestListener stays
     * stored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 1001) {
            // Cleared first, so an OK result without a topic string removes the current topic.
            mTopicVO = null
            data?.getStringExtra("topicVO")?.let {
                if (!TextUtils.isEmpty(it)) {
                    mTopicVO = GsonHelper.fromJson(it, TopicVO::class.java)
                }
            }
            updateTopicUI()
        } else if (onRequestListener != null && data != null) {
            onRequestListener?.onActivityResult(requestCode, resultCode, data)
            onRequestListener = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Stores the listener, then checks the camera permission for capture intents and the storage
     * permission for the image chooser. When a permission is missing it requests it and returns
     * without starting the intent.
     */
    override fun onRequest(listener: OnRequest.OnRequestListener, intent: Intent, requestCode: Int) {
        onRequestListener = listener
        if (intent.action == MediaStore.ACTION_IMAGE_CAPTURE) {
            if (!PermissionUtils.hasPermissionForCamera(this)) {
                PermissionUtils.requestPermissions(this, arrayOf("android.permission.CAMERA"), 4)
                return
            }
        }
        val componentName = intent.component
        if (componentName != null && !Utils.isNullString(componentName.className)) {
            if (componentName.className == ImageChooserActivity::class.java.name) {
                if (!PermissionUtils.hasPermissionForStorage(this)) {
                    PermissionUtils.requestPermissions(this, PermissionUtils.getStoragePermissionsArray(), 2)
                    return
                }
            }
        }
        startActivityForResult(intent, requestCode)
    }

    override fun onPermissionGranted(requestCode: Int) {
        Log.d("aaa", "VoteEditActivity")
    }

    override fun onPermissionDenied(requestCode: Int) {
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode)
    }

    /**
     * When PermissionUtils consumes the result, it ends here and does not reach the superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * mAddType is stored before the checks, because post sends it in the DTO. addType 1 (draft)
     * skips checkValid entirely.
     */
    private fun postPrepare(addType: Int) {
        mAddType = addType
        if (!AccessController.verify(this, Access.AUTH)) {
            return
        }
        if ((mAddType != 1 && !checkValid())) {
            return
        }
        embedTransaction()
    }

    /**
     * Takes the editor's current options and gives each a random request id. Only urls not
     * starting with "http" are uploaded. For example, with three options of which one has a local
     * image, the count becomes 1 and post waits for onUploadComplete; with none, post runs at
     * once. The editor view at index i must match option i, because needCompress is read by index.
     */
    private fun embedTransaction(): Boolean {
        ELog.d(TAG, "embedTransaction")
        pollItemDTOList = mEditerVote.voteItems
        val size = pollItemDTOList.size
        pollItemDTOHashMap.clear()
        for (i in 0 until size) {
            val dto = pollItemDTOList[i]
            // The random id ties each upload callback back to its option through
            // pollItemDTOHashMap.
            val pollId = UUID.randomUUID().hashCode()
            pollItemDTOHashMap[pollId] = dto
            // 本地图片需先上传
            if (!Utils.isNullString(dto.url) && !dto.url.lowercase().startsWith("http")) {
                pollEmbedImgCount++
                showProgress(getString(R.string.uploading))
                val request = UploadRequest(this, dto.url, this)
                request.id = pollId
                val needCompress = (mEditerVote.editVoteItems[i] as EditerVoteItem).isNeedCompress
                request.setNeedCompress(needCompress)
                request.call()
            }
        }
        if (pollEmbedImgCount == 0) {
            post()
        }
        return true
    }

    private fun post() {
        // Checkbox states become ints: multi-choice sends 2 and single choice 1, while anonymity
        // and sharing send 1 or 0.
        val mutliSelectType = if (binding.llVoteToggle.llMultiChoice.editerCheckboxView.isChecked) 2 else 1
        val mutliSelectFlag = if (binding.llVoteToggle.llAnonymityPoll.editerCheckboxView.isChecked) 1 else 0
        val isShare = if (binding.llShareWx.editerCheckboxView.isChecked) 1 else 0
        val postsVO = AddOrUpdateVoteDTO()

        postsVO.title = binding.editTitle.text.toString().trim()
        postsVO.content = binding.editContent.text.toString().trim()
        postsVO.communityId = GenericDataHelper.getCurrentCommunityId()
        postsVO.createOrgId = GenericDataHelper.getCurrentOrgId()
        postsVO.id = mPostsVO?.id
        postsVO.appId = GenericDataHelper.getAppId()
        postsVO.addType = mAddType
        postsVO.isWechatVote = isShare
        // When no deadline is set (possible for drafts, which skip validation), endTime is sent as
        // null.
        postsVO.endTime = mLimitDate?.time
        postsVO.linkTitle = mLinkName
        postsVO.status = mVoteState

        // When editing, the options, select type, anonymity, link url and repeat settings are left
        // unset; linkTitle is still sent.
        if (!mIsEdit) {
            postsVO.itemList = pollItemDTOList
            postsVO.selectType = mutliSelectType
            postsVO.isAnonymous = mutliSelectFlag
            postsVO.linkUrl = mStringLink
            if (binding.llMultipleVote.editerCheckboxView.isChecked) {
                postsVO.isRepeat = 1
                val limitDaysStr = binding.llVoteTime.editRepeatPollingInterval.text.toString().trim()
                // An empty interval falls back to 1; validation only runs when the row is visible
                // and not for drafts.
                postsVO.repeatDayLimit = if (!TextUtils.isEmpty(limitDaysStr)) limitDaysStr.toInt() else 1
            } else {
                postsVO.isRepeat = 0
            }
        }

        mTopicVO?.let {
            postsVO.topicId = it.id
        }

        mHandler.addOrUpdateVote(postsVO)
    }

    /**
     * Ignores ids not in the map, such as uploads that finish after a failure cleared it. Each hit
     * writes the server uri and url into that option. When the last upload finishes, the list is
     * rebuilt in map order, progress is hidden and post runs.
     */
    override fun onUploadComplete(request: UploadRequest, response: UploadRestResponse) {
        if (pollItemDTOHashMap.containsKey(request.id)) {
            synchronized(this) { --pollEmbedImgCount }
            pollItemDTOHashMap[request.id]?.let {
                it.uri = response.response.uri
                it.url = response.response.url
            }
            if (pollEmbedImgCount == 0) {
                pollItemDTOList.clear()
                for (entry in pollItemDTOHashMap.entries) {
                    val pollItemDTO = entry.value
                    pollItemDTOList.add(pollItemDTO)
                }
                hideProgress()
                post()
            }
        }
    }

    /**
     * Clearing the map and zeroing the count makes the remaining in-flight completions ignored, so
     * tapping done again starts a fresh round.
     */
    override fun onUploadFailed(request: UploadRequest, errDesc: String) {
        hideProgress()
        pollItemDTOHashMap.clear()
        pollEmbedImgCount = 0
        postUri = null
        ToastManager.showToastShort(this, getString(R.string.upload_failed))
    }

    /**
     * Hides the keyboard and uses a bottom exit animation, matching the bottom enter animation set
     * in actionActivity.
     */
    override fun finish() {
        super.finish()
        QMUIKeyboardHelper.hideKeyboard(binding.editContent)
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_bottom_exit)
    }

    /**
     * Created lazily on first use: the initial getVote for an existing vote, a retry, or the
     * submit in post.
     */
    private val mHandler: VoteEditHandler by lazy { VoteEditHandler(this) }

    class VoteEditHandler(activity: VoteEditActivity) : WeakHandler<VoteEditActivity>(activity) {

        /**
         * On failure, progress returns to success if loading had finished, and the repeat-vote
         * error code shows its description. On load success, the form is revealed and filled by
         * initOldPost.
         */
        override fun handleMessage(activity: VoteEditActivity, msg: Message) {
            when (msg.what) {
                Constants.ADD_VOTE_POST_SUCCESS -> A.Value.signatureChanged = true
                Constants.ADD_VOTE_POST_FAILED -> {
                    if (activity.mProgress.loadingFinished()) {
                        activity.mProgress.loadingSuccess()
                    }
                    if (null != msg.obj && msg.obj is RestResponseBase) {
                        val response = msg.obj as RestResponseBase
                        if (response.errorCode == FORUM_POST_POLL_REPEAT_VOTE_ERROR) {
                            toast(response.errorDescription)
                        }
                    }
                }
                Constants.GET_VOTE_POST_SUCCESS -> {
                    activity.mProgress.loadingSuccess()
                    activity.initOldPost()
                }
            }
        }
    }

    /**
     * An error retry simply reloads the vote by mPostId; the network-blocked retry below does the
     * same.
     */
    override fun todoAfterError() {
        mHandler.getVote(mPostId)
    }

    override fun todoAfterNetworkBlocked() {
        mHandler.getVote(mPostId)
    }

    /**
     * Fills the form from mPostsVO. The loaded status label is used only when it falls within
     * 0..2. The end time sets both mLimitDate and mCalendar, so the picker opens at the saved
     * deadline. A topic is rebuilt from its id and name only when the id is positive.
     */
    fun initOldPost() {
        mPostsVO?.let {
            binding.editTitle.setText(it.title)
            binding.editContent.setText(it.content)
            it.voteStatus?.let { status ->
                if (status >= 0 && status < mVoteStrList.size) {
                    binding.llVoteStatus.tvContent.text = mVoteStrList[status]
                }
            }
            if (it.endTime != null) {
                mLimitDate = it.endTime
                mCalendar.time = it.endTime
                binding.llDatePicker.tvContent.text = DateUtils.changeDate2String5(mLimitDate)
            }
            mStringLink = it.linkUrl
            mLinkName = it.linkTitle
            updateLinkUI()
            if (it.topicId != null && it.topicId > 0) {
                mTopicVO = TopicVO().apply { id = it.topicId }
                mTopicVO?.name = it.topicName
            }
            updateTopicUI()
        }
        // Posted so the keyboard opens on the content field after the loaded text is laid out.
        binding.editTitle.post { SoftInputUtils.showSoftInputFromWindow(this, binding.editContent) }
    }

    override fun todoAfterEmpty() {
    }

    /**
     * Each short overload uses the same "create vote" title. A postId is only put into the intent
     * when it is positive, so parseArgument's default of 0 marks a new vote.
     */
    companion object {
        private val TAG = VoteEditActivity::class.java.name

        fun actionActivity(activity: Activity) {
            val title = activity.getString(R.string.create_format, activity.getString(R.string.vote))
            actionActivity(activity, title, 2, 0, null)
        }

        fun actionActivity(activity: Activity, topicVO: TopicVO?) {
            val title = activity.getString(R.string.create_format, activity.getString(R.string.vote))
            actionActivity(activity, title, 2, 0, topicVO)
        }

        /**
         * isDraft selects addType 1 (send/save sheet); otherwise addType is 2.
         */
        fun actionActivity(activity: Activity, postId: Long, isDraft: Boolean) {
            val title = activity.getString(R.string.create_format, activity.getString(R.string.vote))
            actionActivity(activity, title, if (isDraft) 1 else 2, postId, null)
        }

        fun actionActivity(activity: Activity, title: String, addType: Int, postId: Long, topicVO: TopicVO?) {
            val intent = Intent(activity, VoteEditActivity::class.java)
            intent.putExtra("displayName", title)
            intent.putExtra("addType", addType)
            if (postId > 0) {
                intent.putExtra("postId", postId)
            }
            if (topicVO != null) {
                intent.putExtra("topicVO", GsonHelper.toJson(topicVO))
            }
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit)
        }
    }
}
