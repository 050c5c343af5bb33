/*
 * Renders forum posts from a database cursor as rows of a ListView. newView inflates each row, and
 * bindView then turns the row at the cursor position into a Post through PostCache. It reuses or
 * creates a PostHolder kept in the row's tag and fills the header, tag, time and counters. It then
 * lets the holder's PostViewController bind the body, swapping in new body views when the
 * controller reports a content type change. Row types come from PostViewController, so recycled
 * rows only meet posts of the same type. Clicks on a row open profiles or toggle likes through
 * PostHandler, with a Lottie animation on like.
 */
package com.taltevo.android.forum.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.CursorAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.PostViewController;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.activity.ActivityDTO;
import com.taltevo.customsp.rest.forum.InteractFlag;
import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.customsp.rest.forum.PostLikeFlag;
import com.taltevo.rest.common.TrueOrFalseFlag;

/**
 * Starts without a cursor, so no rows show until a cursor is supplied through CursorAdapter's
 * cursor-changing methods.
 */
public class PostAdapter extends CursorAdapter {

    private Activity context;
    private PostHandler handler;
    private long uid;

    /**
     * These labels are resolved once, from the application context, when the class is first
     * loaded.
     */
    public static final String sLike = TaltevoApp.getContext().getString(R.string.post_like);
    public static final String sComment = TaltevoApp.getContext().getString(R.string.post_comment);
    public static final String sForward = TaltevoApp.getContext().getString(R.string.post_flag_transport);
    public static final String sRecommend = TaltevoApp.getContext().getString(R.string.post_flag_recommand);
    public static final String sHot = TaltevoApp.getContext().getString(R.string.post_flag_hot);
    public static final String sOfficial = TaltevoApp.getContext().getString(R.string.post_flag_official);
    /**
     * Static and writable: setCommunity changes this value for every PostAdapter at once.
     */
    public static String sCommunity = CommunityHelper.getCommunityName();

    private LayoutInflater inflater;
    public long defaultForumId;
    private ListView listView;

    /**
     * Passes a null cursor and autoRequery false to CursorAdapter. The user id and default forum
     * id are read once here and are not refreshed later.
     */
    public PostAdapter(Activity context, PostHandler handler, ListView listView) {
        super(context, null, false);
        this.listView = listView;
        this.handler = handler;
        this.context = context;
        this.defaultForumId = ForumHelper.getDefaultForumId();

        inflater = LayoutInflater.from(context);
        uid = UserInfoCache.getUid();
    }

    /**
     * Caches the view lookups of one inflated row. It is created once per row view and kept in the
     * view's tag, so the same holder is rebound to different posts as rows are recycled.
     */
    private static class PostHolder {
        private boolean noDelete = false;
        private boolean noTargetDisplay = false;

        LinearLayout lltContainer;
        PostViewController controller;
        ViewGroup contentView;
        ViewGroup embedView;
        ImageView imgAvatar;
        RelativeLayout layoutDisplayName;
        TextView tvDisplayName;
        TextView tvCompany;
        TextView tvCreateTime;
        TextView tvLike;
        TextView tvComment;
        TextView tvBrowser;
        TextView tvTag;
        TextView tvEnroll;
        ImageView ivRecommend;
        View mViewFunction;
        View viewDivider;
        LottieAnimationView lottieLike;

        private Post post;
        private PostHandler handler;
        private Activity context;

        private Drawable mDrawableNull,mDrawableLink;

        /**
         * Copies the adapter's flags into the holder; getHolder calls this only when the holder is
         * first created.
         */
        public void configs(boolean noTargetDisplay, boolean noDelete, boolean deleteAccess) {
            this.noDelete = noDelete;
            this.noTargetDisplay = noTargetDisplay;
            this.deleteAccess = deleteAccess;
        }

        /**
         * The listeners are attached once here and read the post field at click time, so they
         * always act on the post most recently passed to bindView.
         */
        public PostHolder(View view, Activity context, PostHandler handler, long uid, long defaultForumId) {
            controller = new PostViewController(context, handler);

            lltContainer = (LinearLayout) view.findViewById(R.id.llt_post_item_container);
            contentView = (ViewGroup) view.findViewById(R.id.layout_content);
            embedView = (ViewGroup) view.findViewById(R.id.layout_embed);
            imgAvatar = (ImageView) view.findViewById(R.id.img_post_avatar);
            layoutDisplayName = (RelativeLayout) view.findViewById(R.id.layout_post_display_name);
            tvDisplayName = (TextView) view.findViewById(R.id.tv_post_display_name);
            tvCompany = (TextView) view.findViewById(R.id.tv_post_company);
            tvCreateTime = (TextView) view.findViewById(R.id.tv_post_creat_time);
            tvLike = (TextView) view.findViewById(R.id.tv_post_like);
            tvComment = (TextView) view.findViewById(R.id.tv_post_comment);
            tvBrowser = (TextView) view.findViewById(R.id.tv_post_browse);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);
            tvEnroll = (TextView) view.findViewById(R.id.tv_post_enroll);
            ivRecommend = (ImageView)view.findViewById(R.id.iv_detail_recommend);

            mViewFunction = view.findViewById(R.id.layout_function);
            lottieLike = (LottieAnimationView) view.findViewById(R.id.lottie_post_like);
            viewDivider = view.findViewById(R.id.view_post_item_divider);

            imgAvatar.setOnClickListener(mildClickListener);
            tvDisplayName.setOnClickListener(mildClickListener);
            tvLike.setOnClickListener(mildClickListener);
            lottieLike.addAnimatorListener(animatorListener);


            this.context = context;
            this.handler = handler;

            // The empty drawable gets the like icon's bounds so the label keeps its width and
            // indent when the icon is hidden during the animation.
            mDrawableNull = new BitmapDrawable();
            mDrawableLink = context.getResources().getDrawable(R.drawable.selector_like_post);
            mDrawableLink.setBounds(0, 0, mDrawableLink.getMinimumWidth(),
                    mDrawableLink.getMinimumHeight());
            mDrawableNull.setBounds(0, 0, mDrawableLink.getMinimumWidth(),
                    mDrawableLink.getMinimumHeight());
        }

        /**
         * Sets every field on each bind, hiding or showing views in both branches, because a
         * recycled row may still carry state from another post.
         */
        public void bindView(final Post post) {
            this.post = post;
            final PostDTO postDTO = post.getPostDTO();

            ZLImageLoader.get().load(postDTO.getCreatorAvatarUrl()).placeholder(R.drawable.user_avatar_icon).requestImageSize(RequestImageSize.THUMBNAIL).into(imgAvatar);

            String tag = postDTO.getTag();
            if (Utils.isNullString(tag))
                tvTag.setVisibility(View.GONE);
            else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(tag);
            }
            // A null stick flag counts as not stuck, so the recommend badge stays hidden.
            if (postDTO.getStickFlag() != null && postDTO.getStickFlag().equals(TrueOrFalseFlag.TRUE.getCode()))
                ivRecommend.setVisibility(View.VISIBLE);
            else
                ivRecommend.setVisibility(View.GONE);

            tvDisplayName.setText(postDTO.getCreatorNickName());

            Byte showCreatorOrgFlag = postDTO.getShowCreatorOrgFlag();
            String company = "";
            // The organisation name is shown only when the flag equals TRUE's code and the name is
            // not empty; otherwise the company view is cleared.
            if (showCreatorOrgFlag != null && postDTO.getShowCreatorOrgFlag().equals(TrueOrFalseFlag.TRUE.getCode())
                    && !Utils.isNullString(postDTO.getCurrentOrgName())) {

                tvCompany.setText(post.getPostDTO().getCurrentOrgName());
                // Names longer than 16 characters get "..." put before the time text, plus a space
                // in every shown case. For a 20-character name the time reads "... " followed by
                // the formatted time; for a 10-character name it reads " " followed by it.
                company = post.getPostDTO().getCurrentOrgName().length() > 16 ? "..." : "";
                company += " ";
            }else{
                tvCompany.setText("");
            }
            tvCreateTime.setText(company + DateUtils.formatTimeForComment(postDTO.getCreateTime().getTime(), context));
            // A zero count shows the plain "like" label instead of the number "0".
            if (postDTO.getLikeCount() == 0)
                tvLike.setText(sLike);
            else
                tvLike.setText(parseCount(postDTO.getLikeCount()));

            // Any flag other than NONE counts as liked, giving a selected, highlighted label.
            if (postDTO.getLikeFlag() == PostLikeFlag.NONE.getCode()) {
                tvLike.setSelected(false);
                tvLike.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_gray_dark));
            }else {
                tvLike.setSelected(true);
                tvLike.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_016));
            }

            tvBrowser.setText(context.getString(R.string.post_preview_format, parseCount(postDTO.getViewCount())));

            int padding0 = context.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_xl);
            int interval8 = context.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_medium);
            // Embed view type 2 is read as an activity post. Its embedded JSON is parsed as an
            // ActivityDTO to show the enroll count, with a null count shown as 0. The browse, like
            // and comment counters are hidden, and the horizontal padding moves from the container
            // to the name row and the function row.
            if (post.getEmbedViewType() == 2) {
                tvEnroll.setVisibility(View.VISIBLE);
                ActivityDTO activityDTO = GsonHelper.fromJson(postDTO.getEmbeddedJson(), ActivityDTO.class);
                int user = activityDTO.getEnrollUserCount() == null ? 0 : activityDTO.getEnrollUserCount();
                tvEnroll.setText(context.getString(R.string.num_people_to_sign_up_format, user));

                tvBrowser.setVisibility(View.GONE);
                tvLike.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                lltContainer.setPadding(0, padding0, 0, padding0);
                layoutDisplayName.setPadding(padding0, 0, padding0, interval8);
                mViewFunction.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_small), padding0, 0);
            }else {
                tvEnroll.setVisibility(View.GONE);
                tvBrowser.setVisibility(View.VISIBLE);

                // The like label is not made visible while the like animation is still playing on
                // this row.
                if (!lottieLike.isAnimating()) {
                    tvLike.setVisibility(View.VISIBLE);
                }
                tvComment.setVisibility(View.VISIBLE);
                lltContainer.setPadding(padding0, padding0, padding0, padding0);
                layoutDisplayName.setPadding(0, 0, 0, interval8);
                mViewFunction.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_small), 0, 0);

                // This overrides the VISIBLE set just above: comments show only when the interact
                // flag maps to SUPPORT.
                tvComment.setVisibility(InteractFlag.fromCode(postDTO.getInteractFlag()) == InteractFlag.SUPPORT ? View.VISIBLE : View.GONE);
            }

            // The child count is used as the comment count, with the same zero-to-label rule as
            // likes.
            if (postDTO.getChildCount() == 0)
                tvComment.setText(sComment);
            else
                tvComment.setText(parseCount(postDTO.getChildCount()));
        }

        /**
         * Must run after controller.bindData, which decides which content and embed views exist.
         * removeAllViews comes first so each container holds only the current view, and a view
         * that is already a child is detached before addView. A null view collapses its container
         * with GONE.
         */
        public void onContentTypeChanged() {
            View contentView = controller.getContentView();
            View embedView = controller.getEmbedView();

            this.contentView.removeAllViews();
            this.embedView.removeAllViews();

            if (contentView != null) {
                this.contentView.addView(contentView);
                this.contentView.setVisibility(View.VISIBLE);
            }
            else
                this.contentView.setVisibility(View.GONE);

            if (embedView != null) {
                this.embedView.addView(embedView);
                this.embedView.setVisibility(View.VISIBLE);
            } else
                this.embedView.setVisibility(View.GONE);
        }

        private boolean deleteAccess;

        /**
         * Every click first needs AUTH access; if the check fails, nothing happens. The current
         * uid is read live here, not taken from the adapter's cached uid.
         */
        private MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(!AccessController.verify(context, Access.AUTH)) return;

                if (v.getId() == R.id.img_post_avatar || v.getId() == R.id.tv_post_display_name) {
                    // Tapping one's own avatar or name opens the profile editor; any other creator
                    // opens that user's info page.
                    if (UserInfoCache.getUid() == post.getPostDTO().getCreatorUid())
                        MyProfileEditorActivity.actionActivity(context);
                    else
                        UserInfoActivity.actionActivity(context, post.getPostDTO().getCreatorUid());
                } else if (v.getId() == R.id.tv_post_delete) {
                    handler.delete(post);
                } else if (v.getId() == R.id.tv_post_like) {
                    // Only liking plays the animation; cancelling a like calls the handler with no
                    // animation.
                    if (post.getPostDTO().getLikeFlag() == PostLikeFlag.NONE.getCode()) {
                        handler.like(post);
                        lottieLike.setVisibility(View.VISIBLE);
                        lottieLike.playAnimation();
                    }
                    else
                        handler.cancelLike(post);
                }
            }
        };

        /**
         * Swaps the like icon around the Lottie animation. On start the icon is replaced by a
         * blank of the same size so the animation shows in its place. On end the animation view
         * becomes INVISIBLE, keeping its layout space, and the icon returns.
         */
        private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                lottieLike.setVisibility(View.VISIBLE);
                tvLike.setCompoundDrawables(mDrawableNull, null, null, null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieLike.setVisibility(View.INVISIBLE);
                tvLike.setCompoundDrawables(mDrawableLink, null, null, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        };

        /**
         * Caps the shown count: 1000 gives "1000", 1001 gives "1000+", and null gives "0".
         */
        private String parseCount(Long count) {
            if (count == null)
                return "0";
            else if (count > 1000) {
                return "1000+";
            } else {
                return String.valueOf(count);
            }
        }
    }

    /**
     * This flag and those below reach a holder only when getHolder first creates it. Rows that
     * already have holders keep the values they got then.
     */
    public void noDelete(boolean noDelete) {
        this.noDelete = noDelete;
    }

    public void noTargetDisplay(boolean noTargetDisplay) {
        this.noTargetDisplay = noTargetDisplay;
    }

    private boolean noDelete = false;

    private boolean noTargetDisplay = false;

    private boolean deleteAccess = false;

    public void setDeleteAccess(boolean deleteAccess) {
        this.deleteAccess = deleteAccess;
    }

    /**
     * Writes the static field, so it affects all adapters, not just this one.
     */
    public void setCommunity(String community) {
        sCommunity = community;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the row take the parent's layout params
        // without being added to it.
        return this.inflater.inflate(R.layout.post_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // ListView positions count header views, so header count is added to the cursor position.
        // With 2 headers, cursor row 3 is list item 5. Checked rows are shown disabled.
        boolean checked = listView.isItemChecked(cursor.getPosition() + listView.getHeaderViewsCount());
        view.setEnabled(!checked);
        // getItem moves the cursor to the position it is already on, so the cursor state for this
        // bind is unchanged.
        Post post = getItem(cursor.getPosition());
        if (post != null) {
            PostHolder holder = getHolder(view, this.context, handler);
            holder.bindView(post);

            // bindData returns true when the post's content type differs from what the holder last
            // showed.
            if (holder.controller.bindData(post)) {
                // 文本类型发生变化，需要更新view
                holder.onContentTypeChanged();
            }
        }
    }

    @Override
    public Post getItem(int position) {
        Post post = null;
        Cursor c = getCursor();
        if (c != null && !c.isClosed()) {
            c.moveToPosition(position);
            post = PostCache.build(c);
        }
        return post;
    }

    @Override
    public long getItemId(int position) {
        long id = 0;
        Cursor c = getCursor();
        if (c != null && !c.isClosed()) {
            c.moveToPosition(position);
            id = PostCache.getPostId(c);
        }
        return id;
    }

    @Override
    public int getViewTypeCount() {
        return PostViewController.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        Post post = getItem(position);
        type = PostViewController.getViewType(post);
        return type;
    }

    /**
     * The first bind of a row view creates the holder and stores it in the view's tag. Later binds
     * of that view reuse it, so the flags are applied only once per row view.
     */
    private PostHolder getHolder(final View view, Activity context, PostHandler handler) {
        PostHolder holder = (PostHolder) view.getTag();
        if (holder == null) {
            holder = new PostHolder(view, context, handler, uid, defaultForumId);
            holder.configs(noTargetDisplay, noDelete, deleteAccess);
            view.setTag(holder);
        }
        return holder;
    }
}
