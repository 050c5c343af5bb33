/*
 * Shows a forum's posts from the local post cache and fetches them page by page from the server.
 * The list's rows come from a CursorLoader that queries the cache for rows tagged with the api key
 * of the first-page request. The request callback only records the next anchor and whether more
 * pages exist. Scrolling to the last row starts the next page, and a single loading flag lets only
 * one page request run at a time. A PostHandler built here sends post actions through this
 * fragment.
 */
package com.taltevo.android.forum.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.rest.forum.ListTopicsRequest;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.forum.ListTopicCommand;
import com.taltevo.rest.RestResponseBase;

/**
 * Base of the post lists: the posts of a forum, loaded page by page into the post cache and shown
 * from it; scrolling to the end loads the next page.
 */
public abstract class PostListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Built in onCreateView and wired up in onViewCreated.
     */
    private ListView mListView;
    /**
     * Shown instead of rows when the cached query returns nothing.
     */
    private TextView mTvEmpty;
    private PostAdapter mAdapter;
    private PostHandler mHandler;
    /**
     * Listener of the handler's last started activity; it gets the next result once.
     */
    private RequestHandler.OnRequestForResultListener mRequestForResultListener;
    /**
     * Selection argument of the cache query; onViewCreated sets it before the loader starts.
     */
    private String mApiKey;
    /**
     * Anchor returned by the last page; null asks for the first page.
     */
    private Long mNextAnchor;
    /**
     * True from load until the request leaves RUNNING; blocks further loads.
     */
    private boolean mLoading;
    /**
     * Set by each answer. refresh sets it back to true so the first page can load again.
     */
    private boolean mHasNext = true;

    /**
     * The command of the first page; the base sets the page anchor of later pages.
     */
    protected abstract ListTopicCommand buildCommand();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The empty-text view is added after the list, so it draws over it.
        FrameLayout root = new FrameLayout(inflater.getContext());
        mListView = new ListView(inflater.getContext());
        root.addView(mListView);
        mTvEmpty = new TextView(inflater.getContext());
        int padding = DensityUtils.dp2px(inflater.getContext(), 24);
        mTvEmpty.setPadding(padding, padding, padding, padding);
        mTvEmpty.setGravity(Gravity.CENTER);
        mTvEmpty.setText(R.string.forum_post_list_empty);
        mTvEmpty.setVisibility(View.GONE);
        root.addView(mTvEmpty);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Routes the handler's requests, progress and activity launches through this fragment.
        mHandler = new PostHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void progressShow() {
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
                // Only one listener is kept, so a second launch before a result replaces the
                // first.
                mRequestForResultListener = listener;
                PostListFragment.this.startActivityForResult(intent, requestCode);
            }
        };
        // The adapter gets the handler, so actions in rows answer through this fragment.
        mAdapter = new PostAdapter(getActivity(), mHandler, mListView);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With 20 rows, the first visible at 14 and 6 visible, 14 + 6 >= 20 starts the
                // next page. An empty list never triggers this.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && mHasNext && !mLoading) {
                    load(mNextAnchor);
                }
            }
        });

        // the cache rows of this list are tagged with the api key of its first page request
        mApiKey = new ListTopicsRequest(getContext(), buildCommand()).getApiKey();
        // Started only after mApiKey is set, because onCreateLoader reads it for the selection.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        // The cached rows show through the loader while the first page is fetched.
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is cleared before it is called, so a launch made inside it can register its
        // own listener.
        if (mRequestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = mRequestForResultListener;
            mRequestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the first page again.
     */
    public void refresh() {
        // Ignored if a page is already loading, since load returns early.
        mHasNext = true;
        load(null);
    }

    private void load(Long pageAnchor) {
        // No context means the fragment is detached, so no request can be built.
        if (mLoading || getContext() == null) {
            return;
        }
        mLoading = true;
        ListTopicCommand command = buildCommand();
        // Each load starts from a fresh command, and only the anchor varies between pages.
        command.setPageAnchor(pageAnchor);
        ListTopicsRequest request = new ListTopicsRequest(getContext(), command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ListTopicsRequest topics = (ListTopicsRequest) request;
                // Only paging state is kept here; the rows reach the list through the cache
                // loader.
                mNextAnchor = topics.getNextAnchor();
                mHasNext = topics.isHasNext();
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Any state other than RUNNING frees the flag, so a failed page can be retried by
                // scrolling.
                if (state != RestRequestBase.RestState.RUNNING) {
                    mLoading = false;
                }
            }
        });
        // The request goes through the fragment's executor rather than the post handler.
        executeRequest(request.call());
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows are ordered by main id ascending and limited to this list's api key.
        return new CursorLoader(requireContext(), CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION,
                PostCache.KEY_API_KEY + "=?", new String[]{mApiKey}, PostCache.KEY_MAIN_ID + " ASC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        mAdapter.changeCursor(data);
        // A null or empty cursor shows the empty text, and any row hides it.
        mTvEmpty.setVisibility(data == null || data.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Drops the cursor so the adapter holds none after the loader resets.
        mAdapter.changeCursor(null);
    }
}
