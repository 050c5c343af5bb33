/*
 * Shows activity categories as tabs over a ViewPager, either as a main-page tab or as a standalone
 * screen. Arguments fix the category id, tab style and action data before any view exists. When
 * the view is created, cached categories are shown at once, then a fresh list is requested. The
 * reply replaces the shared list, redraws the tabs and is written back to the cache under the same
 * API key. Address, community and message-cache changes trigger a reload or a debounced refresh of
 * the toolbar alert item through a small Handler message chain.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.ActivityCategoryCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.rest.activity.ListActivityCategoryRequest;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.adapter.ActivitiesTabAdapter;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.activity.ActivityCategoryDTO;
import com.taltevo.customsp.rest.customsp.activity.ActivityListActivityCategoryRestResponse;
import com.taltevo.customsp.rest.ui.activity.ListActivityCategoryCommand;
import com.taltevo.customsp.rest.ui.activity.ListActivityCategoryReponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.widget.AssociactionCategoryStyle;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Each listener interface is registered in initListeners; the main-page listener is registered
 * only in index mode under MainActivity.
 */
public class ActivitiesScrollableTabFragment extends BaseFragment implements RestCallback, AddressHelper.OnAddressChangedListener, ChangeNotifier.ContentListener, StandardMainFragment.OnMainPageListener, CommunityHelper.OnCommunityChangedListener {
    private static final String TAG = ActivitiesScrollableTabFragment.class.getName();
    private static final String KEY_PARAM = "param";
    private static final String KEY_INDEX = "key_index";
    /**
     * Message codes for mMainHandler: MSG_REFRESH_ADDRESS_HINT only schedules MSG_NEW_HINT, which
     * runs updateMenu.
     */
    private static final int MSG_REFRESH_ADDRESS_HINT = 0;
    private static final int MSG_NEW_HINT = 1;
    /**
     * Delay in milliseconds before MSG_NEW_HINT; pending copies are removed first, so a burst of
     * triggers ends in one updateMenu.
     */
    private static final int DELAY_MSG = 200;

    private Toolbar mToolbar;

    private ChangeNotifier mObserver;
    private TextView mTvTitle;

    private ZLTabLayout mZLTabLayout;
    private ViewPager mViewPager;
    private ActivitiesTabAdapter mAdapter;
    /**
     * True when hosted as a main-page tab; it selects the custom toolbar, the title view and the
     * statistics logging.
     */
    private boolean mIndex = false;
    /**
     * Handed to the adapter for every page; built from the JSON param or from the separate bundle
     * keys.
     */
    private ActivityActionData mActivityActionData;

    private Long mCategoryId = null;
    private Byte mTabStyle = null;

    /**
     * One list instance, cleared and refilled in place, then given to the adapter on each
     * updateUi.
     */
    private List<ActivityCategoryDTO> mActivityCategoryDTOs = new ArrayList<>();

    private static final int REST_ID_LIST_ACTIVITY_CATEGORY = 1;


    /**
     * Sets no displayName, so onResume falls back to the default title string.
     */
    public static ActivitiesScrollableTabFragment newInstance(String param, boolean isIndex) {
        ActivitiesScrollableTabFragment fragment = new ActivitiesScrollableTabFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM, param);
        args.putBoolean(KEY_INDEX, isIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Launches the fragment as a standalone screen, with index mode off and the given title.
     */
    public static void actionActivity(Context context, String title, String param) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PARAM, param);
        bundle.putString("displayName", title);
        bundle.putBoolean(KEY_INDEX, false);
        FragmentLaunch.launch(context, ActivitiesScrollableTabFragment.class.getName(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are parsed here so every field is set before onViewCreated builds the UI.
        parseArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activity_scrollable_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before loadCache, because updateUi writes straight into the tab
        // layout and pager.
        initViews();
        initToolbar();
        initListeners();
        // The cache is read first, so tabs can appear before the network reply; listCategory then
        // replaces them.
        loadCache();
        listCategory();
    }

    @Override
    public void onResume() {
        super.onResume();
        useStatusBarDarkFont();
        // Falls back to the default title when no displayName was passed.
        if(Utils.isNullString(mActionBarTitle)){
            mActionBarTitle = getString(R.string.forum_post_activity);
        }
        // In index mode the action bar is hidden, so the title goes into the custom toolbar view.
        if (mIndex){
            mTvTitle.setText(mActionBarTitle);
        } else {
            setTitle(mActionBarTitle);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Applied on attach and again in onResume, so the dark status-bar font returns when the
        // screen comes back.
        useStatusBarDarkFont();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mObserver != null) {
            // Stops onContentDirty callbacks after the fragment is destroyed.
            mObserver.unregister();
            mObserver = null;
        }
    }

    private void parseArguments() {
        mActionBarTitle = getArguments().getString("displayName");
        try {
            // getBoolean with a default of false; any exception is only printed, and mIndex stays
            // false.
            mIndex = getArguments().getBoolean(KEY_INDEX, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getLong and getInt return 0 when the key is absent, so with no keys mCategoryId becomes
        // 0 and mTabStyle 0, not null.
        mCategoryId = getArguments().getLong("categoryId");
        mTabStyle = (byte)getArguments().getInt("style");

        String param = getArguments().getString(KEY_PARAM);
        // A JSON param overrides the category id and style from the bundle; if parsing throws, the
        // bundle values are kept.
        if(!Utils.isNullString(param)) {
            try {
                mActivityActionData = GsonHelper.fromJson(param, ActivityActionData.class);
                if (mActivityActionData != null) {
                    mCategoryId = mActivityActionData.getCategoryId();
                    mTabStyle = mActivityActionData.getStyle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a param, action data is built from the separate bundle keys; each int is
            // narrowed to a byte, and a missing key gives 0.
            mActivityActionData = new ActivityActionData();
            mActivityActionData.setCategoryId(mCategoryId);
            mActivityActionData.setStyle(mTabStyle);
            mActivityActionData.setListStyle((byte)getArguments().getInt("listStyle"));
            mActivityActionData.setLivePrivilege((byte)getArguments().getInt("livePrivilege"));
            mActivityActionData.setPublishPrivilege((byte)getArguments().getInt("publishPrivilege"));
            mActivityActionData.setScope((byte)getArguments().getInt("scope"));
        }
    }

    private void initViews(){
        mZLTabLayout = (ZLTabLayout) findViewById(R.id.custom_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }


    private void useStatusBarDarkFont() {
        // ImmersionBar is applied only while the host activity exists and is not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ImmersionBar.with(getActivity())
                    .statusBarDarkFont(true)
                    .supportActionBar(true)
                    .init();
        }
    }

    private void initToolbar(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mIndex) {// main page
            // Pads the root view by the status-bar height so the toolbar sits below the status
            // bar.
            getView().setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
            mToolbar.setVisibility(View.VISIBLE);
            // The title layout is inflated with no parent and then added to the toolbar by hand.
            View customLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_page_title, null);
            mTvTitle = (TextView) customLayout.findViewById(R.id.tv_title);
            mTvTitle.setCompoundDrawables(null, null, null, null);
            mToolbar.addView(customLayout);
            // set title
            mToolbar.setTitle("");
            // inflate your main menu
            if(getActivity() instanceof MainActivity) {
                // The menu, and with it the alert item that updateMenu looks up, exists only under
                // MainActivity.
                mToolbar.inflateMenu(R.menu.menu_main_information);
            }
            // set onclick listener
            mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);

            if(getSupportActionBar() != null){
                // The toolbar takes over from the support action bar in index mode.
                getSupportActionBar().hide();
            }
        } else {
            // In standalone mode the toolbar is hidden, and onResume sets the title through
            // setTitle.
            mToolbar.setVisibility(View.GONE);
        }
        // Refreshes the alert item once the menu is inflated.
        updateMenu();
    }


    private void initListeners(){
        // Watches two cache URIs; changes arrive in onContentDirty, and the notifier is
        // unregistered in onDestroy.
        mObserver = new ChangeNotifier(getActivity(),
                new Uri[]{
                        CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                        CacheProvider.CacheUri.MESSAGE_SNAPSHOT}, this).register();
        // register always to listen address update.
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);
        if (mIndex) {
            if (getActivity() instanceof MainActivity) {
                StandardMainFragment fragment = ((MainActivity) getActivity()).getMainFragment();
                if (fragment != null) {
                    // Lets the main fragment forward page clicks to onCurrentPageClick.
                    fragment.registerOnMainPageListener(this, this);
                } else {
                    ELog.e(TAG, "getActivity.getMainFragment null");
                }
            }
        }
    }

    private void loadCache(){
        mActivityCategoryDTOs.clear();
        // The key comes from generateApiKey and must match request.getApiKey() in onRestComplete,
        // so reads and writes hit the same cache entry.
        mActivityCategoryDTOs.addAll(ActivityCategoryCache.get(getActivity(), generateApiKey()));
        updateUi();
    }

    private void listCategory() {
        ListActivityCategoryCommand cmd = new ListActivityCategoryCommand();
        // Category id and namespace also form the cache key, so generateApiKey must build the same
        // command.
        cmd.setCategoryId(mCategoryId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        ListActivityCategoryRequest request = new ListActivityCategoryRequest(getActivity(), cmd);
        // The id picks the branch in onRestComplete.
        request.setId(REST_ID_LIST_ACTIVITY_CATEGORY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds the same request as listCategory without running it, only to get its API key.
     */
    private String generateApiKey(){
        ListActivityCategoryCommand cmd = new ListActivityCategoryCommand();
        cmd.setCategoryId(mCategoryId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        ListActivityCategoryRequest request = new ListActivityCategoryRequest(getActivity(), cmd);
        return request.getApiKey();
    }

    private void updateUi(){
        // updateUi also runs from REST callbacks, which can arrive after the activity has started
        // finishing.
        if(getActivity() == null || getActivity().isFinishing()) return;

        mZLTabLayout.setTabItems(ActivityUtils.wrap(mActivityCategoryDTOs));

        mZLTabLayout.setOnTabListener(mOnTabSelectedListener);

        // The adapter is created once; later calls hand it the refilled list through update.
        if(mAdapter == null){
            mAdapter = new ActivitiesTabAdapter(getChildFragmentManager(), mActivityActionData, mActivityCategoryDTOs);
            mViewPager.setAdapter(mAdapter);
        } else {
            mAdapter.update(getChildFragmentManager(), mActivityActionData, mActivityCategoryDTOs);
        }
        // Binding is redone on each refresh so tabs and pages match the current list.
        mZLTabLayout.setupWithViewPager(mViewPager);

        // tab style codes of ZLTabLayout, 1 is the default
        int tabStyle = 1;
        // Maps the category style to a tab layout style code; for example TEXT_WITH_ICON gives 4,
        // while null or any other style keeps 1.
        if (mTabStyle != null) {
            switch (AssociactionCategoryStyle.fromCode(mTabStyle)) {
                case TEXT_WITH_BOARD:
                    tabStyle = 3;
                    break;
                case TEXT_WITH_ICON:
                    tabStyle = 4;
                    break;
                case TEXT_WITH_IMAGE:
                    tabStyle = 5;
                    break;
                default:
                    break;
            }
        }
        mZLTabLayout.setStyle(tabStyle);
    }


    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Returns false for every error; nothing is changed here.
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_LIST_ACTIVITY_CATEGORY:
                // For this request id the response is an ActivityListActivityCategoryRestResponse.
                ListActivityCategoryReponse reponse = ((ActivityListActivityCategoryRestResponse)response).getResponse();
                mActivityCategoryDTOs.clear();
                // A null response or list leaves the list empty, so the tabs are cleared and an
                // empty list is cached.
                if (reponse != null && reponse.getActivityCategoryList() != null) {
                    mActivityCategoryDTOs.addAll(reponse.getActivityCategoryList());
                }
                updateUi();
                // Stores the new list under the request's own API key, which loadCache reads next
                // time.
                ActivityCategoryCache.update(getActivity(), request.getApiKey(), mActivityCategoryDTOs);
                break;
        }
        // Returns true for any request id, including ids that no case handles.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // When verify fails, the click is still consumed and nothing else runs.
            if(!AccessController.verify(getActivity(), Access.AUTH)) {
                return true;
            }
            if (item.getItemId() == R.id.menu_action_search) {
                SearchV2Activity.actionActivity(getContext());
                // The search click is logged only when the fragment is a main-page tab.
                if(mIndex) {
                    StatisticsUtils.logNavigationClick("\u641c\u7d22");
                }
            }
            return true;
        }
    };

    private ZLTabLayout.OnTabListener mOnTabSelectedListener = new ZLTabLayout.OnTabListener(){
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Keeps the pager page in step with the selected tab.
            int position = tab.getPosition();
            mViewPager.setCurrentItem(position);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private Handler mMainHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The first step only re-arms the delayed MSG_NEW_HINT, and only while the fragment is
            // added.
            if(msg.what == MSG_REFRESH_ADDRESS_HINT){
                if (isAdded()) {
                    mMainHandler.removeMessages(MSG_NEW_HINT);
                    mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                }
            }else if(msg.what == MSG_NEW_HINT){
                updateMenu();
            }
        }
    };

    private void updateMenu() {
        // Null until initToolbar runs, since initToolbar itself calls this method.
        if (mToolbar == null) return;
        // The alert item is updated only in index mode under MainActivity, the only case in which
        // the menu is inflated.
        if(mIndex) {
            if(getActivity() instanceof MainActivity) {
                MenuItem alertMenuItem = mToolbar.getMenu().findItem(R.id.menu_alert);
                ActionProvider actionProvider = MenuItemCompat.getActionProvider(alertMenuItem);
                ((MessageAlterProvider)actionProvider).update();
            }
        }
    }

    @Override
    public void onAddressChanged() {
        // Ignores the change while there is no current address.
        if (AddressHelper.getCurrent() == null) {
            return;
        }

        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            // The handler message and the reload are posted to the UI thread, and only while the
            // fragment is added and its activity is alive.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Leads to a delayed alert-item refresh through the two-step handler chain.
                    mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);

                    // A new address can change the category list, so it is fetched again.
                    listCategory();

                }
            });
        }
    }

    @Override
    public void onCommunityChanged() {
        // Same guard and reload as onAddressChanged, but with no current-address check.
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);

                    listCategory();

                }
            });
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Only the two URIs given to the observer cause a debounced alert-item refresh.
        if (CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri) || CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)) {
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
        }
    }

    /**
     * notify current page click
     */
    @Override
    public void onCurrentPageClick() {
        // Passes main-page clicks on to the adapter; nothing happens before the first updateUi
        // creates it.
        if (mAdapter != null)
            mAdapter.onCurrentPageClick();
    }

    @Override
    public void onCurrentPageSelected() {

    }
}
