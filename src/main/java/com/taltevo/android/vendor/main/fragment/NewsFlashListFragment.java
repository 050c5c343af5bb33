/*
 * Shows a paged list of news for the current scene and optional category. The list is drawn from a
 * local cache through a CursorLoader, while network requests fill that cache. loadData sends a
 * ListNewsBySceneCommand carrying the page anchor through a NewsHandler, whose callbacks update
 * mHasNext, mPageAnchor, the loading footer and the swipe-refresh spinner. When the news cache URI
 * reports a change, onContentDirty restarts the loader so the adapter receives a fresh cursor. The
 * footer state gates every page load, and when built as an index page the fragment also shows a
 * toolbar with the scene address, a scan action and a message alert badge. onCreateView must run
 * initViews, initData and initListeners in that order, because each step uses views or objects the
 * previous one created.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.qrcode.CaptureV2Activity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.ListViewUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.modual.address.SwitchAddressUtils;
import com.taltevo.android.vendor.modual.address.ui.activity.SceneSwitchAddressActivity;
import com.taltevo.android.vendor.modual.newsfeed.News;
import com.taltevo.android.vendor.modual.newsfeed.NewsHandler;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashAdapter;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.ui.news.ListNewsBySceneCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.Widget;
import com.taltevo.rest.qrcode.QRCodeSource;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance receives cache-change, pull-to-refresh, loader, scroll, main-page tab,
 * community/address and toolbar menu callbacks, so most fields are shared between these entry
 * points.
 */
public class NewsFlashListFragment extends BaseFragment implements ChangeNotifier.ContentListener,
        SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<Cursor>,
        AbsListView.OnScrollListener, StandardMainFragment.OnMainPageListener, CommunityHelper.OnCommunityChangedListener, AddressHelper.OnAddressChangedListener, Toolbar.OnMenuItemClickListener {

    /**
     * Value 0 does two jobs: it is the loader id passed to initLoader and restartLoader, and the
     * delay in milliseconds for MSG_NEW_HINT, so the alert refresh is queued rather than run
     * inline.
     */
    private final static int DELAY_MSG = 0;
    /**
     * Null means the next request fetches the first page. Each list response replaces it with the
     * server's next anchor, and onError treats null or -1 as a first-page failure.
     */
    private Long mPageAnchor = null;
    private NewsFlashAdapter mAdapter;
    /**
     * Set by the NewsHandler's requestForResult and consumed exactly once by onActivityResult.
     */
    private RequestHandler.OnRequestForResultListener mRequestForResultListener;
    private NewsHandler mNewsHandler;
    private UiProgress mProgress;
    private boolean mHasNext = true;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FrameLayout mTopLayout;
    private ListView mListView;
    private LoadingFooter mLoadingFooter;
    /**
     * 当前Fragment的第一个item位置
     */
    private int mPreviousVisibleItem;
    /**
     * True from the start of a touch scroll until the list goes idle; a fling leaves it unchanged.
     * onScroll only pages while it is true, so layout passes and programmatic scrolls never
     * trigger a load.
     */
    private boolean mIsUserOperation = false;
    /**
     * The same tag is handed to listNews and matched in the loader's selection, which ties the
     * rows the request stores to the rows this list reads.
     */
    private String mCacheTag = Widget.NEWS_FLASH.getCode();

    private static final String KEY_INDEX = "key_index";
    /**
     * Read from the arguments; when true, initViews builds the toolbar and menu clicks log
     * navigation statistics.
     */
    private boolean mIndex = false;
    private static final String TAG = NewsFlashListFragment.class.getSimpleName();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        // Events can arrive after the host activity is gone, so the title update is skipped then.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        updateAddress();
    }

    private Toolbar mToolbar;
    private TextView mTvTitle;
    private View mTitleView;

    private Handler mHandler = new Handler();

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition accounts for header views, so the position maps directly to the
            // adapter's News row.
            News object = (News) mListView.getItemAtPosition(position);
            NewsInDetailActivity.actionActivity(getContext(), object.newsToken);

        }
    };

    /**
     * Re-runs emptyCheck whenever the adapter reports a data change, for example after a new
     * cursor is swapped in.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            emptyCheck();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };
    /**
     * Chooses between the empty and the success state of mProgress. It does nothing while a
     * request is loading, so an empty cursor seen mid-request does not flash the empty view.
     */
    private void emptyCheck() {
        if (isFinishing()) {
            return ;
        }
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return ;
        }
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            mProgress.loadingSuccessButEmpty();
        } else {
            mProgress.loadingSuccess();
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title: {
                    // Tapping the address title opens the scene address switcher.
                    SceneSwitchAddressActivity.actionActivity(requireActivity());
                    break;
                }
            }
        }
    };

    private static final String KEY_PARAM = "param";
    private long mCategoryId;

    /**
     * actionData is optional JSON; parseArguments reads only its categoryId.
     */
    public static NewsFlashListFragment newInstance(boolean isIndex, String actionData) {

        Bundle args = new Bundle();
        NewsFlashListFragment fragment = new NewsFlashListFragment();
        args.putBoolean(KEY_INDEX, isIndex);
        args.putString(KEY_PARAM, actionData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_news_list, container, false);
        initViews(contentView);
        initData();
        initListeners();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ContextHelper.setCurrentLaunchpadType(2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is cleared before it is called, so a callback that starts another
        // request-for-result can register a new listener without it being wiped afterwards.
        if (mRequestForResultListener != null) {
            final RequestHandler.OnRequestForResultListener onRequestForResultListener = mRequestForResultListener;
            mRequestForResultListener = null;
            onRequestForResultListener.onActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Releases the URI registrations made in initListeners so no dirty callbacks reach a
        // destroyed fragment.
        if (mObserver != null) {
            mObserver.unregister();
            mObserver = null;
        }

        if(mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }

        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
        super.onDestroy();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Matches cached rows by the api key of the current command and by the cache tag. For
        // example, with tag NEWS_FLASH's code, only rows stored for this scene, category and
        // anchor under that tag are queried.
        String selection =
                "api_key = '" + apiKey()
                        + "' AND "
                        + "tag = '" + mCacheTag + "'";
        CursorLoader cursorLoader = new CursorLoader(getContext(), CacheProvider.CacheUri.CONTENT_NEWS_CACHE, NewsCache.PROJECTION, selection, null, null);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // mAdapter is null only before initData has run; the new cursor replaces the list's data.
        if (mAdapter != null) {
            mAdapter.changeCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mAdapter != null) {
            mAdapter.changeCursor(null);
        }
    }

    private ChangeNotifier mObserver;
    @Override
    public void onContentDirty(Uri uri) {
        // A news cache change restarts loader 0 so the query runs again. Message or session
        // changes remove any pending MSG_NEW_HINT before sending one, so a burst of notifications
        // collapses into a single alert update.
        if(uri == CacheProvider.CacheUri.CONTENT_NEWS_CACHE){
            if(!isFinishing()){
                getActivity().getSupportLoaderManager().restartLoader(DELAY_MSG, null, this);
            }
        }else if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri) || CacheProvider.CacheUri.SESSION_STORE.equals(uri)){
            if (mToolbar != null) {
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The footer exists only after initData, so a refresh gesture before then is ignored.
        if (mLoadingFooter != null) {
            loadFirstPageAndScrollToTop();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recorded before any early return so isPageAlreadyTop stays accurate even for scrolls
        // that do not page.
        mPreviousVisibleItem = firstVisibleItem;
        if (!mIsUserOperation) {
            return;
        }
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }
        // Loads the next page when the last visible row reaches the total, the list has rows
        // beyond its header and footer views, and the adapter is not empty. Example: 20 news plus
        // 1 footer gives a total of 21; with first 12 and 9 visible, 21 >= 21, so loadData runs. A
        // total of 1 (footer only) never pages.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                && mAdapter.getCount() > 0) {
            loadData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                // Touch marks a user scroll, a fling keeps the current flag, and idle clears it.
                mIsUserOperation = true;
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {

                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                mIsUserOperation = false;
                break;
            }
        }
    }

    /**
     * True when row 0 is the first visible row, even if it is only partly shown.
     */
    private boolean isPageAlreadyTop() {
        return mPreviousVisibleItem == 0;
    }

    @Override
    public void onCurrentPageClick() {
        // At the top, a tab click starts a refresh unless one is already spinning or a page is
        // loading; otherwise it only scrolls back to the top when there are rows.
        if (isPageAlreadyTop()) {
            if (!mSwipeRefreshLayout.isRefreshing()) {
                if (mLoadingFooter.getState() != LoadingFooter.State.Loading) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    loadFirstPageAndScrollToTop();
                }
            }
        } else {
            if (mAdapter.getCount() > 0) {
                ListViewUtils.smoothScrollListViewToTop(mListView);
            }
        }
    }

    @Override
    public void onCurrentPageSelected() {
        // Same decision as onCurrentPageClick, applied when this page becomes the selected tab.
        if (isPageAlreadyTop()) {
            if (!mSwipeRefreshLayout.isRefreshing()) {
                if (mLoadingFooter.getState() != LoadingFooter.State.Loading) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    loadFirstPageAndScrollToTop();
                }
            }
        } else {
            if (mAdapter.getCount() > 0) {
                ListViewUtils.smoothScrollListViewToTop(mListView);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Both menu actions require the AUTH access check; when it fails, the click is reported as
        // not handled.
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return false;
        }
        if (menuItem.getItemId() == R.id.menu_action_search) {
            SearchV2Activity.actionActivity(getContext());
            if (mIndex) {
                StatisticsUtils.logNavigationClick("搜索");
            }
            return true;
        } else if (menuItem.getItemId() == R.id.menu_action_qrcode) {
            if (mIndex) {
                StatisticsUtils.logNavigationClick("扫一扫");
            }
            // The scan action checks access again before the camera permission check.
            if (AccessController.verify(getContext(), Access.AUTH)) {
                checkCameraPermission(getContext());
            }
            return true;
        }
        return false;
    }

    private static final int MSG_NEW_HINT = 2;
    /**
     * Handles MSG_NEW_HINT, which onContentDirty schedules, by refreshing the toolbar alert badge.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NEW_HINT: {
                    updateAlerts();
                }
            }
        }
    };

    /**
     * categoryId keeps its default 0 when no parameter is given. In non-debug builds it also stays
     * 0 when the JSON does not parse.
     */
    private void parseArguments(){
        Bundle arguments = getArguments();
        mIndex = getArguments().getBoolean(KEY_INDEX, false);
        String param = arguments.getString(KEY_PARAM);
        if (!TextUtils.isEmpty(param)){
            NewsFlashActionData data = GsonHelper.fromJson(param,NewsFlashActionData.class);
            if (data != null) {
                ELog.d("aaa",data.categoryId + "");
            }
            if (!StaticUtils.isDebuggable()){
                if (data != null){
                    mCategoryId = data.categoryId;
                }
            }else {
                mCategoryId = data.categoryId;
            }
        }
    }

    private void initViews(View contentView) {
        mTopLayout = (FrameLayout) contentView.findViewById(R.id.top_layout);
        // Index mode inflates a custom title into the toolbar, hides search, swaps the scan icon
        // and pads the content by the status bar height. updateAlerts is called after inflateMenu
        // because it looks up the menu_alert item.
        if (mIndex) {
            mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_page_title, null);
            mTvTitle = (TextView) mTitleView.findViewById(R.id.tv_title);
            updateAddress();
            mToolbar = (Toolbar) contentView.findViewById(R.id.tool_bar);
            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.setTitle("");
            mToolbar.addView(mTitleView);
            mToolbar.inflateMenu(R.menu.menu_main);
            mToolbar.getMenu().findItem(R.id.menu_action_search).setVisible(false);
            mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setIcon(R.drawable.uikit_navigator_scan_btn_normal);
            contentView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
            updateAlerts();
        }

        mListView = (ListView) contentView.findViewById(R.id.list_shots);
        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The progress view is attached over the swipe layout and starts in the loading state
        // until emptyCheck or onError replaces it.
        mProgress = new UiProgress(getContext(), null);
        mProgress.attach(mTopLayout, mSwipeRefreshLayout);
        mProgress.loading();
    }

    private void initListeners() {
        if (mTvTitle != null) {
            mTvTitle.setOnClickListener(mMildClickListener);
        }
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
        if (mToolbar != null) {
            mToolbar.setOnMenuItemClickListener(this);
        }
        // Watches the news cache for list reloads, and the session and message stores for the
        // alert badge; onDestroy unregisters it.
        mObserver = new ChangeNotifier(getContext(), new Uri[]{
                CacheProvider.CacheUri.CONTENT_NEWS_CACHE
                , CacheProvider.CacheUri.SESSION_STORE
                , CacheProvider.CacheUri.CONVERSATION_MESSAGE
        }, this).register();
        // Registration for tab click and selection callbacks happens only inside MainActivity. If
        // its main fragment is not available yet, this page receives no tab callbacks.
        if (getActivity() instanceof MainActivity) {
            StandardMainFragment mainFragment = ((MainActivity)getActivity()).getMainFragment();
            if (mainFragment != null) {
                mainFragment.registerOnMainPageListener(this, this);
            } else {
                ELog.e(TAG, "getActivity.getMainFragment null");
            }
        }
    }

    @Override
    public void onAddressChanged() {
        // A change with no current address is ignored. Otherwise the update is posted to mHandler
        // instead of running inside the listener's call.
        if (AddressHelper.getCurrent() == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateAddress();
            }
        });
    }

    @Override
    public void onCommunityChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateAddress();
            }
        });
    }

    private void initData() {
        // prepare must come first because loadData uses mNewsHandler. The footer is added before
        // setAdapter, and the loader is started before the first request so cached rows can show
        // while the network loads.
        prepare();
        mAdapter = new NewsFlashAdapter(getActivity(), mListView);
        mAdapter.registerDataSetObserver(mDataSetObserver);
        mLoadingFooter = new LoadingFooter(getContext());
        mListView.addFooterView(mLoadingFooter.getView());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnScrollListener(this);
        getActivity().getSupportLoaderManager().initLoader(DELAY_MSG, null, this);
        loadFirstPageAndScrollToTop();
    }

    public void updateAddress() {
        // The title text is set 50 ms later from the address utility's display name, not
        // immediately.
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvTitle.setText(SwitchAddressUtils.INSTANCE.displaySceneAddressName());
            }
        }, 50);
    }

    private void prepare() {
        // Routes each request through executeRequest and turns request outcomes into paging,
        // footer and spinner state for this fragment.
        mNewsHandler = new NewsHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                showProgress();
            }

            @Override
            public void progressShow() {
                hideProgress();
            }

            @Override
            public void progressHide() {

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Only requests with id 6 are treated as list requests and cast; they update the
                // paging state. TheEnd stops further paging because loadData only proceeds from
                // Idle.
                if (request.getId() == 6) {
                    ListNewsBySceneRequest listNewsBySceneRequest = (ListNewsBySceneRequest) request;
                    mHasNext = listNewsBySceneRequest.isHasNext();
                    mPageAnchor = listNewsBySceneRequest.getNextAnchor();
                    if (!mHasNext) {
                        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    } else {
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                    }
                    // An empty result clears the cursor and re-evaluates the empty view, since the
                    // loader may still hold rows from an earlier query.
                    if (listNewsBySceneRequest.isEmpty()) {
                        mAdapter.changeCursor(null);
                        emptyCheck();
                    }
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errCode, String errDesc) {
                mSwipeRefreshLayout.setRefreshing(false);
                // A failure after paging began marks the footer as Error. A first-page failure,
                // with the anchor null or -1, shows the full-screen network-blocked state instead.
                // Returning true reports the error as handled here.
                if (mPageAnchor != null && mPageAnchor != -1) {
                    mLoadingFooter.setState(LoadingFooter.State.Error);
                } else {
                    mProgress.networkblocked();
                }
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
                // RUNNING sets the footer to Loading, which blocks loadData and onScroll and keeps
                // emptyCheck quiet. QUIT and DONE set it back to Idle and stop the spinner.
                switch (restState) {
                    case RUNNING:
                        mLoadingFooter.setState(LoadingFooter.State.Loading);
                        break;
                    case QUIT:
                    case DONE:
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        mSwipeRefreshLayout.setRefreshing(false);
                        break;
                }
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener l, Intent intent, int r) {
                // Stores the listener before starting the activity so onActivityResult can hand
                // the result back to it.
                mRequestForResultListener = l;
                startActivityForResult(intent, r);
            }
        };
    }

    /**
     * Resets paging before loading. The footer is forced back to Idle because loadData refuses any
     * other state, which also clears a previous TheEnd or Error.
     */
    private void loadFirstPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(mListView);
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    private void loadData() {
        // Idle is the only state that allows a request, which prevents duplicate page loads while
        // one is running or after the last page.
        if (mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }
        ListNewsBySceneCommand listNewsBySceneCommand = new ListNewsBySceneCommand();
        listNewsBySceneCommand.setSceneToken(SceneHelper.getToken());
        listNewsBySceneCommand.setCategoryId(mCategoryId);
        // A null anchor requests the first page; otherwise the anchor from the last response
        // fetches the following page.
        listNewsBySceneCommand.setPageAnchor(mPageAnchor);
        mNewsHandler.listNews(listNewsBySceneCommand, mCacheTag);
    }


    /**
     * Builds the same command as loadData and asks a ListNewsBySceneRequest for its api key, so
     * the loader's selection matches the key used for this scene, category and anchor.
     */
    private String apiKey() {
        ListNewsBySceneCommand listNewsBySceneCommand = new ListNewsBySceneCommand();
        listNewsBySceneCommand.setSceneToken(SceneHelper.getToken());
        listNewsBySceneCommand.setCategoryId(mCategoryId);
        listNewsBySceneCommand.setPageAnchor(mPageAnchor);
        return new ListNewsBySceneRequest(getContext(), listNewsBySceneCommand).getApiKey();
    }

    // 摄像头权限
    private void checkCameraPermission(Context context) {
        // Request code 4 is checked again in onRequestPermissionsResult to recognise the camera
        // request.
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, new int[]{4},
                    4, TaltevoApp.getString(R.string.permission_msg_for_qr_scan), null);
        } else {
            // The scan source is set to INDEX in this static field before the capture screen
            // opens.
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureV2Activity.startPage(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is examined. A denial, another request code, or an empty
        // result array, as when the request is interrupted, all lead to the permission dialog.
        if (grantResults.length > 0) {
            if (requestCode == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
                CaptureV2Activity.startPage(getActivity());
            } else {
                PermissionUtils.showPermissionDialog(R.string.flavor_app_name,
                        getActivity(), requestCode);
            }
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name,
                    getActivity(), requestCode);
        }
    }

    private void updateAlerts() {
        if (mToolbar == null) {
            return ;
        }
        // Assumes the inflated menu contains menu_alert with a MessageAlterProvider as its action
        // provider.
        MessageAlterProvider provider = (MessageAlterProvider) MenuItemCompat.getActionProvider(mToolbar.getMenu().findItem(R.id.menu_alert));
        provider.update();
    }

    /**
     * Gson target for the actionData JSON; parseArguments reads only categoryId from it.
     */
    public class NewsFlashActionData {
        public long categoryId;

    }
}
