/*
 * Shows a launch pad page under an opaque toolbar and embeds a LucencyNavigatorLaunchPadFragment
 * child that draws the page content. Arguments are read first, then the toolbar is built: an
 * address title on the index page or a plain title otherwise, plus the menu actions. The child
 * reports its appearance style through a callback, and that style recolours the toolbar title, the
 * address text and its arrow icon. Cache changes to message data, address or community changes and
 * user info events all end in refreshing either the alert badge or the address title. initViews
 * must run before initListener, because the listener wiring uses the toolbar and title view that
 * initViews creates.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.standardlaunchpad.Constant;
import com.taltevo.android.modual.standardlaunchpad.LaunchPadLayoutViewHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.qrcode.CaptureV2Activity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.main.model.LauncherData;
import com.taltevo.android.vendor.modual.address.SwitchAddressUtils;
import com.taltevo.android.vendor.modual.address.ui.activity.SceneSwitchAddressActivity;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.qrcode.QRCodeSource;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 不透明导航栏(一般有背景色)的启动页
 */
public class OpaqueNavigatorLaunchPadFragment extends BaseLaunchpadFragment implements Toolbar.OnMenuItemClickListener {

    private static final String KEY_LAYOUT_NAME = "layoutName";
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_PARAM = "param";
    private static final String KEY_ACTIONBAR_TITLE = "key_actionbar_title";

    /**
     * 是否是首页
     */
    private boolean mLoadingIndex = true;
    /**
     * Default layout name, also the fallback in parseArguments when the arguments carry no
     * layoutName.
     */
    private String mLayoutName = "ServiceMarketLayout";
    private Toolbar mToolbar;
    private ChangeNotifier mChangeNotifier;
    /**
     * Child that renders the layout; it is null until initViews runs, so every use of it is
     * null-checked.
     */
    private LucencyNavigatorLaunchPadFragment lucencyNavigatorLaunchPadFragment;

    /**
     * Used by the address and community callbacks to defer updateAddress to a later turn of this
     * handler's looper.
     */
    private Handler mHandler = new Handler();

    /**
     * Watches the two cache URIs registered in initListener and refreshes the alert badge only for
     * those, ignoring any other dirty URI.
     */
    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {
        @Override
        public void onContentDirty(Uri uri) {
            if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)
                    || CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)) {
                // Removing a pending MSG_NEW_HINT before sending a new one coalesces a burst of
                // dirty notifications into one queued updateAlerts call.
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessage(MSG_NEW_HINT);
            }
        }
    };
    
    private static final int MSG_NEW_HINT = 2;

    private View mTitleView;
    private TextView mTvTitle;
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_title) {
                // 统计：切换地址点击量
                StatisticsUtils.logNavigationClick("地址认证");
                SceneSwitchAddressActivity.actionActivity(requireActivity());
            }
        }
    };

    /**
     * Runs updateAlerts for MSG_NEW_HINT messages and ignores every other message code.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NEW_HINT) {
                updateAlerts();
            }
        }
    };

    /**
     * Runs on the main thread; the finishing check skips toolbar and title updates once the host
     * activity is closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        updateAddress();
        updateToolbarMenu(mToolbar);
    }

    /**
     * Starts FragmentLaunch with this fragment's class name, the index flag set to false and the
     * given title and layout name as intent extras.
     */
    public static void actionActivity(Context context, String actionBarTitle, String layoutName) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", OpaqueNavigatorLaunchPadFragment.class.getName());
        intent.putExtra(KEY_INDEX, false);
        intent.putExtra(KEY_ACTIONBAR_TITLE, actionBarTitle);
        intent.putExtra(KEY_LAYOUT_NAME, layoutName);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opaque_navigator_launchpad, container, false);

        // Must run before the padding check, since it may turn mLoadingIndex from its default true
        // to false.
        parseArguments();

        // Only the index page is padded by the status bar height.
        if (mLoadingIndex) {
            // 首页时为状态栏留出空间
            view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListener();
    }

    /**
     * Without arguments the field defaults are kept. With arguments, the index flag falls back to
     * false and the layout name to "ServiceMarketLayout". A non-empty "param" JSON whose
     * LauncherData has a non-null layout name then overrides both the layout name and the index
     * flag; JSON without a layout name changes nothing.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mActionBarTitle = bundle.getString("displayName");
            mLoadingIndex = bundle.getBoolean(KEY_INDEX, false);
            mLayoutName = bundle.getString(KEY_LAYOUT_NAME, "ServiceMarketLayout");

            String param = getArguments().getString("param");
            if (!TextUtils.isEmpty(param)) {
                LauncherData launcherData = GsonHelper.fromJson(param, LauncherData.class);
                if (launcherData != null && launcherData.getLayoutName() != null) {
                    mLayoutName = launcherData.getLayoutName();
                    mLoadingIndex = launcherData.isLoadingIndex();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 标记当前LaunchPad类型
        ContextHelper.setCurrentLaunchpadType(2);
        updateAppearanceStyle();
        // Passing mToolbar is needed here because onAttach runs before the toolbar exists.
        updateToolbarAppearanceStyle(mToolbar);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On attach the view does not exist yet, so this call returns early after the super call
        // and only the inherited styling runs.
        updateAppearanceStyle();
        updateToolbarAppearanceStyle(mToolbar);
    }

    @Override
    protected void updateAppearanceStyle() {
        super.updateAppearanceStyle();

        // Guards against running before the view is created or while the activity is closing.
        if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
            return;
        }

        int textColor;
        // Style 2 selects the dark text colour; any other value selects the light one. The same
        // colour tints the toolbar title, the address text and the arrow drawable so they match.
        if (mAppearanceStyle == 2) {
            textColor = ContextCompat.getColor(getActivity(), Constant.TEXT_COLOR_DARK);
        }else {
            textColor = ContextCompat.getColor(getActivity(), Constant.TEXT_COLOR_LIGHT);
        }

        if (mToolbar != null) {
            mToolbar.setTitleTextColor(textColor);
        }

        if (mTvTitle != null) {
            mTvTitle.setTextColor(textColor);
            Drawable drawable = ContextCompat.getDrawable(getActivity(),
                    R.drawable.uikit_navigator_company_switch_black_icon);
            drawable = TintUtils.tintDrawable(drawable, textColor);
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, drawable, null);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Without the AUTH access check passing, no menu item is handled and the click is reported
        // as not consumed.
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return false;
        }

        if (item.getItemId() == R.id.menu_action_search) {
            // The search page needs the child's layout id, so the search launch is skipped while
            // the child or its helper is missing; the click still counts as consumed.
            if (getLaunchPadLayoutViewHelper() != null) {
                SearchV2Activity.actionActivity(getActivity(), getLaunchPadLayoutViewHelper().getLayoutId(),
                        CommunityHelper.getCommunityId());
            }
            if (mLoadingIndex) {
                //统计数据
                StatisticsUtils.logNavigationClick("搜索");
            }

            return true;
        }

        if (item.getItemId() == R.id.menu_action_qrcode) {
            if (mLoadingIndex) {
                //统计数据
                StatisticsUtils.logNavigationClick("扫一扫");
            }
            if (AccessController.verify(getContext(), Access.AUTH)) {
                checkCameraPermission(getContext());
            }

            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super releases the cache observer registered in initListener; it is
        // null if the view was never created.
        if (mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }
        super.onDestroy();
    }

    private void initViews() {
        // 初始化TitleView(包含TextView、小三角)
        mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_page_title, null);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.tv_title);
        // The branch below uses the inherited isFirstIndex flag. Index pages get the address title
        // view on a white background; other pages show mActionBarTitle over a divider background.
        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        // 首页
        if (isFirstIndex) {
            mToolbar.setTitle("");
            mToolbar.addView(mTitleView);
            mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_white));
        }
        else {
            // 二级页面，展示ActionBarTitle
            mToolbar.setTitle(mActionBarTitle);
            mToolbar.setBackgroundResource(R.drawable.uikit_navigator_divider_icon);
        }
        // The menu must be inflated before updateAlerts, which looks up the menu_alert item and
        // its action provider.
        mToolbar.inflateMenu(R.menu.menu_main);
        updateAlerts();

        updateAddress();

        // 更新Toolba的右侧功能按钮
        updateToolbarMenu(mToolbar);

        // 嵌入LaunchPad页面
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // 默认为LucencyNavigatorLaunchPadFragment
        Bundle bundle = new Bundle();
        // The child receives the resolved layout name and toolbarEnable set to false.
        bundle.putString(KEY_LAYOUT_NAME, mLayoutName);
        bundle.putBoolean("toolbarEnable", false);
        lucencyNavigatorLaunchPadFragment = (LucencyNavigatorLaunchPadFragment) Fragment.instantiate(
                getContext(), LucencyNavigatorLaunchPadFragment.class.getName(), bundle);
        // When the child reports its controller, its appearance style and corner radius are copied
        // into the inherited fields. The toolbar is restyled even when the controller is null,
        // using the values already held.
        lucencyNavigatorLaunchPadFragment.setCallback(controller -> {
            if (controller != null) {
                mAppearanceStyle = controller.getAppearanceStyle();
                mWidgetCornersRadius = controller.getWidgetCornersRadius();
            }
            updateAppearanceStyle();
            updateToolbarAppearanceStyle(mToolbar);
        });

        fragmentTransaction.replace(R.id.layout_content,
                lucencyNavigatorLaunchPadFragment, LucencyNavigatorLaunchPadFragment.class.getName());
        // commitAllowingStateLoss does not throw if the activity state was already saved; the
        // replace may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initListener() {
        // 注册MainFragment的生命周期监听
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            StandardMainFragment mainFragment = mainActivity.getMainFragment();
            if (mainFragment != null) {
                mainFragment.registerOnMainPageListener(this, new StandardMainFragment.OnMainPageListener() {
                    @Override
                    public void onCurrentPageClick() {
                        if (lucencyNavigatorLaunchPadFragment != null) {
                            lucencyNavigatorLaunchPadFragment.onCurrentPageClick();
                        }
                    }

                    @Override
                    public void onCurrentPageSelected() {
                        if (lucencyNavigatorLaunchPadFragment != null) {
                            lucencyNavigatorLaunchPadFragment.onCurrentPageSelected();
                        }
                    }
                });
            }
        }
        mTitleView.findViewById(R.id.tv_title).setOnClickListener(mMildClickListener);
        mToolbar.setOnMenuItemClickListener(this);
        // 注册内容监视者
        mChangeNotifier = new ChangeNotifier(getActivity(),
                new Uri[] {
                        CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                        CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                }, mContentListener).register();
    }

    @Override
    public void onAddressChanged() {
        super.onAddressChanged();
        // Ignores address changes while no current address is set. Otherwise the title refresh is
        // posted rather than run inline.
        if (AddressHelper.getCurrent() == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateAddress();
            }
        });
    }

    @Override
    public void onCommunityChanged() {
        super.onCommunityChanged();
        // Unlike address changes, community changes always post a title refresh.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                updateAddress();
            }
        });
    }

    /**
     * 检查camera权限，没有则申请，否则直接进入
     */
    private void checkCameraPermission(Context context) {
        // 4 is the request code that onRequestPermissionsResult checks. The scan source is set to
        // INDEX before the scanner opens, on both this path and the grant path.
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA,
                    new int[]{4}, 4, TaltevoApp
                            .getString(R.string.permission_msg_for_qr_scan), null);
        } else {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureV2Activity.startPage(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as after an interrupted request, returns without showing
        // anything.
        if (ArrayUtils.isEmpty(grantResults)) {
            return;
        }

        // Only the first grant result is checked. A denial, or any request code other than 4,
        // shows the permission dialog with that request code.
        if (requestCode == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureV2Activity.startPage(getActivity());
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }
    
    /**
     * Returns null until initViews has created the child.
     */
    public LaunchPadLayoutViewHelper getLaunchPadLayoutViewHelper() {
        if (lucencyNavigatorLaunchPadFragment != null) {
            return lucencyNavigatorLaunchPadFragment.getLaunchPadLayoutViewHelper();
        }
        return null;
    }

    /**
     * Returns silently before initViews has set the toolbar. The cast assumes the menu_alert item
     * carries a MessageAlterProvider.
     */
    private void updateAlerts() {
        if (mToolbar == null) {
            return;
        }
        MessageAlterProvider alertsProvider = (MessageAlterProvider) MenuItemCompat.getActionProvider(mToolbar.getMenu().findItem(R.id.menu_alert));
        alertsProvider.update();
    }
    
    /**
     * Needs mTvTitle from initViews. The text is set after a 50 ms delay on the title view rather
     * than immediately.
     */
    public void updateAddress() {
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvTitle.setText(SwitchAddressUtils.INSTANCE.displaySceneAddressName());
            }
        }, 50);
    }
}
