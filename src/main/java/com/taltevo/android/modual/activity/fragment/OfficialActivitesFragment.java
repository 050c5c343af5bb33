/*
 * Shows a paged, pull-to-refresh list of official activities for the current scene, optionally
 * filtered by a category id taken from the launch arguments. Remote list requests are sent with
 * the current page anchor, scope and category. The on-screen list comes from a CursorLoader that
 * reads cached activity rows whose api_key equals the key built from the same parameters; a
 * ChangeNotifier restarts that loader when the activity cache URI reports a change. After every
 * list response or list error, a privilege check decides whether the floating add button is shown.
 * Favorite and unfavorite actions reload the list from the first page.
 */
package com.taltevo.android.modual.activity.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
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
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.activity.AddUserFavoriteRequest;
import com.taltevo.android.rest.activity.ListOfficialActivitiesBySceneRequest;
import com.taltevo.android.rest.org.CheckOfficalPrivilegeBySceneRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionButton;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.ActivityAdapter;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.activity.ActivityDTO;
import com.taltevo.customsp.rest.forum.ForumModuleType;
import com.taltevo.customsp.rest.ui.activity.ListOfficialActivitiesBySceneCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.OfficialActivityActionData;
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

public class OfficialActivitesFragment extends BaseFragment implements RestCallback,
        ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks<Cursor>,
        ActivityAdapter.OnItemLongClickListener, ActivityAdapter.OnFavClickListener,
        ActivityAdapter.OnCancelFavClickListener, StandardMainFragment.OnMainPageListener, UiProgress.Callback,
        OnRefreshListener, OnRefreshLoadMoreListener {
    
    /**
     * Request ids that route the shared RestCallback methods; each outgoing request is tagged with
     * exactly one of them.
     */
    private static final int REST_ID_LIST_OFFICIAL_ACTIVITIES = 999;
    private static final int USE_FAV_REQUEST_ID = 1000;
    private static final int CANCEL_FAV_REQUEST_ID = 1001;
    private static final int REST_ID_ACCESS_CHECK = 1002;

    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;


    private UiProgress mProgress;

    private ActivityAdapter mAdapter;

    private ChangeNotifier mChangeNotifier;

    /**
     * Scope sent with every list request and used to build the loader's api key; nothing in this
     * class changes it from NEARBY.
     */
    private int mScope = ActivityLocationScope.NEARBY.getCode();

    private FrameLayout mFrameRoot;
    public FloatingActionButton mFab;

    /**
     * Paging cursor: null asks for the first page. It is replaced by the response's next anchor,
     * and a null anchor after a response means there are no more pages.
     */
    private Long mPageAnchor;

    /**
     * True when the fragment is a main-page tab, which adds top padding for the status bar and
     * action bar. It stays true when no arguments are set or when KEY_INDEX is absent.
     */
    public boolean mIndex = true;

    private static final String KEY_INDEX = "key_index";
    private static final String KEY_PARAM = "param";
    private static final String KEY_CATEGORY_ID = "key_category_id";
    /**
     * Category filter; both null and 0 mean no category is sent, because parseArguments stores 0
     * when the key is missing.
     */
    private Long mCategoryId = null;

    private int lastVisibleItem;
    private Handler mHandler;

    /**
     * Opens the list as a standalone page with the given title; KEY_INDEX is false, so no tab
     * padding is applied.
     */
    public static void actionActivity(Context context, String title, Long categoryId) {
        Bundle args = new Bundle();
        args.putString("displayName", title);
        args.putBoolean(KEY_INDEX, false);
        if (null != categoryId) {
            args.putLong(KEY_CATEGORY_ID, categoryId);
        }
        FragmentLaunch.launch(context, OfficialActivitesFragment.class.getName(), args);
    }

    /**
     * The param string is JSON for OfficialActivityActionData, parsed in parseArguments to pick up
     * a category id.
     */
    public static Fragment newInstance(String param) {
        Fragment fragment = new OfficialActivitesFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, false);
        args.putString(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts no KEY_INDEX, so mIndex defaults to true; with null data no arguments are set at all
     * and parseArguments does nothing.
     */
    public static OfficialActivitesFragment newInstance(OfficialActivityActionData data) {
        OfficialActivitesFragment fragment = new OfficialActivitesFragment();
        if (data != null) {
            Bundle args = new Bundle();
            if (data.getCategoryId() != null) {
                args.putLong(KEY_CATEGORY_ID, data.getCategoryId());
            }
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * The null check skips events that arrive before the view exists; onRefresh is called directly
     * so the first page is requested again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.autoRefresh();
            onRefresh(mSwipeRefreshLayout);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_official_activities, container, false);
        // Must run before the padding check, because it decides mIndex and the title.
        parseArguments();
        if (mIndex) {
            root.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + getSupportActionBar().getHeight(), 0, 0);
        }
        setTitle(mActionBarTitle);
        // Guards against a second registration when the view is recreated; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the views must exist before listeners are attached, and the adapter and
        // loader must be set up before the first remote load.
        initViews();
        initListeners();
        initData();
        loadDataFromRemote();
    }

    @Override
    public void onDestroyView() {
        if(mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }

        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    private void parseArguments() {
        if (getArguments() != null) {
            // Defaults to true, so callers that set arguments without KEY_INDEX are treated as a
            // tab.
            mIndex = getArguments().getBoolean(KEY_INDEX, true);
            mActionBarTitle = getArguments().getString("displayName", getString(R.string.main_tab_activities));
            // getLong returns 0 when the key is absent, e.g. actionActivity called with a null
            // categoryId, so the request builders also test for 0.
            mCategoryId = getArguments().getLong(KEY_CATEGORY_ID);

            String param = getArguments().getString(KEY_PARAM);
            // A category in the JSON param overrides the one read from the bundle.
            if (!TextUtils.isEmpty(param)) {
                OfficialActivityActionData data = GsonHelper.fromJson(param, OfficialActivityActionData.class);
                if (!StaticUtils.isDebuggable()) {
                    if (data != null) {
                        mCategoryId = data.getCategoryId();
                    }
                } else {
                    mCategoryId = data.getCategoryId();
                }
            }
        }
    }

    private void initViews() {
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mProgress = new UiProgress(getContext(), this);
        // The progress view is attached around the refresh layout and starts in the loading state
        // until a result or an error arrives.
        mProgress.attach(mFrameRoot, mSwipeRefreshLayout);
        mProgress.loading();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        mFab = (FloatingActionButton) findViewById(R.id.fab);
        // The add button stays hidden until the privilege check in onRestComplete allows it.
        mFab.hide(false);
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);

        mFab.setOnClickListener(mMildClickListener);

        // Only a MainActivity host delivers tab select and re-click callbacks to this fragment.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getMainFragment().
                    registerOnMainPageListener(this, this);
        }
    }

    private void initData() {
        mHandler = new Handler();
        // The adapter starts without a cursor; onLoadFinished supplies one.
        mAdapter = new ActivityAdapter(getActivity(), null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnFavClickListener(this);
        mAdapter.setOnCancelFavClickListener(this);
        // Switches the progress view to success once the adapter reports items.
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver);

        // Loader id 0 is the same id used by restartLoader in onContentDirty and by initLoader
        // after favorite changes.
        getLoaderManager().initLoader(0, null, this);

        // Watches only the activity cache URI; a change there makes onContentDirty reload the
        // cursor.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[] {
                CacheProvider.CacheUri.ACTIVITY
        }, this);
        mChangeNotifier.register();
    }

    private void loadDataFromRemote() {
        ListOfficialActivities();
    }

    private void accessCheck(){
        // Logged-out users get no check, so the add button stays hidden.
        if (!LogonHelper.isLoggedIn()) {
            return;
        }

        CheckOfficalPrivilegeBySceneCommand cmd = new CheckOfficalPrivilegeBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());

        // A category id of 0 counts as no filter, as in the list request.
        if (mCategoryId != null && 0 != mCategoryId) {
            cmd.setCategoryId(mCategoryId);
        }

        CheckOfficalPrivilegeBySceneRequest request = new CheckOfficalPrivilegeBySceneRequest(getActivity(),cmd);
        request.setId(REST_ID_ACCESS_CHECK);
        request.setRestCallback(this);
        executeRequest(request.call());

    }

    /**
     * Builds the list query from the current anchor, scope and category; a null anchor fetches the
     * first page.
     */
    private void ListOfficialActivities(){
        ListOfficialActivitiesBySceneCommand cmd = new ListOfficialActivitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setPageAnchor(mPageAnchor);

        cmd.setTag(null);
        cmd.setScope((byte) mScope);

        if (mCategoryId != null && 0 != mCategoryId) {
            cmd.setCategoryId(mCategoryId);
        }

        ListOfficialActivitiesBySceneRequest request = new ListOfficialActivitiesBySceneRequest(getActivity(), cmd);
        request.setId(REST_ID_LIST_OFFICIAL_ACTIVITIES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds the same command as ListOfficialActivities without sending it. Its api key becomes
     * the loader's selection, so the loader reads only rows stored under that key, and the two
     * builders must carry the same fields for the keys to match.
     */
    private String generateApiKey(int scope) {
        ListOfficialActivitiesBySceneCommand cmd = new ListOfficialActivitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setPageAnchor(mPageAnchor);
        cmd.setTag(null);
        cmd.setScope((byte)scope);
        if (mCategoryId != null && 0 != mCategoryId) {
            cmd.setCategoryId(mCategoryId);
        }
        ListOfficialActivitiesBySceneRequest request = new ListOfficialActivitiesBySceneRequest(getActivity(), cmd);
        return request.getApiKey();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_LIST_OFFICIAL_ACTIVITIES:
                // Ends the pull-down animation whether or not the page holds data.
                mSwipeRefreshLayout.finishRefresh();

                ListOfficialActivitiesBySceneRequest listRequest = (ListOfficialActivitiesBySceneRequest) request;

                // An empty response clears the shown cursor and switches the progress view to its
                // empty or success state.
                if (listRequest.isEmpty()) {
                    mAdapter.swapCursor(null);
                    emptyCheck();
                }

                // For example, a non-null anchor keeps load-more enabled; a null anchor shows the
                // no-more-data footer.
                mPageAnchor = listRequest.getNextAnchor();

                if (mPageAnchor == null) {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mSwipeRefreshLayout.finishLoadMore();
                }
                mProgress.loadingSuccess();

                // The privilege check runs after every list response, so the add button follows
                // the latest category and login state.
                accessCheck();
                break;
            // Falls through on purpose: adding and cancelling a favorite both reload the list.
            case USE_FAV_REQUEST_ID:
                //重新拉数据
            case CANCEL_FAV_REQUEST_ID:
                // initLoader with id 0 reuses the existing loader when one exists; the anchor is
                // then reset so the first page is fetched again.
                getLoaderManager().initLoader(0, null, this);
                mPageAnchor = null;
                loadDataFromRemote();
                break;
            case REST_ID_ACCESS_CHECK:
                CheckOfficalPrivilegeBySceneRestResponse privilegeResponse = (CheckOfficalPrivilegeBySceneRestResponse) response;
                CheckOfficalPrivilegeResponse res = privilegeResponse.getResponse();
                 // The button update runs 300 ms later and is skipped when the host activity is
                 // gone or finishing by then.
                 mHandler.postDelayed(() -> {
                     if(getActivity() == null || getActivity().isFinishing()){
                         return;
                     }
                    // The button shows only when the response carries an official flag whose byte
                    // code equals OfficialFlag.YES; a missing response or flag hides it.
                    if(res != null && res.getOfficialFlag() != null && OfficialFlag.YES.getCode() == (res.getOfficialFlag()).byteValue()){
                        mFab.show(true);
                        mFab.setShowAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.show_from_bottom));
                    }else{
                        mFab.hide(false);
                    }
                }, 300);
                break;
            default:
                break;
        }
        return true;
    }




    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Both animations are ended because an error can follow either a refresh or a load-more.
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
        switch (request.getId()) {
            case REST_ID_LIST_OFFICIAL_ACTIVITIES:
                // The privilege check still runs when the list request fails.
                accessCheck();
                // The empty page is shown only when nothing is displayed; that case returns true
                // and every other error returns false.
                if (mAdapter.getItemCount() <= 0) {
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.activity_no_activity), null);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case REST_ID_LIST_OFFICIAL_ACTIVITIES:
                switch (state) {
                    // Only the refresh animation is ended here; onRestComplete handles the
                    // load-more footer.
                    case DONE:
                        mSwipeRefreshLayout.finishRefresh();
                        break;
                    case QUIT:

                        // A quit request with no items shows the network-blocked view; if cached
                        // items are shown, they stay visible.
                        if (mAdapter.getItemCount() <= 0) {
                            mProgress.networkblocked();
                        } else {
                            mProgress.loadingSuccess();
                        }

                        mSwipeRefreshLayout.finishRefresh();
                        mSwipeRefreshLayout.finishLoadMore();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // The URI is compared by reference with the registered constant, and isAdded keeps the
        // loader untouched after the fragment detaches.
        if (uri == CacheProvider.CacheUri.ACTIVITY && isAdded()) {
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public void onCurrentPageSelected() {

    }

    @Override
    public void onCurrentPageClick() {
        // Counts as at the top only when item 0 is both fully visible and laid out.
        boolean atTop = mLinearLayoutManager != null &&
                mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 &&
                mLinearLayoutManager.findViewByPosition(0) != null;
        if (atTop) {
            // A refresh starts only when the progress state is not 1.
            if (mProgress.getProgress() != 1) {
                mSwipeRefreshLayout.autoRefresh();
                loadDataFromRemote();
            }
        } else {
            // Scrolls to the top only when the list has laid-out children.
            if (mLinearLayoutManager != null && mLinearLayoutManager.getChildCount() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }



    /**
     * Click handler for the add button: after an AUTH check it opens the add-activity page with
     * SAME_CITY scope and the current category.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.fab:
                    if (AccessController.verify(getActivity(), Access.AUTH)) {
                        AddActivityActivity.actionActivity(getContext(),
                                ActivityLocationScope.SAME_CITY.getCode(), true, mCategoryId, ForumModuleType.ACTIVITY.getCode());
                    }
                    break;
            }
        }
    };



    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The selection matches rows cached under the api key for the current scope, anchor and
        // category.
        String selection = "api_key = '"
                + generateApiKey(mScope) + "'";
        CursorLoader cursorLoader = new CursorLoader(getContext(),
                CacheProvider.CacheUri.ACTIVITY, ActivityCache.PROJECTION, selection, null, null);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Passing the new cursor to the adapter fires the adapter observer, which updates the
        // progress state.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor so the adapter no longer reads from a reset loader.
        mAdapter.swapCursor(null);
    }

    @Override
    public void onItemLongClick(int position, ActivityDTO activityDTO) {
        // Passes the whole DTO to the detail page as a JSON string.
        ActivityDetailActivity.actionActivity(getContext(), GsonHelper.toJson(activityDTO));
    }

    @Override
    public void onCancelFavClickListener(int position, ActivityDTO activityDTO) {
        // Stops when the AUTH check fails, so no cancel request is sent.
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return;
        }

        cancelUserFavorite(getContext(), activityDTO.getPostId(), UserFavoriteTargetType.ACTIVITY.getCode());

    }

    @Override
    public void onFavClickListener(int position, ActivityDTO activityDTO) {
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return;
        }
        // The add request receives the DTO together with its post id and target type.
        userFavorite(getContext(), activityDTO, UserFavoriteTargetType.ACTIVITY.getCode());
    }

    private void userFavorite(Context context, ActivityDTO dto, String targetType) {
        AddUserFavoriteCommand cmd = new AddUserFavoriteCommand();
        cmd.setTargetId(dto.getPostId());
        cmd.setTargetType(targetType);

        AddUserFavoriteRequest request = new AddUserFavoriteRequest(context, cmd, dto);
        request.setId(USE_FAV_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void cancelUserFavorite(Context context, Long targetId, String targetType) {
        CancelUserFavoriteCommand cmd = new CancelUserFavoriteCommand();
        cmd.setTargetId(targetId);
        cmd.setTargetType(targetType);

        // Unlike the add request, no DTO is passed; only the post id and target type identify the
        // favorite.
        CancelFavoriteRequest request = new CancelFavoriteRequest(context, cmd, null);
        request.setId(CANCEL_FAV_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Runs on full data changes and does nothing once the fragment is detached.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (!isAdded()) {
                return;
            }

            // data change
            if (mAdapter.getItemCount() > 0) {
                // Only a non-empty adapter changes the state; empty states are set by emptyCheck
                // and the error callbacks.
                mProgress.loadingSuccess();
            }
        }
    };

    @Override
    public void todoAfterError() {
        // Retrying after an error or a blocked network both restart from the first page.
        loadFirstPageFromRemote();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        loadFirstPageFromRemote();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageFromRemote();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more reuses the stored anchor, so it asks for the page after the last one received.
        loadDataFromRemote();
    }

    private void loadFirstPageFromRemote() {
        // Clearing the anchor before sending makes the request fetch the first page.
        mPageAnchor = null;
        loadDataFromRemote();
    }

    private void emptyCheck() {
        if (!isAdded()) {
            return;
        }
        // Chooses the empty view when the adapter has no items, and the content view otherwise.
        if (mAdapter.getItemCount() <= 0) {
            mProgress.loadingSuccessButEmpty();
        } else {
            mProgress.loadingSuccess();
        }

    }

}
