/*
 * Shows a launch-pad page whose tabs come from the "Tab" group of a named layout, one pager page
 * per app in that group. onCreateView reads the arguments, then onViewCreated builds the views,
 * registers listeners, loads data and checks the community, in that order. Data goes from the
 * cached layout and app list to the screen first, then a server layout request and, if a Tab group
 * is found, an app list request that can rebuild the tabs. Address, community and message changes
 * reach the page through listeners and a handler with 200 ms delayed messages. onDestroyView drops
 * the listeners and pending messages.
 */
package com.taltevo.android.vendor.modual.associationindex.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.cache.LaunchPadAppsCache;
import com.taltevo.android.cache.StandardLaunchPadLayoutCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRequest;
import com.taltevo.android.rest.launchpadbase.ListAllAppsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollViewPager;
import com.taltevo.android.sdk.widget.zltablayout.IZLTabLayout;
import com.taltevo.android.sdk.widget.zltablayout.OnTabSelectedListener;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.sdk.widget.zltablayout.ZLTextTabLayout;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.support.qrcode.CaptureV2Activity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.ToolBarUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.modual.address.SwitchAddressUtils;
import com.taltevo.android.vendor.modual.address.ui.activity.SceneSwitchAddressActivity;
import com.taltevo.android.vendor.modual.associationindex.AssociationTrackUtils;
import com.taltevo.android.vendor.modual.associationindex.AssociationUtils;
import com.taltevo.android.vendor.modual.associationindex.adapter.AssociationIndexAdapter;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.launchpad.ListAllAppsCommand;
import com.taltevo.rest.launchpad.ListAllAppsResponse;
import com.taltevo.rest.launchpad.ListAllAppsRestResponse;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.taltevo.rest.portal.TopBarSettingDTO;
import com.taltevo.rest.portal.TopBarSettingType;
import com.taltevo.rest.qrcode.QRCodeSource;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;
import com.taltevo.rest.widget.AssociactionCategoryStyle;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页tab页
 */
public class AssociationIndexFragment extends BaseFragment {
    /**
     * Bundle key for the index flag; newInstance writes it and parseArgument reads it.
     */
    private static final String KEY_INDEX = "key_index";
    /**
     * Pushed to ContextHelper in onViewCreated and on every onResume, so the shared current
     * launchpad type matches this page whenever it is shown.
     */
    private final int mLaunchPadType = 2;
    /**
     * Default layout name, replaced by the "layoutName" argument; getApiKey and updateFromRemote
     * put it in the layout command.
     */
    private String mLayoutName = "AssociationLayout";
    private String mItemLocation = "/association";
    /**
     * Group id of the "Tab" widget group, taken from the cached or server layout. It feeds
     * ListAllAppsCommand and so the app cache key, and stays null until a Tab group is found.
     */
    private Long mGroupId = null;
    /**
     * Layout version sent to the server. When null, updateFromRemote uses the version stored in
     * the layout cache instead.
     */
    private Long mVersionCode = null;

    /**
     * Title used by updateTitle when no explicit title is passed.
     */
    private String mDisplayName = "";

    private NoScrollViewPager mViewPager;
    private IZLTabLayout mZLTabLayout;
    private LinearLayout mContentLayout;
    private AssociationIndexAdapter mAdapter;

    /**
     * Shared params for the tab strip inserted at the top of mContentLayout: full width, height
     * wrapping the tabs.
     */
    private LinearLayout.LayoutParams mTabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * 缓存后台返回的数据
     */
    private LaunchPadLayoutDTO mLaunchPadLayoutDTO;
    /**
     * Last "Tab" group read from the cache or the server; its style and group id drive the tab
     * strip and the app request.
     */
    private ItemGroupDTO mLayoutGroup;
    /**
     * One entry per tab. It is handed to the adapter, and a server answer may replace it with a
     * new list object.
     */
    private List<LaunchPadApp> mLaunchPadApps = new ArrayList<>();
    /**
     * Tab style code, PURE_TEXT until getTabStyle reads a group; updateUi picks the tab layout
     * class from it.
     */
    private Byte mTabStyle = AssociactionCategoryStyle.PURE_TEXT.getCode();

    /**
     * When true, an app list response replaces tabs that are already shown. Address changes and a
     * re-click on the main page set it.
     */
    private boolean mNeedToRefresh = false;
    /**
     * Index mode: status bar padding, the main menu and the address title in the toolbar.
     */
    private boolean mIndex = false;
    private UiProgress mProgress;

    private ChangeNotifier mChangeNotifier;
    private FrameLayout mTopLayout;

    /**
     * Request ids that restCallback switches on to tell the layout response from the app list
     * response.
     */
    private static final int REST_GET_LAUNCHPAD_LAYOUT = 1;
    private static final int REST_LIST_ALL_APPS = 2;

    /**
     * Handler message codes. DELAY_MSG is in milliseconds; each sender removes a pending message
     * of the same code before posting, so a burst of changes runs the work once.
     */
    private static final int MSG_REFRESH_ADDRESS_HINT = 0;
    private static final int MSG_NEW_HINT = 1;
    private static final int MSG_AUTH = 2;
    private static final int DELAY_MSG = 200;

    private boolean mToolbarEnable = true;
    private Toolbar mToolbar;
    /**
     * When it resolves to TRUE, topBarSettings alone decides which toolbar menu items are shown.
     */
    private Byte setTopBarSettingFlag;
    private List<TopBarSettingDTO> topBarSettings;
    private View mTitleView;
    private TextView mTvTitle;

    /**
     * Stores the index flag in the arguments so it is read back in onCreateView.
     */
    public static AssociationIndexFragment newInstance(boolean index) {
        AssociationIndexFragment fragment = new AssociationIndexFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the main thread and skips the work once the activity is gone or finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event){
        if(getActivity() != null && !getActivity().isFinishing()){
            updateAddress();
            updateToolbarMenu(mToolbar);
        }
    }

    /**
     * Opens this fragment in a host activity by class name, with the given bundle as its
     * arguments.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, AssociationIndexFragment.class.getName(), bundle);
    }

    /**
     * Set once cached apps are on screen; a QUIT request state then keeps the cached tabs instead
     * of showing the no-network state.
     */
    private boolean hasCache;
    private boolean isFirstIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be parsed before the padding check because mIndex comes from them.
        View view = inflater.inflate(R.layout.fragment_association_index, container, false);
        parseArgument();
        if (mIndex) {
            // Top padding equal to the status bar height keeps the content below a see-through
            // status bar.
            view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()),
                    0, 0);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ContextHelper.setCurrentLaunchpadType(mLaunchPadType);
        // initViews creates mToolbar, mTvTitle and mProgress, which initListeners, loadData and
        // checkCommunityValid all use, so it must run first.
        initViews();
        initListeners();
        loadData();
        checkCommunityValid();
    }

    @Override
    public void onResume() {
        super.onResume();
        ContextHelper.setCurrentLaunchpadType(mLaunchPadType);
        useStatusBarDarkFont();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        useStatusBarDarkFont();
    }

    /**
     * Called from onAttach and onResume so the dark status bar text is applied again each time the
     * page returns.
     */
    private void useStatusBarDarkFont() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ImmersionBar.with(getActivity()).statusBarDarkFont(true).supportActionBar(true).init();
    }

    @Override
    public boolean onBackPressed() {
        // Lets a web page in the current tab handle back first, for example to go back in its own
        // history. Only when it declines does the base fragment handle it.
        int currentItem = mViewPager.getCurrentItem();
        Fragment fragment = mAdapter == null ? null : mAdapter.getItem(currentItem);
        if (fragment instanceof WebViewFragment) {
            if (((WebViewFragment) fragment).onBackPressed()) {
                return true;
            }
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Removes the content observer, all pending handler messages and the two helper listeners,
        // so no callback touches views after they are gone.
        if (mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        CommunityHelper.removeOnCommunityChangedListener(onCommunityChangedListener);
        AddressHelper.removeAddressListener(onAddressChangedListener);
        super.onDestroyView();
    }


    /**
     * Reads only a non-empty bundle, so a missing or empty bundle keeps every field default.
     */
    private void parseArgument() {
        Bundle bundle = getArguments();
        if (null != bundle && !bundle.isEmpty()) {
            isFirstIndex = getArguments().getBoolean("first_index", false);
            mLayoutName = bundle.getString("layoutName", mLayoutName);
            mItemLocation = bundle.getString("itemLocation", mItemLocation);
            // Bundle.getLong returns 0 for a missing key, so after any non-empty bundle this is
            // non-null and updateFromRemote sends it rather than the cached version.
            mVersionCode = bundle.getLong("versionCode");
            mDisplayName = bundle.getString("displayName");
            mIndex = bundle.getBoolean(KEY_INDEX, false);
            mToolbarEnable = bundle.getBoolean("toolbarEnable", true);
            // A JSON "param" string overrides the separate flags. For example, param
            // {"toolbarEnable":false} with KEY_INDEX true sets mIndex false, because optBoolean
            // defaults to false.
            String param = bundle.getString("param");
            if (!Utils.isNullString(param)) {
                try {
                    JSONObject object = new JSONObject(param);
                    mIndex = object.optBoolean("isIndex");
                    mToolbarEnable = object.optBoolean("toolbarEnable",true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Defaults to FALSE, so without the argument the fixed menu visibility in
            // updateToolbarMenu applies.
            setTopBarSettingFlag = bundle.getByte("setTopBarSettingFlag", TrueOrFalseFlag.FALSE.getCode());
            // A parse failure leaves topBarSettings null. With the flag TRUE, all three menu items
            // then stay hidden.
            try{
                String topBarSettingStr = bundle.getString("topBarSettings");
                Type listType = new TypeToken<List<TopBarSettingDTO>>(){}.getType();
                topBarSettings = GsonHelper.fromJson(topBarSettingStr,listType);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The toolbar has three modes: index (menu plus address title), plain page (back arrow that
     * finishes the activity), or hidden when the toolbar is disabled.
     */
    private void initViews() {
        mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_page_title,null);
        mTvTitle = mTitleView.findViewById(R.id.tv_title);
        mToolbar = findViewById(R.id.toolbar);
        if (mIndex) {
            mToolbar.inflateMenu(R.menu.menu_main);
            mToolbar.setTitle("");
            mToolbar.addView(mTitleView);

            // Only the first index page keeps a tappable address title. Other index pages strip
            // its drawable and disable it.
            if(isFirstIndex){
                mToolbar.setBackgroundColor(ContextCompat.getColor(TaltevoApp.getContext(),R.color.bg_white));
            }else {
                mTvTitle.setClickable(false);
                mTvTitle.setEnabled(false);
                mTvTitle.setCompoundDrawables(null,null,null,null);
                mToolbar.setBackgroundResource(R.drawable.uikit_navigator_divider_white_icon);
            }
            updateMenu();
        } else if(mToolbarEnable){
            mToolbar.setNavigationIcon(ToolBarUtils.getNavigationBackDrawable(getActivity(),
                    R.color.sdk_color_black_light,
                    R.drawable.ic_ab_back_mtrl_am_alpha));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    getActivity().finish();
                }
            });
        }else {
            mToolbar.setVisibility(View.GONE);
        }
        // An empty title makes updateTitle fall back to mDisplayName or the default string.
        updateTitle("");
        mTopLayout = findViewById(R.id.top_layout);

        mContentLayout = findViewById(R.id.content_layout);
        // The progress view covers the content and stays in loading until cached or server data
        // arrives. Its callback retries the server load.
        mProgress = new UiProgress(getContext(), uiProgressCallback);
        mProgress.attach(mTopLayout, mContentLayout, View.GONE);
        mProgress.loading();

        mViewPager = findViewById(R.id.pager);

        // Sets the address title and menu visibility once the views exist.
        updateAddress();
        updateToolbarMenu(mToolbar);
    }


    /**
     * Without the TRUE flag, search and message are always shown and scan only on the first index
     * page. With it, all three start hidden and each setting turns one back on by its status. For
     * example, [SEARCH:TRUE, MESSAGE:FALSE] shows only search. A setting whose type does not
     * resolve ends the loop, so the settings after it are not applied.
     */
    protected void updateToolbarMenu(Toolbar mToolbar) {
        if (mToolbar == null) {
            return;
        }
        MenuItem search = mToolbar.getMenu().findItem(R.id.menu_action_search);
        MenuItem qrCode = mToolbar.getMenu().findItem(R.id.menu_action_qrcode);
        MenuItem msg = mToolbar.getMenu().findItem(R.id.menu_alert);
        if (TrueOrFalseFlag.fromCode(setTopBarSettingFlag) != TrueOrFalseFlag.TRUE) {
            if (search != null) {
                search.setVisible(true);
            }
            if (qrCode != null) {
                qrCode.setVisible(isFirstIndex);
            }
            if (msg != null) {
                msg.setVisible(true);
            }
            return;
        }
        if (search != null) {
            search.setVisible(false);
        }
        if (qrCode != null) {
            qrCode.setVisible(false);
        }
        if (msg != null) {
            msg.setVisible(false);
        }
        if (CollectionUtils.isNotEmpty(topBarSettings)) {
            for (TopBarSettingDTO topBarSetting : topBarSettings) {
                if (topBarSetting == null) {
                    continue;
                }
                TopBarSettingType type = TopBarSettingType.fromCode(topBarSetting.getTopBarSettingType());
                if (type == null) {
                    return;
                }
                TrueOrFalseFlag status = TrueOrFalseFlag.fromCode(topBarSetting.getStatus());
                switch (type) {
                    case SEARCH:
                        if (search != null) {
                            search.setVisible(status == TrueOrFalseFlag.TRUE);
                        }
                        break;
                    case SCAN:
                        if (qrCode != null) {
                            qrCode.setVisible(status == TrueOrFalseFlag.TRUE);
                        }
                        break;
                    case MESSAGE:
                        if (msg != null) {
                            msg.setVisible(status == TrueOrFalseFlag.TRUE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }


    /**
     * Priority is the given title, then mDisplayName, then the default string. For example, ("",
     * "Clubs") shows "Clubs", and ("News", "Clubs") shows "News".
     */
    private void updateTitle(String title) {
        if (Utils.isNullString(mDisplayName) && Utils.isNullString(title)) {
            mTvTitle.setText(getString(R.string.combo_association));
        } else if (!Utils.isNullString(title)) {
            mTvTitle.setText(title);
        } else {
            mTvTitle.setText(mDisplayName);
        }
    }

    /**
     * Every item needs Access.AUTH first, and the click is always consumed. Search opens the
     * search screen. Scan checks auth again, then goes through the camera permission check. Only
     * index pages log the navigation click.
     */
    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = item -> {
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return true;
        }
        if (item.getItemId() == R.id.menu_action_search) {
            SearchV2Activity.actionActivity(getContext());
            if(mIndex){
                StatisticsUtils.logNavigationClick("搜索");
            }
        } else {
            if (item.getItemId() == R.id.menu_action_qrcode) {
                if(mIndex) {
                    StatisticsUtils.logNavigationClick("扫一扫");
                }

                if (AccessController.verify(getContext(), Access.AUTH)) {
                    checkCameraPermission(getContext());
                }
            }
        }
        return true;
    };

    /**
     * Index pages only, where menu_main was inflated, so the search and alert items are present.
     * It sets the search icon and refreshes the message provider.
     */
    private void updateMenu() {
        if (!mIndex) {
            return;
        }
        MenuItem item = mToolbar.getMenu().findItem(R.id.menu_action_search);
        item.setIcon(R.drawable.uikit_navigator_search_btn_normal);

        MenuItem messageItem = mToolbar.getMenu().findItem(R.id.menu_alert);
        MessageAlterProvider provider = (MessageAlterProvider) MenuItemCompat.getActionProvider(messageItem);
        provider.update();
    }

    /**
     * Title taps open the address switch screen, and the change notifier watches messages and
     * addresses.
     */
    private void initListeners() {
        mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);

        mTitleView.findViewById(R.id.tv_title).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                StatisticsUtils.logNavigationClick("地址认证");
                SceneSwitchAddressActivity.actionActivity(requireContext());
            }
        });

        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{
                CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                CacheProvider.CacheUri.ADDRESS}, mContentListener);
        // Posts both hints before registering, so the message badge refreshes about 200 ms after
        // start even without a change.
        if (mMainHandler != null) {
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            mMainHandler.removeMessages(MSG_REFRESH_ADDRESS_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_REFRESH_ADDRESS_HINT, DELAY_MSG);
        }
        if (mChangeNotifier != null) {
            mChangeNotifier.register();
        }

        CommunityHelper.addOnCommunityChangedListener(onCommunityChangedListener);
        AddressHelper.addAddressListener(onAddressChangedListener);
        // The main page listener can only be registered when hosted in MainActivity's main
        // fragment.
        if (getActivity() instanceof MainActivity) {
            StandardMainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (mainFragment != null) {
                mainFragment.registerOnMainPageListener(this, onMainPageListener);
            }
        }
    }

    /**
     * Delayed 50 ms. Only the first index page shows the scene address name; other pages keep
     * their layout title.
     */
    public void updateAddress() {
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirstIndex)
                mTvTitle.setText(SwitchAddressUtils.INSTANCE.displaySceneAddressName());
            }
        }, 50L);
    }

    /**
     * Message URIs refresh the menu badge, and the address URI triggers a full reload through
     * MSG_AUTH. Both are delayed to merge bursts of changes.
     */
    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {
        @Override
        public void onContentDirty(Uri uri) {
            if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)
                    || CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)) {
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            } else if (CacheProvider.CacheUri.ADDRESS.equals(uri)) {
                mMainHandler.removeMessages(MSG_AUTH);
                mMainHandler.sendEmptyMessageDelayed(MSG_AUTH, DELAY_MSG);
            }
        }
    };

    /**
     * MSG_REFRESH_ADDRESS_HINT only re-queues the badge refresh while the fragment is added.
     * MSG_NEW_HINT updates the menu, and MSG_AUTH reloads for a changed address.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_ADDRESS_HINT) {
                if (isAdded()) {
                    mMainHandler.removeMessages(MSG_NEW_HINT);
                    mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                }
            } else if (msg.what == MSG_NEW_HINT) {
                updateMenu();
            } else if (msg.what == MSG_AUTH) {
                updateWhileAddressChanged();
            }
        }
    };


    private CommunityHelper.OnCommunityChangedListener onCommunityChangedListener = () -> {
        updateWhileAddressChanged();
    };
    /**
     * A change to no current address is ignored, so there is no reload without an address.
     */
    private AddressHelper.OnAddressChangedListener onAddressChangedListener = () -> {
        if (AddressHelper.getCurrent() == null) {
            return;
        }
        updateWhileAddressChanged();
    };

    /**
     * Code 4 matches the camera request in checkCameraPermission. An empty result is ignored. A
     * denial, or any other code, shows the permission dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ArrayUtils.isEmpty(grantResults)) {
            return;
        }
        if (requestCode == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureV2Activity.startPage(getActivity());
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }

    /**
     * Cache first so stored tabs appear at once, then the server request, which may replace them.
     */
    private void loadData() {
        loadLayoutCache();
        updateFromRemote();
    }

    /**
     * Every "Tab" group in the cache sets the group and loads its apps, so with several groups the
     * last one wins. The cached display name sets the title and is tracked as the page view.
     */
    private void loadLayoutCache() {
        List<ItemGroupDTO> itemGroups = StandardLaunchPadLayoutCache.getLayoutGroup(getActivity(), getApiKey());
        for (ItemGroupDTO groupDTO : itemGroups) {
            if (groupDTO == null || groupDTO.getWidget() == null) {
                continue;
            }
            if ("Tab".equals(groupDTO.getWidget())) {
                mLayoutGroup = groupDTO;
                mGroupId = mLayoutGroup.getGroupId();
                getTabStyle(groupDTO);
                loadItemCache();
            }
        }

        String displayName = StandardLaunchPadLayoutCache.getLaunchPadLayoutDisplayName(getContext(), getApiKey());
        updateTitle(displayName);
        AssociationTrackUtils.trackPageViewEvent(displayName);
    }

    /**
     * The cache key depends on mGroupId, so the group must be set before this runs. An empty list
     * shows the empty state; otherwise the tabs are built and hasCache is set.
     */
    private void loadItemCache() {
        mLaunchPadApps.clear();
        mLaunchPadApps.addAll(LaunchPadAppsCache.get(getContext(), getListAllAppsCacheKey()));
        if (mLaunchPadApps == null || mLaunchPadApps.size() == 0) {
            mProgress.loadingSuccessButEmpty();
        } else {
            hasCache = true;
            updateUi();
            mProgress.loadingSuccess();
        }
    }


    /**
     * Creates the adapter once and updates it afterwards. With one page or none, swiping is off.
     * The offscreen limit equals the page count, so all tab pages stay alive.
     */
    private synchronized void updateUi() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (null == mAdapter) {
            mAdapter = new AssociationIndexAdapter(getActivity(), getChildFragmentManager(), mLaunchPadApps);
            mViewPager.setAdapter(mAdapter);
        } else {
            mAdapter.update(getChildFragmentManager(), mLaunchPadApps);
        }

        mViewPager.setNoScroll(mAdapter.getCount() <= 1);
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());

        // Removing the old strip by its "Tab" tag keeps repeated calls from stacking tab strips.
        View oldTabView = mContentLayout.findViewWithTag("Tab");
        if (null != oldTabView) {
            mContentLayout.removeView(oldTabView);
        }

        // Board, icon and image styles use ZLTabLayout styles 3, 4 and 5; pure text and anything
        // else use the text layout. getTabStyle only stores codes that fromCode recognises.
        switch (AssociactionCategoryStyle.fromCode(mTabStyle)) {
            case TEXT_WITH_BOARD: {
                ZLTabLayout tabLayout = new ZLTabLayout(getContext());
                mZLTabLayout = tabLayout;
                tabLayout.setStyle(3);
                break;
            }
            case TEXT_WITH_ICON: {
                ZLTabLayout tabLayout = new ZLTabLayout(getContext());
                mZLTabLayout = tabLayout;
                tabLayout.setStyle(4);
                break;
            }
            case TEXT_WITH_IMAGE: {
                ZLTabLayout tabLayout = new ZLTabLayout(getContext());
                mZLTabLayout = tabLayout;
                tabLayout.setStyle(5);
                break;
            }
            case PURE_TEXT:
            default:
                mZLTabLayout = new ZLTextTabLayout(getContext());
                break;
        }

        mZLTabLayout.setupWithViewPager(mViewPager);
        mZLTabLayout.setTabItems(AssociationUtils.wrap(mLaunchPadApps));
        View tabView = mZLTabLayout.getView();
        tabView.setTag("Tab");
        // Index 0 puts the tab strip above the pager in the content layout.
        mContentLayout.addView(tabView, 0, mTabLayoutParams);
        mZLTabLayout.setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Guards against positions outside the adapter. Marking the page visible lets it
                // act on being shown.
                if (position >= 0 && position < mAdapter.getCount()) {
                    String associationTitle = (String) mAdapter.getPageTitle(position);
                    AssociationTrackUtils.trackAssociationTabClickEvent(associationTitle);
                    Fragment fragment = mAdapter.getItem(position);
                    if (fragment != null) {
                        fragment.setUserVisibleHint(true);
                    }
                }
            }

            @Override
            public void onTabReselected(int position) {

            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onDoubleTap(int position) {

            }
        });
        // Jumps back to the first page after a rebuild, but only when the pager has children.
        if (mViewPager.getChildCount() > 0) {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Uses the same command as updateFromRemote but with version null, and returns the request's
     * API key. That key addresses the cached layout, its version and its display name.
     */
    private String getApiKey() {
        GetLaunchPadLayoutBySceneCommand cmd = new GetLaunchPadLayoutBySceneCommand();
        cmd.setVersionCode(null);
        cmd.setName(mLayoutName);
        cmd.setSceneToken(SceneHelper.getToken());

        GetLastLaunchPadLayoutByVersionCodeRequest request = new GetLastLaunchPadLayoutByVersionCodeRequest(getContext(), cmd);
        return request.getApiKey();
    }

    /**
     * The version is the argument when given, otherwise the cached one. The answer arrives in
     * restCallback under REST_GET_LAUNCHPAD_LAYOUT.
     */
    private void updateFromRemote() {
        GetLaunchPadLayoutBySceneCommand cmd = new GetLaunchPadLayoutBySceneCommand();
        if (mVersionCode == null) {
            cmd.setVersionCode(StandardLaunchPadLayoutCache.getLaunchPadLayoutVersion(getContext(), getApiKey()));
        } else {
            cmd.setVersionCode(mVersionCode);
        }
        cmd.setName(mLayoutName);
        cmd.setSceneToken(SceneHelper.getToken());

        GetLastLaunchPadLayoutByVersionCodeRequest request = new GetLastLaunchPadLayoutByVersionCodeRequest(getActivity(), cmd);
        request.setRestCallback(restCallback);
        request.setId(REST_GET_LAUNCHPAD_LAYOUT);
        executeRequest(request.call());
    }

    /**
     * Lists the apps of mGroupId; the answer arrives in restCallback under REST_LIST_ALL_APPS.
     */
    private void getTabItems() {
        ListAllAppsCommand cmd = new ListAllAppsCommand();
        cmd.setGroupId(mGroupId);
        cmd.setContext(ContextHelper.getAppContext());

        ListAllAppsRequest request = new ListAllAppsRequest(getContext(), cmd);
        request.setRestCallback(restCallback);
        request.setId(REST_LIST_ALL_APPS);
        executeRequest(request.call());
    }

    /**
     * Built from the same command as getTabItems, so it addresses the app list of the same group
     * and context.
     */
    private String getListAllAppsCacheKey() {
        ListAllAppsCommand cmd = new ListAllAppsCommand();
        cmd.setGroupId(mGroupId);
        cmd.setContext(ContextHelper.getAppContext());

        ListAllAppsRequest listAllAppsRequest = new ListAllAppsRequest(getContext(), cmd);
        return listAllAppsRequest.getCustomCacheKey();
    }

    private RestCallback restCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            switch (request.getId()) {
                case REST_GET_LAUNCHPAD_LAYOUT:
                    GetLastLaunchPadLayoutByVersionCodeRestResponse restResponse = (GetLastLaunchPadLayoutByVersionCodeRestResponse) response;
                    mLaunchPadLayoutDTO = restResponse.getResponse();

                    // If the cache update returns false, the layout is not parsed and apps are
                    // fetched for the group already known. Otherwise the layout JSON is parsed.
                    if (!StandardLaunchPadLayoutCache.update(getContext(), getApiKey(), mLaunchPadLayoutDTO)) {
                        getTabItems();
                    } else if (null != mLaunchPadLayoutDTO) {
                        if (!Utils.isNullString(mLaunchPadLayoutDTO.getLayoutJson())) {
                            try {
                                // Reads "displayName" for the title and the "groups" array. Any
                                // parse failure shows the empty state.
                                JsonObject jsonObject = GsonHelper.fromJson(mLaunchPadLayoutDTO.getLayoutJson(), JsonObject.class);
                                updateTitle(jsonObject.get("displayName").getAsString());
                                String groupsGson = jsonObject.get("groups").toString();
                                List<ItemGroupDTO> groups = GsonHelper.newGson().fromJson(groupsGson, new TypeToken<List<ItemGroupDTO>>() {}.getType());
                                for (ItemGroupDTO groupDTO : groups) {
                                    if (groupDTO == null || groupDTO.getWidget() == null) {
                                        continue;
                                    }
                                    if ("Tab".equals(groupDTO.getWidget())) {
                                        mLayoutGroup = groupDTO;
                                        mGroupId = mLayoutGroup.getGroupId();
                                        getTabStyle(groupDTO);
                                        getTabItems();
                                        // Only the first Tab group of the server layout is used,
                                        // unlike the cache loop, which keeps the last.
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mProgress.loadingSuccessButEmpty();
                            }
                        }
                    }
                    break;
                case REST_LIST_ALL_APPS:
                    // Apps already on screen are kept unless a refresh was asked for. For example,
                    // with 3 cached tabs and mNeedToRefresh false, this response is ignored.
                    if (mNeedToRefresh || mLaunchPadApps == null || mLaunchPadApps.size() == 0) {
                        if (mLaunchPadApps == null) {
                            mLaunchPadApps = new ArrayList<>();
                        } else {
                            mLaunchPadApps.clear();
                        }
                        ListAllAppsRestResponse res = (ListAllAppsRestResponse) response;
                        ListAllAppsResponse listAllAppsResponse = res.getResponse();
                        if (null != listAllAppsResponse && !CollectionUtils.isEmpty(listAllAppsResponse.getDefaultDtos())) {
                            // A null response or empty list leaves the cleared list, so the empty
                            // state follows.
                            mLaunchPadApps = LaunchPadApp.wrap(listAllAppsResponse.getDefaultDtos());
                        }
                        updateUi();
                        if (mLaunchPadApps == null || mLaunchPadApps.size() == 0) {
                            mProgress.loadingSuccessButEmpty();
                        } else {
                            mProgress.loadingSuccess();
                        }
                    }
                    break;
            }
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
            // Any error shows the network blocked state; its retry reloads the layout through
            // uiProgressCallback.
            mProgress.networkblocked(errorCode);
            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case QUIT:
                    // With nothing cached on screen, a QUIT state shows the no-network view.
                    if (!hasCache) {
                        mProgress.networkNo();
                    }
                    break;
            }
        }
    };

    /**
     * An unknown style leaves the previous code. For example, a group with an unknown style after
     * a TEXT_WITH_ICON group keeps TEXT_WITH_ICON.
     */
    private void getTabStyle(ItemGroupDTO groupDTO) {
        Byte style = groupDTO.getStyle();
        AssociactionCategoryStyle categoryStyle = AssociactionCategoryStyle.fromCode(style);
        if (categoryStyle != null) {
            mTabStyle = categoryStyle.getCode();
        }

        if (mTabStyle == null) {
            mTabStyle = AssociactionCategoryStyle.PURE_TEXT.getCode();
        }
    }

    /**
     * Requests the camera with code 4, which onRequestPermissionsResult checks. With the
     * permission already granted, the scanner opens with INDEX as the source.
     */
    private void checkCameraPermission(Context context) {
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, new int[]{4}, 4,
                    TaltevoApp.getString(R.string.permission_msg_for_qr_scan), null);
        } else {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureV2Activity.startPage(getActivity());
        }
    }


    /**
     * Runs on the handler. It forces a refresh so the new layout replaces the current tabs, then
     * updates the address title.
     */
    private void updateWhileAddressChanged() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mNeedToRefresh = true;
                updateFromRemote();
                updateAddress();
            }
        });

    }

    /**
     * Both empty and network blocked retries reload the layout from the server.
     */
    private UiProgress.Callback uiProgressCallback = new UiProgress.Callback() {
        @Override
        public void todoAfterEmpty() {
            updateFromRemote();
        }

        @Override
        public void todoAfterError() {

        }

        @Override
        public void todoAfterNetworkBlocked() {
            todoAfterEmpty();
        }
    };

    /**
     * Tapping the current main page forces a full refresh; selecting it checks the community
     * again.
     */
    private StandardMainFragment.OnMainPageListener onMainPageListener = new StandardMainFragment.OnMainPageListener() {
        @Override
        public void onCurrentPageClick() {
            mNeedToRefresh = true;
            updateFromRemote();
        }

        @Override
        public void onCurrentPageSelected() {
            checkCommunityValid();
        }
    };

    /**
     * Only for index pages whose title is clickable. The validity check runs on the thread pool;
     * if it returns false, the title click opens the address switch screen.
     */
    private void checkCommunityValid() {
        if (!(mIndex && mTvTitle.isClickable())) {
            return;
        }
        TaltevoApp.getThreadPool().submit(context -> {
            return CommunityHelper.isCurrentCommunityValid(getContext());
        }, future -> {
            if (!future.get()) {
                mTvTitle.performClick();
            }
        }, true);
    }

}
