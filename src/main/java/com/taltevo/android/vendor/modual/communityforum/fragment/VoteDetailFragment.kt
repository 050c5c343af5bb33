/*
 * Displays one vote post with its author, link, topic, favourite and like controls, and a comment
 * list and input bar beneath it. The post header is inflated on its own and added as the first
 * item of the comment RecyclerView. A title-bar copy of the author row is swapped into the
 * navigation bar once the header's author row scrolls under the bars. loadPost asks
 * VoteDetailHandler for the vote, and initLoadPost then binds the `post` field and starts
 * ForumCommentPresent, which reports back through the ICommentView overrides. EventBus events for
 * share results, poll success and post updates lead to a share notification, a comment reload or a
 * full reload.
 */
package com.taltevo.android.vendor.modual.communityforum.fragment

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltevo.android.R
import com.taltevo.android.access.Access
import com.taltevo.android.access.AccessController
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.NamespaceHelper
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.comment.ICommentView
import com.taltevo.android.databinding.FragmentVoteDetailBinding
import com.taltevo.android.forum.PollSucEvent
import com.taltevo.android.forum.widget.GroupTitleView
import com.taltevo.android.gallery.module.Image
import com.taltevo.android.imageloader.ZLImageLoader
import com.taltevo.android.modual.mine.event.UpdateFavouriteEvent
import com.taltevo.android.modual.report.ReportActivity
import com.taltevo.android.modual.report.ReportConstant
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog
import com.taltevo.android.sdk.widget.dialog.model.Column
import com.taltevo.android.sdk.widget.dialog.model.Item
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent
import com.taltevo.android.sdk.widget.expression.SmileyUtils
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.services.ShareNotifyService
import com.taltevo.android.support.audio.PlayVoice
import com.taltevo.android.tools.ShareHelper
import com.taltevo.android.user.profile.MyProfileEditorActivity
import com.taltevo.android.user.profile.UserInfoActivity
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.TintUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.modual.communityforum.CommunityForumTrack
import com.taltevo.android.vendor.modual.communityforum.activity.TopicDetailActivity
import com.taltevo.android.vendor.modual.communityforum.activity.VoteEditActivity
import com.taltevo.android.vendor.modual.communityforum.comment.CommentRecycleViewHolder
import com.taltevo.android.vendor.modual.communityforum.comment.ForumCommentPresent
import com.taltevo.android.vendor.modual.communityforum.event.PostUpdateEvent
import com.taltevo.android.vendor.modual.communityforum.handler.ForumHandler
import com.taltevo.android.vendor.modual.communityforum.utils.ForumUtils
import com.taltevo.android.vendor.modual.communityforum.view.ForumInputView
import com.taltevo.android.vendor.modual.communityforum.view.VoteDetailView
import com.taltevo.android.volley.vendor.RequestHandler.OnRequestForResultListener
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.customsp.rest.forum.vo.AttachmentVO
import com.taltevo.customsp.rest.forum.vo.PostsVO
import com.taltevo.customsp.rest.forum.vo.VoteVO
import com.taltevo.rest.comment.ContentType
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.share.PostShareData
import com.taltevo.rest.share.ShareCommand
import com.taltevo.rest.share.ShareType
import com.qmuiteam.qmui.kotlin.onClick
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ICommentView is the presenter's way back into the screen, OnRefreshListener serves the swipe
 * layout, and UiProgress.Callback supplies the retry hooks for the error, empty and
 * network-blocked states.
 */
class VoteDetailFragment : BaseFragment(), ICommentView, OnRefreshListener, UiProgress.Callback {

    /**
     * Upper bound for the fallback jump in scrollToComment: with 3 comments it scrolls to position
     * 3, and with 20 comments it scrolls to position 8.
     */
    private val INIT_SIZE = 8

    private var mStatusBarHeight: Int = 0
    private var mActionBarHeight: Int = 0
    /**
     * Offset subtracted from the bar heights in the scroll listener, so the title-bar author row
     * appears slightly before the header's author row reaches the bars.
     */
    private var mDisplayLayoutHeight = DensityUtils.dp2px(TaltevoApp.getContext(), 59f)
    /**
     * 是否支持互动
     */
    private var isSupportInteract = false

    private var appId: Long = 0
    private var postId: Long = 0
    private var displayName: String = ""

    /**
     * Both are assigned in initView, so any access before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mCommentPresent: ForumCommentPresent
    internal lateinit var mProgress: UiProgress

    private var _binding: FragmentVoteDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because the getter's `!!` throws while
     * _binding is null.
     */
    internal val binding: FragmentVoteDetailBinding get() = _binding!!

    //评论 点赞 收藏布局
    private lateinit var postView: View

    //底部评论view holder
    private lateinit var mCommentViewHolder: CommentRecycleViewHolder

    //标题栏布局
    private lateinit var mCustomView: View

    /**
     * 是否是点击评论选择进来主动输入评论
     */
    private var isInputComment = false

    /**
     * One-shot hook: when set, it takes the next activity result alone and is cleared before being
     * called, so ForumCommentPresent does not see that result.
     */
    private var requestForResultListener: OnRequestForResultListener? = null
    /**
     * Taken from the application in initView, stopped in onPause and released and nulled in
     * onDestroy.
     */
    private var playVoice: PlayVoice? = null

    /**
     * Fields without a suffix belong to the list header (postView); fields ending in 1 belong to
     * the title-bar view mCustomView. bindPostView fills both sets with the same author data.
     */
    private var imgAvatar: AppCompatImageView? = null
    private var imgAvatar1: AppCompatImageView? = null
    private var layoutDisplayName: RelativeLayout? = null
    private var layoutDisplayName1: RelativeLayout? = null

    private var tvLinkTitle: TextView? = null
    private var mDrawableNull: Drawable? = null
    private var mDrawableLink: Drawable? = null
    private var layoutLink: ConstraintLayout? = null
    private var layoutTopic: LinearLayout? = null
    private var tvCompany: TextView? = null
    private var tvCompany1: TextView? = null
    private var tvDisplayName1: TextView? = null
    private var tvBrowser: TextView? = null
    private var tvCreateTime: TextView? = null
    private var tvLike: TextView? = null
    private var tvComment: TextView? = null
    private var tvContent: TextView? = null
    private var tvTopicName: TextView? = null
    private var tvSubject: TextView? = null
    private var tvDisplayName: TextView? = null
    private var contentView: ViewGroup? = null
    private var favourite: TextView? = null
    private var mVoteView: VoteDetailView? = null

    //评论数TextView
    private lateinit var mCommentCountView: GroupTitleView

    /**
     * Lazy because requireActivity() needs an attached fragment. The first access happens in
     * initPostView, during onViewCreated.
     */
    private val mHandler: VoteDetailHandler by lazy {
        VoteDetailHandler(this, requireActivity())
    }

    /**
     * Measures how much screen is left below topView and, when more than 120dp remains, gives the
     * input view that height minus the comment bar. Example: a 2000px screen with topView at
     * y=1200 leaves 800px; with a 150px comment layout the input gets 650px.
     */
    internal inner class LayoutRunnable : Runnable {
        override fun run() {
            val location = IntArray(2)
            binding.topView.getLocationOnScreen(location);
            val height = DensityUtils.getScreenH(requireActivity()) - location[1];
            if (height > DensityUtils.dp2px(activity, 120f)) {

                val inputHeight: Int = DensityUtils.getScreenH(requireActivity()) - location[1] - binding.commentLayout.height;
                inputView.adjustHeight(inputHeight);
            }
        }
    }

    /**
     * Debounces layout passes: every pass cancels the pending runnable and posts it again 300ms
     * later, so only the last layout in a burst triggers a measurement.
     */
    private val inputViewLayoutListener = object : OnGlobalLayoutListener {
        private val runnable: Runnable = LayoutRunnable()
        override fun onGlobalLayout() {
            binding.topView.removeCallbacks(runnable);
            binding.topView.postDelayed(runnable, 300);
        }
    }

    /**
     * The loaded vote, null until the handler supplies it. The menu, share, avatar, like, link and
     * topic actions all read this field, not the copy passed to bindPostView.
     */
    var post: VoteVO? = null

    lateinit var inputView: ForumInputView
    /**
     * Resolved with the application context when the fragment is constructed, so it does not
     * depend on the fragment being attached.
     */
    private val mColor001 = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_001)

    enum class State {
        DEFAULT,
        EXPAND,
        CLOSE
    }

    /**
     * Delivered on the main thread; stops if the fragment is finishing or the post is not loaded
     * yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareEvent(event: ShareEvent) {
        if (isFinishing()) {
            return
        }
        // Any non-zero status is treated as a cancelled share, so only status 0 notifies the
        // service.
        if (event.status != 0) {
            //取消
            return;
        }
        post?.run {
            val command = ShareCommand();
            command.shareType = ShareType.POST.getCode();
            command.shareData = GsonHelper.toJson(PostShareData());
            ShareNotifyService.startService(activity, GsonHelper.toJson(command));
        }
    }


    /**
     * Missing arguments fall back to defaults: postId 0, an empty displayName and no auto-focus on
     * the comment input.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            appId = it.getLong("appId", 0)
            postId = it.getLong("postId", 0)
            displayName = it.getString("displayName", "")
            isInputComment = it.getBoolean("isInputComment", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVoteDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: the bar heights must be set before the scroll listener in initView uses them,
     * and initListener dereferences views that initView creates with `!!`.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mActionBarHeight = DensityUtils.getActionBarHeight(activity)
        mStatusBarHeight = DensityUtils.getStatusBarHeight(activity)
        initView()
        initListener()
        initData()
        // EventBus throws when the same subscriber registers twice, so the check keeps a recreated
        // view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

    }

    private fun initListener() {
        // topView acts as a touch shield while the input is open. A touch on it is consumed, and
        // the hiding is posted so it runs after the current touch dispatch finishes.
        binding.topView.setOnTouchListener { v, event ->
            if (binding.topView.visibility == View.VISIBLE) {
                binding.topView.post {
                    binding.topView.visibility = View.GONE
                    inputView.hideAll()
                    showInput(false)
                }
                return@setOnTouchListener true;
            }
            false;
        }
        // The `!!` calls require that initView and initToolbar have already assigned these views.
        imgAvatar!!.setOnClickListener(mOnMildClickListener)
        layoutDisplayName!!.setOnClickListener(mOnMildClickListener)
        imgAvatar1!!.setOnClickListener(mOnMildClickListener)
        layoutDisplayName1!!.setOnClickListener(mOnMildClickListener)
        layoutLink!!.setOnClickListener(mOnMildClickListener)
        tvLike!!.setOnClickListener(mOnMildClickListener)
        layoutTopic!!.setOnClickListener(mOnMildClickListener)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Sends a tracking event with the display name on every resume, not only on the first
        // show.
        CommunityForumTrack.trackForumVotesPageView(displayName)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering before _binding is cleared stops subscriber methods that touch binding
        // from running on a destroyed view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        _binding = null
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        // The menu id 0 must match the check in onMenuClick.
        navigationBar.addIconMenuView(0, R.drawable.uikit_navigator_more_btn_normal)
    }

    override fun onMenuClick(id: Int): Boolean {
        if (id == 0) {
            // The click is consumed even when auth verification fails; in that case the dialog
            // just does not open.
            if (AccessController.verify(activity, Access.AUTH)) {
                initBottomGridDialog()
            }
            return true
        }
        return super.onMenuClick(id)
    }

    override fun onHomeBackClick(): Boolean {
        return this.onBackPressed()
    }

    /**
     * A pending one-shot listener takes priority; otherwise the presenter handles the result first
     * and super runs after it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestForResultListener != null) {
            val listener: OnRequestForResultListener = requestForResultListener!!
            requestForResultListener = null
            listener.onActivityResult(requestCode, resultCode, data)
            return
        }

        mCommentPresent.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The input view gets the first chance at permission results (for example for recording);
     * super runs only when the input view does not claim them.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (inputView.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPause() {
        super.onPause()
        if (playVoice != null) {
            playVoice!!.stopPlay()
        }
    }

    override fun onDestroy() {
        if (playVoice != null) {
            playVoice!!.quit()
            playVoice = null
        }

        // The global-layout listener is removed here, in onDestroy rather than onDestroyView, from
        // the inputView created in initView.
        inputView.viewTreeObserver.removeOnGlobalLayoutListener(inputViewLayoutListener)
        super.onDestroy()
    }

    /**
     * Back is handled in stages: first close the keyboard or panels, then cancel a pending reply
     * to a comment, and otherwise return false so the caller continues with normal back handling.
     */
    override fun onBackPressed(): Boolean {
        if (isShowInput()) {
            showInput(false)
            return true
        }

        // A non-zero parent id means the user is replying to a comment. Cancelling it also
        // restores the default hint text.
        if (mCommentPresent.getParentCommentId() != 0L) {
            ToastManager.show(activity, R.string.reply_canceled)
            mCommentPresent.clearParentComment()
            inputView.inputRevert()
            inputView.clearTextContent(getString(R.string.write_comment_hint))
            return true
        }

        return false
    }


    private fun initView() {
        initToolbar()
        binding.swipeRefreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh starts disabled, so manual pulls do nothing until it is enabled;
        // setRefreshing can still trigger autoRefresh.
        binding.swipeRefreshLayout.isEnabled = false
        initPostView()
        mCommentCountView = postView.findViewById(R.id.comment_count_view)
        mCommentCountView.showTopLine(true)
        binding.suspendCommentTitle.visibility = View.GONE
        mCommentCountView.visibility = View.GONE

        //构造函数要在前面
        mCommentPresent = ForumCommentPresent(requireActivity() as BaseFragmentActivity, this)
        // isSupportInteract is still false at this point; initLoadPost later updates the holder
        // through setCommentEnable.
        mCommentViewHolder = CommentRecycleViewHolder(requireActivity(), binding.contentLayout, isSupportInteract, true)
        mCommentViewHolder.setData(mCommentPresent.getList())

        /**加载更多  */
        mCommentViewHolder.setOnLoadMoreListener {
            // Load-more does nothing for posts that do not allow interaction.
            if (isSupportInteract) {
                mCommentPresent.loadCommentList()
            }
        }
        mCommentViewHolder.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Shows the title-bar author row once the header's author row reaches the
                // threshold. Example: a 168px action bar, a 72px status bar and 177px for 59dp
                // give a threshold of 63px, so the swap happens when the row's top is at y≤63.
                getNavigationBar()?.apply {
                    val location = IntArray(2)
                    layoutDisplayName!!.getLocationOnScreen(location)
                    var mTopView = false
                    if (location[1] <= mActionBarHeight + mStatusBarHeight - mDisplayLayoutHeight) {
                        mTopView = true
                    }
                    if (mTopView) {
                        setCustomView(mCustomView)
                    } else {
                        setCustomView(null)
                        // Restores the plain bar background whenever the custom view is removed.
                        setBackgroundColor(mColor001)
                    }
                }

                if (!isSupportInteract) {
                    return
                }

                // The floating comment title appears once the in-list comment title's top reaches
                // the bottom edge of the status bar plus the action bar.
                val location = IntArray(2);
                mCommentCountView.tvTitle.getLocationOnScreen(location);
                val topView = location[1] <= DensityUtils.getActionBarHeight(activity)
                        + DensityUtils.getStatusBarHeight(activity);
                binding.suspendCommentTitle.visibility = if (true == topView) View.VISIBLE else View.GONE;
            }
        });
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener())
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener())
        mProgress = UiProgress(context, this)
        mProgress.attach(binding.flContainer, binding.layoutComments)
        mProgress.loading()
        initInputView()
        playVoice = TaltevoApp.getPlayVoice()
    }

    /**
     * The title-bar view is inflated without a parent and attached to the navigation bar only by
     * the scroll listener.
     */
    private fun initToolbar() {
        mCustomView = layoutInflater.inflate(R.layout.layout_community_forum_post_detail_title_bar, null)
        imgAvatar1 = mCustomView.findViewById(R.id.img_post_avatar)
        layoutDisplayName1 = mCustomView.findViewById(R.id.layout_post_display_name)
        tvCompany1 = mCustomView.findViewById(R.id.tv_post_company)
        tvDisplayName1 = mCustomView.findViewById(R.id.tv_post_display_name)
        getNavigationBar()?.apply {
            setBackgroundColor(mColor001)
        }
        getNavigationBar()?.apply {
            setShowDivider(false)
        }

    }

    /**
     * The header is inflated without a parent because initData attaches it as the RecyclerView
     * header.
     */
    private fun initPostView() {
        postView = layoutInflater.inflate(R.layout.community_forum_vote_detail, null)
        contentView = postView.findViewById(R.id.layout_content)
        imgAvatar = postView.findViewById(R.id.img_post_avatar)
        layoutDisplayName = postView.findViewById(R.id.layout_post_display_name)
        tvCompany = postView.findViewById(R.id.tv_post_company)
        tvDisplayName = postView.findViewById(R.id.tv_post_display_name)
        tvCreateTime = postView.findViewById(R.id.tv_post_create_time)

        tvSubject = postView.findViewById(R.id.tv_subject)
        tvContent = postView.findViewById(R.id.tv_content)
        layoutLink = postView.findViewById(R.id.layout_link)
        val imgLinkPoster = postView.findViewById<ImageView>(R.id.img_link_poster)
        tvLinkTitle = postView.findViewById(R.id.tv_link_title)
        imgLinkPoster.setImageDrawable(TintUtils.tintDrawableRes(requireContext(), R.drawable.icon_community_forum_list_link, R.color.selector_sdk_theme_color))
        tvTopicName = postView.findViewById(R.id.tv_topic_name)
        layoutTopic = postView.findViewById(R.id.layout_topic)
        tvBrowser = postView.findViewById(R.id.tv_post_browse)
        favourite = postView.findViewById(R.id.favourite)
        tvLike = postView.findViewById(R.id.tv_post_like)

        // The explicit cast fails at runtime unless VoteDetailHandler is a ForumHandler.
        mVoteView = VoteDetailView(requireActivity(), mHandler as ForumHandler)
        contentView!!.addView(mVoteView!!.view)

    }

    private fun initData() {
        mCommentViewHolder.addHeaderView(postView)

        // Both drawables get the link drawable's intrinsic size, so swapping one for the other
        // keeps the same bounds.
        mDrawableNull = BitmapDrawable()
        mDrawableLink = resources.getDrawable(R.drawable.selector_like_post)
        mDrawableLink!!.setBounds(0, 0, mDrawableLink!!.minimumWidth, mDrawableLink!!.minimumHeight)
        mDrawableNull!!.setBounds(0, 0, mDrawableLink!!.minimumWidth, mDrawableLink!!.minimumHeight)
        // Loading starts only after the header is attached, so initLoadPost binds into a header
        // that is already in the list.
        loadPost()
    }


    private fun initInputView() {
        // The anonymous subclass sends text and picked images through the presenter. A recording
        // is uploaded as AUDIO content, with its file path wrapped in an Image.
        inputView = object : ForumInputView(context) {
            override fun sendText() {
                mCommentPresent.sendText(mEtContent.text.toString(), inputView.getImages())
            }

            override fun sendRecord(audioPath: String, recordTime: Int) {
                mCommentPresent.upload(ContentType.AUDIO.getCode(), Image(audioPath), 0)
            }
        }
        // The comment RecyclerView is handed over so the input view can work with the list it sits
        // under.
        inputView.init(this, mCommentViewHolder.recyclerView, playVoice, false, false, true)
        inputView.viewTreeObserver.addOnGlobalLayoutListener(inputViewLayoutListener)
        inputView.setEditHintText(getString(R.string.write_comment_hint))
        binding.layoutInput.addView(inputView)
        // tvComment is the count label inside the input bar; updateCommentCount keeps it in sync.
        tvComment = inputView.mTvPostComment
    }

    /**
     * Shows the input bar and sets a 56dp bottom margin on the content container so the bar does
     * not cover the end of the list.
     */
    private fun updateInputView(allowInput: Boolean, addCommentConf: Int?) {
        inputView.visibility = View.VISIBLE
        val params = binding.layoutContainer.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, DensityUtils.dp2px(activity, 56f))
        binding.layoutContainer.layoutParams = params

        inputView.setAllInput(allowInput, addCommentConf)
    }

    /**
     * A null post changes nothing, so views keep whatever they showed before.
     */
    private fun bindPostView(post: VoteVO?) {
        if (post == null) {
            return
        }

        mVoteView!!.bindData(post)

        post.createUserInfo?.run {
            tvDisplayName!!.text = this.nickName
            tvDisplayName1!!.text = this.nickName

            // Builds a prefix for the time text: an empty string when there is no organisation
            // name, a single space for a name of 16 characters or fewer, and "... " (dots and a
            // space) for longer names, so a 20-character name gives "... " plus the time. A
            // missing createTime is shown as the current time.
            var ellipsize = ""
            if (!Utils.isNullString(this.orgName)) {
                tvCompany!!.text = this.orgName
                tvCompany1!!.text = this.orgName
                if (this.orgName.length > 16) {
                    ellipsize = "..."
                }
                ellipsize += " "
                tvCompany!!.visibility = View.VISIBLE
                tvCompany1!!.visibility = View.VISIBLE
            } else {
                tvCompany!!.visibility = View.GONE
                tvCompany1!!.visibility = View.GONE
            }
            tvCreateTime!!.text = ellipsize + DateUtils.formatTimeForComment((post.createTime ?: Date()).time, activity)

            val horizontalPadding = resources.getDimensionPixelSize(R.dimen.sdk_spacing_xl)
            imgAvatar!!.setPadding(horizontalPadding, 0, 0, imgAvatar!!.bottom)
            ZLImageLoader.get().load(this.avatarUrl).placeholder(R.drawable.user_avatar_icon).into(imgAvatar!!)


            imgAvatar1!!.setPadding(horizontalPadding, 0, 0, imgAvatar1!!.bottom)
            ZLImageLoader.get().load(this.avatarUrl).placeholder(R.drawable.user_avatar_icon).into(imgAvatar1!!)

        }

        val linkUrl = post.linkUrl
        val linkTitle = post.linkTitle
        tvLinkTitle!!.text = linkTitle
        // The title is set even when the link is hidden, and the row appears only for a non-empty
        // linkUrl.
        layoutLink!!.visibility = if (TextUtils.isEmpty(linkUrl)) View.GONE else View.VISIBLE

        val topicId = post.topicId
        val topicName = post.topicName
        tvTopicName!!.text = topicName
        // The topic row is shown only for a positive topicId; a null or zero id hides it.
        layoutTopic!!.visibility = if (topicId != null && topicId > 0) View.VISIBLE else View.GONE

        // A blank title leaves tvSubject untouched, so a reload keeps the earlier subject text.
        if (!Utils.isNullString(post.title)) {
            tvSubject!!.text = post.title
        }
        if (!Utils.isNullString(post.content)) {
            tvContent!!.visibility = View.VISIBLE
            tvContent!!.text = post.content
        } else {
            tvContent!!.visibility = View.GONE
        }

        // Favoured means favoriteFlag equals TrueOrFalseFlag.TRUE's code, and a null flag counts
        // as not favoured.
        if (post.favoriteFlag != null && post.favoriteFlag.toInt() == TrueOrFalseFlag.TRUE.getCode()?.toInt()) {
            favourite!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.release_forum_collect_click_icon, 0, 0, 0)
        } else {
            favourite!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.release_forum_collect_normal_icon, 0, 0, 0)
        }
        var favoriteCount = post.favoriteCount;
        if (favoriteCount == null) {
            favoriteCount = 0
        }
        updateFavouriteText(favoriteCount)
        // Clicks are throttled to one per 1000ms. The lambda captures the `post` parameter and
        // updates the icon and count text straight away from post.favoriteCount; it does not
        // change favoriteFlag or favoriteCount itself.
        favourite!!.onClick(1000) {
            if (!AccessController.verify(context, Access.AUTH)) {
                return@onClick
            }
            if (post.favoriteFlag != null && post.favoriteFlag.toInt() == TrueOrFalseFlag.TRUE.getCode()?.toInt()) {
                favourite!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.release_forum_collect_normal_icon,
                        0, 0, 0)
                var count = post.favoriteCount
                if (count == null) {
                    count = 0
                }
                // Example: a count of 5 on a favoured post shows 4 and requests removal; a null
                // count shows 0 - 1 = -1, which updateFavouriteText renders as the label.
                count -= 1
                updateFavouriteText(count)
                // The cast relies on VoteVO being a PostsVO.
                mHandler.deleteFavourite(post as PostsVO)
            } else {
                favourite!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.release_forum_collect_click_icon,
                        0, 0, 0)
                var count = post.favoriteCount
                if (count == null) {
                    count = 0
                }
                count += 1
                updateFavouriteText(count)
                mHandler.addFavourite(post as PostsVO)
            }

            // 更新 我的收藏列表
            val updateFavourite = UpdateFavouriteEvent();
            // Posted after both add and remove so that any subscriber listening for
            // UpdateFavouriteEvent can refresh.
            EventBus.getDefault().post(updateFavourite);
        }
        updateLikes()
        tvBrowser!!.text = getString(R.string.post_preview_format, ForumUtils.parseCount(post.viewCount))
    }

    /**
     * Any count of zero or less shows the fixed text label instead of a number.
     */
    private fun updateFavouriteText(count: Int) {
        if (count <= 0) {
            favourite!!.text = "收藏"
        } else {
            favourite!!.text = ForumUtils.parseCount(count)
        }
    }

    /**
     * 更新点赞
     */
    fun updateLikes() {
        if (post != null) {
            val likeCount = if (post!!.likeCount == null) 0 else post!!.likeCount
            if (likeCount == 0) {
                tvLike!!.text = getString(R.string.post_like)
            } else {
                tvLike!!.text = ForumUtils.parseCount(likeCount)
            }

            if (post!!.isLike == null || post!!.isLike.toInt() != 1) {
                tvLike!!.isSelected = false
                tvLike!!.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_104))
            } else {
                tvLike!!.isSelected = true
                tvLike!!.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_016))
            }
        }
    }

    /**
     * Only starts the request; the result is bound later, in initLoadPost.
     */
    private fun loadPost() {
        mProgress.loading()
        mHandler.getVote(postId)
    }

    /**
     * Ends the loading state even when post is null, in which case nothing is bound.
     */
    internal fun initLoadPost() {
        mProgress.loadingSuccess()
        post?.run {
            bindPostView(this)

            // Comments are shown only when commentVisibilityConf equals 1; null or any other value
            // hides them and the floating title.
            isSupportInteract = commentVisibilityConf != null && commentVisibilityConf.toInt() == 1
            var isAllowAddComment = ForumUtils.isAllowAddComment(addCommentConf)


            updateInputView(isAllowAddComment, addCommentConf)

            // The presenter needs the post id before loadCommentList, so the id is set before the
            // comment list loads.
            id?.run {
                mCommentPresent.setPostsId(this)
            }
            //support comment
            if (isSupportInteract) {
                mCommentPresent.loadCommentList()
                mCommentCountView.visibility = View.VISIBLE
            } else {
                mCommentCountView.visibility = View.GONE
                binding.suspendCommentTitle.visibility = View.GONE
            }
            mCommentViewHolder.setCommentEnable(isSupportInteract)
            // The keyboard opens automatically only when the caller asked for comment input and
            // the post allows both viewing and adding comments.
            if (isSupportInteract && isAllowAddComment && isInputComment) {
                inputView.getEditText().requestFocus()
                showInput(true)
            }
        }
    }


    /**
     * Resets paging before reloading so comments start again from the first page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        setHasMore(true)
        mCommentPresent.clearPageAnchor()
        loadPost()
    }


    /**
     * The share column is always present. The second column appears only for the author's own post
     * and contains delete, plus edit while the vote has not ended.
     */
    private fun initBottomGridDialog() {
        val itemReport = Item(2, R.drawable.selector_logo_report, getString(R.string.post_to_report))
        val itemEdit = Item(3, R.drawable.selector_logo_edit, getString(R.string.post_edit))
        val itemDelete = Item(4, R.drawable.selector_logo_delete, getString(R.string.community_forum_delete))
        val shareHelper = ShareHelper()
        val columns = ArrayList<Column>()
        val columnShare = Column()
        val shareItems = shareHelper.shareItems(false)
        columnShare.items = shareItems
        columns.add(columnShare)

        val columnOthers = Column()
        val openItems = ArrayList<Item>()
        var isMyPost = false
        // The author check compares the cached user id with the post's createUid.
        if (post != null && UserInfoCache.getUid() == post?.createUid) {
            isMyPost = true
        }
        if (isMyPost) {
            if (!mVoteView!!.isVoteEnd()) {
                openItems.add(itemEdit)
            }
            openItems.add(itemDelete)
        }
        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(openItems)) {
            columnOthers.setItems(openItems)
            columns.add(columnOthers)
        }

        // The callback receives item ids: 2 is report, 3 edit, 4 delete and -100 cancel; any other
        // value is treated as a share channel and passed to ShareHelper.share.
        BottomGridDialog(context, columns) { position ->
            if (!AccessController.verify(context, Access.AUTH)) {
                return@BottomGridDialog
            }

            if (position == 2) {//举报
                ReportActivity.actionActivity(activity, ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_COMMUNITY_FORUM, postId)
            } else if (position == 3) {// 编辑
                // A null status counts as not 1; status 1 shows the under-review dialog and blocks
                // editing.
                if ((post?.status?:2) == 1) { // 审核中不能编辑
                    AlertDialog.Builder(requireContext())
                            .setMessage(R.string.post_is_under_review_tip)
                            .setNegativeButton(R.string.confirm, null)
                            .show()
                    return@BottomGridDialog
                }

                VoteEditActivity.actionActivity(requireActivity(), postId, false)

            } else if (position == 4) {//删除
                // Auth is checked again before the confirmation dialog opens.
                if (AccessController.verify(context, Access.AUTH)) {
                    deletePost()
                }

            } else if (position == -100) {
                //操作取消
            } else {
                //分享
                val imageUrl: String
                // The share text is the post content when present; otherwise the abort_time string
                // with the end time in "MM-dd HH:mm" within the current year or "yyyy-MM-dd HH:mm"
                // otherwise, or an empty time when endTime is null. The image is the first
                // attachment's url or "".
                var content = ""
                var shareUrl: String? = ""
                var title: String? = ""
                if (post != null) {
                    shareUrl = post!!.shareUrl
                    title = post!!.title
                    imageUrl = if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(post!!.attachmentList)) {
                        (post!!.attachmentList[0] as AttachmentVO).url
                    } else {
                        ""
                    }
                    content = if (TextUtils.isEmpty(post!!.content)) {
                        var endTimeStr = ""
                        if (post!!.endTime != null) {
                            val curCal = Calendar.getInstance()
                            val curTime = curCal.time
                            endTimeStr = if (DateUtils.isSameYear(post!!.endTime, curTime)) {
                                SimpleDateFormat("MM-dd HH:mm").format(post!!.endTime)
                            } else {
                                SimpleDateFormat("yyyy-MM-dd HH:mm").format(post!!.endTime)
                            }
                        }
                        getString(R.string.abort_time, endTimeStr)
                    } else {
                        post!!.content
                    }
                    shareHelper.share(context, position, 0, null, title, content, shareUrl, imageUrl, true)
                }
            }
        }
                .show()
    }

    /**
     * Deletes only after the user confirms in the dialog; the handler receives post?.id, which is
     * null while no post is loaded.
     */
    private fun deletePost() {
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.dialog_delete_confirm)
                .setMessage(R.string.dialog_delete_content)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm) { dialog, which ->
                    mHandler.voteDelete(post?.id)
                }
                .create().show()
    }

    /**
     * Counts as open when the extra panel, the expression panel or the soft keyboard is showing.
     */
    fun isShowInput(): Boolean {
        return inputView.mLlOthers!!.isShown || inputView.mExpressionView!!.isShown || SmileyUtils.isKeyBoardShow(activity)
    }

    /**
     * Hiding collapses the panels first and closes the keyboard only when it is actually open.
     */
    fun showInput(isShow: Boolean) {
        if (isShow) {
            SmileyUtils.showKeyBoard(activity, inputView.mEtContent)
        } else {
            inputView.hideAll()
            if (SmileyUtils.isKeyBoardShow(activity)) {
                SmileyUtils.hideSoftInput(activity, inputView.mEtContent)
            }
        }
    }

    /**
     * Does nothing while a smooth scroll is running. The work is posted so heights are read after
     * layout.
     */
    private fun scrollToComment() {
        val recyclerView = mCommentViewHolder.recyclerView
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (linearLayoutManager.isSmoothScrolling) {
            return
        }

        postView.post(Runnable {
            val height = postView.getHeight()
            // The comment title view's height minus its top line; this amount is held back from
            // the scroll so the title stays visible.
            val commentDecorViewHeight = mCommentCountView.getHeight() - (mCommentCountView.getTopLine()?.getHeight() ?: 0)
            if (height > 0) {
                val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
                val firstCompletelyVisibleItemView = linearLayoutManager.findViewByPosition(firstPosition)
                val firstCompletelyVisibleItemViewHeight = firstCompletelyVisibleItemView!!.height
                val firstCompletelyVisibleItemViewTop = firstCompletelyVisibleItemView.top
                if (firstPosition == 0) {
                    recyclerView.smoothScrollBy(0, height + firstCompletelyVisibleItemViewTop - commentDecorViewHeight)
                }
            } else {
                // An unmeasured header falls back to a plain jump of at most INIT_SIZE positions.
                recyclerView.scrollToPosition(Math.min(INIT_SIZE, mCommentPresent.getCommentCount().toInt()))
            }
        })
    }

    override fun notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged()
    }

    /**
     * Returns the input to its default state after sending: hint restored, reply target cleared
     * and panels and keyboard closed.
     */
    override fun inputReset() {
        inputView.clearTextContent(getString(R.string.write_comment_hint))
        mCommentPresent.clearParentComment()
        inputView.hideAll()
        showInput(false)
    }

    /**
     * true starts the swipe layout's refresh animation; false ends it.
     */
    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            binding.swipeRefreshLayout.autoRefresh()
        } else {
            binding.swipeRefreshLayout.finishRefresh()
        }
    }

    override fun setLoading(loading: Boolean) {
        mCommentViewHolder.setLoading(loading)
    }

    override fun setHasMore(hasMore: Boolean) {
        mCommentViewHolder.setHasMore(hasMore)
    }

    /**
     * The reply name goes through the same call that elsewhere restores the default hint, the
     * preview images are cleared, and focus moves to the input.
     */
    override fun focusReplyComment(replyName: CharSequence) {
        inputView.clearTextContent(replyName.toString())
        inputView.clearPreviewImg()
        inputView.setFocus()
    }

    override fun dismissProgress() {
        hideProgress()
    }

    override fun showProgressMsg(msg: String) {
        showProgress(msg)
    }

    /**
     * Zero or negative counts show the empty view and the plain label in all three places;
     * positive counts use the formatted number.
     */
    override fun updateCommentCount(commentCount: Long) {
        showEmptyView(commentCount <= 0)
        if (commentCount <= 0) {
            mCommentCountView.setTitle(getString(R.string.post_comment))
            binding.suspendCommentTitle.setTitle(getString(R.string.post_comment))
            tvComment!!.text = getString(R.string.post_comment)
        } else {
            mCommentCountView.setTitle(getString(R.string.format_comment_num, commentCount))
            binding.suspendCommentTitle.setTitle(getString(R.string.format_comment_num, commentCount))
            tvComment!!.text = ForumUtils.parseCount(commentCount)
        }
    }

    override fun showEmptyView(isShow: Boolean) {
        mCommentViewHolder.showEmptyView(isShow)
    }

    /**
     * Focus is requested 80ms later so it lands after hideAll and inputRevert have collapsed the
     * panels.
     */
    override fun showPreviewImg(imgPaths: List<Image>) {
        inputView.showPreviewImg(imgPaths)
        inputView.hideAll()
        inputView.inputRevert()
        inputView.postDelayed(Runnable { inputView.setFocus() }, 80)
    }

    override fun getCameraPicturePath(): String {
        return inputView.mConversationAttachView.cameraPicturePath
    }

    /**
     * After a vote succeeds, interactive posts reload their comments from the first page; the post
     * itself is not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PollSucEvent) {
        if (isSupportInteract) {
            mCommentPresent.clearPageAnchor()
            mCommentPresent.loadCommentList()
        }
    }

    /**
     * Any PostUpdateEvent reloads the whole post; it does not check whether the event refers to
     * this postId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostUpdateEvent(event: PostUpdateEvent) {
        loadPost()
    }

    /**
     * Retry after an error reloads the post; the network-blocked hook below does the same.
     */
    override fun todoAfterError() {
        loadPost()
    }

    /**
     * The empty state offers no retry action.
     */
    override fun todoAfterEmpty() {

    }

    override fun todoAfterNetworkBlocked() {
        loadPost()
    }


    /**
     * One listener serves the header and the title bar: both author rows use the same view ids, so
     * one branch covers both.
     */
    private val mOnMildClickListener = object : MildClickListener() {
        override fun onMildClick(v: View) {
            if (v.id == R.id.img_post_avatar || v.id == R.id.layout_post_display_name) {
                if (AccessController.verify(context, Access.AUTH)) {
                    // In that namespace the author link opens a URL built by ForumUtils; otherwise
                    // the app opens the user's own profile editor or the author's profile.
                    if (NamespaceHelper.isHongYuan()) {
                        UrlHandler.redirect(activity, ForumUtils.getHongYuanAccountUrl(post, appId));
                    } else {
                        var isMyPost = false;
                        if (post != null && UserInfoCache.getUid() == post!!.createUid) {
                            isMyPost = true;
                        }

                        if (isMyPost) {
                            MyProfileEditorActivity.actionActivity(context);
                        } else {
                            UserInfoActivity.actionActivity(context, post!!.createUid!!);
                        }

                    }
                }
            } else if (v.id == R.id.tv_post_like) {
                if (AccessController.verify(context, Access.AUTH)) {
                    if (post != null) {
                        // Only isLike == 0 sends a like; null or any other value sends a cancel.
                        if (post!!.isLike != null && post!!.isLike.toInt() == 0) {
                            mHandler.postsLike(post as PostsVO)
                        } else {
                            mHandler.postsCancelLike(post as PostsVO)
                        }
                    }
                }
            } else if (v.id == R.id.layout_link) {
                // An empty or missing link does nothing.
                if (TextUtils.isEmpty(post?.linkUrl)) {
                    return
                }
                UrlHandler.redirect(context, post?.linkUrl)

            } else if (v.id == R.id.tv_post_comment) {//评论
                scrollToComment()
            } else if (v.id == R.id.layout_topic) {
                // The topic click is tracked even when no topic id is present, using "" when there
                // is no name.
                CommunityForumTrack.trackForumTopicsClick(post?.topicName?:"")
                //进入话题详情
                if (post != null && post!!.topicId != null) {
                    TopicDetailActivity.actionActivity(context!!, post!!.topicId, post!!.topicName?:"")
                }
            }
        }
    }

    /**
     * The keys written here must match the ones onCreate reads; the title travels under
     * "displayName".
     */
    companion object {

        fun newInstance(appId: Long,
                        postId: Long,
                        title: String,
                        isInputComment: Boolean) =
                VoteDetailFragment().apply {
                    arguments = bundleOf(
                            "appId" to appId,
                            "postId" to postId,
                            "displayName" to title,
                            "isInputComment" to isInputComment)
                }
    }
}
