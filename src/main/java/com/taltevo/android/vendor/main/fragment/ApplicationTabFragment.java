/*
 * Hosts one child fragment inside a tab page and gives it a toolbar with a title, search and alert
 * menu items. Arguments choose the child: either a class name from local arguments, or a route
 * parsed from a JSON application config. onCreate reads the arguments, onCreateView commits the
 * child, and onViewCreated builds the toolbar, registers listeners and starts a cache observer
 * that refreshes the alert item. Address or community changes refresh the title and rebuild the
 * child through the shared mainHandler. onDestroyView undoes the registrations, and back presses,
 * toolbar clicks and main-page callbacks are passed on to the child.
 */
package com.taltevo.android.vendor.main.fragment;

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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterErrorFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.qrcode.CaptureV2Activity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.modual.address.SwitchAddressUtils;
import com.taltevo.android.vendor.modual.address.ui.activity.LaunchpadSwitchAddressActivity;
import com.taltevo.android.vendor.modual.address.ui.activity.SceneSwitchAddressActivity;
import com.taltevo.android.vendor.modual.associationindex.handler.BaseAssociationHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.InsideUrlHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.OfflinePackageHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.OutsideUrlHandler;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.indexconfigjson.Application;
import com.taltevo.rest.portal.ClientHandlerType;
import com.taltevo.rest.qrcode.QRCodeSource;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab应用
 */
public class ApplicationTabFragment extends BaseFragment implements AddressHelper.OnAddressChangedListener,
        CommunityHelper.OnCommunityChangedListener, StandardMainFragment.OnMainPageListener {

    /**
     * Zero delay still puts the message on the queue, so several dirty notifications that arrive
     * before the looper runs collapse into one alert refresh once removeMessages has cleared the
     * earlier ones.
     */
    private static final int DELAY_MSG = 0;//延时消息

    /**
     * These three keys are read from this fragment's arguments, and the title key is also copied
     * into the child's arguments.
     */
    public static final String KEY_ACTIONBAR_TITLE = "displayName";//功能模块名称
    public static final String KEY_APPLICATION_CONFIG = "applicationConfig";//功能模块配置
    public static final String KEY_LOCAL_CONFIG = "isLocalConfig";//是否本地配置
    /**
     * Set to true in the child's arguments, and appended to the route URL as a query parameter
     * when the route is resolved through Router.
     */
    private static final String KEY_INDEX = "key_index";
    /**
     * Message code that makes mainHandler call updateAlerts.
     */
    private static final int MSG_NEW_HINT = 2;

    private boolean isShowAddress = false;// 是否显示地址选择，false时显示displayName
    private boolean isShowToolbar = false;// 是否显示toolbar栏
    private boolean isLocalConfig = true;// 是否本地配置的Fragment，从控制台配置进入为false
    /**
     * The child now committed into R.id.layout_content; loadPage replaces it each time it runs.
     */
    private Fragment childFragment;// 子fragment
    private Application application;
    private View titleView;
    private TextView tvTitle;
    protected Toolbar toolbar;

    protected String title;
    private ChangeNotifier observer;

    /**
     * Arguments for a child built from a server-side application config, so isLocalConfig is set
     * to false.
     */
    private static Bundle newArguments(String config, String displayName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_APPLICATION_CONFIG, config);
        bundle.putString(KEY_ACTIONBAR_TITLE, displayName);
        bundle.putBoolean(KEY_LOCAL_CONFIG, false);// 从控制台配置进入
        return bundle;
    }


    public static Fragment newInstance(String config, String displayName) {
        Fragment fragment = new ApplicationTabFragment();
        fragment.setArguments(newArguments(config, displayName));
        return fragment;
    }

    /**
     * Local variant: the bundle is expected to carry "fragmentName" for getLocalFragment. A null
     * bundle becomes an empty one, and the caller's bundle is changed in place when the flag is
     * added.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new ApplicationTabFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean(KEY_LOCAL_CONFIG, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 用户系统信息变化，刷新地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        // Events can arrive while the activity is going away; the title is then left alone.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        updateAddress();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this tab's launchpad type in ContextHelper; onResume sets it again so the value
        // is restored after another screen has run.
        ContextHelper.setCurrentLaunchpadType(2);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to false if the key is absent, which sends getFragment down the
            // remote-route path.
            isLocalConfig = bundle.getBoolean(KEY_LOCAL_CONFIG, false);
            title = bundle.getString(KEY_ACTIONBAR_TITLE);
            try {
                String applicationJson = bundle.getString(KEY_APPLICATION_CONFIG);
                if (!Utils.isNullString(applicationJson)) {
                    application = GsonHelper.fromJson(applicationJson, Application.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_application_tab_fragment, container, false);
        // The transaction is committed asynchronously, so the container in the view returned here
        // exists by the time the child is attached.
        loadPage();
        return view;
    }

    @Override
    public boolean onBackPressed() {
        // The child gets the first chance to consume back; the base behaviour runs only if it
        // declines.
        if (childFragment != null && childFragment instanceof BaseFragment
                && ((BaseFragment) childFragment).onBackPressed()) {
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * 加载tab页
     */
    private void loadPage() {
        // Called from onCreateView and again 50 ms after an address or community change. Each call
        // builds a new child and replaces whatever is in R.id.layout_content.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // getFragment never returns null, because the remote path falls back to
        // RouterErrorFragment.
        childFragment = getFragment();
        Bundle bundle = childFragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The child keeps any arguments it already has and gains the index flag and this tab's
        // title.
        bundle.putBoolean(KEY_INDEX, true);
        bundle.putString(KEY_ACTIONBAR_TITLE, title);
        childFragment.setArguments(bundle);
        transaction.replace(R.id.layout_content, childFragment, childFragment.getClass().getName());
        // Allowing state loss lets the delayed reloads commit even if they run after the activity
        // saved its state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取fragment
     */
    private Fragment getFragment() {
        // Chosen from the argument flag that was read in onCreate.
        if (isLocalConfig) {
            return getLocalFragment();
        }
        return getRemoteFragment();
    }

    /**
     * 按参数中的类名获取本地fragment
     */
    private Fragment getLocalFragment() {
        String fragmentName = getArguments() != null ? getArguments().getString("fragmentName") : null;
        // The class named in the arguments is created reflectively and receives this fragment's
        // own arguments.
        return Fragment.instantiate(TaltevoApp.getContext(), fragmentName, getArguments());
    }

    /**
     * 按应用配置的路由获取fragment
     */
    private Fragment getRemoteFragment() {
        Fragment fragment = null;
        // Used when there is no config or the config has an empty router.
        String router = "zl://404";
        if (application != null && !Utils.isNullString(application.getRouter())) {
            router = application.getRouter();
        }
        Uri uri = Uri.parse(router);
        String clientHandlerType = uri.getQueryParameter("clientHandlerType");
        Byte handlerType = null;
        try {
            // A missing or non-numeric parameter throws NumberFormatException, which leaves
            // handlerType null and sends null to fromCode.
            handlerType = Byte.valueOf(clientHandlerType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ClientHandlerType type = ClientHandlerType.fromCode(handlerType);
        if (type != null) {
            BaseAssociationHandler mHandler = null;
            // Only the three URL and offline-package types get a handler. For any other type, or
            // if the handler gives no fragment, control falls through to the generic router lookup
            // below.
            switch (type) {
                case INSIDE_URL:
                    mHandler = new InsideUrlHandler(getContext(), uri, ModuleDispatchingController.getExtraQuery(router), true);
                    break;
                case OUTSIDE_URL:
                    mHandler = new OutsideUrlHandler(getContext(), uri, ModuleDispatchingController.getExtraQuery(router), true);
                    break;
                case OFFLINE_PACKAGE:
                    mHandler = new OfflinePackageHandler(getContext(), uri, ModuleDispatchingController.getExtraQuery(router), true);
                    break;
            }
            if (mHandler != null) {
                fragment = mHandler.getFragment();
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        String url;
        if (router.contains("?")) {
            url = router + "&" + KEY_INDEX + "=true";
        } else {
            url = router + "?" + KEY_INDEX + "=true";
        }
        try {
            fragment = Router.resolveFragment(Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A resolve failure or exception ends here, so loadPage always gets a fragment to commit.
        if (fragment == null) {
            return new RouterErrorFragment();
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar);
        // The title view is inflated without a parent and is added to the toolbar as a custom
        // child below.
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_page_title, null);
        tvTitle = (TextView) titleView.findViewById(R.id.tv_title);
        // 设置内容
        updateAddress();
        if (isShowToolbar) {
            // Top padding the height of the status bar keeps the content below the status bar
            // while the toolbar is shown.
            view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Forwards toolbar taps only to a child that is attached and implements
                    // OnClickToolbarListener.
                    if (getActivity() != null && !getActivity().isFinishing()
                            && childFragment != null && childFragment.isAdded()
                            && childFragment instanceof OnClickToolbarListener) {
                        ((OnClickToolbarListener) childFragment).onClickToolbar();
                    }
                }
            });
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // Clears the built-in title so only the custom title view shows text.
        toolbar.setTitle("");
        toolbar.addView(titleView);
        // When no address is shown, the title becomes this tab's display name, is disabled and
        // loses its compound drawable.
        if (!isShowAddress) {
            tvTitle.setText(title);
            tvTitle.setEnabled(false);
            tvTitle.setEnabled(false);
            tvTitle.setCompoundDrawables(null, null, null, null);
        }
        // The menu must be inflated before updateAlerts, which looks up menu_alert and its action
        // provider. The QR code item is hidden here, so its click branch needs the item to be made
        // visible first.
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.getMenu().findItem(R.id.menu_action_search).setVisible(true);
        toolbar.getMenu().findItem(R.id.menu_action_qrcode).setVisible(false);
        toolbar.getMenu().findItem(R.id.menu_alert).setVisible(true);
        updateAlerts();

        if (null != tvTitle) {
            tvTitle.setOnClickListener(mMildClickListener);
        }
        // Both registrations are undone in onDestroyView so a destroyed view gets no further
        // callbacks.
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);

        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        }

        // Watches the session store and conversation message cache URIs; each dirty notification
        // schedules an alert refresh through mainHandler.
        observer = new ChangeNotifier(getContext(), new Uri[]{CacheProvider.CacheUri.SESSION_STORE, CacheProvider.CacheUri.CONVERSATION_MESSAGE}, new ChangeNotifier.ContentListener() {
            @Override
            public void onContentDirty(Uri uri) {
                if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri) || CacheProvider.CacheUri.SESSION_STORE.equals(uri)) {
                    if (toolbar == null) {
                        return;
                    }
                    // Dropping any pending refresh before posting keeps at most one queued.
                    mainHandler.removeMessages(MSG_NEW_HINT);
                    mainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                }
            }
        }).register();
        // Only under MainActivity does this tab take part in main-page click and selection
        // callbacks, and this fragment is passed as both arguments to the registration.
        if (getActivity() instanceof MainActivity) {
            StandardMainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (mainFragment != null) {
                mainFragment.registerOnMainPageListener(this, this);
            } else {
                ELog.e("ApplicationTabFragment", "getActivity.getMainFragment null");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ContextHelper.setCurrentLaunchpadType(2);
    }

    @Override
    public void onDestroyView() {
        // The observer is unregistered and nulled so a recreated view registers a fresh one
        // instead of stacking a second.
        super.onDestroyView();
        if (observer != null) {
            observer.unregister();
            observer = null;
        }
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
    }

    @Override
    public void onAddressChanged() {
        // With no current address there is nothing to show, so neither the title nor the page is
        // reloaded.
        if (AddressHelper.getCurrent() == null) {
            return;
        }
        // After 50 ms the title is refreshed and a new child is built, so the page reflects the
        // new address.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateAddress();
                loadPage();
            }
        }, 50);
    }

    @Override
    public void onCommunityChanged() {
        // Same refresh as for an address change, but without the null-address check.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateAddress();
                loadPage();
            }
        }, 50);
    }

    /**
     * Bound to the looper of the thread that builds the fragment. It handles MSG_NEW_HINT messages
     * and also runs the delayed reload runnables posted above.
     */
    private Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NEW_HINT:
                    updateAlerts();
                    break;
            }
        }
    };

    private void checkCameraPermission(Context context) {
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            // Request code 4 must match the check in onRequestPermissionsResult for a grant to
            // open the scanner.
            PermissionUtils.requestPermissions(ApplicationTabFragment.this, PermissionUtils.PERMISSION_CAMERA,
                    new int[]{4}, 4,
                    TaltevoApp.getString(R.string.permission_msg_for_qr_scan), null);
        } else {
            // The scan source is set before the scanner starts so it knows where it was opened
            // from.
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureV2Activity.startPage(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a granted code-4 request opens the scanner. A denial, an empty result or any other
        // request code shows the permission dialog while the activity is alive.
        if (requestCode == 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureV2Activity.startPage(getActivity());
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Without the AUTH access check passing, the click is consumed and nothing opens.
            if (!AccessController.verify(getContext(), Access.AUTH)) {
                return true;
            }
            if (item.getItemId() == R.id.menu_action_search) {
                SearchV2Activity.actionActivity(getContext());
                return true;
            } else if (item.getItemId() == R.id.menu_action_qrcode) {
                checkCameraPermission(getContext());
                return true;
            }
            // Returning false leaves other items, such as the alert item, to their default
            // handling.
            return false;
        }
    };

    /**
     * Public so the user-system event can call it. The text comes from the community name in the
     * standard app and from the scene address name otherwise.
     */
    public void updateAddress() {
        if (null == tvTitle) {
            return;
        }
        if (ContextHelper.isStandardApp()) {
            tvTitle.setText(CommunityHelper.getCommunityName());
        } else {
            String sceneAddressName = SwitchAddressUtils.INSTANCE.displaySceneAddressName();
            tvTitle.setText(sceneAddressName);
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            // Title taps open the address switcher that matches the app type, using the same
            // branch as updateAddress.
            switch (v.getId()) {
                case R.id.tv_title:
                    if (ContextHelper.isStandardApp()) {
                        LaunchpadSwitchAddressActivity.actionActivity(requireActivity());
                    } else {
                        SceneSwitchAddressActivity.actionActivity(requireActivity());
                    }
                    break;
            }
        }
    };

    private void updateAlerts() {
        if (toolbar == null) {
            return;
        }
        // Assumes the alert item's action provider is a MessageAlterProvider and asks it to
        // refresh.
        MenuItem menuItem = toolbar.getMenu()
                .findItem(R.id.menu_alert);
        MessageAlterProvider alerProvider = (MessageAlterProvider) MenuItemCompat.getActionProvider(menuItem);
        alerProvider.update();
    }

    /**
     * toolbar点击事件
     */
    public interface OnClickToolbarListener {

        public void onClickToolbar();
    }

    @Override
    public void onCurrentPageClick() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (childFragment != null && childFragment.isAdded() && childFragment instanceof StandardMainFragment.OnMainPageListener) {
            ((StandardMainFragment.OnMainPageListener) childFragment).onCurrentPageClick();
        }
    }

    @Override
    public void onCurrentPageSelected() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (childFragment != null && childFragment.isAdded() && childFragment instanceof StandardMainFragment.OnMainPageListener) {
            ((StandardMainFragment.OnMainPageListener) childFragment).onCurrentPageSelected();
        }
    }
}
