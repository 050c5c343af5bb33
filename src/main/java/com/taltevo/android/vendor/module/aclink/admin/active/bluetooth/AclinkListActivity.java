/*
 * Lists nearby door-access Bluetooth devices for an admin to activate, combining a server
 * authorization check with a local BLE scan. onCreate builds the views, then loadData fires three
 * requests through mHandler, whose callbacks route by request id into onRequestComplete,
 * onRequestError and onRequestStateChanged. Only a successful request 50 starts scan(), which
 * first walks Bluetooth support, enablement and permission checks, then fills mScanList from
 * AclinkController callbacks and refreshes the adapter and UiProgress state. Swipe-to-refresh,
 * returning from the Bluetooth enable screen, a granted permission and a delivered
 * ActiveResultEvent all end in another scan().
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.AclinkHandler;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.adapter.AcListAdapter;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ActiveResultEvent;
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityAclinkListBinding;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkUtil;
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkModel;
import com.taltevo.android.vendor.module.aclink.main.key.model.UserNewKey;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.user.user.UserInfo;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class AclinkListActivity extends BaseFragmentActivity implements UiProgress.Callback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Serves as the request code for the Bluetooth-enable intent, the pre-S location permission
     * request and the activation screen; onActivityResult rescans only for this code with
     * RESULT_OK.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final String EXTRA_TYPE = "type";
    private static final String TAG = AclinkListActivity.class.getSimpleName();
    /**
     * Scan results shown by the adapter; scanStart clears it, scanResult appends to it, and the
     * adapter is notified only in scanStop or onRefresh.
     */
    private ArrayList<BleDevice> mScanList = new ArrayList<BleDevice>();
    /**
     * Authorization models rebuilt from request 1 and again after each scan, where each one is
     * paired with a scanned device whose MAC matches.
     */
    private List<AclinkModel> mAuthScanData = new ArrayList<>();
    private AcListAdapter mAdapter;
    /**
     * Stays null until request 44 completes, so the notice link does nothing before then.
     */
    private String mActiveNoticeUrl;
    /**
     * Becomes true only when request 50 succeeds, and gates the scan-activation menu item.
     */
    private boolean isMenuVisible;
    private AclinkActivityAclinkListBinding binding;
    private UiProgress mUiProgress;
    private ArrayList<DoorAuthLiteDTO> mDtos = new ArrayList<>();
    /**
     * Stays 0 when no user is cached; it is stored with the cached keys and compared against the
     * current user after a scan.
     */
    private long mUserId;
    /**
     * Read from the "appId" extra in loadData and reused by the retry callbacks.
     */
    private long appId;

    /**
     * Sets no "appId" extra, so an activity opened this way sends appId 0 to the privilege check.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, AclinkListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AclinkActivityAclinkListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();

        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        // initView must run first: the request callbacks and scan() use mAdapter and mUiProgress,
        // which initView creates.
        initView();
        loadData();
    }
    /**
     * Receives results routed through PermissionUtils: a grant restarts the whole scan() check
     * chain, and a denial shows the permission dialog for the same request code.
     */
    private PermissionUtils.PermissionListener permissionListener = new PermissionUtils.PermissionListener() {
        @Override
        public void onPermissionGranted(int requestCode) {
            scan();
        }

        @Override
        public void onPermissionDenied(int requestCode) {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, AclinkListActivity.this, requestCode);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returns early when PermissionUtils handles the result; anything else goes to the base
        // class.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, permissionListener))
            return;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    private void initView() {
        binding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.swiperefresh_color_scheme));
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.tvActiveNotice.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (!TextUtils.isEmpty(mActiveNoticeUrl)) {
                    UrlHandler.redirect(AclinkListActivity.this, mActiveNoticeUrl);
                }
            }
        });

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0));
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);

        // The adapter is built over mScanList, so the scan callbacks change the shown rows by
        // editing that list and then notifying.
        mAdapter = new AcListAdapter(mScanList);
        mAdapter.addChildClickViewIds(R.id.btn_active);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.btn_active) {
                // getItemOrNull returns null for a stale position, so the null check stops the
                // activation screen from opening without a device.
                BleDevice s = adapter.getItemOrNull(position);
                if (null != s)
                AclinkActiveActivity1.actionActivity(this, s, REQUEST_ENABLE_BT);
            }
        });

        binding.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BleDevice s = adapter.getItemOrNull(position);
            if (null != s) {
                AclinkMsgActivity.actionActivity(this, s);
            }
        });

        // The content container stays in the loading state until a request state change or a scan
        // outcome switches it.
        mUiProgress = new UiProgress(this, this);
        mUiProgress.attach((ViewGroup) findViewById(android.R.id.content), binding.container);
        mUiProgress.loading();
    }

    /**
     * The checks run in a fixed order: support, then enabled, then permission, and each failure
     * sets an error view and returns before scanning starts.
     */
    private void scan() {
        AclinkController.instance().checkBluetoothStatus(this, (isBluetoothSupported, isBluetoothEnabled, hasLocationPermission) -> {
            if (!isBluetoothSupported) {
                ToastManager.showToastShort(this, R.string.aclink_bluetooth_error_not_support);
                mUiProgress.error(getString(R.string.aclink_bluetooth_error_not_support));
                return;
            }
            if (!isBluetoothEnabled) {
                // Tapping confirm launches the system enable prompt; if that returns RESULT_OK,
                // onActivityResult calls scan() again.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.aclink_bluetooth_not_on)
                        .setMessage(R.string.aclink_bluetooth_not_on_msg)
                        .setPositiveButton(R.string.confirm, (dialog, which) -> startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT))
                        .create()
                        .show();

                mUiProgress.error(getString(R.string.aclink_bluetooth_not_on));
                return;
            }
            if (!hasLocationPermission) {
                // Below Android 12 the scan depends on location permission; from Android 12 on,
                // PermissionUtils requests the Bluetooth permission group with request code 8, and
                // its result reaches permissionListener.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
                    mUiProgress.error(getString(R.string.aclink_bluetooth_request_location_msg));
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.aclink_dialog_title_hint)
                            .setMessage(R.string.aclink_bluetooth_request_location_msg)
                            .setPositiveButton(R.string.confirm, (dialog, which) -> requestPermissions(PermissionUtils.PERMISSION_LOCATION, REQUEST_ENABLE_BT))
                            .create()
                            .show();
                }else {
                    mUiProgress.error(getString(R.string.aclink_bluetooth_request_permission_msg));
                    PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_BLUETOOTH,
                            new int[]{8}, 8);
                }
                return;
            }
            // Reached only after every check passes; scanStop later replaces this loading view
            // with a success or empty view.
            mUiProgress.loading();

            /*通过aclinkcontroller操作扫描行为*/
            AclinkController.instance().scan(new AclinkController.ScanCallback() {
                @Override
                public void scanStart() {
                    binding.progressScan.setVisibility(View.VISIBLE);

                    // Clearing here rather than on stop keeps results from an earlier scan out of
                    // the new one.
                    mScanList.clear();
                    Timber.i( "start.........");
                }

                @Override
                public void scanStop() {
                    // Runs once per scan: it shows the empty view if no device passed the filter,
                    // ends any swipe refresh, and then merges the cached keys with the results.
                    binding.progressScan.setVisibility(View.GONE);

                    Timber.i( "stop.........");
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.getItemCount() == 0) {
                        mUiProgress.loadingSuccessButEmpty(R.drawable.aclink_entrance_guard_key_list_none_img, getString(R.string.aclink_devices_not_found_tips), "");
                    } else {
                        mUiProgress.loadingSuccess();
                    }
                    if (binding.swipeRefreshLayout.isRefreshing()) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }

                    // The merge uses the keys cached by request 1, so it is skipped when nothing
                    // is cached yet.
                    UserNewKey userKey = CacheAccessControl.loadUserNewKey();
                    if (userKey == null) {
                        return;
                    }
                    long lastUserId = userKey.getUserId();
                    List<DoorAuthLiteDTO> list = userKey.getAuths();
                    UserInfo userInfo = UserInfoCache.getUserInfo();
                    // Cached keys are ignored if they are empty or belong to another user, e.g.
                    // keys saved with userId 0 before login never match a real user id.
                    if (list == null || list.size() == 0 || userInfo == null || userInfo.getId() == null || userInfo.getId() != (lastUserId)) {
                        return;
                    }
                    mAuthScanData.clear();
                    for (DoorAuthLiteDTO data : list) {
                        AclinkModel dataModel = new AclinkModel();
                        dataModel.setDto(data);
                        // The inner loop does not break, so if two scanned devices share a MAC,
                        // the later one is paired.
                        for (BleDevice device : mScanList) {
                            if (device.getMac().equals(dataModel.getDto().getHardwareId())) {
                                dataModel.setBleDevice(device);
                            }
                        }
                        mAuthScanData.add(dataModel);
                    }
                    // Relies on AclinkModel's natural ordering.
                    Collections.sort(mAuthScanData);
                    Timber.i( "notifyChangeeeeeeee");
                }

                @Override
                public void scanResult(BleDevice device) {
                    Timber.i( "scanResult.........");
                    // Only devices that AclinkUtil accepts are added, so other BLE devices never
                    // reach the list.
                    if (AclinkUtil.isAclink(device)) {
                        Timber.i(device.getMac() + "...." + device.getName());
                        mScanList.add(device);
                    }
                }
            });
        });
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        // Adds the scan-activation entry with item id 0 only once request 50 has succeeded.
        if (isMenuVisible) {
            zlNavigationBar.addTextMenuView(0, R.string.aclink_menu_active_by_scan);
        }
    }

    @Override
    public boolean onMenuClick(int itemId) {
        if (itemId == 0) {
            // Opens activation with no device and request code 2, which onActivityResult does not
            // handle, so returning from it does not rescan.
            AclinkActiveActivity1.actionActivity(this, null, 2);
            return true;
        }
        return super.onMenuClick(itemId);
    }

    @Override
    public void todoAfterEmpty() {
        // unused
    }

    @Override
    public void todoAfterError() {
        // Repeats loadData's three requests with the appId already read, without reading the
        // cached user again.
        mHandler.checkAclinkPrivilege(appId);
        mHandler.listUserAuth();
        mHandler.getActiveIntroUrl();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mHandler.checkAclinkPrivilege(appId);
        mHandler.listUserAuth();
        mHandler.getActiveIntroUrl();
    }
    /**
     * Routes request execution to executeRequest and sends results to the private handlers below;
     * progress, cancel and requestForResult hooks do nothing.
     */
    private AclinkHandler mHandler = new AclinkHandler(this) {
        @Override
        public void call(Request request) {
            AclinkListActivity.this.executeRequest(request);
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode) {
            // unused
        }

        @Override
        public void progressShow() {
            // unused
        }

        @Override
        public void progressHide() {
            // unused
        }

        @Override
        public void cancel(Request request) {
            // unused
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            // Returning true tells the handler that the error was handled here.
            return onRequestError(request, errorCode, errorDescription);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            onRequestStateChanged(request, state);
        }
    };

    /**
     * The three requests run in parallel; only request 50's success starts a scan.
     */
    public void loadData() {
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo != null && userInfo.getId() != null) {
            mUserId = (userInfo.getId());
        }
        Timber.i( "00000000000");
        // Defaults to 0 when the launching intent has no "appId" extra.
        appId = getIntent().getLongExtra("appId", 0);
        mHandler.checkAclinkPrivilege(appId);
        mHandler.listUserAuth();
        mHandler.getActiveIntroUrl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and request codes other than REQUEST_ENABLE_BT are ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_ENABLE_BT:
                        scan();
                        break;
                }
                break;
        }
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches on the request id: 1 carries the user authorization list, 44 the notice URL,
        // and 50 the privilege result.
        switch (request.getId()) {
            case 1:
                if (response != null) {
                    // The list is cast to ArrayList; when it is empty or null, mAuthScanData keeps
                    // its earlier contents.
                    mDtos = (ArrayList<DoorAuthLiteDTO>) ((ListUserAuthRestResponse) response).getResponse().getAuths();
                    if (CollectionUtils.isNotEmpty(mDtos)) {
                        mAuthScanData.clear();
                        for (DoorAuthLiteDTO data : mDtos) {
                            AclinkModel dataModel = new AclinkModel();
                            dataModel.setDto(data);
                            mAuthScanData.add(dataModel);
                        }
                        Collections.sort(mAuthScanData);
                        Timber.i( "notifyChangeeeeeeee");
                    }
                    // The keys are cached even when the list is empty or null, along with the
                    // current mUserId, so the scan merge can check who owns them.
                    UserNewKey userNewKey = new UserNewKey();
                    userNewKey.setAuths(mDtos);
                    userNewKey.setUserId(mUserId);
                    CacheAccessControl.cacheNewDoorkey(userNewKey);
                }
                break;
            case 44:
                if (response != null) {
                    mActiveNoticeUrl = ((StringRestResponse) response).getResponse();
                }
                break;
            // Success makes the menu visible, asks for the options menu to be rebuilt, and starts
            // the Bluetooth scan chain.
            case 50:
                isMenuVisible = true;
                invalidateOptionsMenu();
                scan();
                break;
        }
    }

    /**
     * Only request 50 errors count as handled; a request 1 error replaces the view only when no
     * devices are listed, and other ids return false.
     */
    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            case 1:
                if (mAdapter.getItemCount() == 0) {
                    mUiProgress.error(getString(R.string.load_data_error_2));
                }
                break;
            case 50:
                // Error code 10016 shows the no-permission view with the server's description; any
                // other code shows the generic load error.
                if (errorCode == 10016) {
                    mUiProgress.noPermission(errorDescription);
                } else {
                    mUiProgress.error(getString(R.string.load_data_error_2));
                }
                return true;
        }
        return false;
    }

    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case 1:
            case 50:
                // When requests 1 or 50 end, an empty list with no network shows the no-network
                // view; otherwise the loading view is cleared.
                if (state == RestRequestBase.RestState.QUIT) {
                    if (!TaltevoApp.getNetHelper().isConnected() && mAdapter.getItemCount() == 0) {
                        mUiProgress.networkNo();
                    } else {
                        mUiProgress.loadingSuccess();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared AclinkController after the activity is destroyed.
        AclinkController.instance().destroy();
    }

    @Override
    public void onRefresh() {
        // Clears and redraws the list before scanning, so stale rows vanish even if scan() stops
        // at a Bluetooth or permission check.
        mScanList.clear();
        mAdapter.notifyDataSetChanged();
        scan();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActiveResultEvent(ActiveResultEvent event) {
        if (event != null && event.isSuccess()) {
            mUiProgress.loading();
            // Created on the main thread, so after 8000 ms (8 seconds) onRefresh clears the list
            // and scans again on the main thread.
            Handler handler = new Handler();
            handler.postDelayed(this::onRefresh, 8000);
        }
    }
}
