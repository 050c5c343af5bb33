/*
 * Shows forum posts as the endless bottom area of a launchpad: a sticky bold title above a
 * RecyclerView of posts. The next page loads whenever the list can no longer scroll down. The
 * forum comes from the "forumId" key of the item group's instance config. refresh restarts from
 * the first page, and load sends a ListTopicsRequest carrying the current page anchor. The answers
 * arrive at this view's RestCallback methods, which replace or extend mPosts, store the next
 * anchor and whether more pages exist, and clear mLoading so the next scroll to the end can ask
 * again.
 */
package com.taltevo.android.modual.standardlaunchpad.bottomview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomRecyclerView;
import com.taltevo.android.R;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.rest.forum.ListTopicsRequest;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.forum.ListTopicCommand;
import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The endless list of forum posts under a launchpad (the forum before the community forum
 * version): a "Posts" header and the posts of the forum named in the group's instance config,
 * loaded page by page while the user scrolls. Tapping a post opens it.
 */
@SuppressLint("ViewConstructor")
public class OldForumContinuousBottomView extends BaseLaunchPadBottomView implements RestCallback {

    /**
     * These fields and mHeaderHeight have no initializers because the parent constructor calls
     * onCreateHeaderView and onCreateContentView before this class's initializers run. An
     * initializer added to them would overwrite the values set there.
     */
    private QMUIContinuousNestedBottomRecyclerView mRecyclerView;
    private PostAdapter mAdapter;
    private final List<PostDTO> mPosts = new ArrayList<>();
    private Long mForumId;
    /**
     * Null asks for the first page; each answer stores the anchor of the page after it.
     */
    private Long mPageAnchor;
    private boolean mHasNext = true;
    /**
     * True while a request is out, so reaching the end of the list several times sends only one
     * request.
     */
    private boolean mLoading;
    private int mHeaderHeight;

    public OldForumContinuousBottomView(Activity context, ItemGroupDTO itemGroup) {
        super(context, itemGroup);
        mForumId = readForumId(itemGroup);
    }

    private static Long readForumId(ItemGroupDTO itemGroup) {
        if (itemGroup == null || itemGroup.getInstanceConfig() == null) {
            return null;
        }
        try {
            // The config is turned into JSON and parsed back so any config type can be searched by
            // key. For example, {"forumId": 12} gives 12, while a missing key, an object value or
            // a string such as "abc" (getAsLong throws, caught below) gives null.
            JsonElement element = JsonParser.parseString(GsonHelper.toJson(itemGroup.getInstanceConfig()));
            if (element.isJsonObject()) {
                JsonElement forumId = element.getAsJsonObject().get("forumId");
                if (forumId != null && forumId.isJsonPrimitive()) {
                    return forumId.getAsLong();
                }
            }
        } catch (Exception ignored) {
            // no forum id: all forums of the community
        }
        return null;
    }

    @Override
    protected View onCreateHeaderView() {
        TextView header = new TextView(getContext());
        header.setText(R.string.launchpad_forum_posts_title);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = dp(16);
        header.setPadding(padding, dp(12), padding, dp(12));
        // Measuring without limits gives the text height plus the 12dp top and bottom padding.
        // That same number serves as header height and sticky height, so the whole title stays
        // pinned.
        header.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mHeaderHeight = header.getMeasuredHeight();
        return header;
    }

    @Override
    protected int getHeaderHeightLayoutParam() {
        return mHeaderHeight;
    }

    @Override
    protected int getHeaderStickyHeight() {
        return mHeaderHeight;
    }

    @Override
    protected View onCreateContentView() {
        mRecyclerView = new QMUIContinuousNestedBottomRecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PostAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Direction 1 means downward, so this is false once the last row is fully shown.
                // loadMore ignores the call while a request is out or no page is left.
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        return mRecyclerView;
    }

    @Override
    public void refresh() {
        mPageAnchor = null;
        mHasNext = true;
        mLoading = false;
        // Cancels requests that load tagged with this view, so an earlier page request is not left
        // running alongside the new first page.
        RestRequestManager.cancelAll(this);
        load();
    }

    private void loadMore() {
        if (mHasNext && !mLoading) {
            load();
        }
    }

    private void load() {
        mLoading = true;
        ListTopicCommand command = new ListTopicCommand();
        command.setForumId(mForumId);
        command.setCommunityId(CommunityHelper.getCommunityId());
        command.setPageAnchor(mPageAnchor);
        ListTopicsRequest request = new ListTopicsRequest(getContext(), command);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mLoading = false;
        // Every request sent with this callback comes from load, so the command is always a
        // ListTopicCommand. A null anchor marks a first-page answer, which replaces the list
        // instead of extending it. For example, refresh sends a null anchor; the answer clears
        // mPosts, adds its posts and stores the next anchor. The following scroll to the end then
        // sends that anchor, and its answer is appended.
        ListTopicCommand command = (ListTopicCommand) request.getCommand();
        if (command.getPageAnchor() == null) {
            mPosts.clear();
        }
        mPosts.addAll(readPosts(response));
        if (request instanceof ListTopicsRequest) {
            mHasNext = ((ListTopicsRequest) request).isHasNext();
            mPageAnchor = ((ListTopicsRequest) request).getNextAnchor();
        }
        mAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * The posts of a list answer: the "posts" array of its response.
     */
    private static List<PostDTO> readPosts(RestResponseBase response) {
        List<PostDTO> posts = new ArrayList<>();
        if (response == null) {
            return posts;
        }
        // The try encloses the loop, so an item that fails to convert stops the reading there:
        // posts before it are kept and the rest of the page is lost.
        try {
            // The posts are read from the response's JSON, not from a typed getter: it takes the
            // "posts" array inside the "response" object and turns each item into a PostDTO.
            JsonElement root = JsonParser.parseString(GsonHelper.toJson(response));
            JsonElement body = root.isJsonObject() ? root.getAsJsonObject().get("response") : null;
            JsonElement list = body != null && body.isJsonObject() ? body.getAsJsonObject().get("posts") : null;
            if (list != null && list.isJsonArray()) {
                JsonArray array = list.getAsJsonArray();
                for (JsonElement item : array) {
                    PostDTO post = GsonHelper.fromJson(item.toString(), PostDTO.class);
                    if (post != null) {
                        posts.add(post);
                    }
                }
            }
        } catch (Exception ignored) {
            // an answer without posts adds nothing
        }
        return posts;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // The anchor and mHasNext stay unchanged, so the next scroll to the end asks for the same
        // page again.
        mLoading = false;
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that quits also ends the load; otherwise mLoading would stay true and block
        // every later page.
        if (state == RestRequestBase.RestState.QUIT) {
            mLoading = false;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the requests this view tagged in load when the page is destroyed.
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }

    private int dp(int value) {
        // The cast truncates: at density 2.625, dp(10) is 26.25 and becomes 26 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class PostAdapter extends RecyclerView.Adapter<PostAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are built in code: a vertical layout with a subject line capped at two lines
            // above a smaller, faded creator line.
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(16);
            item.setPadding(padding, dp(10), padding, dp(10));
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView subject = new TextView(parent.getContext());
            subject.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            subject.setMaxLines(2);
            item.addView(subject);
            TextView creator = new TextView(parent.getContext());
            creator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            creator.setAlpha(0.6f);
            item.addView(creator);
            return new Holder(item, subject, creator);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PostDTO post = mPosts.get(position);
            // A post without a subject shows its content abstract instead.
            holder.subject.setText(post.getSubject() != null ? post.getSubject() : post.getContentAbstract());
            holder.creator.setText(post.getCreatorNickName());
            // The route gets the post's forum entry id as forumId and the post's id as topicId.
            holder.itemView.setOnClickListener(v -> Router.open(new Route.Builder(getContext())
                    .path("zl://post/detail")
                    .withParam("forumId", post.getForumEntryId())
                    .withParam("topicId", post.getId())
                    .build()));
        }

        @Override
        public int getItemCount() {
            // The adapter is made inside the super constructor, before mPosts is assigned.
            return mPosts == null ? 0 : mPosts.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView subject;
            final TextView creator;

            Holder(View itemView, TextView subject, TextView creator) {
                super(itemView);
                this.subject = subject;
                this.creator = creator;
            }
        }
    }
}
