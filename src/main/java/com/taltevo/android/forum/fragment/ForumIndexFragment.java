/*
 * Shows a forum screen whose tabs are built from a server-defined launch pad layout. Cached layout
 * groups and the cached app list are shown first, then the latest layout is requested; its "Tab"
 * group id drives a second request listing the apps that become ViewPager pages and tabs. mGroupId
 * and mLaunchPadApps are shared between the cache path and both REST callbacks, which are told
 * apart by request id. A UiProgress overlay shows loading, empty and network-blocked states, and
 * its retry callbacks restart the layout request. In index mode the toolbar's message menu item is
 * refreshed through debounced Handler messages when message caches change.
 */
package com.taltevo.android.forum.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.LaunchPadAppsCache;
import com.taltevo.android.cache.StandardLaunchPadLayoutCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.forum.adapter.ForumIndexAdapter;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRequest;
import com.taltevo.android.rest.launchpadbase.ListAllAppsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.ToolBarUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.modual.associationindex.AssociationUtils;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.launchpad.ListAllAppsCommand;
import com.taltevo.rest.launchpad.ListAllAppsResponse;
import com.taltevo.rest.launchpad.ListAllAppsRestResponse;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ForumIndexFragment extends BaseFragment implements UiProgress.Callback, RestCallback, StandardMainFragment.OnMainPageListener{

    /**
     * Defaults used when no arguments are given; parseArgument may replace each of them.
     */
    private String mLayoutName = "ForumLayout";
    private String mItemLocation = "/forum";
    private Long mGroupId=null;
    /**
     * Null means updateFromRemote sends the version stored in the layout cache instead.
     */
    private Long mVersionCode=null;
    private String mDisplayName="";

    private UiProgress mProgress;
    private FrameLayout mTopLayout;
    private ViewPager mViewPager;
    private ZLTabLayout mZLTabLayout;
    private ForumIndexAdapter mAdapter;
    private Toolbar mToolbar;

    /**
     * Request ids set on outgoing requests and switched on in onRestComplete to tell the two
     * responses apart.
     */
    private static final int REST_GET_LAUNCHPAD_LAYOUT = 1;
    private static final int REST_LIST_ALL_APPS = 2;
    private LaunchPadLayoutDTO mLaunchPadLayoutDTO;
    private ItemGroupDTO mLayoutGroup;
    private List<LaunchPadApp> mLaunchPadApps = new ArrayList<LaunchPadApp>();
    /**
     * Set by a re-click on the main page so the next app list response replaces tabs that are
     * already shown.
     */
    private boolean mNeedToRefresh = false;

    private ChangeNotifier mChangeNotifier;
    /**
     * Handler message codes; DELAY_MSG is the delay in milliseconds before each message is
     * handled.
     */
    private static final int MSG_REFRESH_ADDRESS_HINT = 0;
    private static final int DELAY_MSG = 200;
    private static final int MSG_NEW_HINT = 1;
    /**
     * Index mode adds status-bar padding and the search and message menu, and drops the back
     * arrow.
     */
    private boolean mIndex = false;


    /**
     * Only "key_index" is put in the bundle, so parseArgument keeps the default layout name and
     * location.
     */
    public static ForumIndexFragment newInstance(boolean index) {
        ForumIndexFragment fragment = new ForumIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum_index, container, false);
        // Must run before mIndex is read below and before initViews uses mIndex and mDisplayName.
        parseArgument();
        if (mIndex){
            view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        // Views first because initListeners and loadData use mToolbar and mProgress.
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Stops cache callbacks and drops pending menu messages so updateMenu is not run after the
        // view is gone.
        if (null != mChangeNotifier) {
            mChangeNotifier.unregister();
        }
        if (null != mMainHandler) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            mLayoutName = bundle.getString("layoutName", mLayoutName);
            mItemLocation= bundle.getString("itemLocation",mItemLocation);
            // Bundle.getLong gives 0 for a missing key, so with any non-empty bundle mVersionCode
            // is non-null and updateFromRemote sends this value.
            mVersionCode = bundle.getLong("versionCode");
            mDisplayName =bundle.getString("displayName");
            // Defaults to true when the bundle has other keys but no "key_index".
            mIndex = bundle.getBoolean("key_index", true);
            // "param" may carry the index flag as JSON
            String param = bundle.getString("param");
            if(!Utils.isNullString(param)){
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(param);
                    // optBoolean gives false when the key is missing, so any readable "param"
                    // without "key_index" turns index mode off; a parse failure keeps the earlier
                    // value.
                    mIndex = jsonObject.optBoolean("key_index");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mIndex){
            mToolbar.inflateMenu(R.menu.menu_main_information);
            updateMenu();
        }else {
            // Outside index mode the support action bar is hidden and the toolbar's back arrow
            // finishes the hosting activity.
            getSupportActionBar().hide();
            mToolbar.setNavigationIcon(ToolBarUtils.getNavigationBackDrawable(getActivity(), R.color.sdk_color_black_light,R.drawable.ic_ab_back_mtrl_am_alpha));
            mToolbar.setNavigationOnClickListener(view -> getActivity().finish());
        }

        // An empty or missing display name argument falls back to the default forum title string.
        if(Utils.isNullString(mDisplayName)){
            mDisplayName = getString(R.string.forum_index_discover);
        }
        mToolbar.setTitle(mDisplayName);

        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);
        mZLTabLayout = (ZLTabLayout) findViewById(R.id.custom_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.pager);

        mProgress = new UiProgress(this.getContext(), this);
        mProgress.attach(mTopLayout, mViewPager,8);
        // The overlay stays in loading until a cached list, a response or an error sets another
        // state.
        mProgress.loading();
    }

    /**
     * The argument display name wins, then the name passed in, then the default string; since
     * initViews already fills mDisplayName, the passed name only shows if that fallback string is
     * empty.
     */
    private void updateTitle(String name){
        if(Utils.isNullString(mDisplayName)&&Utils.isNullString(name)){
            mToolbar.setTitle(R.string.forum_index_discover);
        }else{
            if(!Utils.isNullString(mDisplayName)){
                mToolbar.setTitle(mDisplayName);
            }else{
                mToolbar.setTitle(name);
            }
        }
    }

    //社区论坛右上角 搜索和消息
    private void updateMenu(){
        // Only index mode inflates the menu, so the items looked up below exist only then.
        if (mIndex){
            if (null != mToolbar){
                Menu menu = mToolbar.getMenu();
                MenuItem searchMenuItem =menu.findItem(R.id.menu_action_search);
                searchMenuItem.setIcon(R.drawable.uikit_navigator_search_btn_normal);
                MenuItem menuItem = mToolbar.getMenu().findItem(R.id.menu_alert);
                MessageAlterProvider provider = (MessageAlterProvider) MenuItemCompat.getActionProvider(menuItem);
                // Refreshes the message item through its action provider; called from the
                // MSG_NEW_HINT handler.
                provider.update();
            }
        }
    }

    private void initListeners() {
        mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);
        // Watches the conversation message and message snapshot caches so unread state can update
        // the menu.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[] { CacheProvider.CacheUri.CONVERSATION_MESSAGE,CacheProvider.CacheUri.MESSAGE_SNAPSHOT}, mContentListener);

        // Each send is preceded by removeMessages so repeated calls leave one pending message per
        // code.
        if (null != mMainHandler) {
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            mMainHandler.removeMessages(MSG_REFRESH_ADDRESS_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_REFRESH_ADDRESS_HINT, DELAY_MSG);
        }
        if(mChangeNotifier != null){
            mChangeNotifier.register();
        }

        // Only when hosted in MainActivity does this fragment get onCurrentPageSelected and
        // onCurrentPageClick.
        if(getActivity() instanceof MainActivity){
            StandardMainFragment mainFragment = ((MainActivity)getActivity()).getMainFragment();
            if(mainFragment != null){
                mainFragment.registerOnMainPageListener(this,this);
            }
        }
    }

    /**
     * Each change cancels the pending MSG_NEW_HINT and reposts it, so changes within 200 ms of
     * each other end in one updateMenu call.
     */
    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {
        @Override
        public void onContentDirty(Uri contentChanged) {
            if(CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(contentChanged) || CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(contentChanged)){
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            }
        }
    };
    /**
     * MSG_REFRESH_ADDRESS_HINT only schedules another MSG_NEW_HINT, and only while the fragment is
     * added; MSG_NEW_HINT refreshes the menu.
     */
    private Handler mMainHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_REFRESH_ADDRESS_HINT){
                if(isAdded()){
                    mMainHandler.removeMessages(MSG_NEW_HINT);
                    mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                }
            }else if(msg.what == MSG_NEW_HINT){
                updateMenu();
            }
        }
    };

    /**
     * Every click is consumed by returning true; when verify returns false nothing else runs, and
     * only the search item starts an activity here.
     */
    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = item -> {
        if(!AccessController.verify(getActivity(), Access.AUTH)){
            return true;
        }
        if(item.getItemId() == R.id.menu_action_search){
            SearchV2Activity.actionActivity(getContext());
            if (mIndex){
                StatisticsUtils.logNavigationClick("搜索");
            }
        }
        return true;
    };

    /**
     * Cache first so tabs appear before the network answers; the remote response may then rebuild
     * them.
     */
    private void loadData(){
        loadLayoutCache();
        updateFromRemote();
    }

    /**
     * Every non-null "Tab" group reloads the app cache, so with several the last one sets
     * mGroupId; with none, mProgress stays in loading until a response arrives.
     */
    private void loadLayoutCache(){
        List<ItemGroupDTO> groups = StandardLaunchPadLayoutCache.getLayoutGroup(getActivity(), getApiKey());
        for(ItemGroupDTO itemGroupDTO : groups){
            if(null != itemGroupDTO){
                if("Tab".equals(itemGroupDTO.getWidget())){
                    this.mLayoutGroup = itemGroupDTO;
                    this.mGroupId= itemGroupDTO.getGroupId();
                    loadItemCache();
                }
            }
        }

        // The cached display name passes through updateTitle's precedence rules.
        String name = StandardLaunchPadLayoutCache.getLaunchPadLayoutDisplayName(getContext(),getApiKey());
        updateTitle(name);
    }

    /**
     * The cache key is built from mGroupId, so the group id must be set before this runs.
     */
    private void loadItemCache(){
        mLaunchPadApps.clear();
        this.mLaunchPadApps.addAll(LaunchPadAppsCache.get(getContext(), getListAllAppsCacheKey()));
        if(mLaunchPadApps == null || mLaunchPadApps.size() == 0){
            mProgress.loadingSuccessButEmpty();
        } else {
            updateUi();
            mProgress.loadingSuccess();
        }
    }

    /**
     * A new adapter is built on each call, and the offscreen limit equals the page count so every
     * tab page is kept alive; e.g. 4 apps keep all 4 pages.
     */
    synchronized private void updateUi(){
        mAdapter = new ForumIndexAdapter(getChildFragmentManager(), mLaunchPadApps);
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());

        mZLTabLayout.setupWithViewPager(mViewPager);

        // Tab items are set after setupWithViewPager so the labels built from the app list are the
        // ones shown.
        List<ZLTabLayout.TabItem> tabItems = AssociationUtils.wrap(mLaunchPadApps);
        mZLTabLayout.setTabItems(tabItems);
        mZLTabLayout.setOnTabListener(mOnTabSelectedListener);
    }

    private ZLTabLayout.OnTabListener mOnTabSelectedListener = new ZLTabLayout.OnTabListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mViewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Built with a null version so the key depends only on layout name and scene token, and the
     * cached layout is found whatever its version.
     */
    private String getApiKey(){
        GetLaunchPadLayoutBySceneCommand cmd = new GetLaunchPadLayoutBySceneCommand();
        cmd.setVersionCode(null);
        cmd.setName(mLayoutName);
        cmd.setSceneToken(SceneHelper.getToken());
        GetLastLaunchPadLayoutByVersionCodeRequest request = new GetLastLaunchPadLayoutByVersionCodeRequest(this.getContext(), cmd);
        return request.getApiKey();
    }

    private void updateFromRemote(){
        GetLaunchPadLayoutBySceneCommand cmd = new GetLaunchPadLayoutBySceneCommand();
        // With no version argument, the cached layout's version is sent.
        if (mVersionCode==null){
            cmd.setVersionCode(StandardLaunchPadLayoutCache.getLaunchPadLayoutVersion(getContext(), getApiKey()));
        } else {
            cmd.setVersionCode(mVersionCode);
        }
        cmd.setName(mLayoutName);
        cmd.setSceneToken(SceneHelper.getToken());
        GetLastLaunchPadLayoutByVersionCodeRequest request = new GetLastLaunchPadLayoutByVersionCodeRequest(this.getActivity(), cmd);
        request.setRestCallback(this);
        request.setId(REST_GET_LAUNCHPAD_LAYOUT);
        this.executeRequest(request.call());
    }

    /**
     * Lists the apps of the group stored in mGroupId; the response arrives as REST_LIST_ALL_APPS.
     */
    private void getTabItems(){
        ListAllAppsCommand cmd = new ListAllAppsCommand();
        cmd.setGroupId(mGroupId);
        cmd.setContext(ContextHelper.getAppContext());

        ListAllAppsRequest restRequest = new ListAllAppsRequest(this.getContext(), cmd);
        restRequest.setRestCallback(this);
        restRequest.setId(REST_LIST_ALL_APPS);
        this.executeRequest(restRequest.call());
    }

    /**
     * Builds the same command as getTabItems so the cache key matches that request's key.
     */
    private String getListAllAppsCacheKey(){
        ListAllAppsCommand cmd = new ListAllAppsCommand();
        cmd.setGroupId(mGroupId);
        cmd.setContext(ContextHelper.getAppContext());

        ListAllAppsRequest restRequest = new ListAllAppsRequest(this.getContext(), cmd);
        return restRequest.getApiKey();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case REST_GET_LAUNCHPAD_LAYOUT:
                mLaunchPadLayoutDTO = ((GetLastLaunchPadLayoutByVersionCodeRestResponse) response).getResponse();
                if(StandardLaunchPadLayoutCache.update(this.getContext(), getApiKey(), mLaunchPadLayoutDTO)){
                    if(mLaunchPadLayoutDTO != null && !Utils.isNullString(mLaunchPadLayoutDTO.getLayoutJson())){
                        try{
                            JsonObject object= GsonHelper.fromJson(mLaunchPadLayoutDTO.getLayoutJson(), JsonObject.class);
                            updateTitle(object.get("displayName").getAsString());
                            Gson gson = GsonHelper.newGson();
                            List<ItemGroupDTO> groups = gson.fromJson(object.get("groups").toString(), new TypeToken<List<ItemGroupDTO>>() {}.getType());
                            for(ItemGroupDTO itemGroupDTO : groups){
                                if(null != itemGroupDTO){
                                    if("Tab".equals(itemGroupDTO.getWidget())){
                                        this.mLayoutGroup= itemGroupDTO;
                                        this.mGroupId= itemGroupDTO.getGroupId();
                                        getTabItems();
                                        return true;
                                    }
                                }
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                            mProgress.loadingSuccessButEmpty();
                            return true;
                        }
                    }
                } else {
                    getTabItems();
                    return true;
                }

                // Reached when the update returned true but no "Tab" group was found or the layout
                // JSON was empty.
                mProgress.loadingSuccess();
                return true;
            case REST_LIST_ALL_APPS:
                // Tabs already shown, for example from the cache, are kept unless a refresh was
                // requested.
                if(!mNeedToRefresh && mLaunchPadApps != null && mLaunchPadApps.size() != 0){
                    return true;
                }
                if(mLaunchPadApps == null) {
                    mLaunchPadApps = new ArrayList<LaunchPadApp>();
                } else {
                    mLaunchPadApps.clear();
                }
                // Rebuilds the pager with an empty list first, so when the response has no apps
                // the old pages are removed.
                updateUi();

                ListAllAppsResponse appsResponse = ((ListAllAppsRestResponse)response).getResponse();
                if(appsResponse != null && !CollectionUtils.isEmpty(appsResponse.getDefaultDtos())){
                    // wrap returns a new list, so the second updateUi builds an adapter around it.
                    mLaunchPadApps = LaunchPadApp.wrap(appsResponse.getDefaultDtos());
                    updateUi();
                }

                if(mLaunchPadApps == null || mLaunchPadApps.size() == 0){
                    mProgress.loadingSuccessButEmpty();
                } else {
                    mProgress.loadingSuccess();
                }
                return true;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mProgress.networkblocked(errorCode);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // A request that quits also shows the blocked state, without an error code.
            case QUIT:
                mProgress.networkblocked();
                break;
        }
    }

    /**
     * Both retry actions from the overlay repeat the whole layout request, which then requests the
     * app list again.
     */
    @Override
    public void todoAfterEmpty() {
        updateFromRemote();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        updateFromRemote();
    }

    @Override
    public void todoAfterError() {

    }


    @Override
    public void onCurrentPageSelected() {

    }

    @Override
    public void onCurrentPageClick() {

        // The flag lets the coming app list response replace the current tabs instead of being
        // ignored.
        mNeedToRefresh = true;
        updateFromRemote();
    }
}
