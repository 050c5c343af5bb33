/*
 * Binds one forum post row in a RecyclerView, while a subclass supplies the main body through
 * bindView. The constructor looks up the header and comment-preview views. It then looks up one of
 * two footer sets, picked by whether the holder is an ActivityHolder: enroll count and tag, or
 * like, comment, browse and tag. bindData stores the post in mPost and fills, in order, the author
 * header, up to two comment previews, the launch-mode layout, the subclass body and the footer.
 * One shared click listener dispatches by view id. Subclasses call bindImage or
 * setActivityCoverSize from bindView.
 */
package com.taltevo.android.forum.holder;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.editor.helper.EditViewUtils;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.ImagesAdapter;
import com.taltevo.android.forum.utils.ForumUtils;
import com.taltevo.android.forum.utils.PostImageLoader;
import com.taltevo.android.forum.view.PostLottieAnimationView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NestedRecyclerView;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.activity.ActivityDTO;
import com.taltevo.customsp.rest.forum.AttachmentDTO;
import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.customsp.rest.forum.PostLikeFlag;
import com.taltevo.customsp.rest.link.LinkDTO;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 帖子通用item
 * @see TopicHolder
 * @see ActivityHolder
 */
public abstract class PostHolder extends RecyclerView.ViewHolder{
    /**
     * Set once in the constructor and used for resources, strings and navigation.
     */
    protected Context context;
    /**
     * Replaced on every bindData and read by each bind step and by the click listener, so a click
     * always acts on the post bound most recently.
     */
    protected Post mPost;

    private RelativeLayout rltRoot;
    private ImageView ivAvatar;
    private TextView tvDisplayName;
    private TextView tvCompany;
    private TextView tvCreatTime;
    private ImageView ivRecommend;

    private TextView tvPostEnroll; //活动
    private TextView tvActivityTag;  //活动类型
    private View viewDivider;
    private RelativeLayout lltDisplayName;
    private LinearLayout lltCompany;

    /**
     * Only the constructor assigns this, so a holder stays in or out of launch mode for its whole
     * life.
     */
    private boolean isLaunch = false;

    /**
     * Non-empty attachment urls of the bound post, rebuilt by bindImage. The grid decoration reads
     * this list to find the last row, and it is handed to ImagesAdapter.
     */
    private ArrayList<String> mUrlList = new ArrayList<>();

    /**
     * Receives like and cancelLike requests from the like button.
     */
    private PostHandler mHandler;
    //点赞
    private TextView tvLike;
    private PostLottieAnimationView lottieLike;
    //评论
    private TextView tvComment;

    //浏览
    private TextView tvBrowse;

    //标签
    private TextView tvTag;
    //评论
    private View viewStubComment;
    private View viewCommentContent;
    private View viewCommentContent2;
    private View viewCommentAll;

    //图片布局
    private GridLayoutManager mGridLayoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Grid column count, 2 or 3, chosen on each bindImage. The decoration reads it at layout time,
     * so it always matches the current post.
     */
    private int mHorizontalCount = 3;
    /**
     * Side length of a grid cell in pixels. It is passed to ImagesAdapter as both width and
     * height, so cells are square.
     */
    private int mMaxWidth;
    /**
     * Full gap between grid cells; the decoration gives each neighbouring cell half of it.
     */
    private int mItemSpace = StaticUtils.dpToPixel(2);

    /**
     * Keeps the like animation visible only while it plays. INVISIBLE at the end keeps its layout
     * space, so the row does not shift.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            lottieLike.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            lottieLike.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * findbyId runs inside this super constructor, before any subclass constructor body. Only
     * views held by PostHolder can be looked up here.
     */
    public PostHolder(View itemView, Context context, PostHandler handler, Boolean islaunch) {
        super(itemView);
        this.isLaunch = islaunch;
        mHandler = handler;
        this.context = context;
        findbyId();
    }

    /**
     * 关联组件
     */
    private void findbyId() {
        findbyName();
        findbyComment();
        // On the ActivityHolder path, tvLike, tvComment, tvBrowse, tvTag and lottieLike are never
        // assigned and stay null.
        if (this instanceof ActivityHolder) {
            findbyActivityfunctions();
        } else {
            findbyfunctions();
        }

    }

    /**
     * 浏览、留言、赞、标签
     */
    private void findbyfunctions() {
        tvLike = itemView.findViewById(R.id.tv_post_like);
        tvComment = itemView.findViewById(R.id.tv_post_comment);
        tvBrowse = itemView.findViewById(R.id.tv_post_browse);
        tvTag = itemView.findViewById(R.id.tv_tag);
        lottieLike = itemView.findViewById(R.id.lottie_post_like);
        // Attached once per holder, because the same holder is rebound to many posts.
        lottieLike.addAnimatorListener(animatorListener);
        tvLike.setOnClickListener(mildClickListener);
    }

    /**
     * 活动报名人数和标签
     */
    private void findbyActivityfunctions() {
        tvPostEnroll = itemView.findViewById(R.id.tv_post_enroll);
        // Reads the same R.id.tv_tag that findbyfunctions stores in tvTag, just under a different
        // field.
        tvActivityTag = itemView.findViewById(R.id.tv_tag);

    }

    /**
     * 评论
     */
    private void findbyComment() {
        viewStubComment = itemView.findViewById(R.id.stub_post_item_comment);
        viewCommentContent = itemView.findViewById(R.id.include_layout_comment_content);
        viewCommentContent2 = itemView.findViewById(R.id.include_layout_comment_content_2);
        viewCommentAll = itemView.findViewById(R.id.tv_item_comment_all);

    }

    /**
     * 标题
     */
    private void findbyName() {
        lltDisplayName = itemView.findViewById(R.id.layout_post_display_name);
        ivAvatar = itemView.findViewById(R.id.img_post_avatar);
        tvDisplayName = itemView.findViewById(R.id.tv_post_display_name);
        tvCompany = itemView.findViewById(R.id.tv_post_company);
        tvCreatTime = itemView.findViewById(R.id.tv_post_creat_time);
        ivRecommend = itemView.findViewById(R.id.iv_detail_recommend);
        lltCompany = itemView.findViewById(R.id.llt_post_company);
        viewDivider = itemView.findViewById(R.id.view_post_item_divider);
        rltRoot = itemView.findViewById(R.id.rlt_post_item_root);
        // A click anywhere on the row root opens the post detail through the shared listener.
        rltRoot.setOnClickListener(mildClickListener);
    }

    /**
     * bindView runs after the header, comments and launch layout but before the footer, so
     * subclasses see mPost already set.
     */
    public void bindData(final Post post, int position) {
        mPost = post;
        bindDataName();
        bindDataComment();
        bindLaunch();
        bindView();
        if (this instanceof ActivityHolder) {
            bindDataActivityFunctions();
        } else {
            bindDataFunctions();
        }

    }

    /**
     * 活动标签和报名人数
     */
    private void bindDataActivityFunctions() {
        // If fromJson yields null, the first call in the try throws and is caught. The enroll text
        // and tag then keep whatever a previous binding set.
        ActivityDTO activityDTO = GsonHelper.fromJson(mPost.getPostDTO().getEmbeddedJson(), ActivityDTO.class);
        try {
            int enrollUserNum = activityDTO.getEnrollUserCount() == null ? 0 : activityDTO.getEnrollUserCount().intValue();
            tvPostEnroll.setText(context.getString(R.string.num_people_to_sign_up_format, enrollUserNum));

            String strTag = mPost.getPostDTO().getTag();
            if (Utils.isNullString(strTag)) {
                // INVISIBLE keeps the tag's space here, unlike the GONE used for tvTag in
                // bindDataFunctions.
                tvActivityTag.setVisibility(View.INVISIBLE);
            } else {
                tvActivityTag.setVisibility(View.VISIBLE);
                tvActivityTag.setText(strTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindDataFunctions() {
        // A missing post or DTO falls back to an empty PostDTO, so the getters below still run.
        PostDTO postDTO = mPost == null ? null : mPost.getPostDTO();

        if (postDTO == null) {
            postDTO = new PostDTO();
        }

        // A zero count shows the label string instead of the digit.
        if (postDTO.getChildCount() == 0) {
            tvComment.setText(context.getString(R.string.post_comment));
        } else {
            tvComment.setText(parseCount(postDTO.getChildCount()));
        }

        if (postDTO.getLikeCount() == 0) {
            tvLike.setText(context.getString(R.string.post_like));
        } else {
            tvLike.setText(parseCount(postDTO.getLikeCount()));
        }

        // A null flag or the NONE code shows the unselected gray state; any other code shows the
        // selected colour.
        if (postDTO.getLikeFlag() == null || postDTO.getLikeFlag() == PostLikeFlag.NONE.getCode()) {
            tvLike.setSelected(false);
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_gray_dark));
        } else {
            tvLike.setSelected(true);
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_016));
        }

        // The browse count is always shown through a format string, capped by parseCount.
        tvBrowse.setText(context.getString(R.string.post_preview_format, parseCount(postDTO.getViewCount())));

        String strTag = postDTO.getTag();
        if (Utils.isNullString(strTag)) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(strTag);
        }
    }

    private void bindDataComment() {
        PostDTO postDTO = mPost.getPostDTO();
        // All three comment views are hidden first, because a recycled holder may still show a
        // previous post's comments.
        viewCommentContent.setVisibility(View.GONE);
        viewCommentContent2.setVisibility(View.GONE);
        viewCommentAll.setVisibility(View.GONE);
        if (CollectionUtils.isEmpty(postDTO.getCommentDtos())) {
            //隐藏评论区域
            viewStubComment.setVisibility(View.GONE);
        } else {
            //显示评论区域
            viewStubComment.setVisibility(View.VISIBLE);

            TextView tvItemCommentContent = null;
            List<CommentDTO> commentDTOS = postDTO.getCommentDtos();

            // Example: with 5 comments, indexes 0 and 1 fill the two previews and index 2 shows
            // the see-all view and returns. With 2 comments, only the previews show.
            for (int i = 0; i < commentDTOS.size(); i++) {
                CommentDTO dto = commentDTOS.get(i);

                if (i == 0 || i == 1) {
                    View viewTemp = i == 0 ? viewCommentContent : viewCommentContent2;
                    viewTemp.setVisibility(View.VISIBLE);

                    tvItemCommentContent = viewTemp.findViewById(R.id.tv_item_comment_content);
                    // The author name plus a colon and two spaces forms the prefix that gets
                    // coloured below.
                    String leftWrite = dto.getCreatorNickName() + ":  ";
                    String rightWrite = (dto.getContent() == null ? "" : dto.getContent());
                    //有图片，附加一句文字说明
                    if (!CollectionUtils.isEmpty(dto.getAttachments())) {
                        // A comment with attachments gets a picture label appended, so image-only
                        // comments still show text.
                        rightWrite += context.getString(R.string.conversation_snapshot_type_picture);
                    }

                    String content = leftWrite + rightWrite;
                    SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                    // Only the name prefix is coloured; the comment text keeps the TextView's
                    // default colour.
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sdk_color_104)), 0, leftWrite.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvItemCommentContent.setText(ssb);
                } else if (i == 2) {
                    viewCommentAll.setVisibility(View.VISIBLE);
                    // Returning stops the loop, so comments past the third are never read.
                    return;
                }
            }
        }
    }

    /**
     * 是否是论坛引用模式
     */
    private void bindLaunch() {
        // Nothing is reverted outside launch mode. isLaunch never changes after construction, so
        // these changes simply repeat on each bind.
        if (isLaunch) {
            lltDisplayName.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_medium), 0, 0);
            // The row at adapter position 1 hides its top divider; every other position shows it.
            if (getAdapterPosition() == 1) {
                viewDivider.setVisibility(View.GONE);
            }else{
                viewDivider.setVisibility(View.VISIBLE);
            }
            // tvBrowse is null on the ActivityHolder path, hence the check.
            if(tvBrowse!=null){
                tvBrowse.setText("");
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
            lp.height = context.getResources().getDimensionPixelSize(R.dimen.avatar_height_24);
            lp.width = context.getResources().getDimensionPixelSize(R.dimen.avatar_height_24);
            ivAvatar.setLayoutParams(lp);
            RelativeLayout.LayoutParams name_lp = (RelativeLayout.LayoutParams) tvDisplayName.getLayoutParams();
            name_lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_micro);
            tvDisplayName.setLayoutParams(name_lp);

            tvCompany.setVisibility(View.GONE);
            RelativeLayout.LayoutParams company_lp = (RelativeLayout.LayoutParams) lltCompany.getLayoutParams();
            // Moves the company container to the right of the name. addRule(BELOW, 0) clears its
            // below-anchor.
            company_lp.addRule(RelativeLayout.RIGHT_OF, tvDisplayName.getId());
            company_lp.addRule(RelativeLayout.BELOW, 0);
            company_lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_micro);
            lltCompany.setLayoutParams(company_lp);

            // setTextSize(float) takes scaled pixels, so this is 13sp.
            tvCreatTime.setTextSize(13);
        }
    }

    /**
     * 标题
     */
    private void bindDataName() {
        PostDTO dto = mPost.getPostDTO();

        // The placeholder shows while the avatar loads and stays if the url is unusable.
        ZLImageLoader.get()
                .load(dto.getCreatorAvatarUrl())
                .placeholder(R.drawable.user_avatar_icon)
                .into(ivAvatar);
        tvDisplayName.setText(dto.getCreatorNickName());

        String company = "";
        // The org name appears only when the show flag equals the TRUE code and the name is
        // non-empty. Otherwise tvCompany is cleared.
        if (dto.getShowCreatorOrgFlag() != null && dto.getShowCreatorOrgFlag().equals(TrueOrFalseFlag.TRUE.getCode()) && !Utils.isNullString(dto.getCurrentOrgName())) {
            tvCompany.setText(dto.getCurrentOrgName());
            // Example: a 20-character org name prefixes the time text with "... " and a
            // 10-character one with " ".
            company = (dto.getCurrentOrgName().length() > 16 ? "..." : "") + " ";
        } else {
            tvCompany.setText("");
        }
        // A null create time leaves only the company prefix.
        String creatTime = dto.getCreateTime() == null ? "" : DateUtils.formatTimeForComment(dto.getCreateTime().getTime(), TaltevoApp.getContext());
        tvCreatTime.setText(company + creatTime);

        if (dto.getStickFlag() != null && dto.getStickFlag().equals(TrueOrFalseFlag.TRUE.getCode())) {
            ivRecommend.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the header layout is the same for pinned and
            // unpinned posts.
            ivRecommend.setVisibility(View.INVISIBLE);
        }

    }

    protected MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Dispatches by view id. The same listener is set on the root and like views here, and
            // on the link and image views in TopicHolder.
            if (v.getId() == R.id.rlt_post_item_root) {
                ForumHelper.gotoDetail(context, mPost.getPostDTO());
            } else if (v.getId() == R.id.tv_post_like) {
                // If access verification fails, the click does nothing.
                if (!AccessController.verify(context, Access.AUTH)) {
                    return;
                }

                // The NONE code likes and plays the animation; any other flag cancels the like.
                // The like text is not changed in this method.
                if (mPost.getPostDTO().getLikeFlag() == PostLikeFlag.NONE.getCode()) {
                    mHandler.like(mPost);

                    lottieLike.setVisibility(View.VISIBLE);
                    lottieLike.playAnimation();
                } else {
                    mHandler.cancelLike(mPost);
                }
            } else if (v.getId() == R.id.layout_link) {
                // Opens the link content only when the embedded JSON parses to a LinkDTO with
                // non-null content.
                LinkDTO linkDTO = GsonHelper.fromJson(mPost.getPostDTO().getEmbeddedJson(), LinkDTO.class);
                if (null != linkDTO && null != linkDTO.getContent()) {
                    UrlHandler.redirect(context, linkDTO.getContent());
                }
            } else if (v.getId() == R.id.img_post_attach) {
                // Opens a full-screen viewer, with a save button, on the first attachment's url.
                new XPopup.Builder(context)
                        .asImageViewer((ImageView) v, mPost.getPostDTO().getAttachments().get(0).getContentUrl(), new PostImageLoader())
                        .isShowSaveButton(true)
                        .show();
            }
        }
    };

    /**
     * Examples: null returns "0", 1000 returns "1000", and 1001 returns "1000+".
     */
    private String parseCount(Long count) {
        if (count == null) {
            return "0";
        }

        if (count > 1000L) {
            //超过1000则不显示实际数值
            return "1000+";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 更新活动封面尺寸
     */
    protected void setActivityCoverSize(RoundedNetworkImageView rniActivityCover) {
        // 活动图片比例：21 : 9
        int width = DensityUtils.displayWidth(context);
        // Example: a 1080px display width gives 1080 * 9 / 21 = 462px after integer division.
        int height = width * 9 / 21;
        rniActivityCover.setMaxWidth(width);
        rniActivityCover.setMaxHeight(height);

        ViewGroup.LayoutParams params = rniActivityCover.getLayoutParams();
        // Width follows the parent, while the height is fixed to the 21:9 value from the display
        // width.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        rniActivityCover.setLayoutParams(params);
    }

    /**
     * 加载图片
     */
    protected void bindImage(RoundedNetworkImageView imgPostAttach, NestedRecyclerView  mRecyclerView) {
        PostDTO dto = mPost.getPostDTO();
        // Cleared first because the holder and this list are reused across posts.
        mUrlList.clear();
        List<AttachmentDTO> mAttachmentDTOs = dto.getAttachments();

        if (!CollectionUtils.isEmpty(mAttachmentDTOs)) {
            for (AttachmentDTO attachmentDTO : mAttachmentDTOs) {
                String url = attachmentDTO.getContentUrl();
                // Null or empty urls are dropped. So 3 attachments with one blank url count as 2
                // images and use 2 columns.
                if (!Utils.isNullString(url)) {
                    mUrlList.add(url);
                }
            }
        }

        if (mUrlList.size()==1) {
            imgPostAttach.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            // The single image is sized by its url, with a dimension resource as the height limit.
            ForumUtils.measureBigPictureSize(mUrlList.get(0), imgPostAttach,context.getResources().getDimensionPixelSize(R.dimen.img_auto_fit_max_size_one_h));
            RequestManager.applyPortrait(imgPostAttach, mUrlList.get(0));
        } else if (mUrlList.size() > 1) {
            // 多张图片以网格列表展示
            imgPostAttach.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // 2 or 4 images use 2 columns, so 4 form a 2x2 square. Every other count above 1 uses
            // 3 columns.
            if (mUrlList.size() == 2 || mUrlList.size() == 4) {
                mHorizontalCount = 2;
                mMaxWidth = EditViewUtils.getImageViewWidth(context, 2);
            }else{
                mHorizontalCount = 3;
                mMaxWidth = EditViewUtils.getImageViewWidth(context, 3);
            }
            // The decoration is added only on the first call and reads current fields afterwards.
            updateItemDecoration(mRecyclerView);
            // The layout manager is created once per holder; later binds only update its span
            // count.
            if (mGridLayoutManager == null) {
                mGridLayoutManager = new GridLayoutManager(context, mHorizontalCount);
                mRecyclerView.setLayoutManager(mGridLayoutManager);
                mRecyclerView.setPadding(0, 0, 0, 0);
            }
            mGridLayoutManager.setSpanCount(mHorizontalCount);
            // A new adapter is built on each bind. mMaxWidth is passed for both sides, giving
            // square cells.
            ImagesAdapter mImagesAdapter = new ImagesAdapter(context, mUrlList, mMaxWidth, mMaxWidth);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setHasFixedSize(true);
            //关闭item变化动画
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            mRecyclerView.setAdapter(mImagesAdapter);
        } else {
            // No usable urls hides both the single image and the grid.
            imgPostAttach.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void updateItemDecoration(NestedRecyclerView recyclerView) {
        // Returns at once after the first call, so the decoration is never added twice.
        if (itemDecoration != null){
            return;
        }
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A detached view returns -1, and -1 / n is 0 in Java, so it is treated as first
                // row.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                int dp1 = mItemSpace / 2;
                // Every cell gets a half-gap on the right, including the last column.
                outRect.right = dp1;
                //第一行时不需要设置上间距
                if ((childAdapterPosition) / mHorizontalCount == 0) {
                    // Example: 5 urls in 3 columns put positions 0–2 in row 0. The last row is (5
                    // - 1) / 3 = 1, holding positions 3 and 4. With a single row, this branch
                    // wins, so its bottom still gets a half-gap.
                    outRect.top = 0;
                    outRect.bottom = dp1;
                } else if ((childAdapterPosition) / mHorizontalCount == (mUrlList.size() - 1) / mHorizontalCount) {
                    //最后一行，不设置下间距
                    outRect.top = dp1;
                    outRect.bottom = 0;
                } else {
                    outRect.top = dp1;
                    outRect.bottom = dp1;
                }
            }
        };
        // Added to the recycler view passed on the first call.
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 绑定主数据
     */
    public abstract void bindView();

}
