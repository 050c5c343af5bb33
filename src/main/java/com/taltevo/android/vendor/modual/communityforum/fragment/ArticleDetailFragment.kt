/*
 * Shows one forum article: it fetches the post by id, binds author, cover, link, topic, favourite,
 * like and view counts into a header view, and renders the HTML body in a web view inside that
 * header. The header sits at the top of a comment list driven by ForumCommentPresent, which calls
 * back through the ICommentView methods to refresh the list, counts, progress and the input bar.
 * Post and interaction requests go through ArticleDetailHandler, and the bound data is read from
 * the internal post field. Setup must run in the order initView, initListener, initData, because
 * the listeners and data binding use views that initView creates.
 */
package com.taltevo.android.vendor.modual.communityforum.fragment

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
import com.taltevo.android.browser.RequestProxy
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.comment.ICommentView
import com.taltevo.android.core.threadpool.Future
import com.taltevo.android.core.threadpool.ThreadPool
import com.taltevo.android.databinding.FragmentArticleDetailBinding
import com.taltevo.android.forum.widget.GroupTitleView
import com.taltevo.android.gallery.module.Image
import com.taltevo.android.imageloader.RequestImageSize
import com.taltevo.android.imageloader.ZLImageLoader
import com.taltevo.android.modual.activity.utils.HtmlUtils
import com.taltevo.android.modual.mine.event.UpdateFavouriteEvent
import com.taltevo.android.modual.report.ReportActivity
import com.taltevo.android.modual.report.ReportConstant
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.filemanager.widget.X5WebView
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog
import com.taltevo.android.sdk.widget.dialog.model.Column
import com.taltevo.android.sdk.widget.dialog.model.Item
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent
import com.taltevo.android.sdk.widget.expression.SmileyUtils
import com.taltevo.android.sdk.widget.imageview.RoundedImageView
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
import com.taltevo.android.vendor.modual.communityforum.comment.CommentRecycleViewHolder
import com.taltevo.android.vendor.modual.communityforum.comment.ForumCommentPresent
import com.taltevo.android.vendor.modual.communityforum.utils.ForumUtils
import com.taltevo.android.vendor.modual.communityforum.view.ForumInputView
import com.taltevo.android.volley.vendor.RequestHandler
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.customsp.rest.forum.vo.PostsVO
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.share.PostShareData
import com.taltevo.rest.share.ShareCommand
import com.taltevo.rest.share.ShareType
import com.qmuiteam.qmui.kotlin.onClick
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import java.util.ArrayList
import java.util.Date
import java.util.WeakHashMap

import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment for the article detail screen; it also acts as the comment view, the refresh listener
 * and the retry callback for the loading overlay.
 */
class ArticleDetailFragment : BaseFragment(), ICommentView,
    OnRefreshListener, UiProgress.Callback {

    /**
     * Only the ordinals of DEFAULT and CLOSE are compared in the scroll listener to decide whether
     * the floating comment title is shown.
     */
    enum class State {
        DEFAULT, EXPAND, CLOSE
    }

    /**
     * Loading, error and empty overlay attached over the content; its retry callbacks reload the
     * post.
     */
    internal lateinit var mProgress: UiProgress
    private var appId: Long = 0L
    /**
     * Id of the post to show, read from the arguments; 0 when the argument is missing.
     */
    private var postId: Long = 0L
    private var displayName: String = ""
    /**
     * When true, the keyboard is opened once the post loads, but only if comments are visible and
     * adding comments is allowed.
     */
    private var isInputComment: Boolean = false
    /**
     * Set in onResume and cleared in onPause.
     */
    private var isActive: Boolean = false

    //评论
    private var isSupportInteract: Boolean = true
    internal lateinit var mCommentPresent: ForumCommentPresent
    private lateinit var mCommentViewHolder:CommentRecycleViewHolder
    private var mRequestResult: RequestProxy.RequestResult? = null
    /**
     * One-shot receiver for the next activity result; onActivityResult clears it before passing
     * the result on.
     */
    private var requestForResultListener: RequestHandler.OnRequestForResultListener? = null

    private var mStatusBarHeight = 0
    private var mActionBarHeight = 0
    /**
     * Offset from the navigation bar at which the author row counts as scrolled away; it is
     * converted from 59 dp once, when the fragment is built.
     */
    private var mDisplayLayoutHeight = DensityUtils.dp2px(TaltevoApp.getContext(), 59f)


    private var _binding: FragmentArticleDetailBinding? = null
    /**
     * Non-null accessor for the view binding; it throws if used before onCreateView or after
     * onDestroyView sets the backing field to null.
     */
    internal val binding: FragmentArticleDetailBinding
        get() = _binding!!

    /**
     * Web view for the article body; initWebView creates it or detaches it from its old parent,
     * and it is dropped in onDestroy.
     */
    private var mWebView: X5WebView? = null
    /**
     * Created on first use, so requireActivity() is only called once the fragment is attached.
     */
    private val mHandler: ArticleDetailHandler by lazy {
        ArticleDetailHandler(this, requireActivity())
    }
    private var playVoice: PlayVoice? = null
    /**
     * Weak-keyed map used as a set of background futures; the values are always null and an entry
     * can disappear once its future is no longer referenced elsewhere.
     */
    private val subThread = WeakHashMap<Future<*>, Void?>()
    /**
     * The loaded post. No code in this class assigns it, so it must be set before initLoadPost or
     * any click handler that reads it.
     */
    internal var post: PostsVO? =null
    private lateinit var mDrawableLink: Drawable
    private lateinit var mDrawableNull: Drawable
    internal lateinit var inputView:ForumInputView


    private var threadPool: ThreadPool? = null

    companion object {
        /**
         * Builds the fragment with the four arguments that onCreate reads back under the same
         * keys.
         */
        fun newInstance(appId: Long, postId: Long, title: String, isInputComment:Boolean): ArticleDetailFragment {
            return ArticleDetailFragment().apply {
                arguments = bundleOf("appId" to appId, "postId" to postId, "displayName" to title, "isInputComment" to isInputComment)
            }
        }
    }

    /**
     * Runs on the main thread when a share finishes; a status of 0 with a loaded post reports the
     * share for this post's id to ShareNotifyService as a JSON ShareCommand of type POST.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareEvent(event: ShareEvent) {
        if (isFinishing) {
            return
        }
        if (event.status == 0 && post != null) {
            val shareCommand = ShareCommand()
            shareCommand.setShareType(ShareType.POST.code)
            val shareData = PostShareData()
            shareData.setPostId(post?.id)
            shareCommand.setShareData(GsonHelper.toJson(shareData))
            ShareNotifyService.startService(activity, GsonHelper.toJson(shareCommand))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getLong returns 0 for a missing key, so a fragment created without newInstance
        // loads post id 0.
        appId = arguments?.getLong("appId") ?: 0L
        postId = arguments?.getLong("postId") ?: 0L
        displayName = arguments?.getString("displayName") ?: ""
        isInputComment = arguments?.getBoolean("isInputComment") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentArticleDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    /**
     * Bar heights are read first because the scroll listener set up in initView compares screen
     * positions against them.
     */
    private fun initialize() {
        mActionBarHeight = DensityUtils.getActionBarHeight(activity)
        mStatusBarHeight = DensityUtils.getStatusBarHeight(activity)

        // Order matters: initListener attaches click handlers to lateinit views that initView
        // assigns, including tvComment from the input bar, and initData needs mProgress and the
        // handler ready.
        initView()
        initListener()
        initData()
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        navigationBar.clearMenu()
        // Adds the overflow icon under menu id 0, which onMenuClick handles.
        navigationBar.addIconMenuView(0, R.drawable.uikit_navigator_more_btn_normal)
    }

    override fun onMenuClick(menuId: Int): Boolean {
        when (menuId) {
            0 -> {
                // The bottom sheet opens only for a user who passes the auth check, but id 0 is
                // reported as handled either way.
                if(AccessController.verify(activity, Access.AUTH))
                    initBottomGridDialog()
                return true
            }
        }
        return super.onMenuClick(menuId)
    }

    override fun onHomeBackClick(): Boolean {
        // The toolbar back arrow follows the same steps as the system back key.
        return onBackPressed()
    }

    private fun initListener() {
        // The top overlay swallows touches only while visible; the hide work is posted so it runs
        // after the current touch event has been dispatched.
        binding.topView.setOnTouchListener { v, event ->
            if (binding.topView.visibility == View.VISIBLE) {
                binding.topView.post {
                    binding.topView.visibility = View.GONE
                    //隐藏键盘
                    inputView.hideAll()
                    showInput(false)
                }
                true
            } else false
        }

        // The header and the title-bar copy share one listener, so each click is routed by view
        // id.
        imgAvatar.setOnClickListener(mOnMildClickListener)
        layoutDisplayName.setOnClickListener(mOnMildClickListener)

        // The title-bar copies come from a layout that reuses the ids R.id.img_post_avatar and
        // R.id.layout_post_display_name, so the first branch below handles them too.
        imgAvatar1.setOnClickListener(mOnMildClickListener)
        layoutDisplayName1.setOnClickListener(mOnMildClickListener)

        layoutLink.setOnClickListener(mOnMildClickListener)
        tvLike.setOnClickListener(mOnMildClickListener)
        tvComment.setOnClickListener(mOnMildClickListener)
        layoutTopic.setOnClickListener(mOnMildClickListener)
    }

    private val mOnMildClickListener = object : MildClickListener() {
        override fun onMildClick(v: View) {

            if (v.id == R.id.img_post_avatar || v.id == R.id.layout_post_display_name) {
                if (AccessController.verify(context, Access.AUTH)) {
                    // In the HongYuan namespace the author opens a URL built from the post and app
                    // id; otherwise it opens either the user's own profile editor or the author's
                    // profile.
                    if (NamespaceHelper.isHongYuan()) {
                        UrlHandler.redirect(
                            activity,
                            ForumUtils.getHongYuanAccountUrl(post, appId)
                        )
                    } else {
                        val fromUid = UserInfoCache.getUid()
                        val toUid = post?.createUid
                        // A null creator id never counts as the current user.
                        val isMe = toUid != null && fromUid == toUid
                        if (isMe) {
                            MyProfileEditorActivity.actionActivity(context)
                        } else {
                            UserInfoActivity.actionActivity(context, post!!.createUid)
                        }
                    }
                }
            } else if (v.id == R.id.tv_post_like) {
                if (AccessController.verify(context, Access.AUTH)
                    && post != null) {
                    // Traced: isLike 0 calls postsLike, while 1, any other value or null calls
                    // postsCancelLike.
                    if (post?.isLike == null || post?.isLike != 0) {
                        mHandler.postsCancelLike(post!!)
                    } else {
                        mHandler.postsLike(post!!)
                    }
                }
            } else if (v.id == R.id.layout_link) {
                // A post without a link URL ignores the tap.
                if (TextUtils.isEmpty(post?.linkUrl)) {
                    return
                }
                UrlHandler.redirect(context, post?.linkUrl)
            } else if (v.id == R.id.tv_post_comment) {
                scrollToComment()
            } else if (v.id == R.id.layout_topic) {
                // Topic taps are ignored when the post has no topic id; a missing topic name is
                // tracked and passed as an empty string.
                post?.topicId?.let {
                    CommunityForumTrack.trackForumTopicsClick(post?.topicName ?: "")
                    TopicDetailActivity.actionActivity(context!!, it, post?.topicName ?: "")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A pending one-shot listener consumes the result and nothing else sees it; the field is
        // cleared before the call so the listener can register a new one.
        requestForResultListener?.let {
            requestForResultListener = null
            it.onActivityResult(requestCode, resultCode, data)
            return
        }
        // All other results go to the comment presenter first, then to the base class.
        mCommentPresent.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The input view gets first refusal on permission results and stops further handling when
        // it returns true.
        if(inputView.onRequestPermissionsResult(requestCode, permissions, grantResults))
            return
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        CommunityForumTrack.trackForumArticleDetailsView(displayName)
        isActive = true
        // Each future that is still running gets flag 1073741824 added while the fragment is
        // resumed; onPause removes the same flag.
        for (entry in subThread.entries) {
            if (!entry.key.isCancelled && !entry.key.isDone) {
                entry.key.addFlag(1073741824)
            }
        }
        super.onResume()
    }

    override fun onPause() {
        isActive = false
        for (mutableEntry in subThread) {
            if (!mutableEntry.key.isCancelled && !mutableEntry.key.isDone) {
                mutableEntry.key.removeFlag(1073741824)
            }
        }
        // Voice playback stops whenever the fragment leaves the foreground.
        playVoice?.stopPlay()
        super.onPause()
    }

    override fun onDestroy() {
        // Any future that is still running is cancelled so it cannot report into a destroyed
        // fragment.
        for (mutableEntry in subThread) {
            if (!mutableEntry.key.isCancelled && !mutableEntry.key.isDone) {
                mutableEntry.key.cancel()
            }
        }
        mWebView =null

        playVoice?.quit()
        playVoice = null
        // Removes the exact listener instance registered in initInputView; a different instance
        // would leave it attached.
        inputView.viewTreeObserver.removeOnGlobalLayoutListener(inputViewLayoutListener)
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        // Back is handled in priority order: close the input panels or keyboard, then cancel an
        // in-progress reply, else return false so the caller handles it.
        if (isShowInput()) {
            showInput(false)
            return true

        } else if (mCommentPresent.parentCommentId != 0L) {
            ToastManager.show(
                activity,
                R.string.reply_canceled
            )
            mCommentPresent.clearParentComment()
            inputView.inputRevert()
            inputView.clearTextContent(getString(R.string.write_comment_hint))
            return true

        } else {
            return false
        }
    }

    private lateinit var postView: View
    /**
     * Builds the header, web view, comment list and input bar; called once from initialize.
     */
    private fun initView() {
        initToolbar()
        // Must precede adding mWebView to mLayoutWebView below, so the web view exists and has no
        // other parent.
        initWebView()

        // Pull-to-refresh and load-more on the outer layout are both disabled; comment paging is
        // driven by the comment list's own load-more listener.
        binding.swipeRefreshLayout.setEnableLoadMore(false)
        binding.swipeRefreshLayout.isEnabled = false

        // The header is inflated without a parent and later added as the comment list's header
        // view.
        postView = layoutInflater.inflate(R.layout.community_forum_article_detail, null)

        tvSubject = postView.findViewById(R.id.tv_subject)
        rltContentAbstract = postView.findViewById(R.id.llt_post_contentAbstract)
        tvContentAbstract = postView.findViewById(R.id.tv_post_contentAbstract)
        imgAvatar = postView.findViewById(R.id.img_post_avatar)
        layoutDisplayName = postView.findViewById(R.id.layout_post_display_name)
        ivPostBg = postView.findViewById(R.id.img_post_attach_bg)
        tvDisplayName = postView.findViewById(R.id.tv_post_display_name)
        tvCompany = postView.findViewById(R.id.tv_post_company)
        tvCreateTime = postView.findViewById(R.id.tv_post_create_time)
        layoutLink = postView.findViewById(R.id.layout_link)
        val imgLinkPoster = postView.findViewById<ImageView>(R.id.img_link_poster)
        imgLinkPoster.setImageDrawable(
            TintUtils.tintDrawableRes(
                requireContext(),
                R.drawable.icon_community_forum_list_link,
                R.color.selector_sdk_theme_color
            )
        )
        tvLinkTitle = postView.findViewById(R.id.tv_link_title)
        tvTopicName = postView.findViewById(R.id.tv_topic_name)
        layoutTopic = postView.findViewById(R.id.layout_topic)
        tvBrowser = postView.findViewById(R.id.tv_post_browse)
        favourite = postView.findViewById(R.id.favourite)
        tvLike = postView.findViewById(R.id.tv_post_like)
        mLayoutWebView = postView.findViewById(R.id.layout_webview)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mLayoutWebView.addView(mWebView, layoutParams)

        binding.swipeRefreshLayout.setOnRefreshListener(this)

        mCommentCountView = postView.findViewById(R.id.comment_count_view)
        mCommentCountView.showTopLine(true)

        binding.suspendCommentTitle.visibility = View.GONE
        mCommentCountView.visibility = View.GONE
        // The presenter is built before the holder because the holder is handed the presenter's
        // list and click listeners.
        mCommentPresent = ForumCommentPresent((activity as BaseFragmentActivity), this)
        mCommentViewHolder =
            CommentRecycleViewHolder(activity, binding.contentLayout, isSupportInteract, true)

        mCommentViewHolder.setData(mCommentPresent.getList())
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.itemLongClickListener)
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.itemClickListener)
        // Load-more requests more comments only while comments are visible.
        mCommentViewHolder.setOnLoadMoreListener {
            if(isSupportInteract)
                mCommentPresent.loadCommentList()
        }
        mCommentViewHolder.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 作者信息滑出顶部后在导航栏显示
                navigationBar?.let { navigationBar ->
                    val locationArray = IntArray(2)
                    layoutDisplayName.getLocationOnScreen(locationArray)
                    // Traced: with a 168 px action bar, a 72 px status bar and 59 dp at 177 px,
                    // the title-bar author view is shown once the header's author row reaches
                    // screen y 63 or above, and removed again when it scrolls back below.
                    val titleView: View? = if (locationArray[1] <=
                        mActionBarHeight + mStatusBarHeight - mDisplayLayoutHeight) customView else null
                    navigationBar.setCustomView(titleView)
                }

                if(!isSupportInteract) return

                // 评论标题滑出顶部后显示悬浮标题
                val navigationBarHeight: Int =
                    DensityUtils.getActionBarHeight(activity) + DensityUtils.getStatusBarHeight(activity)

                mCommentCountView.getTvTitle().let { tvTitle ->
                    val locationArray = IntArray(2)
                    tvTitle.getLocationOnScreen(locationArray)

                    // The floating comment title appears once the header's count title scrolls to
                    // or above the bottom of the navigation bar.
                    val state: Int =
                        if (locationArray[1] > navigationBarHeight) State.DEFAULT.ordinal else State.CLOSE.ordinal
                    binding.suspendCommentTitle.visibility = if (state == State.DEFAULT.ordinal) View.GONE else View.VISIBLE
                }
            }
        })

        // The post view becomes the first list item, so position 0 is the header and comments
        // follow it.
        mCommentViewHolder.addHeaderView(postView)
        mProgress = UiProgress(context, this)
        // The overlay covers the comment area and starts in the loading state until the post is
        // bound.
        mProgress.attach(binding.flContainer, binding.layoutComments)
        mProgress.loading()

        //语音
        playVoice = TaltevoApp.getPlayVoice()
        // Runs after playVoice is set, because the input view is initialised with it.
        initInputView()
    }

    /**
     * Compact author view shown in the navigation bar after the header's author row scrolls away.
     */
    private lateinit var customView: View
    private lateinit var imgAvatar1: AppCompatImageView
    private lateinit var layoutDisplayName1: RelativeLayout
    private lateinit var tvDisplayName1: TextView
    private lateinit var tvCompany1: TextView
    /**
     * Inflates the title-bar author views that bindPostView fills and the scroll listener swaps
     * in.
     */
    private fun initToolbar() {
        customView =
            layoutInflater.inflate(R.layout.layout_community_forum_post_detail_title_bar, null)
        imgAvatar1 = customView.findViewById(R.id.img_post_avatar)
        layoutDisplayName1 = customView.findViewById(R.id.layout_post_display_name)
        tvCompany1 = customView.findViewById(R.id.tv_post_company)
        tvDisplayName1 = customView.findViewById(R.id.tv_post_display_name)

        navigationBar?.setShowDivider(false)
    }

    private lateinit var mLayoutWebView: LinearLayout
    private var tvSubject: TextView? = null
    private var rltContentAbstract: RelativeLayout? = null
    private var tvContentAbstract: TextView? = null
    private lateinit var imgAvatar: AppCompatImageView
    private lateinit var layoutDisplayName: RelativeLayout
    private var ivPostBg: RoundedImageView? = null
    private lateinit var tvDisplayName: TextView
    private lateinit var tvCompany: TextView
    private var tvCreateTime: TextView? = null
    private lateinit var layoutLink: ConstraintLayout
    private lateinit var tvLinkTitle: TextView
    private lateinit var tvTopicName: TextView
    private lateinit var layoutTopic: LinearLayout
    private lateinit var tvBrowser: TextView
    private lateinit var tvLike: TextView
    private lateinit var mCommentCountView: GroupTitleView
    /**
     * Reuses an existing web view after first detaching it, since Android's addView rejects a
     * child that already has a parent.
     */
    private fun initWebView() {
        if (mWebView == null) {
            mWebView = X5WebView(context)
        } else {
            val parent = mWebView!!.parent
            if (parent is ViewGroup) {
                parent.removeView(mWebView)
            }
        }
        mWebView!!.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // Once the page finishes, the web view is measured with no width or height limit
                // so its size can be recomputed for the loaded content.
                val w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED)
                val h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED)
                mWebView?.measure(w, h)
            }
        })
    }

    /**
     * Sets the title, prepares the like and empty drawables at the same bounds, then starts
     * loading the post.
     */
    private fun initData() {
        setTitle(R.string.article)

        mDrawableNull = BitmapDrawable()
        mDrawableLink = resources.getDrawable(R.drawable.selector_community_forum_like)
        mDrawableLink.setBounds(0, 0, mDrawableLink.minimumWidth, mDrawableLink.minimumHeight)
        // The empty drawable gets the like icon's bounds so both take the same space.
        mDrawableNull.setBounds(0, 0, mDrawableLink.minimumWidth, mDrawableLink.minimumHeight)
        loadPost()
    }

    /**
     * Asks for confirmation; only the confirm button sends the delete request for the current post
     * id.
     */
    private fun deletePost() {
        val dialog =
            AlertDialog.Builder(requireContext()).setTitle(R.string.dialog_delete_confirm)
                .setMessage(R.string.dialog_delete_content)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm) { dialog, which ->
                    mHandler.dynamicDelete(post?.id)
                }.create()
        dialog.show()
    }

    /**
     * The input bar is built in code and added to layoutInput; its comment-count label becomes
     * tvComment.
     */
    private fun initInputView(){
        inputView = ArticleInputView(this, activity)
        inputView.init(this, mCommentViewHolder.getRecyclerView(), playVoice, false, false, true)
        // Each layout pass of the input bar restarts the 300 ms debounce in
        // inputViewLayoutListener.
        inputView.viewTreeObserver.addOnGlobalLayoutListener(inputViewLayoutListener)
        inputView.setEditHintText(getString(R.string.write_comment_hint))
        val layoutInput = binding.layoutInput
        layoutInput.addView(inputView)
        tvComment = inputView.mTvPostComment
    }

    /**
     * Shows the input bar, reserves room for it, and applies whether comments may be added.
     */
    private fun updateInputView(isEnable: Boolean, addCommentConf: Int?) {
        inputView.setVisibility(View.VISIBLE)

        var layoutParams = (binding.layoutContainer.layoutParams) as RelativeLayout.LayoutParams
        // A 56 dp bottom margin keeps the content above the input bar, for example 168 px at
        // density 3.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, DensityUtils.dp2px(activity, 56f))
        binding.layoutContainer.layoutParams = layoutParams
        inputView.setAllInput(isEnable, addCommentConf)
    }

    private lateinit var favourite: TextView
    /**
     * Fills every header field from the post; a null post leaves the header unchanged.
     */
    private fun bindPostView(post: PostsVO?) {
        if (post == null) {
            return
        }
        val communityForumPostDTO = post

        val userInfoDTO = communityForumPostDTO.createUserInfo
        if (userInfoDTO != null) {
            tvDisplayName.text = userInfoDTO.nickName
            tvDisplayName1.text = userInfoDTO.nickName
            // Traced: a 20-character org name makes the time line start with "... " and a
            // 10-character name with a single space; without an org name the prefix stays empty.
            var ellipsis = ""
            if (!Utils.isNullString(userInfoDTO.orgName)) {
                tvCompany.text = userInfoDTO.orgName
                tvCompany1.text = userInfoDTO.orgName
                val length = userInfoDTO.orgName.length
                // 超过指定字符后，省略号
                ellipsis = if (length > 16) "..." else ""
                ellipsis += " "
                tvCompany.visibility = View.VISIBLE

                tvCompany1.visibility = View.VISIBLE
            } else {
                tvCompany.visibility = View.GONE
                tvCompany1.visibility = View.GONE
            }
            // The create time is set only when the post has creator info; a missing createTime is
            // shown as the current time.
            tvCreateTime?.apply {
                text = ellipsis + DateUtils.formatTimeForComment(
                    (communityForumPostDTO.createTime ?: Date()).time,
                    activity
                )
            }

            val padding = resources.getDimensionPixelSize(R.dimen.sdk_spacing_xl)
            imgAvatar.setPadding(padding, 0, 0, imgAvatar.bottom)
            ZLImageLoader.get().load(userInfoDTO.avatarUrl ?: "")
                .placeholder(R.drawable.user_avatar_icon).into(imgAvatar)

            imgAvatar1.setPadding(padding, 0, 0, imgAvatar1.bottom)
            ZLImageLoader.get().load(userInfoDTO.avatarUrl ?: "")
                .placeholder(R.drawable.user_avatar_icon)
                .requestImageSize(RequestImageSize.THUMBNAIL).into(imgAvatar1)
        }

        val width = DensityUtils.displayWidth(activity)
        val layoutParams = ivPostBg!!.layoutParams
        layoutParams.width = width
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        ivPostBg!!.layoutParams = layoutParams
        // The cover is limited to a 21:9 box; on a 1080 px wide screen the height cap is 1080 * 9
        // / 21 = 462 px with integer division.
        val height = width * 9 / 21
        ivPostBg!!.maxWidth = width
        ivPostBg!!.maxHeight = height

        ForumUtils.loadGlideInto(
            activity, communityForumPostDTO.frontCoverUrl, ivPostBg,
            R.drawable.forum_article_cover_default_img
        )

        //链接为空时隐藏整个布局
        val url = communityForumPostDTO.linkUrl
        val strLinkTeitle = communityForumPostDTO.linkTitle
        tvLinkTitle.text = strLinkTeitle

        // The link row is hidden when the URL is null or empty, even if a link title exists.
        layoutLink.visibility =
            if (TextUtils.isEmpty(url)) View.GONE else View.VISIBLE


        if (!Utils.isNullString(communityForumPostDTO.title)) {
            tvSubject!!.text = communityForumPostDTO.title
        }

        val topicId = communityForumPostDTO.topicId
        val topicName = communityForumPostDTO.topicName
        tvTopicName.text = topicName
        // The topic row is shown only for a positive topic id; null or 0 hides it.
        layoutTopic.visibility =
            if (topicId != null && topicId > 0) View.VISIBLE else View.GONE

        // The summary block is hidden when the summary is empty.
        if (!Utils.isNullString(communityForumPostDTO.summary)) {
            rltContentAbstract!!.visibility = View.VISIBLE
            tvContentAbstract!!.text = communityForumPostDTO.summary
        } else {
            rltContentAbstract!!.visibility = View.GONE
        }

        // The collect icon is filled only when favoriteFlag equals TrueOrFalseFlag.TRUE.code; null
        // or any other value shows the outline.
        if (communityForumPostDTO.favoriteFlag != null && communityForumPostDTO.favoriteFlag == TrueOrFalseFlag.TRUE.code) {
            favourite.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.release_forum_collect_click_icon,
                0,
                0,
                0
            )
        } else {
            favourite.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.release_forum_collect_normal_icon,
                0,
                0,
                0
            )
        }
        updateFavouriteText(communityForumPostDTO.favoriteCount ?: 0)

        // Clicks closer together than 1000 ms are ignored, and the handler is replaced each time
        // the post is bound.
        favourite.onClick(1000L) {
            if(!AccessController.verify(context, Access.AUTH)) return@onClick

            // The UI updates right away from the captured post's flag and count before the request
            // is sent, e.g. a favourited post with count 5 shows 4 and calls deleteFavourite.
            if (communityForumPostDTO.favoriteFlag != null && communityForumPostDTO.favoriteFlag == TrueOrFalseFlag.TRUE.code) {
                favourite.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.release_forum_collect_normal_icon,
                    0,
                    0,
                    0
                )
                updateFavouriteText((communityForumPostDTO.favoriteCount ?: 0) - 1)
                mHandler.deleteFavourite(communityForumPostDTO)
            } else {
                favourite.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.release_forum_collect_click_icon,
                    0,
                    0,
                    0
                )
                updateFavouriteText((communityForumPostDTO.favoriteCount ?: 0) + 1)
                mHandler.addFavourite(communityForumPostDTO)
            }
            // Announces the change so other screens listening for UpdateFavouriteEvent can
            // refresh.
            EventBus.getDefault().post(UpdateFavouriteEvent())
        }

        updateLikes()

        tvBrowser.text = getString(R.string.post_preview_format,
            ForumUtils.parseCount(communityForumPostDTO.viewCount ?: 0))

        setRichText(communityForumPostDTO.content ?: "")
    }

    /**
     * Zero or negative counts show the fixed collect label instead of a number, so an unfavourite
     * from 1 shows the label rather than 0.
     */
    private fun updateFavouriteText(count: Int) {
        if (count <= 0) {
            favourite.text = "收藏"
        } else {
            favourite.text=ForumUtils.parseCount(count)
        }
    }

    /**
     * Internal so code outside this class can refresh the like row after a like request; it does
     * nothing when no post is loaded.
     */
    internal fun updateLikes() {
        val communityForumPostDTO = post ?: return
        val likeCount = communityForumPostDTO.likeCount ?: 0
        if (likeCount == 0) {
            tvLike.text = getString(R.string.post_like)
        } else {
            tvLike.text = ForumUtils.parseCount(likeCount)
        }

        // Only isLike == 1 counts as liked, which selects the view and switches the text colour.
        if (communityForumPostDTO.isLike == null || communityForumPostDTO.isLike != 1) {
            tvLike.isSelected = false
            tvLike.setTextColor(
                ContextCompat.getColor(
                    TaltevoApp.getContext(),
                    R.color.sdk_color_104
                )
            )
        } else {
            tvLike.isSelected = true
            tvLike.setTextColor(
                ContextCompat.getColor(
                    TaltevoApp.getContext(),
                    R.color.sdk_color_016
                )
            )
        }
    }

    /**
     * Empty content hides the web view container and skips loading.
     */
    private fun setRichText(introduction: String) {
        val flag = TextUtils.isEmpty(introduction)
        mLayoutWebView.visibility = if (flag) View.GONE else View.VISIBLE

        if (!flag) {
            // Wraps the post HTML in a full page whose style and script stretch every image to the
            // page width with automatic height, so images fit the screen.
            val document =
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />"
                        + "<style>img{max-width: 100%; width:100% !important; height:auto !important;}*{margin:0px;}</style>"
                        + "</head><body>"
                        + introduction
                        + "</body>"
                        + "<script>(function(){var allImage = document.getElementsByTagName('img');var length = allImage.length;for(var i=0;i<length;i++){var img = allImage[i];img.style.width = '100%';img.style.height = 'auto';}})()</script>"
                        + "</html>")
            // A null base URL means relative links in the content have no base to resolve against.
            mWebView!!.loadDataWithBaseURL(
                null,
                document,
                "text/html",
                "utf-8",
                null
            )

            // The transparent background lets the header's background show behind the article
            // body.
            mWebView!!.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.bg_transparent
                )
            )
        }
    }

    /**
     * Shows the loading overlay, then asks the handler to fetch the post by id.
     */
    private fun loadPost() {
        mProgress.loading()
        mHandler.getArticle(postId)
    }

    /**
     * Resets comment paging before reloading so the next comment load starts from the first page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        setHasMore(true)
        mCommentPresent.clearPageAnchor()
        loadPost()
    }

    /**
     * Binds the post and sets up comments; it reads post, so post must be assigned first, and it
     * does nothing when post is null.
     */
    internal fun initLoadPost() {
        mProgress.loadingSuccess()
        post?.let {
            bindPostView(it)
            // Comments are visible only when commentVisibilityConf is exactly 1; null or any other
            // value hides and skips them.
            isSupportInteract = it.commentVisibilityConf != null && it.commentVisibilityConf == 1
            val enableComment = ForumUtils.isAllowAddComment(it.addCommentConf)
            updateInputView(enableComment, it.addCommentConf)
            // The presenter receives the post id before the first comment load, which follows only
            // when comments are visible.
            post?.id?.let { id ->
                mCommentPresent.setPostsId(id)
            }
            if (isSupportInteract) {
                mCommentPresent.loadCommentList()
                mCommentCountView.visibility = View.VISIBLE
            } else {
                mCommentCountView.visibility = View.GONE
                binding.suspendCommentTitle.visibility = View.GONE
            }
            mCommentViewHolder.setCommentEnable(isSupportInteract)
            // Opens the keyboard only when all three conditions hold, so a request to comment on a
            // post that disallows comments is ignored.
            if (isSupportInteract && enableComment && isInputComment) {
                inputView.editText.requestFocus()
                showInput(true)
            }
        }
    }


    /**
     * Builds the bottom sheet: a share column always, plus an operations column only when it has
     * items.
     */
    private fun initBottomGridDialog() {
        val item = Item(2, R.drawable.selector_logo_report, getString(R.string.post_to_report))
        val model = ShareHelper()
        val columns = ArrayList<Column>()
        val shareColumn = Column()
        shareColumn.items = model.shareItems(false)
        columns.add(shareColumn)

        val operationColumn = Column()
        val operationItems: MutableList<Item> = ArrayList()
        val deleteItem =
            Item(3, R.drawable.selector_logo_delete, getString(R.string.community_forum_delete))
        var isDeleteVisible = false
        post?.let {
            val uid = UserInfoCache.getUid()
            val creatorUid = it.createUid
            // The delete item is added only when the post creator's id is non-null and equals the
            // current user's id.
            if (creatorUid != null && uid == creatorUid) {
                isDeleteVisible = true
            }
        }
        if (isDeleteVisible) {
            operationItems.add(deleteItem)
        }
        // An empty operations column is not added, so non-authors see only the share row.
        if (CollectionUtils.isNotEmpty(operationItems)) {
            operationColumn.items = operationItems
            columns.add(operationColumn)
        }

        val dialog = BottomGridDialog(activity, columns) { operation ->
            if (AccessController.verify(activity, Access.AUTH)) {
                // Id 2 opens the report screen and 3 asks to delete; -100 is ignored, and any
                // other id is passed to ShareHelper as a share channel.
                if (operation == 2) {
                    ReportActivity.actionActivity(
                        activity,
                        ReportConstant.FEEDBACK_TYPE_REPORT,
                        ReportConstant.TARGET_TYPE_COMMUNITY_FORUM,
                        postId
                    )
                } else if (operation == 3) { // 删除
                    if(AccessController.verify(context, Access.AUTH))
                        deletePost()
                } else if (operation != -100) {
                    var mediaUrl = ""
                    var text = ""
                    post?.let {
                        // Share text is the publisher name and time when the post has no content,
                        // otherwise the content with HTML removed.
                        if (TextUtils.isEmpty(it.content)) {
                            text = getString(
                                R.string.format_publisher_and_release_time, it.createUserInfo?.nickName ?: "",
                                DateUtils.formatTimeForComment(it.createTime!!.time, context)
                            )
                        } else {
                            text = HtmlUtils.getContentByHtml(it.content)
                        }
                        // The share image is the cover if present, else the first attachment's
                        // URL, else empty.
                        if (!TextUtils.isEmpty(it.frontCoverUrl)) {
                            mediaUrl = it.frontCoverUrl
                        } else if (CollectionUtils.isNotEmpty(it.attachmentList)) {
                            mediaUrl =
                                it.attachmentList!![0].url
                        }
                        val shareText = text
                        val shareTitle = it.title
                        model.share(
                            context,
                            operation,
                            0,
                            null,
                            shareTitle,
                            shareText,
                            it.shareUrl,
                            mediaUrl,
                            true
                        )
                    }
                }
            }
        }
        dialog.show()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the view tree can be freed; binding must not be read after this
        // point.
        _binding = null
    }

    /**
     * Steps the article web view back through its history when possible and reports whether it
     * did.
     */
    fun canGoBack(): Boolean {
        return if (mWebView != null && mWebView!!.canGoBack()) {
            mWebView!!.goBack()
            true
        } else {
            false
        }
    }

    /**
     * True while the extra panel, the expression panel or the soft keyboard is on screen.
     */
    fun isShowInput(): Boolean {
        return (inputView.mLlOthers.isShown || inputView.mExpressionView
            .isShown) || SmileyUtils.isKeyBoardShow(activity)
    }

    /**
     * Showing opens the keyboard on the edit field; hiding closes both panels and also the
     * keyboard if it is open.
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

    private lateinit var tvComment: TextView

    /**
     * Scrolls so the comment section reaches the top; a tap during a smooth scroll is ignored.
     */
    private fun scrollToComment() {
        val mRecyclerView = mCommentViewHolder.getRecyclerView()
        val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
        if(layoutManager.isSmoothScrolling) return

        // Posted so the header and count view have been laid out and their heights are known.
        postView.post(Runnable {
            val postViewHeight = postView.height
            // The count view's own height minus its top divider, so the count title stays in view
            // below the list top.
            val gapToTop = mCommentCountView.height - (mCommentCountView.topLine?.height?:0)
            if (postViewHeight > 0) {
                val firstItemIndex = layoutManager.findFirstVisibleItemPosition()
                val firstItemView = layoutManager.findViewByPosition(firstItemIndex)

                val firstItemHeight = firstItemView!!.height
                val firstItemTop = firstItemView.top

                // Scrolls only while the header is the first visible item; otherwise nothing
                // moves. Traced: a 2000 px header whose top is at -300 with a 48 px count view and
                // 1 px line scrolls by 2000 - 300 - 47 = 1653 px.
                if (firstItemIndex == 0) {
                    mRecyclerView.smoothScrollBy(0, postViewHeight + firstItemTop - gapToTop)
                }

            }else {
                // With no measured header, jumps to the comment count capped at 8, e.g. 3 comments
                // go to position 3 and 20 go to position 8.
                mRecyclerView.scrollToPosition(Math.min(8, mCommentPresent.getCommentCount().toInt()))
            }
        })

    }


    /**
     * The holder already has the presenter's list, so a redraw is enough to show the presenter's
     * changes.
     */
    override fun notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged()
    }


    /**
     * Called after a comment is sent: clears text and reply target, then closes the panels and
     * keyboard.
     */
    override fun inputReset() {
        inputView.clearTextContent(getString(R.string.write_comment_hint))
        mCommentPresent.clearParentComment()
        inputView.hideAll()
        showInput(false)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) {
            binding.swipeRefreshLayout.autoRefresh()
        } else {
            binding.swipeRefreshLayout.finishRefresh()
        }
    }

    override fun setLoading(isLoading: Boolean) {
        mCommentViewHolder.setLoading(isLoading)
    }

    override fun setHasMore(hasMore: Boolean) {
        mCommentViewHolder.setHasMore(hasMore)
    }

    /**
     * Prepares a reply: the reply target's text becomes the field's hint content, any picked
     * images are cleared, and the field is focused.
     */
    override fun focusReplyComment(replyResName: CharSequence) {
        inputView.clearTextContent(replyResName.toString())
        inputView.clearPreviewImg()
        inputView.setFocus()

    }

    override fun dismissProgress() {
        hideProgress()
    }

    override fun showProgressMsg(content: String) {
        showProgress(content)
    }

    /**
     * Counts of zero or below show the empty view and plain labels; positive counts update the
     * header title, the floating title and the input bar label.
     */
    override fun updateCommentCount(count: Long) {
        showEmptyView(count <= 0)
        if (count <= 0) {
            mCommentCountView.setTitle(getString(R.string.post_comment))
            binding.suspendCommentTitle.setTitle(getString(R.string.post_comment))
            tvComment.text = getString(R.string.post_comment)
        } else {
            mCommentCountView.setTitle(getString(R.string.format_comment_num, count))
            binding.suspendCommentTitle.setTitle(
                getString(R.string.format_comment_num, count)
            )
            tvComment.text=ForumUtils.parseCount(count)
        }

    }

    override fun showEmptyView(isVisible: Boolean) {
        mCommentViewHolder.showEmptyView(isVisible)
    }

    /**
     * After images are picked, shows their previews, restores the input bar and focuses the field
     * 80 ms later, after hideAll and inputRevert.
     */
    override fun showPreviewImg(imgPaths: MutableList<out Image>) {
        inputView.showPreviewImg(imgPaths)
        inputView.hideAll()
        inputView.inputRevert()
        inputView.postDelayed(
            { inputView.setFocus() },
            80
        )
    }

    override fun getCameraPicturePath(): String {
        return inputView.mConversationAttachView.cameraPicturePath
    }

    /**
     * Retry from the error overlay reloads the post.
     */
    override fun todoAfterError() {
        loadPost()
    }

    override fun todoAfterNetworkBlocked() {
        loadPost()
    }

    override fun todoAfterEmpty() {
    }

    /**
     * Debounces layout changes of the input bar: each pass cancels the pending runnable and posts
     * it again, so it runs once layouts have stopped for 300 ms.
     */
    private val inputViewLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {

            // Created once with the listener, so removeCallbacks always matches the runnable
            // posted before.
            private val runnable: Runnable = InputViewLayoutRunnable(this@ArticleDetailFragment)
            override fun onGlobalLayout() {
                binding.topView.removeCallbacks(runnable)
                binding.topView.postDelayed(runnable, 300)
            }
        }

}
