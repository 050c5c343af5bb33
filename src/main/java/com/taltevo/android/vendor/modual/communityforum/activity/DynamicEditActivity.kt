/*
 * Runs the screen for writing or editing a community forum post, which holds text, up to nine
 * images, an optional link, an optional topic and, for a loaded post, a read-only forwarded item.
 * The companion actionActivity overloads put the title, addType, postId and topic JSON into the
 * intent, and parseArgument reads them back before any view is built. With a post id, initData
 * asks mHandler for the post through getDynamic, and initOldPost copies mPostsVO into the form.
 * mAttachmentList is the shared image list: picker results, viewer deletions and the grid adapter
 * all read or replace it. Sending goes from postPrepare to attachTransaction, which uploads local
 * images, and post builds one AddOrUpdateDynamicDTO once every upload has called back.
 */
package com.taltevo.android.vendor.modual.communityforum.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltevo.android.R
import com.taltevo.android.access.Access
import com.taltevo.android.access.AccessController
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.core.log.Utils
import com.taltevo.android.databinding.ActivityDynamicEditBinding
import com.taltevo.android.gallery.ImageChooserActivity
import com.taltevo.android.gallery.ImageViewerActivity
import com.taltevo.android.gallery.event.DeleteImageEvent
import com.taltevo.android.gallery.module.Image
import com.taltevo.android.imageloader.RequestManager
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.router.Router
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.NestedRecyclerView
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.sdk.widget.expression.SmileyUtils
import com.taltevo.android.sdk.widget.mildlistener.OAMildClickListener
import com.taltevo.android.sdk.zlcamera.ZlCameraActivity
import com.taltevo.android.tools.AttachmentUtils
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.InputFilterUtils
import com.taltevo.android.utils.KeyboardChangeListener
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.RegexUtils
import com.taltevo.android.utils.SoftInputUtils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.modual.communityforum.adapter.DynamicImageAdapter
import com.taltevo.android.vendor.modual.communityforum.adapter.decoration.GridItemDecoration
import com.taltevo.android.vendor.modual.communityforum.dialog.LinkInputDialog
import com.taltevo.android.vendor.modual.communityforum.handler.ForumHandler
import com.taltevo.android.vendor.modual.communityforum.utils.ForumUtils
import com.taltevo.android.vendor.modual.communityforum.utils.GenericDataHelper
import com.taltevo.android.vendor.modual.communityforum.utils.KeyboardUtils
import com.taltevo.android.vendor.modual.communityforum.view.LinkView
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView
import com.taltevo.android.volley.vendor.UploadRequest
import com.taltevo.android.volley.vendor.UploadRestCallback
import com.taltevo.android.volley.vendor.response.UploadRestResponse
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.customsp.rest.forum.AttachmentDTO
import com.taltevo.customsp.rest.forum.AttachmentDescriptor
import com.taltevo.customsp.rest.forum.PostContentType
import com.taltevo.customsp.rest.forum.dto.AddOrUpdateDynamicDTO
import com.taltevo.customsp.rest.forum.vo.PostsVO
import com.taltevo.customsp.rest.forum.vo.TopicVO
import com.taltevo.rest.app.AppConstants
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.UUID

import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the callback target for upload requests, permission results, the link dialog and
 * UiProgress retry hooks, so all of them feed back into this activity's fields.
 */
class DynamicEditActivity : BaseFragmentActivity(),UploadRestCallback, AppConstants, PermissionUtils.PermissionListener,
    LinkInputDialog.OnLinkDialogClickListener,
    UiProgress.Callback {
    /**
     * Looked up by id in initTitleBar, which runs inside initView, so it is ready before initData
     * writes mTitle into it.
     */
    private lateinit var mTvTitle : TextView;//标题文册
    /**
     * Set to state 1 in initTitleBar, and its idle and disabled labels both depend on whether
     * dynamics need review.
     */
    private lateinit var mSmbDone: SubmitMaterialButton //标题确认按钮
    /**
     * Filled from the intent's topic JSON, from a loaded post, or from the topic chooser result
     * 1001; while it is null, post() sends a null topicId.
     */
    private var mTopicVO: TopicVO? = null
    private var mTitle //标题文本
            : String? = null
    /**
     * Created in initView, attached over flContainer and llContainer, and marked as loaded
     * straight away.
     */
    lateinit var mProgress //加载UI占位容器
            : UiProgress

    /**
     * The loaded post when editing; post() copies its id into the DTO, so while it is null the DTO
     * carries no id.
     */
    var mPostsVO: PostsVO? = null
    private lateinit var mLinkView: LinkView //链接View


    /**
     * Built lazily on first use as an anonymous ForumHandler subclass bound to this activity.
     */
    private val mHandler: ForumHandler by lazy {
        object : ForumHandler(this) {}
    }


    /**
     * Set from a loaded post or from the link dialog, and sent as linkUrl together with mLinkName.
     */
    private var mStringLink //链接链接
            : String? = null

    //attch
    @Volatile
    private var attachmentCount = 0 //附件数量
    private var pollEmbedImgCount = 0

    /**
     * Inflated in onCreate before initialize runs, because every later step reaches views through
     * it.
     */
    lateinit var binding: ActivityDynamicEditBinding

    /**
     * One-shot guard so the content minimum height is computed only on the first keyboard
     * appearance.
     */
    private var isInitContentMinimumHeight = false

    /**
     * Copies a loaded post into the form: text, link, images, topic and forwarded item. Focus and
     * the keyboard are requested at the end even when mPostsVO is null.
     */
    fun initOldPost() {
        // A local copy of the mutable property lets Kotlin smart-cast it to non-null inside the
        // block.
        val mPostsVO = this.mPostsVO
        if (mPostsVO != null) {
            binding.editContent.setText(mPostsVO.content)

            mStringLink = mPostsVO?.linkUrl
            mLinkName = mPostsVO?.linkTitle
            mLinkView.bindData(mPostsVO?.linkTitle,mPostsVO?.linkUrl);

            if (CollectionUtils.isNotEmpty(mPostsVO.attachmentList)) {
             // 图片列表
                val onlineImageList = mPostsVO.attachmentList
                // Replaces the list object rather than appending to it; updateAdapterData then
                // hands the new list to the adapter.
                mAttachmentList  = ForumUtils.getAttachmentList(onlineImageList)

               updateAdapterData()
            }

            // Only a positive topic id builds a TopicVO; null or zero leaves any topic taken from
            // the intent in place.
            if(mPostsVO.topicId != null && mPostsVO.topicId > 0){
                mTopicVO = TopicVO()
                mTopicVO?.id = mPostsVO.topicId
                mTopicVO?.name = mPostsVO.topicName
            }
            updateTopicUI()

            val forwardVO = mPostsVO.forwardVO
            val layoutForward = binding.includeForwardContent.layoutForward
            // The forwarded block is shown only when the post carries a forwardVO, and it is
            // hidden otherwise.
            layoutForward.visibility = if (forwardVO != null) View.VISIBLE else View.GONE
            if (forwardVO != null) {
                binding.includeForwardContent.tvForwardTitle.text = forwardVO.title
                binding.includeForwardContent.tvForwardType.text = forwardVO.label
                binding.includeForwardContent.tvForwardContent.text = forwardVO.description

                // A missing image URL is passed on as an empty string.
                val url = if (forwardVO.imgUrl != null) forwardVO.imgUrl else ""
                RequestManager.applyPortrait(
                    binding.includeForwardContent.nivForwardPic as NetworkImageView, url
                )
            }
        }
        // Posted so that focus and the keyboard request run after the view has been laid out and
        // attached.
        binding.editContent.post {
            binding.editContent.requestFocus()
            SoftInputUtils.showSoftInputFromWindow(this, binding.editContent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = ActivityDynamicEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true).init()

        initialize()
    }

    /**
     * Order matters: parseArgument sets mPostId, mIsEdit and mTopicVO before initView reads
     * mIsEdit and initData reads mPostId, and initView creates mAdapter before initListener
     * registers on it.
     */
    private fun initialize() {
        parseArgument()
        initView()
        initListener()
        initData()
    }

    private fun initListener() {
        // Opening a thumbnail builds the viewer's Image list from mAttachmentList, preferring the
        // server URL over the local URI for urlPath and leaving out entries that have neither.
        mAdapter.setOnItemClickListener(object : DynamicImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {

                val attachmentList: MutableList<AttachmentDTO> = mAttachmentList

                val size = attachmentList.size
                val imageList = ArrayList<Image>()
                for (i in 0 until size) {
                    val dto = attachmentList[i]
                    val image_uri = dto.contentUri
                    val image_url = dto.contentUrl
                    val image = Image()
                    image.fileName = dto.fileName
                    image.uri = image_uri
                    image.needCompress = AttachmentUtils.isNeedCompress(dto)
                    if (!TextUtils.isEmpty(image_url)) {
                        image.urlPath = image_url
                        imageList.add(image)
                       
                    } else if (!TextUtils.isEmpty(image_uri)) {
                        image.urlPath = image_uri
                        imageList.add(image)
                    }
                }
                ImageViewerActivity.activeActivity(this@DynamicEditActivity, imageList, position, 2)
            }
        })

        binding.tvDynamicPicture.setOnClickListener(mMildClickListener)
        binding.ivKeyboard.setOnClickListener(mMildClickListener)
        binding.tvDynamicLink.setOnClickListener(mMildClickListener)
        binding.includeTopicChoose.llTopicRelevance.setOnClickListener(mMildClickListener)
        binding.includeForwardContent.layoutForward.setOnClickListener(mMildClickListener)

        // Rotates the keyboard icon to 0 when the keyboard shows and to 180 when it hides; the
        // iv_keyboard click handler reads this rotation to decide which way to toggle.
        keyboardChangeListener = KeyboardChangeListener(this)
        keyboardChangeListener.setKeyBoardListener { isShow, keyboardHeight ->
            if (isShow) {
                binding.ivKeyboard.rotation = 0f
            } else {
                binding.ivKeyboard.rotation = 180f
            }
        }

    }



    /**
     * A positive mPostId means an existing post to fetch; a new post only needs the editor
     * focused.
     */
    private fun initData() {
        mTvTitle.text = mTitle


        if (mPostId > 0) {
            mHandler.getDynamic(mPostId)
        } else {
            binding.editContent.post {
                binding.editContent.requestFocus()
                SoftInputUtils.showSoftInputFromWindow(this, binding.editContent)
            }
        }
        updateTopicUI()
    }

    /**
     * Resets the row to the hint first, then shows the topic name with a leading "#" when one is
     * set, so a topic named Pets reads "#Pets".
     */
    private fun updateTopicUI() {
        binding.includeTopicChoose.tvTopicHint.visibility = View.VISIBLE
        binding.includeTopicChoose.tvTopicName.visibility = View.GONE
        if (mTopicVO != null) {
            binding.includeTopicChoose.tvTopicHint.visibility = View.GONE
            binding.includeTopicChoose.tvTopicName.visibility = View.VISIBLE
            binding.includeTopicChoose.tvTopicName.text = "#" + mTopicVO!!.getName()
        }
    }

    private fun initView() {
        initTitleBar()

        // Replaces any filters from the layout with a single length filter capped at 1000.
        binding.editContent.filters = arrayOf<InputFilter>(
            InputFilterUtils.getLengthFilter(this, 1000)
        )

        binding.recyclerView.setNestedScrollingEnabled(false)
        // Three-column grid, and the same computed width is used for both sides of each cell, so
        // thumbnails are square.
        val layoutManager: GridLayoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.setLayoutManager(layoutManager)
        updateItemDecoration(binding.recyclerView)

        val imageViewWidth = ForumUtils.getImageViewWidth(this, 3)
        // The adapter starts with the current mAttachmentList, and later changes reach it through
        // updateAdapterData.
        mAdapter = DynamicImageAdapter(mAttachmentList, imageViewWidth, imageViewWidth)
        binding.recyclerView.setAdapter(mAdapter)
        //link
        mLinkView = LinkView(false)
        binding.llEmbed.addView(mLinkView.getView(layoutInflater, binding.llEmbed))
        mLinkView.setVisibility(false)
        initContentMiniHeight()
        mProgress = UiProgress(this, this)
        mProgress.attach(binding.flContainer, binding.llContainer)
        mProgress.loadingSuccess()

    }

    /**
     * The minimum-height listener is registered only when mIsEdit is false, so new posts and
     * drafts get it but a published post being edited does not.
     */
    private fun initContentMiniHeight() {
        if (!mIsEdit){
            KeyboardUtils.registerSoftInputChangedListener(this, onSoftInputChangedListener)
        }
    }


    /**
     * On the first positive keyboard height, sets llContent's minimum height to the scroll
     * container height minus the topic row height and its top margin. For example, a container of
     * 1200 px, a row not yet measured (falling back to 55 dp, which is 165 px at density 3) and a
     * margin of 30 px give 1200 - 165 - 30 = 1005 px.
     */
    private val onSoftInputChangedListener =
        object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                if (isInitContentMinimumHeight) {
                    return
                }

                if (height > 0) {
                    isInitContentMinimumHeight = true
                    binding.svContainer.post(Runnable {
                        var topicRelevanceLayoutHeight: Int = binding.includeTopicChoose.llTopicRelevance.height
                        if (topicRelevanceLayoutHeight <= 0) {
                            topicRelevanceLayoutHeight = DensityUtils.dp2px(this@DynamicEditActivity, 55f)
                        }
                        // The margin can only be read from LinearLayout params; with any other
                        // params type no minimum height is set.
                        if (binding.includeTopicChoose.llTopicRelevance.layoutParams is LinearLayout.LayoutParams) {

                            val layoutParams =
                                binding.includeTopicChoose.llTopicRelevance.layoutParams as LinearLayout.LayoutParams
                                    val topMargin = layoutParams.topMargin

                            binding.llContent.minimumHeight =
                                (     binding.svContainer.height
                                        - topicRelevanceLayoutHeight
                                        - topMargin)
                        }
                    })
                }
            }
        }


    private fun initTitleBar() {
        mTvTitle = findViewById<View>(R.id.tv_title) as TextView
        mSmbDone = findViewById<View>(R.id.btn_done) as SubmitMaterialButton
        // The review flag only changes the button label; both the idle and disabled texts use the
        // same string choice.
        mSmbDone.updateState(1)

        val needReviewDynamic: Boolean = GenericDataHelper.isNeedReviewDynamic()
        mSmbDone.setIdleText(
            getString(
                if (needReviewDynamic) R.string.community_forum_submit_check
                else R.string.community_forum_publish
            )
        )
        mSmbDone.setDiasbleText(
            getString(
                if (needReviewDynamic) R.string.community_forum_submit_check
            else R.string.community_forum_publish)
        )

        // Both the back arrow and the done button go through titleListener, which checks the view
        // id.
        findViewById<View>(R.id.tv_navigator).setOnClickListener(titleListener)
        mSmbDone.setOnClickListener(titleListener)
    }



    // 1: save as draft, 2: publish
    var mAddType: Int = 2
    /**
     * Zero means a new post, and this is also the intent default when no postId extra is present.
     */
    private var mPostId: Long = 0
    /**
     * True only for an existing post opened with addType 2; drafts opened with addType 1 are not
     * treated as edits.
     */
    private var mIsEdit = false
    /**
     * Missing extras fall back to addType 2 and postId 0. Topic JSON that fails to parse is
     * printed and ignored, which leaves mTopicVO null.
     */
    private fun parseArgument() {
        mTitle = getIntent().getStringExtra("displayName")
        mAddType = getIntent().getIntExtra("addType", 2)
        mPostId = getIntent().getLongExtra("postId", 0)
        mIsEdit = mPostId > 0 && mAddType == 2
        //话题
        val topicJson = getIntent().getStringExtra("topicVO")

        if (topicJson != null) {
            try {
                mTopicVO = GsonHelper.fromJson<TopicVO?>(topicJson, TopicVO::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    protected fun getText(editText: EditText): String {
        return editText.getText().toString()
    }

    /**
     * Only an empty field fails; text made only of spaces passes, and images or a link alone do
     * not count as content.
     */
    private fun checkValid(): Boolean{
        if (TextUtils.isEmpty(binding.editContent.text)) {
            checkValidDialog(getString(R.string.toast_input_null_content))
            return false
        }
        return true
    }

    private fun checkValidDialog(message: String) {
        AlertDialog.Builder(this).setMessage(message)
            .setNegativeButton(R.string.known, null)
            .setCancelable(true).show()
    }

    /**
     * An empty text field closes at once even if images or a link were added; otherwise a
     * give-up-edit confirmation appears first.
     */
    override fun onBackPressed() {
        if (Utils.isEmpty(binding.editContent.text)) {
            finish()
            return
        }
        showTipClose()
    }

    private fun showTipClose() {
        val dialog = AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint)
            .setMessage(R.string.dialog_service_addr_give_up_edit)
            .setNegativeButton(R.string.button_cancel, null)
            .setPositiveButton(R.string.button_confirm, { dialogInterface, which -> finish() })
            .create()
        dialog.show()
    }

    /**
     * Asks before re-publishing an edited post; confirming calls postPrepare with 2.
     */
    private fun showEditContentDiglog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.prompt_dialog_title)
            .setMessage(R.string.dialog_service_is_edit_content)
            .setNegativeButton(
                R.string.button_cancel,
                { dialogInterface, which -> dialogInterface.dismiss() })
            .setPositiveButton(R.string.button_confirm, { dialogInterface, which ->
                dialogInterface.dismiss()
                postPrepare(2)
            }).create()
        dialog.show()
    }

    private var mDraftSendDialog: BottomDialog? = null

    /**
     * Built once and reused. The item ids 2 and 1 are passed straight to postPrepare as addType,
     * so one item publishes and the other saves a draft.
     */
    private fun showDraftSendDiglog() {

        if (mDraftSendDialog == null) {
            val itemArrayList: MutableList<BottomDialogItem?> = ArrayList()
            itemArrayList.add(BottomDialogItem(2, R.string.menu_forum_send))
            itemArrayList.add(BottomDialogItem(1, R.string.dialog_save))
            mDraftSendDialog = BottomDialog(this, itemArrayList) { item ->
                if (item.id == 65536) {
                    return@BottomDialog
                }
                postPrepare(item.id)
            }
        }
        mDraftSendDialog!!.show()
    }

    /**
     * Results that are not RESULT_OK return before super is called. Request code 1 is the camera,
     * 2 is the image chooser and 1001 is the topic chooser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK) {
            return
        }

        val images: MutableList<Image>


        when (requestCode) {
            1 -> if (data != null) {
                // A missing output path becomes an Image built from an empty string.
                val output_path = data.getStringExtra("output_path") ?: ""

                images = ArrayList()
                images.add(Image(output_path))
                addImages(images)
            }

            2 -> if (data != null) {
                images = data.getParcelableArrayListExtra<Image>("files") ?: ArrayList()
                addImages(images)
            }

            1001 -> {
                // The topic is cleared before the result is read, so a result without topic JSON
                // removes the current topic.
                mTopicVO = null
                if (data != null) {
                    val topicJson = data.getStringExtra("topicVO")
                    if (!TextUtils.isEmpty(topicJson)) {
                        mTopicVO = GsonHelper.fromJson<TopicVO?>(topicJson, TopicVO::class.java)
                    }
                }
                updateTopicUI()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Appends converted images to mAttachmentList and shows the grid; an empty input changes
     * nothing.
     */
    private fun addImages(resPathList: List<Image>) {
        if (resPathList.isEmpty()) {
            return
        }

        var i = 0
        val size = resPathList.size
        while (i < size) {
            val attch = getAttachmentDTO(resPathList.get(i))
          mAttachmentList.add(attch)
            i++
        }

        updateAdapterData()

        binding.recyclerView.visibility = View.VISIBLE
    }

    override fun onPermissionGranted(requestCode: Int) {
        // Maps permission request codes back to media sources: 2 for storage opens the album (2),
        // and 4 for the camera opens the camera (0).
        when (requestCode) {
            2 -> toMediaActivity(2)
            4 -> toMediaActivity(0)
        }
    }

    override fun onPermissionDenied(requestCode: Int) {
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this@DynamicEditActivity,  requestCode)

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // When PermissionUtils reports that it handled the result, the framework's own handling is
        // skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults,this)) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Routes clicks by view id. The link and picture actions hide the keyboard first so it does
     * not cover the dialog.
     */
    private val mMildClickListener: MildClickListener = object : MildClickListener() {
            override fun onMildClick(v: View) {
                when (v.id) {
                    R.id.tv_dynamic_link -> {
                        KeyboardUtils.hideSoftInput(this@DynamicEditActivity as Activity)
                        val linkInputDialog =
                            LinkInputDialog(this@DynamicEditActivity, this@DynamicEditActivity, mStringLink, mLinkName)
                        linkInputDialog.show()
                    }

                    R.id.tv_dynamic_picture -> {
                        KeyboardUtils.hideSoftInput(this@DynamicEditActivity as Activity)
                        onImageAddEvent()
                    }

                    R.id.tv_cancel -> onBackPressed()
                    R.id.iv_keyboard -> {
                            // The icon's rotation doubles as the keyboard state: 0 means shown, so
                            // a click hides it and flips to 180, and the reverse also holds.
                            if (binding.ivKeyboard.rotation == 0f) {
                                binding.ivKeyboard.rotation = 180f
                                SmileyUtils.hideSoftInput(this@DynamicEditActivity, binding.editContent)
                            } else {
                                binding.ivKeyboard.rotation = 0f
                                binding.editContent.requestFocus()
                                SmileyUtils.showKeyBoard(this@DynamicEditActivity, binding.editContent)
                            }
                        }
                    R.id.include_topic_choose -> TopicChooseActivity.actionForResultActivity(
                        this@DynamicEditActivity,
                        1001
                    )

                    // Opens the forwarded item's target through Router only when a post, its
                    // forwardVO and a target URL are all present.
                    R.id.include_forward_content -> if (mPostsVO != null) {
                        if (mPostsVO?.forwardVO != null) {
                            val targetUrl = mPostsVO?.forwardVO?.targetUrl
                            if (targetUrl != null) {
                                Router.open(this@DynamicEditActivity, targetUrl)
                            }
                        }
                    }
                }
            }
        }

    /**
     * Requires Access.AUTH before anything else, and stores addType for post(). Only publishing
     * (2) requires text, so drafts may be empty. When attachTransaction returns false there is
     * nothing to wait for and post() runs now; otherwise onUploadComplete calls post() later.
     */
    private fun postPrepare(addType: Int) {
        if (!AccessController.verify(
                this,
                Access.AUTH
            )
        ) {
            return
        }
        mAddType = addType
        if (addType == 2) {
            if (!checkValid()) {
                return
            }
        }

        if (!attachTransaction()) {
            post()
        }
    }

    /**
     * Maps each upload request id to its local URI and later to the returned server URI;
     * LinkedHashMap keeps the order in which uploads were started.
     */
    private val attachMap = LinkedHashMap<Int, String>()
    /**
     * Descriptors sent as imgList. Already uploaded images are added during attachTransaction, and
     * the newly uploaded ones are appended only after every upload has completed.
     */
    private val attachments: MutableList<AttachmentDescriptor> = ArrayList<AttachmentDescriptor>()
    /**
     * Returns true when uploads were started. For example, with A holding a contentUrl and B and C
     * only local, A becomes a descriptor, B and C start uploads with attachmentCount at 2, and the
     * result is true. If all three hold URLs, attImgCount reaches 3 on the last pass and the
     * method returns false.
     */
    private fun attachTransaction(): Boolean {
        if (CollectionUtils.isEmpty(mAttachmentList)) {
            return false
        }

        showProgress(this.getString(R.string.uploading))
        // Clears the previous batch so a resend after a failure starts from empty state.
        attachments.clear()
        postUri = null
        attachmentCount = 0
        attachMap.clear()
        var attImgCount = 0
        var i = 0
        // This local shadows the field, and the loop writes the field through
        // this.attachmentCount.
        val attachmentCount = mAttachmentList.size
        while (i < attachmentCount) {
            val attch = mAttachmentList.get(i)
            // Each upload gets a random id, which onUploadComplete uses to match its callback to
            // an attachMap entry.
            val attrID = UUID.randomUUID().hashCode()
            if (!Utils.isEmpty(attch.contentUrl)) {
                //图片已上传，直接发送
                attImgCount++
                val des = AttachmentDescriptor()
                des.contentType = PostContentType.IMAGE.getCode()
                des.contentUri = attch.contentUri
                attachments.add(des)
            } else {
                //图片未上传，上传
                this.attachmentCount++
                attachMap.put(attrID, attch.contentUri)
                val httpRequest = UploadRequest(this, attch.contentUri, this)
                httpRequest.setNeedCompress(AttachmentUtils.isNeedCompress(attch))
                httpRequest.setId(attrID)
                httpRequest.call()
            }
            // This can only be true on the last pass, and only when every item already had a URL.
            if (attImgCount == mAttachmentList.size) {
                return false
            }
            i++
        }
        return true
    }


    /**
     * Holds the first server URI returned in a batch; it is reset at the start of each batch and
     * on failure.
     */
    private var postUri: String? = null
    /**
     * Builds one DTO from the current community, app and org ids, the text, the addType, the link
     * and the descriptors gathered in attachments. topicId stays null unless a topic is selected.
     */
    private fun post() {
        val addOrUpdateDynamicDTO = AddOrUpdateDynamicDTO()
        addOrUpdateDynamicDTO.communityId = CommunityHelper.getCommunityId()
        addOrUpdateDynamicDTO.appId = GenericDataHelper.getAppId()
        addOrUpdateDynamicDTO.createOrgId =
            GenericDataHelper.getCurrentOrgId()
        addOrUpdateDynamicDTO.id = mPostsVO?.id
        addOrUpdateDynamicDTO.content =  binding.editContent.text.toString()
        addOrUpdateDynamicDTO.addType = mAddType
        addOrUpdateDynamicDTO.appId = GenericDataHelper.getAppId()

        addOrUpdateDynamicDTO.topicId = null
        addOrUpdateDynamicDTO.imgList =
                ForumUtils.getImageUrl(attachments)
        addOrUpdateDynamicDTO.linkTitle = mLinkName
        addOrUpdateDynamicDTO.linkUrl = mStringLink
        if (mTopicVO != null) {
            addOrUpdateDynamicDTO.topicId = mTopicVO!!.getId()
        }
        mHandler.addOrUpdateDynamic(addOrUpdateDynamicDTO)
    }

    /**
     * Callbacks whose id is not in attachMap are ignored, including those arriving after
     * onUploadFailed cleared it. Each match decrements the count under a lock and stores the
     * server URI; when the count hits zero, every map value is appended to attachments and post()
     * is sent. With B and C pending, the count goes 2 to 1 to 0, and the second callback triggers
     * the post.
     */
    override fun onUploadComplete(request: UploadRequest, response: UploadRestResponse) {
        when (request.id) {
            else -> {
                if (!attachMap.containsKey(request.id)) {
                    return
                }
                synchronized(this) { this.attachmentCount-- }

                attachMap.put(request.id, response.getResponse().getUri())
                if (postUri == null) {
                    postUri = response.getResponse().getUri()
                }
                if (attachmentCount == 0) {
                    val it = attachMap.entries.iterator()
                    while (it.hasNext()) {
                        val `val` = it.next().value
                        val des = AttachmentDescriptor()
                        des.contentType = PostContentType.IMAGE.getCode()
                        des.contentUri = `val`
                        attachments.add(des)
                    }
                    post()
                }
            }
        }
    }

    /**
     * Drops the whole batch state and hides the progress, so the user can resend from the start.
     */
    override fun onUploadFailed(request: UploadRequest, errDesc: String) {
        hideProgress()
        attachMap.clear()
        attachments.clear()
        attachmentCount = 0
        pollEmbedImgCount = 0
        postUri = null
        ToastManager.showToastShort(this, getString(R.string.upload_failed))
    }

    private var mMediaBottomDialog: BottomDialog? = null

    //region 图片设置
    private fun onImageUpdateCon() {
        // Shows the plain picture label for an empty list; otherwise the label includes the count,
        // so four images format with 4.
        val issEmpytList = CollectionUtils.isEmpty(mAttachmentList)
        if (issEmpytList) {
            binding.tvDynamicPicture.setText(com.taltevo.android.R.string.picture)
        } else {
            binding.tvDynamicPicture.setText(
                getString(com.taltevo.android.R.string.picture_num_format, mAttachmentList?.size)
            )
        }
    }

    /**
     * The shared image list. initOldPost replaces it, while pickers and the delete event edit it
     * in place.
     */
    private var mAttachmentList: MutableList<AttachmentDTO> = ArrayList()

    /**
     * A path that looks like a URL is treated as already uploaded, so it goes into contentUrl and
     * the image's uri goes into contentUri; any other path is treated as local and goes into
     * contentUri. A null image yields a DTO that only has the image content type set.
     */
    private fun getAttachmentDTO(image: Image?): AttachmentDTO {
        val attachmentDTO = AttachmentDTO()
        if (image != null) {
            val urlPath = image.urlPath

            val isURL = RegexUtils.isURL(urlPath)
            val fileName = image.fileName;

            if (isURL) {
                attachmentDTO.contentUrl = urlPath
                attachmentDTO.contentUri = image.uri
            } else {
                attachmentDTO.contentUri = urlPath
            }
            attachmentDTO.fileName = fileName

            AttachmentUtils.setNeedCompress(attachmentDTO, image.needCompress)
        }
        attachmentDTO.contentType = PostContentType.IMAGE.getCode()
        return attachmentDTO
    }

    /**
     * The dialog is built once; its item ids 2 and 0 go to toMediaActivity as album and camera.
     */
    fun onImageAddEvent() {

        if (mMediaBottomDialog == null){

            val list: MutableList<BottomDialogItem?> = ArrayList()
            list.add(com.taltevo.android.sdk.widget.dialog.BottomDialogItem(2, R.string.picture_album))
            list.add(com.taltevo.android.sdk.widget.dialog.BottomDialogItem(0, R.string.picture_camera))

            mMediaBottomDialog = BottomDialog(this, list) { item ->
                toMediaActivity(item!!.id)
            }
        }
        mMediaBottomDialog?.show()
    }

    /**
     * Delivered on the main thread through EventBus. It rebuilds mAttachmentList from the images
     * the viewer still holds, and a null list counts as empty and hides the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageDeleteEvent(event: DeleteImageEvent?) {
        if (event == null)
            return
        val images= if (event.images == null) ArrayList() else event.images
        val size = images.size
        mAttachmentList.clear()

        if (size > 0) {
            binding.recyclerView.visibility = View.VISIBLE


            for (i in 0 until size) {
                val attachmentDTO = getAttachmentDTO(images[i])
              mAttachmentList.add(attachmentDTO)
            }
            updateAdapterData()
        } else {
            binding.recyclerView.visibility = View.GONE
        }
    }
    //endregion



    private fun updateAdapterData(){
        // Hands the current list to the adapter and refreshes the picture button label to match.
        mAdapter.setList(mAttachmentList)

        onImageUpdateCon()
    }


    // 0: camera, 2: album
    private fun toMediaActivity(i: Int) {
        // Caps attachments at nine. Without the needed permission it requests it, and
        // onPermissionGranted comes back here. The album asks the chooser for the remaining slots,
        // so four images already present allow 5 more.
        val size = mAttachmentList.size
        when (i) {
            0 -> if (!PermissionUtils.hasPermissionForCamera(this)) {
                PermissionUtils.requestPermissions(
                    this,
                    PermissionUtils.PERMISSION_CAMERA, 4
                )
                return
            } else {

                if (size < 9) {
                    val intent = Intent()
                    intent.setClass(this, ZlCameraActivity::class.java)
                    startActivityForResult(intent, 1)
                } else {
                    ToastManager.showToastShort(
                        this,
                        getString(R.string.forum_attach_picture_num, 9)
                    )
                }
            }

            2 -> if (!PermissionUtils.hasPermissionForStorage(this)) {
                PermissionUtils.requestPermissions(
                    this,
                    PermissionUtils.getStoragePermissionsArray(), 2
                )
                return
            } else if (size < 9) {
                val intent = Intent()
                intent.setClass(this, ImageChooserActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("img_request_num", 9 - size)
                intent.putExtras(bundle)
                startActivityForResult(intent, 2)
            } else {
                ToastManager.showToastShort(
                    this,
                    getString(R.string.forum_attach_picture_num, 9)
                )
            }
        }
    }


    //region link输入

    private var mLinkName //链接名字
            : String? = null

    /**
     * Result of the link dialog: stores both values, which may be null, and rebinds the link view.
     */
    override fun onClick(link: String?, name: String?) {
        mStringLink = link
        mLinkName = name
        mLinkView.bindData(mLinkName, mStringLink)
    }
    //endregion

    override fun todoAfterError() {
        // UiProgress retry hook; it calls the handler's getVote with mPostId.
        mHandler.getVote(mPostId)
    }

    /**
     * The empty-state hook has no action here.
     */
    override fun todoAfterEmpty() {
    }

    override fun todoAfterNetworkBlocked() {
        mHandler.getVote(mPostId)
    }


    private lateinit var mAdapter: DynamicImageAdapter
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private lateinit var keyboardChangeListener: KeyboardChangeListener

    /**
     * All public overloads use the same create_format title. addType is 2 unless a draft is
     * opened, and postId is added only when it is positive, so parseArgument's default of 0
     * applies otherwise.
     */
    companion object {
        private val TAG = DynamicEditActivity::class.java.name

        fun actionActivity(activity: Activity) {
            val title = activity.getString(
                R.string.create_format,
                activity.getString(R.string.dynamic)
            )
            actionActivity(activity, title, 2, 0, null)
        }

        fun actionActivity(activity: Activity, topicVO: TopicVO?) {
            val title = activity.getString(
                R.string.create_format,
                activity.getString(R.string.dynamic)
            )
            actionActivity(activity, title, 2, 0, topicVO)
        }



        /**
         * A draft opens with addType 1, which makes the done button show the send or save choice
         * instead of publishing.
         */
        fun actionActivity(activity: Activity, postId: Long, isDraft: Boolean) {
            val title = activity.getString(
                R.string.create_format,
                activity.getString(R.string.dynamic)
            )
            actionActivity(
                activity,
                title,
                if (isDraft) 1 else 2,
                postId,
                null
            )
        }

        fun actionActivity(
            activity: Activity, title: String, addType: Int,
            postId: Long, topicVO: TopicVO?
        ) {
            val intent = Intent(activity, DynamicEditActivity::class.java)
            intent.putExtra("displayName", title)
            intent.putExtra("addType", addType)
            if (postId > 0) {
                intent.putExtra("postId", postId)
            }
            if (topicVO != null) {
                intent.putExtra("topicVO", GsonHelper.toJson(topicVO))
            }
            activity.startActivity(intent)
            activity.overridePendingTransition(
                R.anim.activity_bottom_enter,
                R.anim.activity_open_exit
            )
        }
    }


    /**
     * The done button's action depends on mAddType: 1 offers send or save, 2 with mIsEdit asks for
     * confirmation first, and 2 without it publishes directly.
     */
    private val titleListener: OAMildClickListener  = object : OAMildClickListener() {
            override fun onMildClick(v: View) {
                if (v.id == R.id.tv_navigator) {
                    this@DynamicEditActivity.onBackPressed()
                } else if (v.id == R.id.btn_done) {
                    when (mAddType) {
                        1 -> showDraftSendDiglog()
                        2 -> if (mIsEdit) {
                            showEditContentDiglog()
                        } else {
                            postPrepare(2)
                        }
                    }
                }
            }
        }


    /**
     * Hides the keyboard and replaces the default exit transition with a bottom-exit animation
     * after super.finish.
     */
    override fun finish() {
        super.finish()
        QMUIKeyboardHelper.hideKeyboard(binding.editContent)
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_bottom_exit)
    }

    /**
     * Adds the 4 dp grid spacing only once, since a second call finds itemDecoration already set.
     */
    private fun updateItemDecoration(recyclerView: NestedRecyclerView) {
        if (itemDecoration != null) {
            return  // already added
        }
        val space: Int = StaticUtils.dpToPixel(4)
        itemDecoration = GridItemDecoration(space, false)
        recyclerView.addItemDecoration(itemDecoration!!)
    }
}
