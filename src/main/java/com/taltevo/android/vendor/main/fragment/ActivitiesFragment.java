/*
 * Shows a pull-to-refresh, paged list of activities for the current scene, with a floating button
 * for creating one and favorite toggling on each item. Arguments from the static launch helpers or
 * factories are read in parseArguments and become the filters (scope, category, content category)
 * sent in ListNearbyActivitiesBySceneRequest. The list response does not fill the RecyclerView
 * directly: a CursorLoader reads cached rows whose api_key matches generateApiKey, and a
 * ChangeNotifier on the activity cache URI reloads that loader when the cache changes. The page
 * anchor returned by each list call drives load-more, and setting it to null restarts from the
 * first page. UiProgress lays loading, empty, error and blocked states over the list.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.activity.AddUserFavoriteRequest;
import com.taltevo.android.rest.org.CheckOfficalPrivilegeBySceneRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.ListNearbyActivitiesBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionButton;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.ActivityAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.activity.ActivityCategoryDTO;
import com.taltevo.customsp.rest.activity.ActivityDTO;
import com.taltevo.customsp.rest.activity.VideoSupportType;
import com.taltevo.customsp.rest.forum.ForumModuleType;
import com.taltevo.customsp.rest.ui.activity.ListNearbyActivitiesBySceneCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.organization.CheckOfficalPrivilegeBySceneCommand;
import com.taltevo.rest.organization.CheckOfficalPrivilegeBySceneRestResponse;
import com.taltevo.rest.organization.CheckOfficalPrivilegeResponse;
import com.taltevo.rest.organization.OfficialFlag;
import com.taltevo.rest.ui.user.ActivityLocationScope;
import com.taltevo.rest.user.AddUserFavoriteCommand;
import com.taltevo.rest.user.CancelUserFavoriteCommand;
import com.taltevo.rest.user.UserFavoriteTargetType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动
 */
public class ActivitiesFragment extends BaseFragment implements RestCallback, ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks<Cursor>,
        ActivityAdapter.OnItemLongClickListener, ActivityAdapter.OnFavClickListener, ActivityAdapter.OnCancelFavClickListener,
        StandardMainFragment.OnMainPageListener, UiProgress.Callback, OnRefreshListener, OnRefreshLoadMoreListener {

    private static final String TAG = "ActivitiesFragment";

    /**
     * Argument keys shared by the launch helpers, factories and parseArguments; a key missing from
     * the bundle makes parseArguments fall back to the Bundle getter's default.
     */
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_CATEGORY_ID = "key_category_id";
    private static final String KEY_SCOPE = "key_scope";
    private static final String KEY_PUBLISH_PRIVILEGE = "key_publish_privilege";
    private static final String KEY_LIST_STYLE = "key_list_style";
    private static final String KEY_VIDEO_SUPPORT_TYPE = "key_video_support_type";
    private static final String KEY_CONTENT_CATEGORY = "key_content_category";
    /**
     * Holds a JSON ActivityActionData from newInstance(String); parseArguments takes only its
     * category id.
     */
    private static final String KEY_PARAM = "param";

    /**
     * Request ids let onRestComplete and onRestStateChanged tell the four kinds of call apart, so
     * they must stay distinct.
     */
    private static final int LIST_NEAR_BY_ACTIVITIES_BY_SCENE_REQUEST_ID = 999;
    /**
     * Single loader id used to init, restart, look up and destroy the cached-activity
     * CursorLoader.
     */
    private int mLoaderId = 0;
    /**
     * Last list request handed to executeRequest, kept so listNearbyActivitiesBySceneRequest can
     * cancel it before starting the next list call.
     */
    private GsonRequest mGsonRequest;
    private static final int USE_FAV_REQUEST_ID = 1000;
    private static final int CANCEL_FAV_REQUEST_ID = 1001;
    private static final int REST_ID_ACCESS_CHECK = 1002;

    private ChangeNotifier mChangeNotifier;
    private ActivityAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private int mLastVisibleItem = 0;
    /**
     * Scope sent with the list command; when arguments exist, parseArguments replaces this default
     * with getInt, which gives 0 for a missing key.
     */
    private int mScope = ActivityLocationScope.NEARBY.getCode();
    /**
     * Category filter; null or 0 leaves the command's category unset.
     */
    private Long mCategoryId = null;
    /**
     * True when the fragment is a page of MainActivity; it then pads for the status and action
     * bars and registers for main-page callbacks. Every launch helper and factory here stores
     * false.
     */
    private boolean mIndex = true;
    /**
     * Anchor for the next list page, taken from the last list response; null asks for the first
     * page, and a null anchor in a response ends load-more with no more data.
     */
    private Long mPageAnchor;
    /**
     * A non-zero value triggers a server privilege check before the create button is shown; zero
     * or null shows the button without that check.
     */
    private Byte mPublishPrivilege;
    private Byte mListStyle;
    /**
     * Passed to the create screen; parseArguments overwrites the VIDEO_BOTH default with the
     * bundle byte, 0 if absent.
     */
    private Byte mVideoSupportType = VideoSupportType.VIDEO_BOTH.getCode();
    /**
     * Content category decoded from JSON in the arguments; its id, when non-zero, is sent as the
     * content category filter.
     */
    private ActivityCategoryDTO mActivityCategoryDTO;

    private FrameLayout mFrameRoot;
    private UiProgress mProgress;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    public FloatingActionButton mFab;

    /**
     * Debounced click handling for the create button; the create screen opens only after
     * AccessController confirms AUTH access, and it receives the current scope, category, content
     * category and video support type.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.fab:
                    if (AccessController.verify(getActivity(), Access.AUTH)) {
                        AddActivityActivity.actionActivity(getContext(), mScope, false, mCategoryId, mActivityCategoryDTO,
                                mVideoSupportType, ForumModuleType.ACTIVITY.getCode());
                    }
                    break;
            }
        }
    };

    /**
     * Moves UiProgress to the success state whenever the adapter reports a change with real rows;
     * isAdded guards against callbacks arriving after the fragment is detached.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            //因为加了个头，所以>1时就显示列表
            if (ActivitiesFragment.this.isAdded() && mAdapter.getItemCount() > 1) {
                mProgress.loadingSuccess();
            }
        }
    };

    /**
     * Opens this fragment as a standalone screen for a given scope and optional category;
     * KEY_INDEX false keeps it out of the main-page layout.
     */
    public static void actionActivity(Context context, String displayName, int scope, Long categoryId) {
        Bundle args = new Bundle();
        args.putString("displayName", displayName);
        args.putInt(KEY_SCOPE, scope);
        if (null != categoryId) {
            args.putLong(KEY_CATEGORY_ID, categoryId);
        }
        args.putBoolean(KEY_INDEX, false);
        FragmentLaunch.launch(context, ActivitiesFragment.class.getName(), args);
    }

    /**
     * Same as the scope/category launcher, but fills the bundle from ActivityActionData and copies
     * only non-null fields, so absent ones get Bundle defaults in parseArguments. Scope is
     * narrowed to its byte value before being stored as an int.
     */
    public static void actionActivity(Context context, String displayName, ActivityActionData data) {
        Bundle args = new Bundle();
        args.putString("displayName", displayName);
        args.putBoolean(KEY_INDEX, false);
        if (data != null) {
            if (data.getPublishPrivilege() != null) {
                args.putByte(KEY_PUBLISH_PRIVILEGE, data.getPublishPrivilege());
            }
            if (data.getLivePrivilege() != null) {
                args.putByte(KEY_VIDEO_SUPPORT_TYPE, data.getLivePrivilege());
            }
            if (data.getListStyle() != null) {
                args.putByte(KEY_LIST_STYLE, data.getListStyle());
            }
            if (data.getScope() != null) {
                args.putInt(KEY_SCOPE, data.getScope().byteValue());
            }
            if (data.getCategoryId() != null) {
                args.putLong(KEY_CATEGORY_ID, data.getCategoryId());
            }
        }
        FragmentLaunch.launch(context, ActivitiesFragment.class.getName(), args);
    }

    /**
     * Builds an embedded instance whose only filter input is a JSON ActivityActionData string
     * under KEY_PARAM.
     */
    public static ActivitiesFragment newInstance(String param){
        ActivitiesFragment fragment = new ActivitiesFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, false);
        args.putString(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds an embedded instance from ActivityActionData plus an optional content category, which
     * is stored as JSON and decoded again in parseArguments.
     */
    public static ActivitiesFragment newInstance(ActivityActionData data, ActivityCategoryDTO contentCategory) {
        ActivitiesFragment fragment = new ActivitiesFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, false);
        if (data != null) {
            if (data.getScope() != null) {
                args.putInt(KEY_SCOPE, data.getScope().byteValue());
            }
            if (data.getCategoryId() != null) {
                args.putLong(KEY_CATEGORY_ID, data.getCategoryId());
            }
            if (data.getListStyle() != null) {
                args.putByte(KEY_LIST_STYLE, data.getListStyle());
            }
            if (data.getPublishPrivilege() != null) {
                args.putByte(KEY_PUBLISH_PRIVILEGE, data.getPublishPrivilege());
            }
            if (data.getLivePrivilege() != null) {
                args.putByte(KEY_VIDEO_SUPPORT_TYPE, data.getLivePrivilege());
            }
        }
        if (contentCategory != null) {
            args.putString(KEY_CONTENT_CATEGORY, GsonHelper.toJson(contentCategory));
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads from the first page when a new post is published, first starting the refresh header
     * animation if the view exists. Runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.autoRefresh();
        }
        // onRefresh ignores its argument, so the reload is issued whether or not the refresh
        // layout exists.
        onRefresh(mSwipeRefreshLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title comes from the displayName argument and is applied only when non-empty.
        mActionBarTitle = getArguments().getString("displayName");
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        // Arguments must be parsed before the mIndex check below and before initViews reads the
        // publish privilege.
        parseArguments();

        if (mIndex) {
            // As a main page, the root is padded by the status bar height plus the action bar
            // height so the list starts below both.
            int statusHeight = DensityUtils.getStatusBarHeight(getActivity());
            view.setPadding(0, statusHeight + getSupportActionBar().getHeight(), 0, 0);
        }

        // The check avoids a second registration when the view is recreated on the same instance;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views must exist before listeners are attached, and initData sets up the
        // adapter and loader before the first list call, so cached rows matching the key can fill
        // the list while the network request runs.
        initViews();
        initListeners();
        initData();
        loadDataFromRemote();
    }

    @Override
    public void onDestroyView() {
        // Releases the cache observer, adapter observer, event bus subscription and loader that
        // were set up for this view, so the next view starts fresh.
        if (null != mChangeNotifier) {
            mChangeNotifier.unregister();
        }
        if(null != mAdapter){
            mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        }

        EventBus.getDefault().unregister(this);

        getLoaderManager().destroyLoader(mLoaderId);
        super.onDestroyView();
    }

    @Override
    public void onCurrentPageSelected() {

    }

    /**
     * Tapping the current main tab again refreshes when the list is at the top and otherwise
     * scrolls back to the top.
     */
    @Override
    public void onCurrentPageClick() {
        boolean isFirstVisibleTop = false;// 当前屏幕处于顶部，第一条可见
        if (null != mLayoutManager) {
            int first = mLayoutManager.findFirstCompletelyVisibleItemPosition();// 第一个完全可见
            // The top counts as reached only when position 0 is the first completely visible item
            // and its view is laid out.
            if (first == 0 && mLayoutManager.findViewByPosition(0) != null) {
                isFirstVisibleTop = true;
            } else {
                isFirstVisibleTop = false;
            }
        }
        if(isFirstVisibleTop){
            // skip while still loading
            if(mProgress.getProgress() != 1){
                if(null != mSwipeRefreshLayout){
                    mSwipeRefreshLayout.autoRefresh();
                }
                loadDataFromRemote();
            }
        }else{
            // Scrolling is skipped while the list has no attached children.
            if(null != mLayoutManager && mLayoutManager.getChildCount() > 0){
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case LIST_NEAR_BY_ACTIVITIES_BY_SCENE_REQUEST_ID:
                // The list response only updates refresh and progress state; the items themselves
                // reach the adapter through the cache loader.
                if (null != mSwipeRefreshLayout) {
                    mSwipeRefreshLayout.finishRefresh();
                }
                ListNearbyActivitiesBySceneRequest listNearbyActivitiesBySceneRequest = (ListNearbyActivitiesBySceneRequest) request;

                // An empty page clears the adapter cursor, then emptyCheck picks the empty or
                // success state from the remaining item count.
                if (listNearbyActivitiesBySceneRequest.isEmpty()) {
                    mAdapter.changeCursor(null);
                    emptyCheck();
                } else {
                    mProgress.loadingSuccess();
                }

                // The anchor is stored for the next load-more. For example, a first page whose
                // response anchor is null finishes load-more with no more data, so pulling up
                // fetches nothing further.
                Long nextPageAnchor = mPageAnchor = listNearbyActivitiesBySceneRequest.getNextAnchor();
                if (null != mSwipeRefreshLayout) {
                    if (nextPageAnchor == null) {
                        mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mSwipeRefreshLayout.finishLoadMore();
                    }
                }
                return true;
            // Both favorite results fall through to the same handling: make sure the loader
            // exists, then reload from the first page so the list reflects the change.
            case USE_FAV_REQUEST_ID:
                //favorite op
            case CANCEL_FAV_REQUEST_ID:
                getLoaderManager().initLoader(mLoaderId, null, this);
                //update activity
                mPageAnchor = null;
                loadDataFromRemote();
                return true;
            case REST_ID_ACCESS_CHECK:
                // The create button is granted only when the response carries an official flag
                // equal to OfficialFlag.YES; a missing response or flag counts as not admin.
                CheckOfficalPrivilegeBySceneRestResponse productResponse = (CheckOfficalPrivilegeBySceneRestResponse) response;
                CheckOfficalPrivilegeResponse checkOfficalPrivilegeResponse = productResponse.getResponse();
                boolean isAdmin = false;
                if (checkOfficalPrivilegeResponse != null && checkOfficalPrivilegeResponse.getOfficialFlag() != null){
                    isAdmin = OfficialFlag.YES.getCode() == checkOfficalPrivilegeResponse.getOfficialFlag().byteValue();
                }
                configCreatePrivilege(isAdmin);
                break;
        }
        return true;
    }

    /**
     * An error becomes a full-page error with a retry button only when the list holds just the
     * header row; with content shown, it returns false and keeps the list visible. Once the
     * fragment is detached, it returns false without touching views.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        if(!isAdded()){
            return false;
        }
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.finishRefresh();
            mSwipeRefreshLayout.finishLoadMore();
        }
        if (null != mAdapter && mAdapter.getItemCount() <= 1) {
            mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errDesc, getString(R.string.retry));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Retry from the error or blocked-network page restarts at the first page.
     */
    @Override
    public void todoAfterError() {
        loadFirstPageFromRemote();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        loadFirstPageFromRemote();
    }

    @Override
    public void todoAfterEmpty() {

    }

    /**
     * QUIT on a list call shows the blocked-network page if only the header exists and otherwise
     * keeps the current content; DONE just stops the refresh header.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case LIST_NEAR_BY_ACTIVITIES_BY_SCENE_REQUEST_ID:
                if (state == RestRequestBase.RestState.DONE) {
                    if (null != mSwipeRefreshLayout) {
                        mSwipeRefreshLayout.finishRefresh();
                    }
                } else if (state == RestRequestBase.RestState.QUIT) {
                    if (mAdapter.getItemCount() <= 1) {
                        mProgress.networkblocked();
                    } else {
                        mProgress.loadingSuccess();
                    }
                    if (null != mSwipeRefreshLayout) {
                        mSwipeRefreshLayout.finishRefresh();
                        mSwipeRefreshLayout.finishLoadMore();
                    }
                }
                break;
        }
    }

    /**
     * Only changes to the activity cache URI matter. A started loader is force-loaded to pick up
     * the new rows; otherwise it is restarted, which re-runs onCreateLoader and recomputes the api
     * key.
     */
    @Override
    public void onContentDirty(Uri uri) {
        if (uri == CacheProvider.CacheUri.ACTIVITY) {
            if(!isAdded()){
                return;
            }
            Loader l = getLoaderManager().getLoader(mLoaderId);
            if(null != l && l.isStarted()){
                getLoaderManager().getLoader(mLoaderId).forceLoad();
            }else{
                getLoaderManager().restartLoader(mLoaderId, null, this);
            }
        }
    }

    /**
     * Selects only cached rows whose api_key column equals generateApiKey(), which is computed
     * from the current filters and anchor at the moment the loader is created.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = "api_key = ?";
        String[] selectionArgs = new String[]{generateApiKey()};
        CursorLoader cursorLoader = new CursorLoader(getContext(), CacheProvider.CacheUri.ACTIVITY, ActivityCache.PROJECTION, selection, selectionArgs, null);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The adapter takes the new cursor; the data observer then decides whether to leave the
        // loading state.
        mAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor so the adapter holds nothing from a reset loader.
        mAdapter.changeCursor(null);
    }

    /**
     * A long press opens the detail screen and passes the activity serialized as JSON.
     */
    @Override
    public void onItemLongClick(int position, ActivityDTO activityDTO) {
        ActivityDetailActivity.actionActivity(getContext(), GsonHelper.toJson(activityDTO));
    }

    /**
     * Cancel uses the activity's post id as the favorite target, the same id userFavorite sends.
     */
    @Override
    public void onCancelFavClickListener(int id, ActivityDTO activityDTO) {
        cancelUserFavorite(getContext(), activityDTO.getPostId(), UserFavoriteTargetType.ACTIVITY.getCode());
    }

    @Override
    public void onFavClickListener(int id, ActivityDTO activityDTO) {
        userFavorite(getContext(), activityDTO);
    }

    /**
     * Fills the filter fields from the bundle. Typed getters return 0 for absent keys, so 0 for
     * category, privilege, list style or video type means not given. When present, a KEY_PARAM
     * JSON overrides the category id: a param whose category id is 5 sets mCategoryId to 5 even
     * when KEY_CATEGORY_ID held 3.
     */
    private void parseArguments() {
        if (getArguments() != null) {
            //common
            mIndex = getArguments().getBoolean(KEY_INDEX, true);
            mActionBarTitle = getArguments().getString("displayName", getString(R.string.combo_activities));
            mCategoryId = getArguments().getLong(KEY_CATEGORY_ID, 0);
            mScope = getArguments().getInt(KEY_SCOPE);
            mPublishPrivilege = getArguments().getByte(KEY_PUBLISH_PRIVILEGE);
            mListStyle = getArguments().getByte(KEY_LIST_STYLE);
            mVideoSupportType = getArguments().getByte(KEY_VIDEO_SUPPORT_TYPE);

            String contentCategoryJson = getArguments().getString(KEY_CONTENT_CATEGORY);
            if (!Utils.isNullString(contentCategoryJson)) {
                mActivityCategoryDTO = GsonHelper.fromJson(contentCategoryJson, ActivityCategoryDTO.class);
            }
            String param = getArguments().getString(KEY_PARAM, "");
            if (!TextUtils.isEmpty(param)) {
                ActivityActionData data = GsonHelper.fromJson(param, ActivityActionData.class);
                if(!StaticUtils.isDebuggable()){
                    if(data != null){
                        mCategoryId = data.getCategoryId();
                    }
                }else{
                    mCategoryId = data.getCategoryId();
                }
            }
        }
    }

    /**
     * UiProgress wraps the refresh layout inside the root frame and stays in the loading state
     * until a response or data change moves it on.
     */
    private void initViews() {
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mFrameRoot, mSwipeRefreshLayout);
        mProgress.loading();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Screens wider than tall get a three-column grid, others a single column.
        // GridLayoutManager extends LinearLayoutManager, so the visible-position queries on
        // mLayoutManager work for both.
        if (DensityUtils.displayWidth(getContext()) > DensityUtils.displayHeight(getContext())) {
            mLayoutManager = new GridLayoutManager(getContext(), 3);
        } else {
            mLayoutManager = new LinearLayoutManager(getContext());
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        mFab = (FloatingActionButton) findViewById(R.id.fab);
        // The button starts hidden, and configCreatePrivilege reveals it or keeps it hidden.
        mFab.hide(false);
        // A non-zero publish privilege asks the server first, and nothing is asked when the user
        // is not logged in. Otherwise the button is offered to everyone, and the AUTH check is
        // left to click time.
        if (mPublishPrivilege != null && mPublishPrivilege.byteValue() != 0) {
            officialActivityAccessCheck();
        } else {
            configCreatePrivilege(true);
        }
    }

    /**
     * Only main-page instances register with StandardMainFragment for tab callbacks; a missing
     * main fragment is logged.
     */
    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        mFab.setOnClickListener(mMildClickListener);
        if (mIndex) {
            MainActivity activity = null;
            if (getActivity() instanceof MainActivity) {
                activity = (MainActivity) getActivity();
                StandardMainFragment mf = activity.getMainFragment();
                if (mf != null) {
                    mf.registerOnMainPageListener(this, this);
                } else {
                    ELog.e(TAG, "getActivity.getMainFragment null");
                }
            }
        }
    }

    /**
     * The adapter starts with no cursor, and the loader supplies one once cached rows load. The
     * data observer is registered before the loader starts, so its first result can end the
     * loading state.
     */
    private void initData() {
        mAdapter = new ActivityAdapter(getActivity(), null);
        mAdapter.setListStyle(mListStyle);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnFavClickListener(this);
        mAdapter.setOnCancelFavClickListener(this);
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        getLoaderManager().initLoader(mLoaderId, null, this);
        // Watching the activity cache URI routes writes to that cache into onContentDirty.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.ACTIVITY}, this).register();
    }

    private void loadDataFromRemote() {
        listNearbyActivitiesBySceneRequest();
    }

    /**
     * Clearing the anchor makes the next list call fetch the first page; onLoadMore instead keeps
     * the anchor from the last response.
     */
    private void loadFirstPageFromRemote() {
        mPageAnchor = null;
        loadDataFromRemote();
    }

    /**
     * Any list call still in flight is cancelled before a new one starts. The command carries the
     * scene token, the anchor, the scope narrowed to a byte, and the category and content category
     * only when they are non-null and non-zero.
     */
    private void listNearbyActivitiesBySceneRequest() {
        if(mGsonRequest != null){
            mGsonRequest.cancel();
        }
        ListNearbyActivitiesBySceneCommand cmd = new ListNearbyActivitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setPageAnchor(mPageAnchor);
        cmd.setTag(null);
        cmd.setScope((byte) mScope);
        if(null != mCategoryId && 0 != mCategoryId){
            cmd.setCategoryId(mCategoryId);
        }
        if(null != mActivityCategoryDTO && 0 != mActivityCategoryDTO.getId()){
            cmd.setContentCategoryId(mActivityCategoryDTO.getId());
        }

        ListNearbyActivitiesBySceneRequest request = new ListNearbyActivitiesBySceneRequest(getActivity(), cmd);
        request.setId(LIST_NEAR_BY_ACTIVITIES_BY_SCENE_REQUEST_ID);
        request.setRestCallback(this);
        mGsonRequest = request.call();
        executeRequest(mGsonRequest);
    }

    /**
     * Builds a throwaway request with the same command fields as the list call, only to read its
     * api key; the two builders must stay identical for the loader's selection to match the list
     * request's key.
     */
    private String generateApiKey() {
        ListNearbyActivitiesBySceneCommand cmd = new ListNearbyActivitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setPageAnchor(mPageAnchor);
        cmd.setTag(null);
        cmd.setScope((byte) mScope);
        if(null != mCategoryId && 0 != mCategoryId){
            cmd.setCategoryId(mCategoryId);
        }
        if(null != mActivityCategoryDTO && 0 != mActivityCategoryDTO.getId()){
            cmd.setContentCategoryId(mActivityCategoryDTO.getId());
        }

        ListNearbyActivitiesBySceneRequest request = new ListNearbyActivitiesBySceneRequest(getActivity(), cmd);
        return request.getApiKey();
    }

    /**
     * Marks the activity's post id as an ACTIVITY favorite, handing the DTO to the request as
     * well; onRestComplete handles the reply together with the cancel case.
     */
    private void userFavorite(Context context, ActivityDTO activityDTO) {
        AddUserFavoriteCommand cmd = new AddUserFavoriteCommand();
        cmd.setTargetId(activityDTO.getPostId());
        cmd.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());
        AddUserFavoriteRequest request = new AddUserFavoriteRequest(context, cmd, activityDTO);
        request.setId(USE_FAV_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Mirrors userFavorite, but passes null where userFavorite passes the DTO.
     */
    private void cancelUserFavorite(Context context, Long targetId, String targetType) {
        CancelUserFavoriteCommand cmd = new CancelUserFavoriteCommand();
        cmd.setTargetId(targetId);
        cmd.setTargetType(targetType);
        CancelFavoriteRequest request = new CancelFavoriteRequest(context, cmd, null);
        request.setId(CANCEL_FAV_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Asks the server whether the user holds official privilege in the current scene, narrowed to
     * the category when one is set. The call is skipped when the user is not logged in, which
     * leaves the button hidden.
     */
    private void officialActivityAccessCheck(){
        if(!LogonHelper.isLoggedIn()){
            return;
        }
        CheckOfficalPrivilegeBySceneCommand cmd = new CheckOfficalPrivilegeBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        if(null != mCategoryId && 0 != mCategoryId){
            cmd.setCategoryId(mCategoryId);
        }

        CheckOfficalPrivilegeBySceneRequest request = new CheckOfficalPrivilegeBySceneRequest(getActivity(), cmd);
        request.setId(REST_ID_ACCESS_CHECK);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * A count of 1 or less means only the header row exists, so the empty page is shown.
     */
    private void emptyCheck() {
        if(!isAdded()){
            return;
        }
        if (mAdapter.getItemCount() <= 1) {
            mProgress.loadingSuccessButEmpty();
        } else {
            mProgress.loadingSuccess();
        }
    }

    /**
     * After 300 ms, either shows the button with the show-from-bottom animation or hides it. The
     * delayed task checks that the host activity is still alive, because the screen may have
     * closed in the meantime.
     */
    private void configCreatePrivilege(boolean createEnable) {
        if (createEnable) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        mFab.show(true);
                        Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.show_from_bottom);
                        mFab.setShowAnimation(a);
                    }
                }
            }, 300);

        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        mFab.hide(false);
                    }
                }
            }, 300);
        }
    }

    /**
     * Pull-down always restarts at the first page.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadFirstPageFromRemote();
    }

    /**
     * Pull-up keeps mPageAnchor, so the request asks for the page after the last one received.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadDataFromRemote();
    }

}
