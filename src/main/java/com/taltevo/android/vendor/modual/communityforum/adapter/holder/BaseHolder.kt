/*
 * Abstract RecyclerView holder that renders one forum post card: author header, up to two preview
 * comments, link and topic rows, counters and attached images. The constructor looks up every
 * child view once and wires clicks, mostly to the shared mildClickListener, with the favourite
 * button calling ForumHandler directly. bindData stores the post in mPost and then runs the
 * binding steps in a fixed order, with the subclass's bindView in the middle. Subclasses use
 * bindImage and setActivityCoverSize from bindView. The grid layout manager and item decoration
 * are created on first use and reused on later rebinds of the same holder.
 */
package com.taltevo.android.vendor.modual.communityforum.adapter.holder

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.taltevo.android.R
import com.taltevo.android.access.Access
import com.taltevo.android.access.AccessController
import com.taltevo.android.forum.adapter.ImagesAdapter
import com.taltevo.android.forum.view.PostLottieAnimationView
import com.taltevo.android.imageloader.RequestManager
import com.taltevo.android.imageloader.ZLImageLoader
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.NestedRecyclerView
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.TintUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.modual.communityforum.adapter.decoration.GridItemDecoration
import com.taltevo.android.vendor.modual.communityforum.handler.ForumHandler
import com.taltevo.android.vendor.modual.communityforum.utils.ForumUtils
import com.taltevo.customsp.rest.forum.vo.CommentVO
import com.taltevo.customsp.rest.forum.vo.PostsVO
import com.taltevo.rest.common.TrueOrFalseFlag
import com.qmuiteam.qmui.kotlin.onClick

import java.util.Date

import org.apache.commons.collections4.CollectionUtils

/**
 * The item layout passed as itemView must contain every view id looked up in the findby* methods,
 * since they are assigned to non-null lateinit fields during construction.
 */
abstract class BaseHolder(itemView: View, context: Context, handler: ForumHandler): RecyclerView.ViewHolder(itemView) {

    private lateinit var rltRoot: RelativeLayout
    private lateinit var clDisplayName: ConstraintLayout

    private lateinit var ivAvatar: ImageView
    private lateinit var tvDisplayName: TextView
    private lateinit var tvCompany: TextView
    private lateinit var tvCreatTime: TextView
    private lateinit var ivRecommend: ImageView
    /**
     * Container of the comment preview block; it is hidden when a post has no visible comments.
     */
    private lateinit var viewStubComment: View //评论列表根布局

    /**
     * Created on the first bind with two or more images and then reused, so later binds only
     * change its span count.
     */
    private var mGridLayoutManager: GridLayoutManager? = null
    /**
     * Added to the images recycler once per holder, so rebinding does not stack spacing.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null



    private lateinit var viewCommentContent: View //评论的子布局
    private lateinit var viewCommentContent2: View //评论的子布局
    private lateinit var viewCommentAll: TextView //查看全部评论

    /**
     * Pixel size of each grid cell, recomputed in bindImage from the column count.
     */
    private var mMaxWidth = 0
    var mPost: PostsVO? = null
    var mContext: Context
    private var mHandler: ForumHandler
    /**
     * Reused buffer of image URLs for the current post; bindImage clears and refills it on every
     * call.
     */
    private val mUrlList = ArrayList<String>()

    private lateinit var layoutLink: ConstraintLayout
    private lateinit var tvBrowse : TextView
    private lateinit var tvLike: TextView
    private lateinit var lottieLike: PostLottieAnimationView
    private lateinit var tvComment: TextView
    private lateinit var tvLinkTitle: TextView
    private lateinit var tvTopicName: TextView
    private lateinit var layoutTopic: LinearLayout
    private lateinit var tvPostEnroll: TextView
    private lateinit var favourite: TextView

    /**
     * One lazily created listener shared by the root, topic, link, like and comment views;
     * MildClickListenerImpl receives this holder, so it can read mPost at click time.
     */
    protected val mildClickListener: MildClickListener by lazy { MildClickListenerImpl( this)}

    /**
     * Registered on the like animation view in findbyfunctions.
     */
    private val animatorListener by lazy { AnimatorListenerImpl(this) }


    private lateinit var mDrawableNull: Drawable
    private lateinit var mDrawableLink: Drawable

    /**
     * Column count of the image grid; the initial 3 is replaced in bindImage for posts with
     * several images.
     */
    private var mHorizontalCount = 0

    /**
     * mContext and mHandler must be set before findbyId, because findbyLink tints with mContext
     * and the favourite click handler captures mHandler.
     */
    init {
        mContext = context
        mHandler = handler
        findbyId()
        mDrawableNull = BitmapDrawable()
        // Falls back to an empty BitmapDrawable when the resource resolves to null.
        mDrawableLink = ContextCompat.getDrawable(mContext, R.drawable.selector_community_forum_like) ?: BitmapDrawable()
        mDrawableLink.setBounds(0, 0, mDrawableLink.minimumWidth, mDrawableLink.minimumHeight)
        // The empty drawable is given the same bounds as the like selector drawable.
        mDrawableNull.setBounds(0, 0, mDrawableLink.minimumWidth, mDrawableLink.minimumHeight)
        mHorizontalCount = 3
    }

    private fun findbyId() {
        findbyName()
        findbyComment()
        findbyfunctions()
        findbyLink()
        findbyTopic()
    }

    private fun findbyTopic(){
        tvTopicName = itemView.findViewById(R.id.tv_topic_name)
        layoutTopic = itemView.findViewById(R.id.layout_topic)
        layoutTopic.setOnClickListener(mildClickListener)

    }

    private fun findbyLink(){
        layoutLink = itemView.findViewById(R.id.layout_link)
        tvLinkTitle = itemView.findViewById(R.id.tv_link_title)
        val linkPoster = itemView.findViewById<ImageView>(R.id.img_link_poster)
        linkPoster.setImageDrawable(TintUtils.tintDrawableRes(mContext, R.drawable.icon_community_forum_list_link, R.color.selector_sdk_theme_color))
        layoutLink.setOnClickListener(mildClickListener)
    }

    private fun findbyfunctions(){
        tvBrowse = itemView.findViewById(R.id.tv_post_browse)
        favourite = itemView.findViewById(R.id.favourite)
        tvLike = itemView.findViewById(R.id.tv_post_like)
        lottieLike = itemView.findViewById(R.id.lottie_post_like)
        tvComment = itemView.findViewById(R.id.tv_post_comment)

        // The 1000 passed to onClick is the minimum interval, in milliseconds, between accepted
        // taps.
        favourite.onClick(1000) {
            // Taps before any post is bound are ignored, and so are taps that fail the Access.AUTH
            // check.
            val item = mPost ?: return@onClick
            if (!AccessController.verify(mContext, Access.AUTH)) {
                return@onClick
            }
            // A null favoriteFlag counts as not favourited, so the tap goes to addFavourite. The
            // view itself is not changed here.
            val isFavorite = item.favoriteFlag
            if (isFavorite != null && isFavorite == TrueOrFalseFlag.TRUE.code) {
                //delete
                mHandler.deleteFavourite(mPost!!)
            } else {
                //add
                mHandler.addFavourite(mPost!!)
            }
        }
        lottieLike.addAnimatorListener(animatorListener)
        // Like and comment taps go through the shared listener. Taps on the lottie view only drive
        // the animation listener.
        tvLike.setOnClickListener(mildClickListener)
        tvComment.setOnClickListener(mildClickListener)
    }



    private fun findbyActivityfunctions(){
        tvPostEnroll = itemView.findViewById(R.id.tv_post_enroll)
    }



    private fun findbyComment() {
        // These are looked up once. bindDataComment then toggles their visibility on each bind.
        viewStubComment = itemView.findViewById(R.id.stub_post_item_comment)
        viewCommentContent = itemView.findViewById(R.id.include_layout_comment_content)
        viewCommentContent2 = itemView.findViewById(R.id.include_layout_comment_content_2)
        viewCommentAll = itemView.findViewById(R.id.tv_item_comment_all)
    }

    private fun findbyName() {
        clDisplayName = itemView.findViewById(R.id.cl_display_name)
        ivAvatar = itemView.findViewById(R.id.img_post_avatar)
        tvDisplayName = itemView.findViewById(R.id.tv_post_display_name)
        tvCompany = itemView.findViewById(R.id.tv_post_company)
        tvCreatTime = itemView.findViewById(R.id.tv_post_creat_time)
        ivRecommend = itemView.findViewById(R.id.iv_detail_recommend)
        rltRoot = itemView.findViewById(R.id.rlt_post_item_root)
        // Tapping anywhere on the card root is routed to the shared listener.
        rltRoot.setOnClickListener(mildClickListener)
    }

    /**
     * mPost must be assigned first because every bind step reads it. With a null post, the header,
     * comment, link and topic steps change nothing. bindDataFunctions still resets the favourite
     * icon and label and the like selection, and the other views keep the values from the previous
     * post.
     */
    fun bindData(post: PostsVO?, position: Int) {
        mPost = post
        bindDataName()
        bindDataComment()
        bindView()
        bindLink()
        bindTopic()
        bindDataFunctions()

    }

    private fun bindTopic(){
        if (mPost == null) return
        // Only a positive topicId shows the topic row. Null, zero or negative ids hide it.
        if (mPost?.topicId != null && mPost?.topicId!! > 0){
            layoutTopic.visibility = View.VISIBLE
            tvTopicName.text = mPost?.topicName
        }else{
            layoutTopic.visibility = View.GONE
        }


    }

    private fun bindLink(){
        if (mPost == null) return
        // TextUtils.isEmpty treats null and "" alike, so either one hides the link row.
        if (!TextUtils.isEmpty(mPost?.linkUrl)){
            layoutLink.visibility = View.VISIBLE
            tvLinkTitle.text = mPost?.linkTitle
        }else{
            layoutLink.visibility = View.GONE
        }


    }

    /**
     * Runs after the header and comment steps and before the link, topic and counter steps.
     */
    abstract fun bindView()


    private fun bindDataFunctions() {
        // favoriteFlag is compared with TrueOrFalseFlag.TRUE.code. Any other value, including
        // null, shows the normal icon.
        if (mPost?.favoriteFlag != null && mPost?.favoriteFlag == TrueOrFalseFlag.TRUE.code) {
            favourite.setCompoundDrawablesWithIntrinsicBounds(com.taltevo.android.R.drawable.release_forum_collect_click_icon, 0, 0, 0)
        } else {
            favourite.setCompoundDrawablesWithIntrinsicBounds(com.taltevo.android.R.drawable.release_forum_collect_normal_icon, 0, 0, 0)
        }


        // A null or zero count shows the literal label instead of a number. For example, a count
        // of 0 shows "收藏" and a count of 12 shows ForumUtils.parseCount(12).
        if (mPost?.favoriteCount == null || mPost?.favoriteCount == 0) {
            favourite.text = "收藏"
        } else {
            favourite.text = ForumUtils.parseCount(mPost?.favoriteCount)
        }

        // When commentCount is null, the comment text is left untouched, so a recycled holder
        // keeps the previous post's value. The like counter below behaves the same way.
        if (null != mPost?.commentCount) {
            if (mPost?.commentCount!! <= 0) {
                tvComment.text = mContext.getString(R.string.post_comment)
            } else {
                tvComment.text = ForumUtils.parseCount(mPost?.commentCount)
            }
        }
        if (null != mPost?.likeCount) {
            if (mPost?.likeCount!! <= 0) {
                tvLike.text = mContext.getString(R.string.post_like)
            } else {
                tvLike.text = ForumUtils.parseCount(mPost?.likeCount)
            }
        }

        //点赞
        if (mPost?.isLike != null && mPost!!.isLike == 1) {
            //点赞
            tvLike.isSelected = true
            tvLike.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_016))
        } else {
            //不点赞
            tvLike.isSelected = false
            tvLike.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_104))
        }

        //viewCount
        if (mPost != null) {
            // A null viewCount is shown as 0 in the browse-count format string.
            val num = if ( mPost?.viewCount != null) mPost?.viewCount else 0
            tvBrowse.text = mContext.getString(R.string.community_forum_review_num_format,ForumUtils.parseCount(num ?: 0))
        }
    }

    private fun bindDataComment() {
        if (mPost != null) {
            // All preview rows are hidden first so that rows filled for a previously bound post do
            // not stay visible on a recycled holder.
            viewCommentContent.setVisibility(View.GONE)
            viewCommentContent2.setVisibility(View.GONE)
            viewCommentAll.setVisibility(View.GONE)

            // Previews appear only when commentVisibilityConf is exactly 1 and the post carries at
            // least one comment.
            if (mPost?.commentVisibilityConf != null
                    && mPost!!.commentVisibilityConf!! == 1
                    && !CollectionUtils.isEmpty(mPost?.commentList)) {
                viewStubComment.setVisibility(View.VISIBLE)
                val commentList: List<CommentVO>? = mPost?.commentList
                // The "view all" total comes from commentCount, not from the list size. A list of
                // 2 comments with commentCount 5 shows both rows plus "view all" with 5.
                val totalNum = if (mPost?.commentCount != null ) mPost?.commentCount!! else 0

                if (commentList != null) {
                    for (i in commentList.indices) {
                        val item: CommentVO = commentList[i]
                        // Only indices 0 and 1 are rendered, into the first and second row. Any
                        // further comments in the list are skipped.
                        if (i == 0 || i == 1) {
                            val viewCommentContentChild =
                                (if (i == 0) viewCommentContent else viewCommentContent2)
                            viewCommentContentChild.setVisibility(View.VISIBLE)
                            val tvCommentChild = viewCommentContentChild.findViewById<TextView>(R.id.tv_item_comment_content)
                            val startText = item?.commentUserInfo?.nickName + ":  "
                            val content = if(item?.content != null )item?.content else ""
                            var contentText = startText+content
                            // A comment with an image URL gets the picture snapshot label appended
                            // after its text.
                            if(!TextUtils.isEmpty(item.imgUrl)) {
                                contentText += mContext.getString(R.string.conversation_snapshot_type_picture)
                            }
                            val style = SpannableStringBuilder(contentText)
                            // Only the "nickname:  " prefix is coloured. For the nickname "Ann",
                            // the prefix "Ann:  " is 6 characters, so the span covers characters 0
                            // to 5.
                            style.setSpan(
                                    ForegroundColorSpan(
                                            mContext.resources.getColor(R.color.sdk_color_104)
                                    ),
                                    0,
                                    startText.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            tvCommentChild.setText(style)

                        }
                    }

                    // The "view all" row appears only when the total exceeds the two rows that can
                    // be shown.
                    if (totalNum > 2) {
                        viewCommentAll.setText(mContext.getString(R.string.community_forum_view_all_comments,totalNum))
                        viewCommentAll.setVisibility(View.VISIBLE)
                    }
                }
            } else {
                viewStubComment.setVisibility(View.GONE)
            }
        }
    }

    private fun bindDataName() {
        // Without createUserInfo, the whole header keeps its previous content.
        val userInfoVO = mPost?.createUserInfo
        if (userInfoVO != null) {
            // A null avatar URL is loaded as an empty string, so the placeholder drawable is
            // shown.
            ZLImageLoader.get().load(userInfoVO!!.avatarUrl ?:"")
                .placeholder(com.taltevo.android.R.drawable.user_avatar_icon)
                .into(ivAvatar);

            tvDisplayName.setText(userInfoVO!!.nickName)
            if (!TextUtils.isEmpty(userInfoVO.orgName)) {
                tvCompany.text = userInfoVO.orgName
                tvCompany.visibility = View.VISIBLE
            } else {
                tvCompany.visibility = View.GONE
            }
            // A missing createTime is formatted as the current moment.
            val time = if (mPost?.createTime != null) mPost?.createTime else Date()
            tvCreatTime.setText(DateUtils.formatTimeForComment(time!!.time, mContext))
            val recommend = mPost?.isTop
            // Only isTop == 1 shows the recommend badge.
            val isUp = recommend != null && recommend.toInt() == 1
            ivRecommend.visibility = if (isUp) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sizes an activity cover to full screen width at a 21:9 ratio. For example, a width of 1080
     * gives 1080*9/21 = 462 px after integer division.
     */
    protected fun setActivityCoverSize(imgCover: RoundedNetworkImageView) {
        val screenWidth: Int = DensityUtils.displayWidth(mContext)
        val imgHeight = screenWidth * 9 / 21
        imgCover.maxWidth = screenWidth
        imgCover.maxHeight = imgHeight

        val layoutParams = imgCover.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = imgHeight
        imgCover.layoutParams = layoutParams
    }

    /**
     * Chooses a layout from the number of usable URLs. One URL uses the single image view, two or
     * more use the grid, and none hides both views.
     */
    protected fun bindImage(imgPostAttach: RoundedNetworkImageView, recyclerView: NestedRecyclerView) {
        val item: PostsVO? = mPost
        mUrlList.clear()
        val list = item?.attachmentList
        if (!CollectionUtils.isEmpty(list)) {
            for (value in list!!) {
                // URLs rejected by Utils.isNullString are dropped, so they do not count toward the
                // layout choice.
                if (!Utils.isNullString(value.url)) {
                    mUrlList.add(value.url!!)
                }
            }
        }

        //根据图片配置不同样式
        if (mUrlList.size == 1) {
            imgPostAttach.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            val maxSize = mContext.resources.
                        getDimensionPixelSize(R.dimen.img_auto_fit_max_size_one_h)
            // The single image view is sized against the max-size dimension before the URL is
            // loaded into it.
            ForumUtils.measureBigPictureSize(mUrlList[0], imgPostAttach, maxSize) //重新设置尺寸
            RequestManager.applyPortrait(imgPostAttach, mUrlList[0])


        }else if (mUrlList.size > 1){
            imgPostAttach.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            // Two or four images use 2 columns, giving a 1×2 or 2×2 grid. Any other count uses 3
            // columns, so 5 images fill rows of 3 and 2.
            if (mUrlList.size == 2 || mUrlList.size == 4){
                mHorizontalCount = 2
                mMaxWidth = ForumUtils.getImageViewWidth(mContext, mHorizontalCount)
            }else{
                mHorizontalCount = 3
                mMaxWidth = ForumUtils.getImageViewWidth(mContext, mHorizontalCount)
            }
            updateItemDecoration(recyclerView)
            if (mGridLayoutManager == null) {
                mGridLayoutManager = GridLayoutManager(mContext, mHorizontalCount)
                recyclerView.layoutManager = mGridLayoutManager
                recyclerView.setPadding(0, 0, 0, 0)
            }
            // spanCount is set on every bind because the manager is shared across posts with
            // different image counts.
            mGridLayoutManager!!.spanCount = mHorizontalCount

            // A new adapter is built on each bind, with square cells of mMaxWidth.
            val adapter = ImagesAdapter(mContext, mUrlList, mMaxWidth,
                mMaxWidth)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.setHasFixedSize(true)

            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            recyclerView.adapter = adapter
        }else{
            imgPostAttach.visibility = View.GONE
            recyclerView.visibility = View.GONE
        }
    }

    /**
     * Returns early once a decoration exists. Otherwise it adds one grid decoration with 4 dp
     * spacing, converted to pixels.
     */
    private fun updateItemDecoration(recyclerView: NestedRecyclerView) {
        if (itemDecoration != null) {
            return
        }
        val dpToPixel = StaticUtils.dpToPixel(4)
        itemDecoration = GridItemDecoration(dpToPixel, false)
        recyclerView.addItemDecoration(
            itemDecoration as GridItemDecoration
        )
    }
}
