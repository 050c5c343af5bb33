/*
 * Shows the first page of forum posts of the current community for one forum app, with a
 * UiProgress over the list for the loading, empty and error states. The app id comes from the
 * "appId" argument, and 0 or a missing argument falls back to GenericDataHelper. onViewCreated
 * builds the list, the adapter and a ForumHandler whose posts-list result fills the adapter.
 * reload sends that request, and it runs again on post or favourite events from EventBus and on
 * the retry actions of UiProgress.
 */
package com.taltevo.android.vendor.modual.communityforum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.mine.event.UpdateFavouriteEvent;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.vendor.modual.communityforum.adapter.CommunityForumAdapter;
import com.taltevo.android.vendor.modual.communityforum.event.PostUpdateEvent;
import com.taltevo.android.vendor.modual.communityforum.handler.ForumHandler;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumPostsListResponse;
import com.taltevo.android.vendor.modual.communityforum.rest.ForumPostsListRestResponse;
import com.taltevo.android.vendor.modual.communityforum.utils.GenericDataHelper;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.forum.dto.SearchPostsDTO;
import com.taltevo.customsp.rest.forum.vo.PostsVO;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home of a community forum ("appId" argument, else the forum app last used): the first page
 * of its posts in the current community. It reloads when a post was published, changed or deleted,
 * or a favourite changed.
 */
public class CommunityForumFragment extends BaseFragment implements UiProgress.Callback {

    /**
     * Argument key read as a long; 0 means no app was given.
     */
    public static final String KEY_APP_ID = "appId";

    private CommunityForumAdapter mAdapter;
    private ForumHandler mHandler;
    private UiProgress mProgress;
    private Long mAppId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        long appId = args == null ? 0L : args.getLong(KEY_APP_ID, 0L);
        // 0 counts as missing and takes the helper's app id instead.
        mAppId = appId == 0L ? GenericDataHelper.getAppId() : appId;
        // The isRegistered check keeps a repeated registration from making EventBus throw; the
        // subscription lasts from onCreate to onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in code: one full-size RecyclerView with a fixed id that
        // onViewCreated looks up again.
        FrameLayout root = new FrameLayout(inflater.getContext());
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setId(R.id.rv_forum_posts);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.community_forum_title);
        mHandler = new ForumHandler(requireActivity()) {
            @Override
            public boolean onComplete(RestRequestBase request, RestResponseBase response) {
                // Only the posts-list result is handled here; every result still passes on to
                // ForumHandler's own handling.
                if (request.getId() == REST_POSTS_LIST) {
                    ForumPostsListResponse page = ((ForumPostsListRestResponse) response).getResponse();
                    // A null page or a null list counts as no posts, so the empty state shows
                    // instead of old items.
                    List<PostsVO> posts = page == null || page.getList() == null ? new ArrayList<>() : page.getList();
                    mAdapter.setPosts(posts);
                    if (posts.isEmpty()) {
                        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                                getString(R.string.forum_post_list_empty), null);
                    } else {
                        mProgress.loadingSuccess();
                    }
                }
                return super.onComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errCode, String errDesc) {
                if (request.getId() == REST_POSTS_LIST) {
                    mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errDesc, getString(R.string.retry));
                    return true;
                }
                return super.onError(request, errCode, errDesc);
            }
        };
        RecyclerView recyclerView = view.findViewById(R.id.rv_forum_posts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the handler for its own requests and listens for post changes;
        // onDestroyView removes it again so the handler stops calling an adapter whose list is
        // gone.
        mAdapter = new CommunityForumAdapter(getContext(), mHandler, new ArrayList<>());
        mHandler.addOnPostChangedListener(mAdapter);
        recyclerView.setAdapter(mAdapter);
        mProgress = new UiProgress(getContext(), this);
        // UiProgress wraps the list inside the root view to show the loading, empty and error
        // states.
        mProgress.attach((ViewGroup) view, recyclerView);
        reload();
    }

    @Override
    public void onDestroyView() {
        if (mHandler != null) {
            mHandler.removeOnPostChangedListener(mAdapter);
        }
        super.onDestroyView();
    }

    private void reload() {
        // Before onViewCreated there is no handler or progress view, so nothing is loaded.
        if (mHandler == null) {
            return;
        }
        mProgress.loading();
        SearchPostsDTO dto = new SearchPostsDTO();
        dto.setCommunityId(GenericDataHelper.getCurrentCommunityId());
        dto.setAppId(mAppId);
        // Always page 1, so each reload replaces the list with the first page.
        dto.setPageNo(1);
        dto.setPageSize(ForumHandler.PAGE_SIZE);
        mHandler.forumPostsList(dto);
    }

    /**
     * Delivered on the main thread because reload touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostUpdateEvent(PostUpdateEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFavourite(UpdateFavouriteEvent event) {
        reload();
    }

    @Override
    public void todoAfterError() {
        reload();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        reload();
    }
}
