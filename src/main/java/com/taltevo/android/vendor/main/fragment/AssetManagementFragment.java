/*
 * Shows a home-page asset management screen: a toolbar with a title and a search/message menu,
 * above a launch-pad child fragment that fills the container. onViewCreated reads the arguments,
 * builds the views, wires listeners and then registers a ChangeNotifier on three cache URIs;
 * onDestroyView undoes the registration and drops pending handler messages. A launch-pad layout
 * change looks up the layout's display name in the background and retitles the toolbar. Message
 * changes are debounced through mMainHandler into a menu refresh. mIndex decides whether the
 * status-bar padding, menu, statistics logging and main-page listener are applied.
 */
package com.taltevo.android.vendor.main.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.StandardLaunchPadLayoutCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchPadFragment;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;

/**
 * 首页-资产管理
 */
public class AssetManagementFragment extends BaseFragment implements ChangeNotifier.ContentListener, StandardMainFragment.OnMainPageListener{
    /**
     * Argument key for mIndex; a missing value is read as true, so the fragment acts as a
     * home-page module by default.
     */
    private static final String KEY_INDEX = "key_index";
    private static final int MSG_NEW_HINT = 1;
    /**
     * Delay in milliseconds before a queued menu refresh runs; used for debouncing in
     * onContentDirty.
     */
    private static final int DELAY_MSG = 200;

    private static final String KEY_ITEM_LOCATION = "key_item_location";
    /**
     * Used both to read the layout name from the arguments and to hand it on to the child
     * launch-pad fragment.
     */
    private static final String KEY_LAYOUT_NAME = "layoutName";
    private static final String LAYOUT_NAME_DEFAULT = "SecondServiceMarketLayout";
    //首页配置时候使用的tag
    private static final String ITEM_LOCATION_DEFAULT = "/secondhome";

    private View mView;

    private Toolbar mToolbar;
    private LucencyNavigatorLaunchPadFragment mLaunchpadFragment;

    /**
     * Stays at the default unless parseArguments finds arguments.
     */
    private String mLayoutName = LAYOUT_NAME_DEFAULT;
    private String mItemLocation = ITEM_LOCATION_DEFAULT;

    private ChangeNotifier mChangeNotifier;
    // 如果mIndex为true, 说明是作为首页模块页面
    private boolean mIndex = true;
    /**
     * Stays -1 unless initViews finds this fragment in the MainActivity's main fragment while
     * mIndex is true.
     */
    private int mIndexTabPosition = -1;

    /**
     * Every path returns true, so the click counts as consumed even when the access check fails
     * and nothing else runs.
     */
    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (!AccessController.verify(getActivity(), Access.AUTH)) {
                return true;
            }

            if (item.getItemId() == R.id.menu_action_search) {
                // Search opens only once the child fragment has a view helper to supply the layout
                // id, but the click is still logged whenever mIndex is true.
                if (null != mLaunchpadFragment && null != mLaunchpadFragment.getLaunchPadLayoutViewHelper()) {
                    SearchV2Activity.actionActivity(getActivity(), mLaunchpadFragment.getLaunchPadLayoutViewHelper().getLayoutId(), CommunityHelper.getCommunityId());
                }
                if(mIndex){
                    StatisticsUtils.logNavigationClick("搜索");
                }
            }
            return true;
        }
    };

    public static AssetManagementFragment newInstance(Bundle bundle) {
        AssetManagementFragment fragment = new AssetManagementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_asset_management, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews reads mIndex and mLayoutName set here, and initListeners needs
        // the mToolbar that initViews assigns.
        parseArguments();
        initViews();
        initListeners();
        // Registered after the views exist because onContentDirty touches mToolbar and
        // mMainHandler.
        mChangeNotifier = new ChangeNotifier(getActivity(),
                new Uri[]{CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT,
                        CacheProvider.CacheUri.MESSAGE_SNAPSHOT, CacheProvider.CacheUri.CONVERSATION_MESSAGE},
                this);
        mChangeNotifier.register();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here and removing queued messages keeps late notifications or a pending
        // MSG_NEW_HINT from calling updateMenu on a torn-down toolbar.
        if (mChangeNotifier != null){
            mChangeNotifier.unregister();
        }
        if (mMainHandler != null){
            mMainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    private void parseArguments() {
        // With no arguments every field keeps its default, including mIndex as true.
        if (getArguments() == null){
            return;
        }
        Bundle bundle = getArguments();
        mIndex = bundle.getBoolean(KEY_INDEX, true);
        mLayoutName = bundle.getString(KEY_LAYOUT_NAME, LAYOUT_NAME_DEFAULT);
        mItemLocation = bundle.getString(KEY_ITEM_LOCATION, ITEM_LOCATION_DEFAULT);
    }

    private void initViews() {
        if(mIndex){
            // As a home-page module the content is shifted down by the status-bar height.
            mView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()),0,0);
        }
        if (mIndex && getActivity() instanceof MainActivity) {
            StandardMainFragment fragment = ((MainActivity) getActivity()).getMainFragment();
            if (fragment != null) {
                mIndexTabPosition = fragment.getFragmentIndex(this);
            }
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sdk_color_002));

        mToolbar.setTitle(R.string.combo_asset_management);
        // The menu is inflated only in home-page mode; updateMenu checks mIndex as well, so a
        // queued refresh does nothing otherwise.
        if(mIndex){
            mToolbar.inflateMenu(R.menu.menu_main);
            updateMenu();
        }

        // fragment container
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LAYOUT_NAME, mLayoutName);
        // The child receives the same layout name key plus a flag that switches its own toolbar
        // off.
        bundle.putBoolean("toolbarEnable", false);
        mLaunchpadFragment = (LucencyNavigatorLaunchPadFragment) Fragment.instantiate(getContext(), LucencyNavigatorLaunchPadFragment.class.getName(), bundle);
        transaction.replace(R.id.container, mLaunchpadFragment, LucencyNavigatorLaunchPadFragment.class.getName());
        // commitAllowingStateLoss avoids an exception if the host state was already saved; replace
        // with the class-name tag leaves a single launch-pad child in the container.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 更新右上角按钮
     */
    private void updateMenu(){
        // Relies on menu_main holding the search, alert and qrcode items, and on the alert item's
        // action provider being a MessageAlterProvider, which is cast and refreshed.
        if(mIndex){
            //搜索
            mToolbar.getMenu().findItem(R.id.menu_action_search).setIcon(R.drawable.uikit_navigator_search_btn_normal);
            //消息
            ((MessageAlterProvider) MenuItemCompat.getActionProvider(mToolbar.getMenu().findItem(R.id.menu_alert))).update();
            // 去掉二维码
            mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setVisible(false);
        }
    }

    private void initListeners() {
        mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);
        if (mIndex && getActivity() instanceof MainActivity) {
            StandardMainFragment fragment = ((MainActivity) getActivity()).getMainFragment();
            if (fragment != null) {
                fragment.registerOnMainPageListener(this, this);
            }
        }
    }

    /**
     * Builds the cache key by creating the same request used to fetch the layout (null version
     * code, this layout name, current scene token) and taking its API key, so it matches the key
     * the cache stores the layout under.
     */
    private String generateLaunchPadLayoutCacheKey() {
        GetLaunchPadLayoutBySceneCommand command = new GetLaunchPadLayoutBySceneCommand();
        command.setVersionCode(null);
        command.setName(mLayoutName);
        command.setSceneToken(SceneHelper.getToken());
        GetLastLaunchPadLayoutByVersionCodeRequest request = new GetLastLaunchPadLayoutByVersionCodeRequest(getContext(), command);
        return request.getApiKey();
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment.
     */
    private Handler mMainHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_NEW_HINT:updateMenu();break;
                default:break;
            }
        }
    };

    @Override
    public void onContentDirty(Uri contentUri) {
        if (contentUri == CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT) {
            // The isAdded check keeps getActivity non-null for the task; the display name is read
            // off the main thread and only the title update runs in onPostExecute.
            if (isAdded()) {
                ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, String, Object>(getActivity()) {
                    @Override
                    protected String doInBackground(Object o, Object... params) {
                        return StandardLaunchPadLayoutCache.getLaunchPadLayoutDisplayName(getActivity(), generateLaunchPadLayoutCacheKey());
                    }

                    @Override
                    protected void onPostExecute(Object o, String displayName) {
                        mToolbar.setTitle(displayName);
                    }
                });
            }
        } else if (CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(contentUri)
                || CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(contentUri)){
            // Debounce: removing and re-posting means a burst of notifications yields one
            // updateMenu, 200 ms after the last; notifications at 0, 100 and 150 ms give a single
            // refresh at about 350 ms.
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
        }
    }

    @Override
    public void onCurrentPageClick() {
        // A click on the already-selected tab is passed on to the launch-pad child.
        if (mLaunchpadFragment != null) {
            mLaunchpadFragment.onCurrentPageClick();
        }
    }

    @Override
    public void onCurrentPageSelected() {

    }
}
