/*
 * Shows a launch-pad forum post feed as the bottom half of a continuous nested-scroll layout,
 * under a filter header that stays pinned. On construction it reads the item group's instance
 * config to get appId and the publish-button flags, then posts an event with them. Once the header
 * is built, onCreateContentView builds the handler, adapter, footer and list, then wires
 * listeners. Each filter dialog stores its choice in appId, isFollow, postType or postOrderBy and
 * calls refresh, which resets pageNum and sends a new query through forumHandler. Scrolling to the
 * footer with it Idle or Error requests more posts.
 */
package com.taltevo.android.modual.standardlaunchpad.bottomview

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec.UNSPECIFIED
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.comment.adapter.HeaderAndFooterWrapper
import com.taltevo.android.databinding.LayoutCommunityForumHeadBinding
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.sdk.widget.LoadingFooter
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.utils.TintUtils
import com.taltevo.android.vendor.main.event.UpdateLaunchPadForumPublishButtonEvent
import com.taltevo.android.vendor.modual.communityforum.CommunityForumTrack
import com.taltevo.android.vendor.modual.communityforum.adapter.CommunityForumAdapter
import com.taltevo.android.vendor.modual.communityforum.handler.ForumHandler
import com.taltevo.android.volley.vendor.impl.GsonRequest
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.customsp.rest.forum.dto.SearchPostsDTO
import com.taltevo.customsp.rest.forum.enums.PostsOrderByEnum
import com.taltevo.customsp.rest.forum.enums.PostsReviewTypeConfEnum
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.launchpad.OPPushWidgetStyle
import com.taltevo.rest.launchpad.Widget
import com.taltevo.rest.launchpadbase.ItemGroupDTO
import com.taltevo.rest.launchpadbase.groupinstanceconfig.CardExtension
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomRecyclerView
import org.greenrobot.eventbus.EventBus

/**
 * Builds the header and the post list, and keeps the current query filters that every loadData
 * call reads.
 */
@SuppressLint("ViewConstructor")
class NewForumContinuousBottomView(context: Activity, itemGroup: ItemGroupDTO?) :
    BaseLaunchPadBottomView(context, itemGroup) {
    /**
     * Only set in onCreateHeaderView; initListeners and every dialog read it, so the header must
     * exist before the content view is built.
     */
    private lateinit var headerBinding: LayoutCommunityForumHeadBinding

    //列表
    lateinit var recyclerView: QMUIContinuousNestedBottomRecyclerView
    /**
     * Kept as a field so the scroll listener can ask it for the last visible position.
     */
    private lateinit var recyclerViewLayoutManager: LinearLayoutManager
    lateinit var forumAdapter: CommunityForumAdapter
    /**
     * Wraps forumAdapter so the loading footer is the wrapper's last item; load-more detection
     * counts positions against this wrapper, not forumAdapter.
     */
    lateinit var forumAdapterWrapper: HeaderAndFooterWrapper
    lateinit var loadingFooter: LoadingFooter
    /**
     * Created in prepare with this view passed in, and used for both sending and cancelling post
     * requests.
     */
    private lateinit var forumHandler: ForumHandler

    /**
     * The last request sent, passed to forumHandler.cancel before the next query is built.
     */
    private var forumPostsListRequest: GsonRequest<Any>? = null //获取动态
    /**
     * Sent as pageNo and set back to 0 only in refresh; nothing in this class advances it.
     */
    var pageNum = 0 //当前页码

    /**
     * Stays 0 unless the instance config parses and matches the forum widget and style.
     */
    private var appId: Long = 0  //应用Id
    private var isFollow: Boolean = false //是否只看关注的帖子，默认否

    /**
     * Holds a PostsReviewTypeConfEnum type value chosen in the post-type dialog, starting at ALL.
     */
    private var postType: Int? = PostsReviewTypeConfEnum.ALL.type   //帖子类型
    /**
     * null requests the default order; otherwise holds a PostsOrderByEnum code.
     */
    private var postOrderBy: String? = null  //帖子排序规则

    //列表滚动时的前景效果
    private val shadowForeground: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.continuous_scroll_foreground)
    /**
     * Both foregrounds are loaded once here and swapped in by the scroll listener instead of being
     * fetched on every scroll callback.
     */
    private val transparentForeground: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.shape_transparent)

    /**
     * Indexed by the order dialog's item id, so ids 0, 1 and 2 must stay in the same order as
     * these three titles.
     */
    private val orderTyTitles =
        mutableListOf(
            TaltevoApp.getContext().getString(R.string.normal),
            TaltevoApp.getContext().getString(R.string.newest),
            TaltevoApp.getContext().getString(R.string.hottest)
        )

    /**
     * Measured height of the header; stays 0 until onCreateHeaderView runs.
     */
    private var headerHeight = 0

    /**
     * Any parse failure is caught and only printed, so the event below is still posted, using
     * whatever values were set before the failure.
     */
    init {
        var showPublishBtn = false
        var fuzhu = false
        try {
            if (itemGroup != null) {
                // Only the forum-infinite-scroll style of the OPPUSH widget carries a
                // CardExtension; other groups keep the defaults.
                if (itemGroup.widget == Widget.OPPUSH.code
                    && itemGroup.style == OPPushWidgetStyle.FORUM_INFINITE_SCROLL_VIEW.code
                ) {
                    // Round-trips instanceConfig through JSON, turning whatever form it has into a
                    // typed CardExtension.
                    val cardExtension: CardExtension =
                        GsonHelper.fromJson(
                            GsonHelper.toJson(itemGroup.instanceConfig),
                            CardExtension::class.java
                        )
                    appId = cardExtension.appId
                    cardExtension.showPublishBtn?.let {
                        // Both sides go through toInt, so the flag matches only when it equals
                        // TRUE's code.
                        showPublishBtn = (it.toInt() == TrueOrFalseFlag.TRUE.code.toInt())
                    }

                    if (cardExtension.moduleId != null) {
                        // Only this exact moduleId sets fuzhu; a null or different moduleId leaves
                        // it false.
                        if (cardExtension.moduleId == 288600L) {
                            fuzhu = true
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Posted from the constructor with appId and the two flags, whether or not the config
        // parsed.
        EventBus.getDefault().post(
            UpdateLaunchPadForumPublishButtonEvent(
                appId,
                fuzhu,
                showPublishBtn
            )
        )
    }

    /**
     * Restarts from page 0 with the current filters; each dialog selection calls this.
     */
    override fun refresh() {
        pageNum = 0
        loadData()
    }

    /**
     * Also sets layoutInflater, which the header binding is inflated with.
     */
    override fun onCreateHeaderView(): View {
        layoutInflater = LayoutInflater.from(context)
        headerBinding = LayoutCommunityForumHeadBinding.inflate(layoutInflater, this, false)

        // Measured with UNSPECIFIED for both axes, so measuredHeight is the header's natural
        // height, with no parent limit.
        headerBinding.root.measure(
            UNSPECIFIED,
            UNSPECIFIED
        )
        headerHeight = headerBinding.root.measuredHeight
        return headerBinding.root
    }

    /**
     * Layout height and sticky height are the same value, so the header stays pinned at full size.
     */
    override fun getHeaderHeightLayoutParam(): Int {
        return headerHeight
    }

    override fun getHeaderStickyHeight(): Int {
        return headerHeight
    }

    /**
     * Order matters: the adapter needs forumHandler from prepare, and the listeners need the list,
     * footer and headerBinding to exist.
     */
    override fun onCreateContentView(): View {
        prepare()
        initViews()
        initListeners()
        return recyclerView
    }

    private fun prepare() {
        forumHandler = PrepareForumHandler(this, context)
    }

    private fun initViews() {
        recyclerViewLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Starts with an empty list; the adapter's own header is turned off because this view
        // supplies the header separately.
        forumAdapter =
            CommunityForumAdapter(context, forumHandler!!, false, ArrayList<Any>()).apply {
                headerEnable = false
            }
        forumAdapterWrapper = HeaderAndFooterWrapper(forumAdapter)
        // Starts Idle, one of the two states the scroll listener accepts before it loads another
        // page.
        loadingFooter = LoadingFooter(context).apply {
            state = LoadingFooter.State.Idle
        }
        // The footer's view is wrapped in a FrameLayout before being added as the wrapper's
        // footer.
        val loadingFooterLayout = FrameLayout(context).apply {
            addView(loadingFooter.view)
        }
        forumAdapterWrapper.addFootView(loadingFooterLayout)

        recyclerView = QMUIContinuousNestedBottomRecyclerView(context).apply {
            layoutManager = recyclerViewLayoutManager
            adapter = forumAdapterWrapper
        }
    }

    private fun initListeners() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Updated in onScrolled and read in onScrollStateChanged, carrying the last visible
            // position between the two callbacks.
            var lastVisibleItem: Int = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                lastVisibleItem = recyclerViewLayoutManager.findLastVisibleItemPosition()
                // canScrollVertically(-1) is true once the list has moved off its top, so the
                // shadow appears only after scrolling down.
                if (recyclerView.canScrollVertically(-1)) {
                    recyclerView.foreground = shadowForeground
                    headerBinding.root.requestFocus()
                } else {
                    recyclerView.foreground = transparentForeground
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                //到底部加载更多
                if (lastVisibleItem == forumAdapterWrapper.itemCount - 1) {
                    // Loading is not accepted here, so a page already being fetched is not
                    // requested again.
                    if (loadingFooter.state == LoadingFooter.State.Idle || loadingFooter.state == LoadingFooter.State.Error) {
                        loadingFooter.state = LoadingFooter.State.Loading
                        loadData()
                    }
                }
            }
        })

        headerBinding.rlListFilter.apply {
            tvRecommend.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    showRecommendSwitchDialog()
                }
            })

            tvAll.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    showPostTypeSwitchDialog()
                }
            })

            tvOrder.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    showOrderBySwitchDialog()
                }
            })
        }
    }

    /**
     * Cancels the previous request, then builds a SearchPostsDTO from the current fields: 20 posts
     * per page, descending, and isFollow turned into TrueOrFalseFlag codes.
     */
    private fun loadData() {
        forumHandler.cancel(forumPostsListRequest)
        val postsDTO = SearchPostsDTO().apply {
            namespaceId = TaltevoApp.getBaseConfig().namespace
            communityId = CommunityHelper.getCommunityId()
            this.appId = this@NewForumContinuousBottomView.appId
            pageSize = 20
            pageNo = pageNum
            this.orderBy = postOrderBy
            orderByType = "desc"
            type = postType
            isFollow = if (this@NewForumContinuousBottomView.isFollow) {
                TrueOrFalseFlag.TRUE.code.toInt()
            } else {
                TrueOrFalseFlag.FALSE.code.toInt()
            }
        }

        // Stored so the next loadData call can cancel it.
        forumPostsListRequest = forumHandler.forumPostsList(postsDTO)
    }

    /**
     * Each dialog is built on first use and reused, so its items and listeners are set up once.
     */
    private var recommendSwitchDialog: BottomDialog? = null
    private var postTypeSwitchDialog: BottomDialog? = null
    private var orderBySwitchDialog: BottomDialog? = null

    /**
     * 顶部切换 --> 推荐/关注
     */
    private fun showRecommendSwitchDialog() {
        // Item ids 1 and 2 stand for recommended and followed; id 2 alone turns isFollow on.
        if (recommendSwitchDialog == null) {
            val items = ArrayList<BottomDialogItem>()
            items.add(
                BottomDialogItem(
                    1,
                    TaltevoApp.getString(R.string.community_forum_recommend)
                )
            )
            items.add(
                BottomDialogItem(
                    2,
                    TaltevoApp.getString(R.string.community_forum_follow)
                )
            )
            recommendSwitchDialog =
                BottomDialog(context, items) {
                    when (it.id) {
                        1 -> {
                            CommunityForumTrack.trackForumFilterButtonRecommendedClick()
                        }
                        2 -> {
                            CommunityForumTrack.trackForumFilterButtonFollowClick()
                        }
                        65536 -> {

                        }
                        else -> {

                        }
                    }
                    // Any id other than 65536 stores the follow flag, shows the chosen title on
                    // the button and reloads from page 0.
                    if (it.id != 65536) {
                        isFollow = (it.id == 2)
                        headerBinding.rlListFilter.tvRecommend.text = it.title
                        refresh()
                    }
                }.apply {
                    // Shows the arrow pointing down again when the dialog closes.
                    setOnDismissListener {
                        updateArrow(headerBinding.rlListFilter.tvRecommend, false)
                    }
                }
        }
        recommendSwitchDialog?.show()
        // Flips the arrow up each time the dialog is shown.
        updateArrow(headerBinding.rlListFilter.tvRecommend, true)
    }

    /**
     * 顶部切换 --> 所有 / 文章 / 分享动态 / 投票
     */
    private fun showPostTypeSwitchDialog() {
        // Item ids are the PostsReviewTypeConfEnum type values, so the selected id can be stored
        // directly as postType.
        if (postTypeSwitchDialog == null) {
            val items = ArrayList<BottomDialogItem>()
            items.add(
                BottomDialogItem(
                    PostsReviewTypeConfEnum.ALL.type,
                    TaltevoApp.getString(R.string.all)
                )
            )
            items.add(
                BottomDialogItem(
                    PostsReviewTypeConfEnum.ARTICLE.type,
                    TaltevoApp.getString(R.string.article)
                )
            )
            items.add(
                BottomDialogItem(
                    PostsReviewTypeConfEnum.DYNAMIC.type,
                    TaltevoApp.getString(R.string.dynamic)
                )
            )
            items.add(
                BottomDialogItem(
                    PostsReviewTypeConfEnum.VOTE.type,
                    TaltevoApp.getString(R.string.vote)
                )
            )
            postTypeSwitchDialog =
                BottomDialog(context, items) {
                    when (it.id) {
                        // Returns from the lambda only, leaving postType, the label and the list
                        // unchanged.
                        65536 -> {
                            return@BottomDialog
                        }
                        PostsReviewTypeConfEnum.ALL.type -> {
                            CommunityForumTrack.trackForumFilterButtonAllClick()
                        }
                        PostsReviewTypeConfEnum.ARTICLE.type -> {
                            CommunityForumTrack.trackForumFilterButtonArticleClick()
                        }
                        PostsReviewTypeConfEnum.DYNAMIC.type -> {
                            CommunityForumTrack.trackForumFilterButtonDynamicClick()
                        }
                        PostsReviewTypeConfEnum.VOTE.type -> {
                            CommunityForumTrack.trackForumFilterButtonVoteClick()
                        }
                        else -> {

                        }
                    }
                    // Reached for every id but 65536, including ids that fall to else, which are
                    // stored too.
                    postType = it.id
                    headerBinding.rlListFilter.tvAll.text = it.title
                    refresh()
                }.apply {
                    setOnDismissListener {
                        updateArrow(headerBinding.rlListFilter.tvAll, false)
                    }
                }
        }
        postTypeSwitchDialog?.show()
        updateArrow(headerBinding.rlListFilter.tvAll, true)
    }

    /**
     * Ids 0, 1 and 2 map to default, newest and hottest order; unlike the other two dialogs, this
     * one does not flip an arrow on show or dismiss.
     */
    private fun showOrderBySwitchDialog() {
        if (orderBySwitchDialog == null) {
            val items = ArrayList<BottomDialogItem>()
            items.add(
                BottomDialogItem(
                    0,
                    TaltevoApp.getString(R.string.community_forum_normal_order)
                )
            )
            items.add(
                BottomDialogItem(
                    1,
                    TaltevoApp.getString(R.string.community_forum_newest_order)
                )
            )
            items.add(
                BottomDialogItem(
                    2,
                    TaltevoApp.getString(R.string.community_forum_hottest_order)
                )
            )
            orderBySwitchDialog =
                BottomDialog(context, items) { item ->
                    when (item.id) {
                        0 -> {
                            // null leaves orderBy out of the query choice and so asks for default
                            // order.
                            postOrderBy = null
                            CommunityForumTrack.trackForumFilterButtonDefaultSortClick()
                        }
                        1 -> {
                            postOrderBy = PostsOrderByEnum.CREATE_TIME.code
                            CommunityForumTrack.trackForumFilterButtonLatestSortClick()
                        }
                        2 -> {
                            postOrderBy = PostsOrderByEnum.HOT.code
                            CommunityForumTrack.trackForumFilterButtonHeatSortClick()
                        }
                        65536 -> {
                            return@BottomDialog
                        }
                        else -> {

                        }
                    }

                    // Takes the label from orderTyTitles by id, not from the dialog item's title.
                    headerBinding.rlListFilter.tvOrder.text = orderTyTitles[item.id]
                    refresh()
                }
        }
        orderBySwitchDialog?.show()
    }

    /**
     * Loads the up or down arrow, tints it to the view's current text color and sets it as the end
     * drawable, removing the others.
     */
    private fun updateArrow(targetView: TextView, isUp: Boolean) {
        val drawable = ContextCompat.getDrawable(
            context,
            if (isUp) R.drawable.icon_up_arrow_black else R.drawable.icon_down_arrow_black
        )
        val d = TintUtils.tintDrawable(drawable, targetView.currentTextColor)
        d?.let {
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // minimum size first or it would not show.
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            targetView.setCompoundDrawables(null, null, it, null)
        }
    }
}
