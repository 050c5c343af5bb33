/*
 * Shows one forum post in detail, with its comment list below it. onCreate reads the creation
 * arguments. onViewCreated then builds the views in a fixed order (toolbar bar, post header,
 * comment presenter and list, progress overlay, input bar), wires the click listeners and asks
 * mHandler for the post. It also registers with EventBus until onDestroyView. initLoadPost needs
 * post to be set first; it binds the header and, from the post's comment settings, turns comment
 * loading and input on or off. Scrolling swaps a compact author bar into the navigation bar and
 * pins a copy of the comment title, and the ICommentView callbacks let ForumCommentPresent drive
 * the list, counters and input box.
 */
package com.taltevo.android.vendor.modual.communityforum.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import com.taltevo.android.databinding.FragmentDynamicDetailBinding
import com.taltevo.android.forum.widget.GroupTitleView
import com.taltevo.android.gallery.module.Image
import com.taltevo.android.imageloader.RequestCreator
import com.taltevo.android.imageloader.RequestManager
import com.taltevo.android.imageloader.ZLImageLoader
import com.taltevo.android.modual.report.ReportActivity
import com.taltevo.android.modual.report.ReportConstant
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.router.Router
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog
import com.taltevo.android.sdk.widget.dialog.model.Column
import com.taltevo.android.sdk.widget.dialog.model.Item
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent
import com.taltevo.android.sdk.widget.expression.SmileyUtils
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView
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
import com.taltevo.android.vendor.modual.communityforum.activity.DynamicEditActivity
import com.taltevo.android.vendor.modual.communityforum.activity.TopicDetailActivity
import com.taltevo.android.vendor.modual.communityforum.comment.CommentRecycleViewHolder
import com.taltevo.android.vendor.modual.communityforum.comment.ForumCommentPresent
import com.taltevo.android.vendor.modual.communityforum.event.PostUpdateEvent
import com.taltevo.android.vendor.modual.communityforum.utils.ForumUtils
import com.taltevo.android.vendor.modual.communityforum.view.DynamicDetailView
import com.taltevo.android.vendor.modual.communityforum.view.ForumInputView
import com.taltevo.android.volley.vendor.RequestHandler
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.comment.ContentType
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.share.PostShareData
import com.taltevo.rest.share.ShareCommand
import com.taltevo.rest.share.ShareType
import com.taltevo.customsp.rest.forum.vo.PostsVO
import com.qmuiteam.qmui.kotlin.onClick
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.util.ArrayList
import java.util.Date
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DynamicDetailFragment : BaseFragment(), ICommentView, OnRefreshListener, UiProgress.Callback {

    /**
     * Set in onCreateView and cleared in onDestroyView. binding throws outside that window,
     * including from delayed runnables or listeners that fire after the view is gone.
     */
    private var _binding: FragmentDynamicDetailBinding?=null
    internal val binding get() = _binding!!

    /**
     * Both ids fall back to 0 when the fragment has no arguments. mPostId is the id sent to
     * mHandler.getDynamic on every load and to the report screen.
     */
    private var appId = 0L
    private var mPostId: Long = 0L

    /**
     * Comes from the "displayName" argument. Its only use here is as the label of the detail-view
     * tracking event sent from onResume.
     */
    private var _displayName = ""

    enum class State {
        DEFAULT, EXPAND, CLOSE
    }

    /**
     * Created in initView and attached over the comments layout. loadPost switches it to loading,
     * and initLoadPost marks success before it checks post.
     */
    internal lateinit var mProgress: UiProgress
    private lateinit var mllForward: LinearLayout
    /**
     * Renders the post body. initPostView adds its view into the header's layout_content
     * container, and bindPostView fills it with the loaded post.
     */
    private lateinit var mDynamicView: DynamicDetailView

    //帖子
    private lateinit var postView: View
    /**
     * These header views all come from postView, the inflated community_forum_dynamic_detail
     * layout. That view becomes the comment list's header and is not part of the fragment binding.
     */
    private lateinit var contentView: ViewGroup
    private lateinit var imgAvatar: AppCompatImageView
    private lateinit var layoutDisplayName: RelativeLayout
    private lateinit var tvCompany: TextView
    private lateinit var tvDisplayName: TextView
    /**
     * Nullable because the lookup is cast to TextView?. bindPostView checks it before it writes
     * the time text.
     */
    private var tvCreateTime: TextView?=null
    private lateinit var layoutLink: ConstraintLayout
    private lateinit var tvLinkTitle: TextView
    private lateinit var tvTopicName: TextView
    private lateinit var layoutTopic: LinearLayout
    private lateinit var tvBrowser: TextView
    private lateinit var favourite: TextView
    private lateinit var tvLike: TextView

    private var tvTag: TextView? = null

    /**
     * These four repeat the header's author views inside mCustomView, the compact bar shown in the
     * navigation bar once the header's author row scrolls under it. bindPostView fills both sets
     * with the same values.
     */
    private lateinit var imgAvatar1: AppCompatImageView
    private lateinit var layoutDisplayName1: RelativeLayout
    private lateinit var tvCompany1: TextView
    private lateinit var tvDisplayName1: TextView

    private var mRetryEnable = true

    //Handler
    private val mHandler: MHandler by lazy { MHandler(this, requireActivity()) }

    /**
     * Taken from the input bar's mTvPostComment, not from the header. Tapping it scrolls to the
     * comments, and updateCommentCount writes the count into it.
     */
    private lateinit var tvComment: TextView
    /**
     * initData gives both drawables the like selector's intrinsic bounds. mDrawableNull is an
     * empty BitmapDrawable of that same size.
     */
    private lateinit var mDrawableLink: Drawable
    private lateinit var mDrawableNull: Drawable

    private lateinit var mNivForward: RoundedNetworkImageView
    private lateinit var mTvForwardTitle: TextView
    private lateinit var mTvForwardContent: TextView
    private lateinit var mTvForwardType: TextView

    /**
     * Built in initInputView as an anonymous ForumInputView that sends text and voice through
     * mCommentPresent. Several methods here reach into its public fields and panels directly.
     */
    internal lateinit var inputView: ForumInputView
    /**
     * Taken from the app-wide player in initView. onPause stops playback, and onDestroy quits the
     * player and drops the reference.
     */
    private var playVoice: PlayVoice? = null
    /**
     * When true, initLoadPost focuses the editor and opens the keyboard, but only if comments are
     * visible and adding comments is allowed for this post.
     */
    private var isInputComment = false

    /**
     * The compact author title bar. initToolbar inflates it without a parent, and it only appears
     * when the scroll listener hands it to the navigation bar.
     */
    private lateinit var mCustomView: View

    /**
     * Starts true and is recomputed in initLoadPost. Only commentVisibilityConf == 1 keeps
     * load-more, comment loading and the pinned comment title active.
     */
    private var isSupportInteract = true

    /**
     * Measured in onViewCreated. mActionBarHeight plus mStatusBarHeight is the screen y of the
     * navigation bar's bottom edge, which both scroll thresholds compare against.
     */
    private var mActionBarHeight = 0

    private var mStatusBarHeight = 0

    /**
     * Read through the application context when the field is initialized, so it does not depend on
     * the fragment being attached.
     */
    private val mColor001 = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_001)

    /**
     * Fallback height for the author row, 59dp in pixels. initPostView replaces it with the
     * measured height once layout has run, but only if that height is positive.
     */
    private var mDisplayLayoutHeight = DensityUtils.dp2px(TaltevoApp.getContext(), 59f)

    /**
     * The comment count title inside the header. binding.suspendCommentTitle is the pinned copy
     * that appears over the list once this one scrolls past the navigation bar.
     */
    private lateinit var mCommentCountView: GroupTitleView

    /**
     * A one-shot listener. onActivityResult clears it before calling it, so it receives at most
     * one result, and the comment presenter and super are skipped for that result.
     */
    private var requestForResultListener: RequestHandler.OnRequestForResultListener? = null

    /**
     * Not assigned anywhere in this class. initLoadPost and updateLikes return early while it is
     * null, and the menu, click and share handlers read it at the moment they run.
     */
    var post: PostsVO? = null

    /**
     * Holds the comment list that mCommentViewHolder displays, plus the paging anchor, reply
     * target and sending. initView creates it with this fragment as its ICommentView.
     */
    lateinit var mCommentPresent: ForumCommentPresent

    private lateinit var mCommentViewHolder: CommentRecycleViewHolder

    companion object {
        /**
         * Stores the four values under the keys that onCreate reads back. title becomes
         * _displayName.
         */
        fun newInstance(appId: Long, postId: Long, title: String,isInputComment: Boolean): DynamicDetailFragment {
            val fragment = DynamicDetailFragment()

            fragment.arguments = bundleOf(
                "appId" to appId,
                "postId" to postId,
                "displayName" to title,
                "isInputComment" to isInputComment)

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each read falls back to 0, an empty string or false when the argument or the whole
        // bundle is missing.
        appId = arguments?.getLong("appId", 0) ?: 0
        mPostId = arguments?.getLong("postId", 0) ?: 0
        _displayName = arguments?.getString("displayName")?:""
        isInputComment = arguments?.getBoolean("isInputComment", false) ?: false

        setTitle("")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDynamicDetailBinding.inflate(inflater,container, false)
        return binding.root
    }

    /**
     * Call order matters here. initView creates mProgress, mCommentPresent, the input bar and
     * tvComment; initListener attaches to tvComment; initData calls loadPost, which needs
     * mProgress.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mActionBarHeight = DensityUtils.getActionBarHeight(this.activity)
        mStatusBarHeight = DensityUtils.getStatusBarHeight(this.activity)
        initView()
        initListener()
        initData()

        // EventBus throws when the same subscriber is registered twice, so registration is checked
        // first in case the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    /**
     * Every view shares one MildClickListener, which dispatches on view id. The header and the
     * compact bar reuse the avatar and name ids, so both rows open the author.
     */
    private fun initListener() {
        layoutDisplayName.setOnClickListener(mOnMildClickListener)
        imgAvatar.setOnClickListener(mOnMildClickListener)
        layoutDisplayName1.setOnClickListener(mOnMildClickListener)
        imgAvatar1.setOnClickListener(mOnMildClickListener)
        layoutLink.setOnClickListener(mOnMildClickListener)
        tvLike.setOnClickListener(mOnMildClickListener)
        tvComment.setOnClickListener(mOnMildClickListener)
        layoutTopic.setOnClickListener(mOnMildClickListener)
        mllForward.setOnClickListener(mOnMildClickListener)
    }

    /**
     * Unregisters the subscriber added in onViewCreated, so PostUpdateEvent and ShareEvent do not
     * reach a fragment without a view. The binding is then released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        _binding = null
    }

    private val mOnMildClickListener: MildClickListener = object : MildClickListener() {
        // Each branch reads post at tap time. The like, link, topic and forward branches do
        // nothing while post or the field they need is null.
        override fun onMildClick(v: View) {
            when (v.id) {
                R.id.img_post_avatar,R.id.layout_post_display_name -> {
                    // Author taps require auth. Under the HongYuan namespace a URL to the author's
                    // account is opened instead. Otherwise, a cached uid equal to createUid opens
                    // the profile editor, and any other user opens the user page.
                    if (AccessController.verify(context, Access.AUTH)) {
                        if (NamespaceHelper.isHongYuan()) {
                            UrlHandler.redirect(activity, ForumUtils.getHongYuanAccountUrl(post, appId))
                            return
                        }
                        var isMine = false
                        if (post?.createUid != null) {
                            isMine = UserInfoCache.getUid() == post!!.createUid.toLong()
                        }
                        if (isMine) {
                            MyProfileEditorActivity.actionActivity(context)
                        } else {
                            UserInfoActivity.actionActivity(context, post!!.createUid.toLong())
                        }
                    }
                }
                R.id.tv_post_like -> if (AccessController.verify(context, Access.AUTH)) {
                    val post = post
                    if (post != null) {
                        // A null isLike or any nonzero value counts as liked and sends a cancel;
                        // only 0 sends a like. For example, isLike = 1 calls postsCancelLike.
                        if (post.isLike == null || post.isLike.toInt() != 0) {
                            mHandler.postsCancelLike(post)
                        } else {
                            mHandler.postsLike(post)
                        }
                    }
                }
                R.id.layout_link -> {
                    // A null or empty linkUrl returns before any redirect is attempted.
                    if (TextUtils.isEmpty(post?.linkUrl)) {
                        return
                    }
                    UrlHandler.redirect(context, post?.linkUrl)
                }
                R.id.tv_post_comment -> scrollToComment()
                R.id.layout_topic -> {
                    // Needs only topicId. A missing topicName becomes an empty string for both the
                    // tracking event and the topic screen.
                    val topicId = post?.topicId
                    if (topicId != null) {
                        CommunityForumTrack.trackForumTopicsClick(post?.topicName ?: "")
                        TopicDetailActivity.actionActivity(context!!, topicId.toLong(),post?.topicName?:"")
                    }
                }
                R.id.layout_forward -> {
                    // Opens the forwarded target through the router only when post, forwardVO and
                    // targetUrl are all present.
                    if (post != null && null != post!!.forwardVO && null != post!!.forwardVO!!.targetUrl) {
                        Router.open(activity, post!!.forwardVO!!.targetUrl)
                    }
                }
            }
        }
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        // Replaces any existing menu with a single "more" icon under item id 0, which onMenuClick
        // maps to the bottom grid dialog.
        navigationBar.clearMenu()
        navigationBar.addIconMenuView(0, R.drawable.uikit_navigator_more_btn_normal)
    }

    override fun onMenuClick(itemId: Int): Boolean {
        return when (itemId) {
            0 -> {
                // The item is reported as handled even when the auth check fails and no dialog
                // opens.
                if (AccessController.verify(activity, Access.AUTH)) {
                    initBottomGridDialog()
                }
                true
            }
            else -> super.onMenuClick(itemId)
        }
    }

    override fun onHomeBackClick(): Boolean {
        // The toolbar back arrow goes through the same input and reply checks as the system back
        // key.
        return onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The pending listener is cleared before it is called, so a nested or later result cannot
        // reach it again.
        if (requestForResultListener != null) {
            val listener = requestForResultListener
            requestForResultListener = null
            listener!!.onActivityResult(requestCode, resultCode, data)
            return
        }
        mCommentPresent.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only on the first display.
        CommunityForumTrack.trackForumDynamicDetailView(_displayName)
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        //先由 ForumInputView 处理，处理不了再执行现有逻辑
        if (inputView.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            // Returning here skips super once the input bar has handled the permission result.
            return
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPause() {
        super.onPause()
        // Playback stops when the fragment leaves the foreground. The player itself is kept until
        // onDestroy.
        if (playVoice != null) {
            playVoice!!.stopPlay()
        }
    }

    override fun onDestroy() {
        if (playVoice != null) {
            playVoice!!.quit()
            playVoice = null
        }
        // Removes the layout listener that initInputView added. This expects initView to have run,
        // because inputView is lateinit.
        inputView.viewTreeObserver.removeOnGlobalLayoutListener(inputViewLayoutListener)
        super.onDestroy()
    }

    /**
     * Back handling has three stages. First an open keyboard, expression panel or extra panel is
     * closed. Then a pending reply is cancelled. Only after that does it return false, leaving
     * back to the host.
     */
    override fun onBackPressed(): Boolean {
        if (isShowInput()) {
            showInput(false)
            return true
        }

        // A positive parentCommentId means a reply to a comment is in progress. Back drops the
        // reply target, reverts the input mode and restores the default hint.
        if (mCommentPresent.parentCommentId > 0) {
            ToastManager.show(activity, R.string.reply_canceled)
            mCommentPresent.clearParentComment()
            inputView.inputRevert()
            inputView.clearTextContent(getString(R.string.write_comment_hint))
            return true
        }
        return false
    }

    /**
     * Creation order matters here. The header views come before the scroll listener that measures
     * them, the presenter before the list that uses its list and listeners, and the input bar
     * before the header is added as the list header.
     */
    private fun initView() {
        initToolbar()

        // Load-more and the enabled flag are switched off on the refresh layout. The listener is
        // still attached, so onRefresh runs whenever the layout reports a refresh, for example
        // through setRefreshing(true).
        binding.swipeRefreshLayout.setEnableLoadMore(false)
        binding.swipeRefreshLayout.setEnabled(false)
        binding.swipeRefreshLayout.setOnRefreshListener(this)

        initPostView()

        mCommentCountView = postView.findViewById<GroupTitleView>(R.id.comment_count_view)
        mCommentCountView.showTopLine(true)
        // Both comment titles stay hidden until initLoadPost knows whether this post shows
        // comments.
        binding.suspendCommentTitle.visibility = View.GONE
        mCommentCountView.visibility = View.GONE

        mCommentPresent = ForumCommentPresent(activity as BaseFragmentActivity, this@DynamicDetailFragment)
        mCommentViewHolder = CommentRecycleViewHolder(activity as Activity?,binding.contentLayout as ViewGroup ,isSupportInteract,true)
        mCommentViewHolder.setData(mCommentPresent.list)
        // Paging is requested only while comments are interactive. Otherwise the callback ignores
        // the list's load-more trigger.
        mCommentViewHolder.setOnLoadMoreListener {
            if (isSupportInteract)
                mCommentPresent.loadCommentList()
        }
        mCommentViewHolder.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val navigationBar = navigationBar
                if (navigationBar != null) {
                    val location = IntArray(2)
                    layoutDisplayName.getLocationOnScreen(location)
                    // Example: action bar 168px plus status bar 72px, minus an author row of
                    // 177px, gives a threshold of 63. A row top at y=40 shows the compact bar. At
                    // y=100 it is removed and the background color is reset.
                    val isVisibility = location[1] <= mActionBarHeight + mStatusBarHeight - mDisplayLayoutHeight
                    if (isVisibility) {
                        navigationBar.setCustomView(mCustomView)
                    } else {
                        navigationBar.setCustomView(null)
                        navigationBar.setBackgroundColor(mColor001)
                    }
                }

                // Posts without visible comments never show the pinned comment title.
                if (!isSupportInteract)
                    return

                val titleLocation = IntArray(2)
                mCommentCountView.tvTitle.getLocationOnScreen(titleLocation)

                // Example: with the navigation bar ending at y=240, a comment title at y=230 pins
                // the copy. At y=260 the copy is hidden.
                val isShowSuspend = titleLocation[1] <= mActionBarHeight + mStatusBarHeight
                binding.suspendCommentTitle.visibility = if (isShowSuspend) View.VISIBLE else View.GONE
            }
        })
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.itemClickListener)
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.itemLongClickListener)
        // While the overlay is visible, a touch on it is consumed. On the next frame it hides
        // itself and collapses the input panels and keyboard. When the overlay is hidden, touches
        // pass through.
        binding.topView.setOnTouchListener(View.OnTouchListener { view, motionEvent ->
            if (binding.topView.visibility == View.VISIBLE) {
                binding.topView.post {
                    binding.topView.visibility = View.GONE

                    inputView.hideAll()
                    showInput(false)
                }
                return@OnTouchListener true
            }
            return@OnTouchListener false
        })
        // The progress overlay sits in flContainer and covers layoutComments. It starts in the
        // loading state before any request is made.
        mProgress = UiProgress(context, this@DynamicDetailFragment)
        mProgress.attach(binding.flContainer as ViewGroup, binding.layoutComments as View)
        mProgress.loading()
        playVoice = TaltevoApp.getPlayVoice()
        initInputView()
        // The post header becomes the list's header, so it scrolls together with the comments.
        mCommentViewHolder.addHeaderView(postView)

    }

    private fun initToolbar() {
        // Inflated with no parent. The views found here are filled by bindPostView even while the
        // bar is not attached.
        mCustomView = layoutInflater.inflate(R.layout.layout_community_forum_post_detail_title_bar, null)
        imgAvatar1 = mCustomView.findViewById<View>(R.id.img_post_avatar) as AppCompatImageView
        layoutDisplayName1 = mCustomView.findViewById<View>(R.id.layout_post_display_name) as RelativeLayout
        tvCompany1 = mCustomView.findViewById<View>(R.id.tv_post_company) as TextView
        tvDisplayName1 = mCustomView.findViewById<View>(R.id.tv_post_display_name) as TextView
        val navigationBar = navigationBar
        navigationBar?.setBackgroundColor(mColor001)
        navigationBar?.setShowDivider(false)
    }

    private fun initPostView() {
        // Inflated without a parent because initView later adds it as the comment list's header
        // view.
        postView = layoutInflater.inflate(R.layout.community_forum_dynamic_detail, null)
        contentView = postView!!.findViewById<View>(R.id.layout_content) as ViewGroup
        imgAvatar = postView!!.findViewById<View>(R.id.img_post_avatar) as AppCompatImageView
        layoutDisplayName = postView!!.findViewById<View>(R.id.layout_post_display_name) as RelativeLayout
        tvCompany = postView!!.findViewById<View>(R.id.tv_post_company) as TextView
        tvDisplayName = postView!!.findViewById<View>(R.id.tv_post_display_name) as TextView
        tvCreateTime = postView!!.findViewById<View>(R.id.tv_post_create_time) as TextView?

        layoutLink = postView!!.findViewById<View>(R.id.layout_link) as ConstraintLayout
        (postView!!.findViewById<View>(R.id.img_link_poster) as ImageView).setImageDrawable(
            TintUtils.tintDrawableRes(requireContext(), R.drawable.icon_community_forum_list_link, R.color.selector_sdk_theme_color))
        tvLinkTitle = postView!!.findViewById<View>(R.id.tv_link_title) as TextView

        tvTopicName = postView!!.findViewById<View>(R.id.tv_topic_name) as TextView
        layoutTopic = postView!!.findViewById<View>(R.id.layout_topic) as LinearLayout
        tvBrowser = postView!!.findViewById<View>(R.id.tv_post_browse) as TextView
        favourite = postView!!.findViewById<View>(R.id.favourite) as TextView
        tvLike = postView!!.findViewById<View>(R.id.tv_post_like) as TextView

        tvTag = postView!!.findViewById<TextView>(R.id.tv_tag)

        mllForward = postView!!.findViewById<View>(R.id.layout_forward) as LinearLayout
        mNivForward = postView!!.findViewById<View>(R.id.niv_forward_pic) as RoundedNetworkImageView
        mTvForwardTitle = postView!!.findViewById<View>(R.id.tv_forward_title) as TextView
        mTvForwardContent = postView!!.findViewById<View>(R.id.tv_forward_content) as TextView
        mTvForwardType = postView!!.findViewById<View>(R.id.tv_forward_type) as TextView

        mDynamicView = DynamicDetailView(requireActivity())
        contentView.addView(mDynamicView.view)

        // The height can only be read after layout. A zero height keeps the 59dp fallback used by
        // the scroll threshold.
        layoutDisplayName.post { mDisplayLayoutHeight = if (layoutDisplayName.height>0) layoutDisplayName.height else mDisplayLayoutHeight }

    }

    private fun initData() {
        // loadPost is the last step, so the drawables are ready before any post data arrives.
        mDrawableNull = BitmapDrawable()
        mDrawableLink = resources.getDrawable(R.drawable.selector_like_post)
        mDrawableLink.setBounds(0, 0, mDrawableLink.minimumWidth, mDrawableLink.minimumHeight)
        mDrawableNull.setBounds(0, 0, mDrawableLink.minimumWidth, mDrawableLink.minimumHeight)
        loadPost()
    }

    private fun initInputView() {

        // Sending is passed to the presenter. Text goes together with the images picked in the
        // input bar, and a voice recording goes as an AUDIO-type upload of its file path.
        inputView = object : ForumInputView(context) {
            override fun sendText() {
                mCommentPresent.sendText(mEtContent.text.toString(), this@DynamicDetailFragment.inputView.images)
            }

            override fun sendRecord(audioPath: String, recordTime: Int) {
                mCommentPresent.upload(ContentType.AUDIO.code, Image(audioPath), 0)
            }
        }

        // Given this fragment and the comment list's RecyclerView, along with the shared voice
        // player.
        inputView.init(this as BaseFragment, mCommentViewHolder.recyclerView as View?, playVoice, false, false, true)
        // Paired with the removal in onDestroy.
        inputView.viewTreeObserver.addOnGlobalLayoutListener(inputViewLayoutListener)
        inputView.setEditHintText(getString(R.string.write_comment_hint))
        binding.layoutInput
            .addView(inputView as View)
        // tvComment only exists once this runs. initListener, called after initView, depends on
        // it.
        tvComment = inputView.mTvPostComment
    }

    private fun updateInputView(allowComment: Boolean, addCommentConf: Int?) {
        // Shows the input bar and reserves 56dp at the bottom of the content container so the list
        // does not end under it. Which input modes are allowed is then handed to the input bar.
        inputView.visibility = View.VISIBLE
        val params = binding.layoutContainer.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(
            params.leftMargin,
            params.topMargin,
            params.topMargin,
            DensityUtils.dp2px(activity, 56f)
        )
        binding.layoutContainer.layoutParams = params
        inputView.setAllInput(allowComment, addCommentConf)
    }

    // Debounces input-view layout changes before the top view is updated
    private val inputViewLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        // A single runnable instance, so removeCallbacks can cancel the copy that is still
        // pending.
        private val runnable: Runnable = LayoutRunnable(this@DynamicDetailFragment)
        override fun onGlobalLayout() {
            binding.topView.removeCallbacks(runnable)
            // Every layout pass restarts a 300 ms wait. For example, three passes 100 ms apart run
            // the runnable once, 300 ms after the last pass.
            binding.topView.postDelayed(runnable, 300)
        }
    }


    private fun bindPostView(postsVO: PostsVO?) {
        // A null post leaves the header as it was. Otherwise both the header and the compact bar
        // are refilled from postsVO.
        if (postsVO == null) {
            return
        }
        mDynamicView.bindData(postsVO)

        val linkUrl = postsVO.linkUrl
        val linkTitle = postsVO.linkTitle

        tvLinkTitle.text = linkTitle
        val isEmpty = TextUtils.isEmpty(linkUrl)
        // The link title is always set. The whole row is shown only when linkUrl is not empty.
        layoutLink.visibility = if (isEmpty) View.GONE else View.VISIBLE

        val topicId = postsVO.topicId
        val topicName = postsVO.topicName

        tvTopicName.text = topicName
        // The topic row is shown only for a positive topicId. A null or 0 id hides it.
        layoutTopic.visibility = if (topicId != null && topicId > 0) View.VISIBLE else View.GONE
        var createTimeStr = ""
        // With no createUserInfo, the name, company, time and avatars keep whatever they showed
        // before.
        if (postsVO.createUserInfo != null) {
            tvDisplayName.text = postsVO.createUserInfo.nickName
            tvDisplayName1.text = postsVO.createUserInfo.nickName
            if (!Utils.isNullString(postsVO.createUserInfo.orgName)) {
                tvCompany.text = postsVO.createUserInfo.orgName
                tvCompany1.text = postsVO.createUserInfo.orgName
                // Example: a 20-character orgName puts "... " before the time, while a
                // 10-character one puts a single space.
                val lastName = if (postsVO.createUserInfo.orgName.length > 16) "..." else ""
                createTimeStr += "$lastName "
                tvCompany.visibility = View.VISIBLE
                tvCompany1.visibility = View.VISIBLE
            } else {
                tvCompany.visibility = View.GONE
                tvCompany1.visibility = View.GONE
            }
            if (tvCreateTime != null) {
                // A missing createTime formats the current time instead.
                tvCreateTime!!.text = createTimeStr + DateUtils.formatTimeForComment(
                    if (postsVO.createTime != null) postsVO.createTime.time else Date().time, activity
                )
            }
            val spacing = resources.getDimensionPixelSize(R.dimen.sdk_spacing_xl)
            imgAvatar.setPadding(
                spacing,
                0,
                0,
                imgAvatar.bottom
            )
            // Both avatars load the same URL separately, each with the default avatar placeholder.
            val requestCreator: RequestCreator = ZLImageLoader.get().load(postsVO.createUserInfo.avatarUrl)
                .placeholder(R.drawable.user_avatar_icon)
            requestCreator.into(imgAvatar)
            imgAvatar1.setPadding(
                spacing,
                0,
                0,
                imgAvatar1.bottom
            )
            val requestCreator1: RequestCreator = ZLImageLoader.get().load(postsVO.createUserInfo.avatarUrl)
                .placeholder(R.drawable.user_avatar_icon)
            requestCreator1.into(imgAvatar1)
        }
        tvBrowser.text = getString(R.string.post_preview_format, ForumUtils.parseCount(postsVO.viewCount))

        // The filled icon appears only when favoriteFlag equals TrueOrFalseFlag.TRUE's code. A
        // null flag shows the normal icon.
        if (postsVO.favoriteFlag != null && postsVO.favoriteFlag == TrueOrFalseFlag.TRUE.code) {
            favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.release_forum_collect_click_icon,
                0, 0, 0)
        } else {
            favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.release_forum_collect_normal_icon,
                0, 0, 0)
        }
        updateFavouriteText(if (postsVO.favoriteCount != null) postsVO.favoriteCount else 0)

        // Rebinding replaces this listener. It updates the icon and count before calling mHandler,
        // using the postsVO captured at bind time. Example: favoriteCount 4 with the flag TRUE
        // shows 3 and calls deleteFavourite.
        favourite.onClick(1000L) {
            if (AccessController.verify(context, Access.AUTH)) {
                if (postsVO.favoriteFlag != null && postsVO.favoriteFlag == TrueOrFalseFlag.TRUE.code) {
                    favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.release_forum_collect_normal_icon,
                        0, 0, 0)
                    updateFavouriteText((if (postsVO.favoriteCount != null) postsVO.favoriteCount else 0) - 1)
                    mHandler.deleteFavourite(postsVO)
                } else {
                    favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.release_forum_collect_click_icon,
                        0, 0, 0)
                    updateFavouriteText((if (postsVO.favoriteCount != null) postsVO.favoriteCount else 0) + 1)
                    mHandler.addFavourite(postsVO)
                }
            }
        }

        // updateLikes reads the post field, not the postsVO argument.
        updateLikes()

        val forwardVO = postsVO.forwardVO
        // The forward card stays hidden unless forwardVO is present. A null image URL is passed as
        // an empty string.
        var forwardVisibility = View.GONE
        if (forwardVO != null) {
            forwardVisibility = View.VISIBLE
            mTvForwardTitle.text = forwardVO.title
            mTvForwardType.text = forwardVO.label
            mTvForwardContent.text = forwardVO.description
            val imgUrl = forwardVO.imgUrl ?: ""
            RequestManager.applyPortrait(mNivForward, imgUrl)
        }
        mllForward.visibility = forwardVisibility
    }

    private fun updateFavouriteText(count: Int) {
        // Example: 0 or a negative count shows the fixed "收藏" label, while 5 shows
        // ForumUtils.parseCount(5).
        if (count <= 0) {
            favourite.text = "收藏"
        } else {
            favourite.text = ForumUtils.parseCount(count)
        }
    }

    fun updateLikes() {
        if (post == null) {
            return
        }
        // Example: likeCount null counts as 0 and shows the post_like label. The like state is
        // checked separately: only isLike == 1 marks the button selected in sdk_color_016.
        val count = post!!.likeCount ?: 0
        if (count == 0) {
            tvLike.text = getString(R.string.post_like)
        } else {
            tvLike.text = ForumUtils.parseCount(count)
        }
        if (post!!.isLike == null || post!!.isLike.toInt() != 1) {
            tvLike.isSelected = false
            tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_104))
        } else {
            tvLike.isSelected = true
            tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_016))
        }
    }

    private fun loadPost() {
        // Every load starts from the loading overlay, including refreshes, retries and
        // PostUpdateEvent reloads.
        mProgress.loading()
        mHandler.getDynamic(mPostId)
    }

    fun initLoadPost() {
        // Loading is marked as finished before the null check, so a null post still removes the
        // loading state.
        mProgress.loadingSuccess()
        if (post == null) {
            return
        }
        bindPostView(post)

        // Only commentVisibilityConf == 1 makes comments interactive. A null or any other value
        // hides both comment titles and skips comment loading.
        isSupportInteract = post != null
                && post!!.commentVisibilityConf != null
                && post!!.commentVisibilityConf.toInt() == 1

        // The input bar is shown in both cases. Whether adding comments is allowed, and the raw
        // addCommentConf, decide which inputs it enables.
        val isAllowComment = ForumUtils.isAllowAddComment(post!!.addCommentConf)

        updateInputView(isAllowComment, post!!.addCommentConf)

        // The presenter gets the post id before loadCommentList, which runs only when comments are
        // interactive.
        if (null != post && null != post!!.id) {
            mCommentPresent.setPostsId(post!!.id.toLong())
        }

        if (isSupportInteract) {
            mCommentPresent.loadCommentList()
            mCommentCountView.visibility = View.VISIBLE
        } else {
            mCommentCountView.visibility = View.GONE
            binding.suspendCommentTitle.visibility = View.GONE
        }

        mCommentViewHolder.setCommentEnable(isSupportInteract)

        // Opening straight into typing needs all three conditions. Without them, the
        // isInputComment argument has no effect.
        if (isSupportInteract && isAllowComment && isInputComment) {
            inputView.editText.requestFocus()
            showInput(true)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Paging state is reset before the post reloads, so the next comment load starts from the
        // first page.
        setHasMore(true)
        mCommentPresent.clearPageAnchor()
        loadPost()
    }

    private fun showInput(isShow: Boolean) {
        if (isShow) {
            // Showing only raises the keyboard. Hiding also collapses the extra and expression
            // panels, and it closes the keyboard only when it is open.
            SmileyUtils.showKeyBoard(activity, inputView.mEtContent as View?)
        } else {
            inputView.hideAll()
            if (SmileyUtils.isKeyBoardShow(activity)) {
                SmileyUtils.hideSoftInput(activity, inputView.mEtContent as View?)
            }
        }
    }

    override fun notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged()
    }

    override fun inputReset() {
        // Called after a send. It clears the text, drops the reply target and closes every input
        // panel.
        inputView.clearTextContent(getString(R.string.write_comment_hint))
        mCommentPresent.clearParentComment()
        this.inputView.hideAll()
        showInput(false)
    }

    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            // autoRefresh starts the layout's refresh animation, and finishRefresh ends it.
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

    override fun getCameraPicturePath(): String =
        inputView.mConversationAttachView.cameraPicturePath

    /**
     * The panels are collapsed first. Focus returns 80 ms later through a post on the input bar.
     */
    override fun showPreviewImg(imgPaths: List<Image>) {
        inputView.showPreviewImg(imgPaths)
        inputView.hideAll()
        inputView.inputRevert()
        inputView.postDelayed({ inputView.setFocus() }, 80)
    }

    override fun focusReplyComment(replyName: CharSequence) {
        // The reply name replaces the current text, and any image previews are dropped before
        // focusing.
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

    override fun updateCommentCount(count: Long) {
        // Example: a count of 0 shows the empty view and the plain post_comment label in all three
        // places. A count of 12 uses format_comment_num with 12 for the titles and parseCount(12)
        // for the counter.
        showEmptyView(count <= 0L)
        if (count <= 0) {
            mCommentCountView.setTitle(getString(R.string.post_comment))
            binding.suspendCommentTitle.setTitle(getString(R.string.post_comment))
            tvComment.text = getString(R.string.post_comment)
        } else {
            mCommentCountView.setTitle(getString(R.string.format_comment_num, count))
            binding.suspendCommentTitle.setTitle(getString(R.string.format_comment_num, count))
            tvComment.text = ForumUtils.parseCount(count)
        }
    }

    override fun showEmptyView(isShow: Boolean) {
        mCommentViewHolder.showEmptyView(isShow)
    }

    /**
     * Skips the request while a smooth scroll is running. Measuring waits for a post, so the
     * header heights are laid out.
     */
    private fun scrollToComment() {
        val recyclerView = mCommentViewHolder.recyclerView
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (layoutManager.isSmoothScrolling) {
            return
        }
        postView!!.post {
            val headerViewHeight = postView!!.height
            val commentCountViewHeight = mCommentCountView.height
            val topLineHeight = if (mCommentCountView.topLine != null) mCommentCountView.topLine.height else 0
            // The offset is the title height minus its top line. This lands the scroll just above
            // the comment title rather than past it.
            val commentOffset = commentCountViewHeight - topLineHeight
            if (headerViewHeight > 0) {
                val first = layoutManager.findFirstVisibleItemPosition()
                val firstView = layoutManager.findViewByPosition(first)
                val viewHeight = firstView!!.height
                val viewTop = firstView.top
                if (first == 0) {
                    val scrollY = headerViewHeight + viewTop
                    recyclerView.smoothScrollBy(0, scrollY - commentOffset)
                }
            } else {
                // With an unmeasured header, the list jumps to position min(8, commentCount). For
                // example, 3 comments gives position 3.
                recyclerView.scrollToPosition(Math.min(8, mCommentPresent.commentCount.toInt()))
            }
        }
    }

    /**
     * An empty result does nothing. Errors and a blocked network both reload the post.
     */
    override fun todoAfterEmpty() {}
    override fun todoAfterError() {
        loadPost()
    }

    override fun todoAfterNetworkBlocked() {
        loadPost()
    }

    private fun initBottomGridDialog() {
        // Ids 2, 3 and 4 are report, edit and delete. The share column from ShareHelper comes
        // first.
        val itemReport = Item(2, R.drawable.selector_logo_report, getString(R.string.post_to_report))
        val itemEdit = Item(3, R.drawable.selector_logo_edit, getString(R.string.post_edit))
        val itemDelete = Item(4, R.drawable.selector_logo_delete, getString(R.string.community_forum_delete))
        val shareHelper = ShareHelper()
        val columns = ArrayList<Column>()
        var shareColumn = Column()
        shareColumn.items = shareHelper.shareItems(false)
        columns.add(shareColumn)
        shareColumn = Column()
        val items = ArrayList<Item>()
        var mine = false
        // Only the author gets edit and delete. The second column is added only when it has items,
        // and the report item built above is never added.
        if (post != null && post!!.createUid != null) {
            mine = UserInfoCache.getUid() == post!!.createUid.toLong()
        }
        if (mine) {
            items.add(itemEdit)
            items.add(itemDelete)
        }
        if (CollectionUtils.isNotEmpty(items)) {
            shareColumn.items = items
            columns.add(shareColumn)
        }
        val gridDialog = BottomGridDialog(context, columns) { itemId ->
            if (!AccessController.verify(context, Access.AUTH)) {
                return@BottomGridDialog
            }
            if (itemId == 2) {
                ReportActivity.actionActivity(context, ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_COMMUNITY_FORUM, mPostId)
                return@BottomGridDialog
            }
            if (itemId == 3) {
                // A status of 1 shows the under-review tip instead of opening the editor. A null
                // status defaults to 2 and goes on to edit.
                if (post?.status?:2 == 1) {
                    AlertDialog.Builder(requireContext())
                        .setMessage(R.string.post_is_under_review_tip)
                        .setNegativeButton(R.string.confirm, null).show()

                    return@BottomGridDialog
                }
                DynamicEditActivity.actionActivity(requireActivity(), post!!.id!!.toLong(),false)
                return@BottomGridDialog
            }

            if (itemId == 4) {
                if (AccessController.verify(context, Access.AUTH)) {
                    deletePost()
                }
                return@BottomGridDialog
            }

            // Id -100 returns without any action.
            if (itemId == -100) {
                return@BottomGridDialog
            }
            // Any other id is treated as a share channel. The share title is the post content, or
            // the publisher and time when the content is empty.
            if (post != null) {
                val title: String?
                if (TextUtils.isEmpty(post!!.content)) {
                    title = getString(R.string.format_publisher_and_release_time, post!!.createUserInfo?.nickName ?: "", DateUtils.formatTimeForComment(post!!.createTime.time, context))
                } else {
                    title = post!!.content
                }

                // The share image is the first attachment's URL, or an empty string when there are
                // no attachments.
                val imgUrl = if (CollectionUtils.isNotEmpty(post!!.attachmentList))
                    post!!.attachmentList[0].url else ""
                shareHelper.share(context, itemId, 0, null, post!!.title, title, post!!.shareUrl, imgUrl, true)
            }
        }
        gridDialog.show()
    }

    fun isShowInput(): Boolean {
        // True when the extra panel, the expression panel or the keyboard is showing.
        return if (!inputView.mLlOthers.isShown) {
            inputView.mExpressionView.isShown || SmileyUtils.isKeyBoardShow(activity)
        } else true
    }

    private fun deletePost() {
        // Deletion runs only after the confirm button. Cancel just closes the dialog.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_delete_confirm)
            .setMessage(R.string.dialog_delete_content)
            .setNegativeButton(R.string.button_cancel, null)
            .setPositiveButton(R.string.button_confirm
            ) { dialog, which -> mHandler.dynamicDelete(post?.id) }.create()
        dialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostUpdateEvent(event: PostUpdateEvent?) {
        // Reloads for every PostUpdateEvent without checking which post it concerns.
        loadPost()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareEvent(event: ShareEvent) {
        // Only status 0 with a loaded post goes on. Any matching event received while registered
        // sends a POST-type ShareCommand, with this post's id serialized to JSON, to
        // ShareNotifyService.
        if(isFinishing) return
        if (event.status != 0) {
            return
        }

        if ( null == post) {
            return
        }

        val shareCommand = ShareCommand()
        shareCommand.setShareType(ShareType.POST.code)
        val shareData = PostShareData()
        shareData.postId = post?.id
        shareCommand.setShareData(GsonHelper.toJson(shareData))
        ShareNotifyService.startService(activity as Context?, GsonHelper.toJson(shareCommand))
    }
}
