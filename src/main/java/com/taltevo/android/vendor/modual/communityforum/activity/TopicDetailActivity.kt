/*
 * Shows one forum topic: a collapsing header with the cover, title, description, counts and follow
 * button, above a paged list of the topic's posts that the user can filter by type and sort. All
 * network work goes through mHandler: getTopic, forumPostsList, followTopic and unFollowTopic. The
 * progress overlay stays up until both mTopicRequestSuc and mPostsRequestSuc are true and
 * updateLoadingSuc runs. The filter bar exists twice, once in the layout (includeListFilter, shown
 * only while scrolled) and once inflated as the adapter header, so every filter change writes both
 * copies and then reloads from page 0. initialize must run its steps in order, because the header
 * views and the adapter are created in initView before anything touches them.
 */
package com.taltevo.android.vendor.modual.communityforum.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.taltevo.android.R
import com.taltevo.android.annotation.Router
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.common.navigationbar.AppBarLayoutHelper
import com.taltevo.android.databinding.ActivityTopicDetailBinding
import com.taltevo.android.forum.utils.PostImageLoader
import com.taltevo.android.forum.view.RecyclerViewNoBugLinearLayoutManager
import com.taltevo.android.imageloader.RequestManager
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.ViewUtils
import com.taltevo.android.vendor.modual.communityforum.CommunityForumTrack
import com.taltevo.android.vendor.modual.communityforum.adapter.CommunityForumAdapter
import com.taltevo.android.vendor.modual.communityforum.adapter.decoration.SpacesItemDecoration
import com.taltevo.android.vendor.modual.communityforum.event.PostUpdateEvent
import com.taltevo.android.vendor.modual.communityforum.utils.ForumUtils
import com.taltevo.android.vendor.modual.communityforum.utils.GenericDataHelper
import com.taltevo.customsp.rest.forum.dto.SearchPostsDTO
import com.taltevo.customsp.rest.forum.enums.PostsOrderByEnum
import com.taltevo.customsp.rest.forum.enums.PostsReviewTypeConfEnum
import com.taltevo.customsp.rest.forum.vo.PostsVO
import com.taltevo.customsp.rest.forum.vo.TopicVO
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlin.jvm.JvmStatic
import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * parseArgument reads topicId with getLongExtra, which matches the long parameter declared for
 * this route.
 */
@Router(value = ["topic/detail"], longParams = ["appId", "topicId"])
class TopicDetailActivity : BaseFragmentActivity(), UiProgress.Callback {

    /**
     * Topic id from the "topicId" extra, or 0 when it is absent. Both getTopic and the post
     * search's topicId use it.
     */
    private var mId: Long = 0
    /**
     * Empty when the extra is missing. It is only used for page-view tracking in onResume.
     */
    private var displayName = ""
    /**
     * Created and attached in initView. Retries from the error callbacks put it back into loading.
     */
    lateinit var mProgress: UiProgress
    /**当前筛选的贴子类型（全部/文章/动态/投票）*/
    private var mPostType: Int? = PostsReviewTypeConfEnum.ALL.type
    /**排序*/
    private var mPostOrderBy: String? = null
    /**关注排序*/
    private var mIsFollowOrder = false

    /**
     * Zero-based page index. onRefresh resets it to 0 and onLoadMore increments it before
     * requesting, so after two load-mores the request sends pageNo 2.
     */
    private var mPageNo = 0

    /**
     * Stays null until the topic arrives. While null, updateTopicUI does nothing and the follow
     * button click is ignored.
     */
    var mTopicVO: TopicVO? = null
    /**
     * Views of the header copy of the filter bar, assigned once in initListFilter. Later code
     * dereferences them with !!, so initListFilter must run before any dialog or updateRecommendUI
     * call.
     */
    private var mRlListFilter2: RelativeLayout? = null//列表过滤条件(头部)
    private var mTvAll2: TextView? = null
    private var mTvRecommend2: TextView? = null
    private var mTvOrder2: TextView? = null

    /**帖子类型筛选*/
    private var mPostTypeDialog: BottomDialog? = null

    /**排序规则*/
    private var mPostOrderDialog: BottomDialog? = null
    /**推荐/关注排序*/
    private var mRecommendTypeDialog: BottomDialog? = null

    /**
     * Resolved from the application context when the activity object is constructed, before
     * onCreate.
     */
    private val mDp8 = DensityUtils.dp2px(TaltevoApp.getContext(), 8f)

    /**
     * Width handed to the expandable description: display width minus twice sdk_spacing_xl. For
     * example, 1080 px minus 2 × 48 px gives 984 px.
     */
    private var mInitWidth = 0

    /**接口返回数据流判断，帖子列表数据返回*/
    var mPostsRequestSuc = false

    /**接口返回数据流判断，话题数据返回*/
    var mTopicRequestSuc = false
    /**
     * Follow button text colors: mColor008 when the topic is followed, mColor001 when it is not.
     */
    private val mColor008 = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008)
    private val mColor001 = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_001)

    /**
     * 导航栏是否显示标题
     */
    private var isShowTitle: Boolean = false

    /**
     * The adapter is built over the same list instance as `list`.
     */
    lateinit var mAdapter: CommunityForumAdapter
    private var list: MutableList<PostsVO> = mutableListOf()

    /**
     * Indexed by the order dialog's item ids 0..2 to label both order text views.
     */
    private val orderTitle = mutableListOf<String>(
        TaltevoApp.getContext().getString(R.string.normal),
        TaltevoApp.getContext().getString(R.string.newest),
        TaltevoApp.getContext().getString(R.string.hottest)
    )

    /**
     * While true, updateLoadingSuc expands the app bar with animation once both requests succeed.
     */
    private var isInit = true
    /**
     * Built lazily with this activity on first access, which happens when initView constructs
     * mAdapter.
     */
    private val mHandler: TopicHandler by lazy {
        TopicHandler(this)
    }

    /**
     * One listener shared by the header filter views, the follow button, the cover image and both
     * publish buttons. It dispatches on view id.
     */
    private val mildClickListener = object : MildClickListener() {
        override fun onMildClick(v: View?) {
            when(v?.id){
                R.id.tv_all ->{
                    this@TopicDetailActivity.showPostTypeDialog()
                }
                R.id.tv_order->{
                    this@TopicDetailActivity.showOrderDialog()
                }
                R.id.tv_follow->{
                    // Does nothing until mTopicVO is loaded.
                    mTopicVO?.let {

                        this@TopicDetailActivity.showProgress()

                        // Shows progress, then runs the request 300 ms later on the recycler
                        // view's queue. The branch reads isFollow from the topic captured here,
                        // but the request receives mTopicVO as it is when the delayed block runs.
                        binding.recyclerView.postDelayed({
                            if (1 == it.isFollow) {
                                //取消关注
                                mHandler.unFollowTopic(mTopicVO!!)
                            } else {
                                //关注
                                mHandler.followTopic(mTopicVO!!)
                            }
                        },300)



                    }
                }
                R.id.tv_publish_dynamic->{//发布新动态
                    // Only id and name are copied into a fresh TopicVO for the editor. Both are
                    // null if the topic has not loaded yet.
                    val topicDTO = TopicVO()
                    topicDTO.id = mTopicVO?.id
                    topicDTO.name = mTopicVO?.name
                    DynamicEditActivity.actionActivity(this@TopicDetailActivity, topicDTO)
                }
                R.id.tv_publish_vote->{//发起投票
                    val topicDTO = TopicVO()
                    topicDTO.id = mTopicVO?.id
                    topicDTO.name = mTopicVO?.name
                    VoteEditActivity.actionActivity(this@TopicDetailActivity, topicDTO)
                }
                R.id.img_pic->{
                    // Opens the full-screen viewer from the header image only when a cover URL
                    // exists.
                    if (mTopicVO?.frontCoverUrl != null){
                        XPopup.Builder(this@TopicDetailActivity)
                            .asImageViewer(binding.llHeadContainer.imgPic, mTopicVO?.frontCoverUrl, PostImageLoader())
                            .isShowSaveButton(true)
                            .show()
                    }
                }
            }
        }

    }
    lateinit var binding: ActivityTopicDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTopicDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialize()
    }

    private fun initialize() {
        parseArgument()
        initView()
        initListener()
        initData()
    }

    private fun parseArgument() {
        mId = intent.getLongExtra("topicId", mId)
        displayName = intent.getStringExtra("displayName") ?: ""
        // Computed here so initView can size the description before any text is set.
        mInitWidth = (DensityUtils.displayWidth(this) - resources.getDimension(R.dimen.sdk_spacing_xl) * 2).toInt()
    }

    private fun initView() {
        initCollapsingToolbar()


        // The description gets its width before setOriginalText is called in updateTopicUI, and
        // shows at most 3 lines.
        binding.llHeadContainer.tvTopicContent.initWidth(mInitWidth)
        binding.llHeadContainer.tvTopicContent.setMaxLines(3)


        //列表分割线
        val decoration = SpacesItemDecoration(mDp8, 1, 1)
        binding.recyclerView.addItemDecoration(decoration)

        mAdapter = CommunityForumAdapter(this, mHandler, list)

        // Vertical linear layout. setHasFixedSize tells the RecyclerView that item changes do not
        // resize the view itself.
        val linearLayoutManager = RecyclerViewNoBugLinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.setHasFixedSize(true)


        // Must come after mAdapter exists because it adds a header to the adapter.
        // updateRecommendUI(0) needs mTvRecommend2, and a total of 0 shows the plain "all posts"
        // label.
        initListFilter()
        updateRecommendUI(0)


        mProgress = UiProgress(this, this)
        mProgress.attach(binding.flContainer, binding.rlContainer)
        // Loading state remains until updateLoadingSuc sees both success flags.
        mProgress.loading()

    }

    private fun initCollapsingToolbar() {

        initToolbar()

        binding.appBarLayout.let {
            // In the listener, i is the app bar's vertical offset (0 when fully expanded, negative
            // while collapsing) and d is the fade distance supplied by AppBarLayoutHelper.
            AppBarLayoutHelper(navigationBar.toolbar, binding.llHeadContainer.root, it)
                .addOnOffsetChangedListener { appBarLayout, d, i ->
                    val total = appBarLayout.totalScrollRange
                    // Pull-to-refresh is switched on whenever the offset is non-negative, that is,
                    // at the fully expanded position.
                    if (i >= 0){
                        binding.smartRefreshLayout.setEnabled(true)
                    }
                    // The title and divider appear only when fully collapsed. isShowTitle keeps
                    // every offset callback from re-setting the same title.
                    if (abs(i) == total) {//完全折叠状态
                        if (isShowTitle.not()) {
                            navigationBar.setShowDivider(true)
                            navigationBar.setTitle(binding.llHeadContainer.tvTopicTitle.text.toString())
                            isShowTitle = true
                        }
                    } else {
                        if (isShowTitle) {
                            navigationBar.setShowDivider(false)
                            navigationBar.setTitle("")
                            isShowTitle = false
                        }
                    }
                    // Header fades with the offset. With d = 200 and i = -50, op is 0.25 and alpha
                    // is 0.75; once abs(i) reaches d, alpha is 0.
                    val offset = abs(i).toDouble()
                    val op = if (offset >= d) 1f else (offset / d).toFloat()
                    binding.llHeadContainer.root.alpha = 1 - op
                }
        }

        initStatusBackground()

        // Two mutated drawables, so the background and the content scrim do not share drawable
        // state.
        val drawable1 =
            ContextCompat.getDrawable(this,R.drawable.community_forum_topic_detail_head_bg)?.mutate()
        val drawable2 =
            ContextCompat.getDrawable(this,R.drawable.community_forum_topic_detail_head_bg)?.mutate()
        binding.collapsingToolbarLayout.background = drawable1
        binding.collapsingToolbarLayout.setContentScrim(drawable2)

        // Starts collapsed. updateLoadingSuc expands it once both requests have succeeded.
        binding.appBarLayout.setExpanded(false)
    }

    private fun initToolbar() {
        // The navigation bar lives inside the collapsing toolbar with a transparent background, so
        // the header image shows through.
        setNavigationBarToViewGroup(binding.collapsingToolbarLayout)
        navigationBar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent))
        title = getString(R.string.community_forum_topic)
    }

    private fun initStatusBackground(){
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
        // The toolbar is pushed below the transparent status bar. The header is padded by status
        // bar plus action bar height, so its content starts under the toolbar.
        val statusBarHeight = DensityUtils.getStatusBarHeight(this)
        val actionBarHeight = DensityUtils.getActionBarHeight(this)
        ViewUtils.setMargins(navigationBar.toolbar,0, statusBarHeight, 0, 0)
        binding.llHeadContainer.root.setPadding(0,statusBarHeight+actionBarHeight,0,0)
    }

    private fun initListFilter() {
        // Second copy of the filter bar, inflated without a parent because the adapter hosts it as
        // a header view.
        val layout2 =
            layoutInflater.inflate(R.layout.layout_community_forum_head, null)
        mRlListFilter2 = layout2.findViewById<View>(R.id.rl_list_filter) as RelativeLayout
        mTvAll2 = layout2.findViewById<View>(R.id.tv_all) as TextView
        mTvRecommend2 = layout2.findViewById<View>(R.id.tv_recommend) as TextView
        mTvOrder2 = layout2.findViewById<View>(R.id.tv_order) as TextView

        mTvAll2!!.setOnClickListener(mildClickListener)
        mTvOrder2!!.setOnClickListener(mildClickListener)
        mTvRecommend2!!.setOnClickListener(mildClickListener)

        mAdapter.addHeaderChildView(layout2)
    }

//      显示排序弹窗
    private fun showOrderDialog() {
        // Each dialog is built on first use and reused, so its items and callback are created
        // once.
        if (mPostOrderDialog == null) {
            val items: MutableList<BottomDialogItem> = ArrayList()
            items.add(BottomDialogItem(0, getString(R.string.community_forum_normal_order)))
            items.add(BottomDialogItem(1, getString(R.string.community_forum_newest_order)))
            items.add(BottomDialogItem(2, getString(R.string.community_forum_hottest_order)))
            mPostOrderDialog = BottomDialog(this, items, BottomDialog.OnBottomDialogClickListener { item ->
                if (item!!.id == 65536) {
                    return@OnBottomDialogClickListener
                }
                // Guards the orderTitle lookup so only ids 0..2 relabel the bar.
                if (item.id < orderTitle.size) {
                    binding.includeListFilter.tvOrder.setText(orderTitle[item.id])
                    mTvOrder2!!.text = orderTitle[item.id]
                }
                // Id 0 sends a null orderBy. Ids 1 and 2 send the create-time and hot codes.
                when (item.id) {
                    0 -> mPostOrderBy = null
                    1 -> mPostOrderBy = PostsOrderByEnum.CREATE_TIME.code
                    2 -> mPostOrderBy = PostsOrderByEnum.HOT.code
                }

                onRefresh()
            })
        }

        mPostOrderDialog!!.show()
    }


//      显示帖子类型（全部/文章/动态/投票）弹窗
    private fun showPostTypeDialog() {
        if (mPostTypeDialog == null) {
            val items: MutableList<BottomDialogItem> = ArrayList<BottomDialogItem>()
            items.add(BottomDialogItem(PostsReviewTypeConfEnum.ALL.type, getString(R.string.all)))
            items.add(BottomDialogItem(PostsReviewTypeConfEnum.ARTICLE.type, getString(R.string.article)))
            items.add(BottomDialogItem(PostsReviewTypeConfEnum.DYNAMIC.type, getString(R.string.dynamic)))
            items.add(BottomDialogItem(PostsReviewTypeConfEnum.VOTE.type, getString(R.string.vote)))
            mPostTypeDialog = BottomDialog(this, items, BottomDialog.OnBottomDialogClickListener { item ->
                if (item!!.id == 65536) {
                    return@OnBottomDialogClickListener
                }
                // The item ids are the PostsReviewTypeConfEnum type values, so the chosen id
                // becomes the request's type directly.
                mPostType = item.id

                binding.includeListFilter.tvAll.setText(item.title)
                mTvAll2!!.text = item.title
                onRefresh()
            })
            // show() turns the arrow up and dismissal turns it back down, so the arrow tracks the
            // dialog's visibility.
            mPostTypeDialog!!.setOnDismissListener {
                updateTypeArrow(false)
            }

        }
        mPostTypeDialog!!.show()
        updateTypeArrow(true)
    }

//      显示推荐/关注弹窗
    private fun showRecommendDialog() {
        if (mRecommendTypeDialog == null) {
            val items: MutableList<BottomDialogItem> = ArrayList<BottomDialogItem>()
            items.add(BottomDialogItem(1, getString(R.string.community_forum_recommend)))
            items.add(BottomDialogItem(2, getString(R.string.community_forum_follow)))
            mRecommendTypeDialog = BottomDialog(this, items, BottomDialog.OnBottomDialogClickListener { item ->
                if (item!!.id == 65536) {
                    return@OnBottomDialogClickListener
                }
                // Only id 2 switches to follow ordering, which makes loadPostList send isFollow =
                // 1.
                mIsFollowOrder = item.id == 2
                binding.includeListFilter.tvRecommend.setText(item.title)
                mTvRecommend2!!.text = item.title
                onRefresh()
            })
            mRecommendTypeDialog!!.setOnDismissListener { updateRecommendArrow(false) }
        }
        mRecommendTypeDialog!!.show()
        updateRecommendArrow(true)
    }

    private fun updateRecommendArrow(isUp: Boolean) {
        var drawable = ContextCompat.getDrawable(this, if (isUp) R.drawable.icon_up_arrow_black else R.drawable.icon_down_arrow_black)
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
        // size first. The same drawable is applied to both filter copies.
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        binding.includeListFilter.tvRecommend.setCompoundDrawables(null, null, drawable, null)
        mTvRecommend2!!.setCompoundDrawables(null, null, drawable, null)
    }

    //更新全部箭头
    private fun updateTypeArrow(isUp: Boolean) {
        var drawable = ContextCompat.getDrawable(this, if (isUp) R.drawable.icon_up_arrow_grey else R.drawable.icon_down_arrow_grey)
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        binding.includeListFilter.tvAll.setCompoundDrawables(null, null, drawable, null)
        mTvAll2!!.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * 更新标题、关注、帖子数量
     */
    fun updateTopicUI(){
        // Leaves the header unchanged while the topic is null. The bottom publish bar becomes
        // visible only after a topic has been shown.
        if (mTopicVO != null){
            RequestManager.applyPortrait(binding.llHeadContainer.imgPic, R.drawable.img_community_forum_default, mTopicVO?.frontCoverUrl)

            binding.llHeadContainer.tvTopicTitle.text = mTopicVO?.name

            binding.llHeadContainer.tvTopicContent.setOriginalText(mTopicVO?.description)
            binding.llHeadContainer.tvDiscussNum.text = getString(R.string.community_forum_discuss_num_format, ForumUtils.parseTopicNum(mTopicVO?.postsCount))
            binding.llHeadContainer.tvFollowNum.text = getString(R.string.community_forum_follow_num_format, ForumUtils.parseTopicNum(mTopicVO?.followCount))
            // An isFollow of 1 means followed, which shows the cancel label on the c003
            // background. Any other value shows the follow label on the theme background.
            if (1 == mTopicVO!!.isFollow) {
                binding.llHeadContainer.tvFollow.setTextColor(mColor008)
                binding.llHeadContainer.tvFollow.setText(R.string.community_forum_cancel_follow)
                binding.llHeadContainer.tvFollow.setBackgroundResource(R.drawable.shape_radius_17dp_c003)
            } else {
                binding.llHeadContainer.tvFollow.setTextColor(mColor001)
                binding.llHeadContainer.tvFollow.setText(R.string.community_forum_follow)
                binding.llHeadContainer.tvFollow.setBackgroundResource(R.drawable.shape_radius_17dp_theme)
            }

            binding.llBottomView.visibility = View.VISIBLE


        }
    }

    /**
     * Removes any arrow from both recommend labels. For example, a total of 35 fills the format
     * string with 35, while a null, 0 or negative total shows the plain label.
     */
    fun updateRecommendUI(total: Int?) {

        binding.includeListFilter.tvRecommend.setCompoundDrawables(null, null, null, null)
        mTvRecommend2!!.setCompoundDrawables(null, null, null, null)
        if (total != null && total > 0) {
            binding.includeListFilter.tvRecommend.text = getString(
                R.string.community_forum_all_post_format,
                total
            )
            mTvRecommend2!!.text = getString(
                R.string.community_forum_all_post_format,
                total
            )
        } else {
            binding.includeListFilter.tvRecommend.text = getString(
                R.string.community_forum_all_post
            )
            mTvRecommend2!!.text = getString(
                R.string.community_forum_all_post
            )
        }
    }

    private fun initListener() {
        binding.llHeadContainer.tvFollow.setOnClickListener(mildClickListener)
        binding.tvPublishDynamic.setOnClickListener(mildClickListener)
        binding.tvPublishVote.setOnClickListener(mildClickListener)
        binding.llHeadContainer.imgPic.setOnClickListener(mildClickListener)
       // Load-more advances the page and appends through the same request. Refresh delegates to
       // onRefresh, which resets to page 0.
       binding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPageNo += 1
                loadPostList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
               this@TopicDetailActivity.onRefresh()
            }
        })

        // 滚动时切换悬浮过滤条件的显示
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Reads the header filter bar's on-screen position on every scroll.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val location = IntArray(2)
                mRlListFilter2!!.getLocationOnScreen(location)

                // 获取固定布局条件(头部)是否遮挡到悬浮的过滤条件
                val k = if (location[1] < DensityUtils.getActionBarHeight(this@TopicDetailActivity) + DensityUtils.getStatusBarHeight(this@TopicDetailActivity)) 1 else 0
                // When the header bar's top is above the status bar plus action bar bottom (for
                // example y = 200 against 72 + 144 = 216), it has slid under the toolbar, so the
                // floating bar is shown; otherwise it is hidden.
                binding.llListFilter.visibility = if (k == 0) View.GONE else View.VISIBLE

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Tracks a page view on every resume, not just the first one.
        CommunityForumTrack.trackForumTopicsPageView(displayName)
    }

    /**
     * 下拉刷新
     */
    private fun onRefresh() {
        mPageNo = 0
        loadPostList()
    }

    private fun initData() {
        loadTopic()
        loadPostList()
    }

    private fun loadTopic() {
        mHandler.getTopic(mId)
    }

    private fun loadPostList() {
        // Every request asks for 20 posts in descending order, scoped to the current namespace,
        // community, app and this topic, with the currently selected type, order and follow
        // filters.
        val dto = SearchPostsDTO()
        dto.namespaceId = TaltevoApp.getBaseConfig().namespace
        dto.communityId = GenericDataHelper.getCurrentCommunityId()
        dto.appId = GenericDataHelper.getAppId()
        dto.pageSize = 20
        dto.pageNo = mPageNo
        dto.orderBy = mPostOrderBy
        dto.isFollow = if (mIsFollowOrder.not()) 0 else 1
        dto.orderByType = "desc"
        dto.type = mPostType
        dto.topicId = mId
        mHandler.forumPostsList(dto)
    }

    /**
     * 两个请求都返回成功，加载成功
     */
    fun updateLoadingSuc() {

        // Finishes loading only when both the topic and the post requests have succeeded.
        // Whichever succeeds second completes it.
        if (mPostsRequestSuc &&  mTopicRequestSuc){
            if (isInit){
                binding.appBarLayout.setExpanded(true, true)
            }

            mProgress.loadingSuccess()
        }  
    }

    /**
     * Retries only the requests whose success flag is still false, so a loaded topic or post list
     * is not requested again.
     */
    override fun todoAfterError() {
        mProgress.loading()
        if (mPostsRequestSuc.not()){
            loadPostList()
        }
        if (mTopicRequestSuc.not()) {
            loadTopic()
        }

    }

    override fun todoAfterNetworkBlocked() {
        mProgress.loading()
        if (mPostsRequestSuc.not()) {
            loadPostList()
        }
        if (mTopicRequestSuc.not()) {
            loadTopic()
        }
    }

    /**
     * Nothing is done for the empty state.
     */
    override fun todoAfterEmpty() {

    }

    /**
     * Delivered on the main thread. autoRefresh starts the layout's refresh, which reaches the
     * refresh listener and reloads from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostUpdateEvent(event: PostUpdateEvent?) {
        binding.smartRefreshLayout.autoRefresh()
    }

    companion object {

        @JvmStatic
        fun actionActivity(context: Context, topicId: Long, title: String) {
            val intent = Intent(context, TopicDetailActivity::class.java)
            intent.putExtra("topicId", topicId)
            intent.putExtra("displayName", title)
            // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
