/*
 * Decides and shows the punch status for a rule that accepts either a position inside a configured
 * radius or a configured Wi-Fi network. initStatus starts a 500 ms timer for the locating dots and
 * registers a Wi-Fi scan receiver. It also posts handler runnables that poll the connected access
 * point MAC, reset an out-of-range state, and attach the shared location listener from the hosting
 * activity. Location fixes and Wi-Fi matches both feed the inherited status byte through
 * setLocateStatus and setWifiStatus; after a Wi-Fi match, location failures only update
 * mLocateStatus and leave the shown success alone. getRequest sends the last converted coordinates
 * and MAC, and onDestroy sets isFinish so the self-reposting runnables stop.
 */
package com.taltevo.android.vendor.module.punch.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.rest.techpark.punch.PunchClockRequest;
import com.taltevo.android.sdk.map.CoordinateConverter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.vendor.module.punch.R;
import com.taltevo.android.vendor.module.punch.activity.PunchActivity;
import com.taltevo.android.vendor.module.punch.service.OALocationService;
import com.taltevo.android.vendor.module.punch.utils.PunchUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchClockCommand;
import com.taltevo.officeauto.rest.techpark.punch.PunchGeoPointDTO;
import com.taltevo.officeauto.rest.techpark.punch.admin.PunchWiFiDTO;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each currentX method redraws the same seven views for one status. Only states 2, 3 and 6 enable
 * and highlight the locate hint, and those are exactly the states the click listener acts on.
 */
public class WifiAndLocatePunchStatusAreaView extends PunchStatusAreaView {
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvLocating;
    private LinearLayout mLlHint;
    private TextView mTvHintLocate;
    private TextView mTvHintOr;
    private TextView mTvHintWifi;

    /**
     * Taken from PunchActivity inside mGetLocateAddressRunnable, so it stays null until that
     * runnable has run; every lifecycle callback null-checks it.
     */
    private OALocationService locationService;
    /**
     * Set only by initReceiver; it stays null when initStatus returns early, and statScare then
     * does nothing.
     */
    private WifiManager wifiManager;
    /**
     * Both lists are assigned only when the response holds at least one geo point and at least one
     * Wi-Fi entry.
     */
    private List<PunchGeoPointDTO> mGeoPoints;
    private List<PunchWiFiDTO> mWifis;
    /**
     * Holds either the connected AP MAC from the 6 s poll or a matched BSSID from a scan. Each
     * poll overwrites it, even with a non-matching value, and getRequest sends whatever it holds.
     */
    private String mMacAddress;
    /**
     * BD-09 latitude and longitude written by the location listener; both stay null until the
     * first fix with a non-zero location type.
     */
    private Double mLatitude;
    private Double mLongitude;
    /**
     * The timer thread only posts mLocatingRunnable to mHandler, so the TextView is changed on the
     * handler's thread.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Handler mHandler;
    // 状态：0定位中 1不在范围 2定位服务未开启 3定位失败 4成功 5未设置 6无定位权限
    private byte mLocateStatus = getStatus();
    /**
     * True after a Wi-Fi match. While it is set, location outcomes other than in-range are written
     * only to mLocateStatus, so the displayed success stays.
     */
    private boolean isWifiSuccess = false;
    //判断activity是否销毁了，如果销毁了不应该再去请求定位，否则会引起报错
    private boolean isFinish = false;
    //判断wifi扫描接收器是否已注册
    private boolean isRegister;


    /**
     * Only forwards to the superclass; no polling or listening starts until initStatus runs.
     */
    public WifiAndLocatePunchStatusAreaView(Activity activity, ListPunchSupportiveAddressCommandResponse response, long organizationId) {
        super(activity, response, organizationId);
    }

    @Override
    protected View loadView() {
        if (mView == null) {
            // Inflated once and cached, so repeated calls return the same view tree.
            mView = LayoutInflater.from(mActivity).inflate(R.layout.view_wifi_and_locate_punch_status_area, null);
        }
        return mView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initStatus() {
        // Both lists are required. If either is null or empty, status 5 is shown and no timer,
        // handler, receiver or location work starts, so mHandler and mTimer stay null.
        if (mResponse == null || mResponse.getGeoPoints() == null || mResponse.getGeoPoints().size() <= 0 || mResponse.getWifis() == null || mResponse.getWifis().size() <= 0) {
            setLocateStatus((byte) 5);
            return;
        }
        mGeoPoints = mResponse.getGeoPoints();
        mWifis = mResponse.getWifis();
        // The handler must exist before the timer is scheduled, because the task has delay 0 and
        // may run at once on the timer thread and post through mHandler.
        mHandler = new Handler();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (getStatus() == 0) {
                    mHandler.post(mLocatingRunnable);
                }
            }
        };
        // Fires every 500 ms; the status check inside the task means the dots only animate while
        // status is 0.
        mTimer.schedule(mTimerTask, 0, 500);
        setLocateStatus((byte) 0);
        initReceiver();
        // The Wi-Fi, locate-reset and MAC-poll runnables repost themselves until isFinish is set;
        // the location-listener runnable runs once.
        mHandler.post(mWifiRunnable);
        mHandler.post(mLocateRunnable);
        mHandler.post(mGetWifiMacAddressRunnable);
        mHandler.post(mGetLocateAddressRunnable);//开启打卡位置获取
    }

    @Override
    protected boolean dispatchStatus(byte status) {
        // True only when the current status equals the requested one.
        return getStatus() == status;
    }

    @Override
    protected void currentInPositioning() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_positioning_icon);
        mTvTitle.setText(R.string.oa_punch_locating);
        mTvLocating.setVisibility(View.VISIBLE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText(R.string.view_wifi_punch_status_area_text_0);
        // The locate hint is disabled and greyed while locating, so taps on it do nothing in this
        // state.
        mTvHintLocate.setEnabled(false);
        mTvHintLocate.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
        mTvHintOr.setText(R.string.oa_punch_or);
        mTvHintWifi.setText(R.string.oa_punch_connect_to_designated_wifi);
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentOutOfRange() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText(R.string.view_wifi_punch_status_area_text_0);
        // Out of range (1) offers no tap action; mLocateRunnable moves it back to locating every 2
        // s.
        mTvHintLocate.setEnabled(false);
        mTvHintLocate.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
        mTvHintOr.setText(R.string.oa_punch_or);
        mTvHintWifi.setText(R.string.oa_punch_connect_to_designated_wifi);
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentNotOpened() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText(R.string.oa_punch_open_location_service_tip);
        // Enabled and highlighted so a tap in status 2 opens the location settings through the
        // click listener.
        mTvHintLocate.setEnabled(true);
        mTvHintLocate.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_099));
        mTvHintOr.setText(R.string.oa_punch_or);
        mTvHintWifi.setText(R.string.oa_punch_connect_to_designated_wifi);
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentFailed() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText(R.string.oa_punch_locate_failure_tip);
        // A tap in this state (3) puts the status back to 0.
        mTvHintLocate.setEnabled(true);
        mTvHintLocate.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_099));
        mTvHintOr.setText(R.string.oa_punch_or);
        mTvHintWifi.setText(R.string.oa_punch_connect_to_designated_wifi);
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentSuccess() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_inrange_icon);
        mTvTitle.setText(R.string.oa_punch_in_the_punch_line_tip);
        mTvLocating.setVisibility(View.GONE);
        // In success the whole hint row is hidden and its texts are cleared.
        mLlHint.setVisibility(View.GONE);
        mTvHintLocate.setText("");
        mTvHintLocate.setEnabled(false);
        mTvHintLocate.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
        mTvHintOr.setText("");
        mTvHintWifi.setText("");
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentUnset() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_notsetup_icon);
        mTvTitle.setText(R.string.oa_punch_no_clocking_rules_tip);
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText("");
        mTvHintLocate.setEnabled(false);
        mTvHintLocate.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
        // In the unset state only the middle text is filled; the locate and Wi-Fi hints are blank.
        mTvHintOr.setText(R.string.view_oa_punch_rule_text_1);
        mTvHintWifi.setText("");
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentNotHasPermission() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText(R.string.oa_punch_allow_positioning_tip);
        // Enabled for status 6 so a tap opens the permission dialog.
        mTvHintLocate.setEnabled(true);
        mTvHintLocate.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_099));
        mTvHintOr.setText(R.string.oa_punch_or);
        mTvHintWifi.setText(R.string.oa_punch_connect_to_designated_wifi);
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void initViews() {
        // The lookups use mView, so loadView must already have inflated it; every currentX method
        // dereferences these fields.
        mIvIcon = mView.findViewById(R.id.iv_icon);
        mTvTitle = mView.findViewById(R.id.tv_title);
        mTvLocating = mView.findViewById(R.id.tv_locating);
        mLlHint = mView.findViewById(R.id.linear_hint);
        mTvHintLocate = mView.findViewById(R.id.tv_hint_locate);
        mTvHintOr = mView.findViewById(R.id.tv_hint_or);
        mTvHintWifi = mView.findViewById(R.id.tv_hint_wifi);
    }

    @Override
    protected void initListener() {
        mTvHintLocate.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Status 3 only resets the status byte to 0, so the locating UI and dots return
                // until the next location callback replaces it.
                if (getStatus() == 3) {
                    setLocateStatus((byte) 0);
                } else if (getStatus() == 2) {
                    // Status 2 tries the location-source settings first. If no activity handles
                    // that, the same intent is retargeted to general settings; a failure there is
                    // swallowed and the status is left unchanged.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    try {
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            mActivity.startActivity(intent);
                        } catch (Exception ignored2) {
                        }
                    }
                } else if (getStatus() == 6) {
                    // Status 6 opens the permission dialog. Taps in any other status do nothing.
                    PermissionUtils.showPermissionDialog(R.string.flavor_app_name, mActivity, 1);
                }
            }
        });
    }

    @Override
    public RestRequestBase getRequest() {
        PunchClockCommand command = new PunchClockCommand();

        command.setEnterpriseId(mOrganizationId);
        command.setIdentification(StaticUtils.getDeviceId());
        // These are the BD-09 values stored by the location listener, still null if no fix has
        // arrived.
        command.setLatitude(mLatitude);
        command.setLongitude(mLongitude);
        // This is the last polled connected MAC or the last matched scan BSSID.
        command.setWifiMac(mMacAddress);

        return new PunchClockRequest(TaltevoApp.getContext(), command);
    }

    /**
     * 在打卡页面切换的时候再定位一次
     */
    @Override
    public void onStart() {
        // locationService is null until mGetLocateAddressRunnable has run, so an onStart before
        // that does nothing.
        if (locationService != null) {
            locationService.startLocation();//开启位置获取
        }
    }


    /**
     * 在打卡页面退出的时候，停止定位
     */
    @Override
    public void onStop() {
        super.onStop();
        if (locationService != null) {
            locationService.stopLocation();//关闭位置获取
        }
    }

    @Override
    public void onDestroy() {
        if (locationService != null) {
            // locationListener is detached from the service, which is shared with the activity,
            // before location is stopped.
            locationService.unregisterListener(locationListener); //注销定位监听
            locationService.stopLocation();//关闭位置获取
        }
        if (mReceiver != null) {
            // isRegister keeps unregisterReceiver from being called when initReceiver never ran or
            // the receiver was already removed; Android throws IllegalArgumentException for a
            // receiver that is not registered.
            if (isRegister) {
                mActivity.unregisterReceiver(mReceiver);
                isRegister = false;
            }
        }
        if (mTimer != null) {
            // Stops the dot-animation posts. mTimer is null when initStatus returned early.
            mTimer.cancel();
        }
        // The 2 s runnables and the 6 s MAC poll check this flag before reposting, and the
        // location-setup runnable returns early, so those loops end here.
        isFinish = true;
        super.onDestroy();
    }

    private Runnable mLocateRunnable = new Runnable() {
        @Override
        public void run() {
            // Every 2 s, if both the displayed and recorded states are 1, drops back to 0 so the
            // user sees locating again until the next fix decides.
            if (getStatus() == 1 && mLocateStatus == 1) {
                setLocateStatus((byte) 0);
            }
            if (!isFinish) {
                mHandler.postDelayed(mLocateRunnable, 2000);
            }
        }
    };

    private Runnable mGetLocateAddressRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinish) {
                return;
            }
            if (locationService == null) {
                // The cast requires the hosting activity to be PunchActivity; the service is taken
                // from it, not created here.
                locationService = ((PunchActivity) mActivity).locationService;//从Activity获取locationService
            }
            locationService.registerListener(locationListener); //注册定位监听
            // The runnable runs only once; later restarts come from onStart.
            locationService.startLocation(); //注册成功后，启动定位查询
        }

    };

    private Runnable mWifiRunnable = new Runnable() {
        @Override
        public void run() {
            // Uses the same condition as mLocateRunnable, but setWifiStatus(0) only clears
            // isWifiSuccess and never changes the displayed status.
            if (getStatus() == 1 && mLocateStatus == 1) {
                setWifiStatus((byte) 0);
            }
            if (!isFinish) {
                mHandler.postDelayed(mWifiRunnable, 2000);
            }
        }
    };

    private Runnable mGetWifiMacAddressRunnable = new Runnable() { // 每6秒轮询当前连接wifi的mac地址
        @Override
        public void run() {
            // Overwritten on every poll, whether or not it matches a configured network.
            mMacAddress = NetHelper.getCurrentWifiMacAddress(mActivity);
            boolean result = false;
            if (mWifis != null && mWifis.size() > 0) {
                if (!TextUtils.isEmpty(mMacAddress)) {
                    for (PunchWiFiDTO wiFiDTO : mWifis) {
                        // The compare ignores case. An empty MAC skips the loop and falls through
                        // to a scan.
                        if (mMacAddress.equalsIgnoreCase(wiFiDTO.getMacAddress())) {
                            result = true;
                            break;
                        }
                    }
                }
                if (result) {
                    setWifiStatus((byte) 4);
                } else {
                    // When the connected network does not match, a scan is requested and its
                    // results reach mReceiver.
                    statScare();
                }
            } else {
                // Only clears isWifiSuccess; status 5 is not displayed from here.
                setWifiStatus((byte) 5);
            }
            //检查Activity是否已经销毁，如果已销毁则不再轮询
            if (!isFinish) {
                // Polling stops once isFinish is set or when there is no Wi-Fi list.
                if (mWifis != null && mWifis.size() > 0) {
                    mHandler.postDelayed(mGetWifiMacAddressRunnable, 6000);
                }
            }
        }
    };

    /**
     * Only requests a scan. Results arrive later through mReceiver, which listens for
     * SCAN_RESULTS_AVAILABLE_ACTION.
     */
    private void statScare() {
        if (wifiManager != null) {
            wifiManager.startScan();
        }
    }

    /**
     * Keeps the recorded location state and the displayed status in step.
     */
    private void setLocateStatus(byte status) {
        mLocateStatus = status;
        setStatus(status);
    }

    private void setWifiStatus(byte status) {
        // Only a match (4) changes the displayed status. Any other value only clears
        // isWifiSuccess, so a Wi-Fi miss never overrides what location showed.
        if (status == 4) {
            isWifiSuccess = true;
            setStatus(status);
        } else {
            isWifiSuccess = false;
        }
    }

    private Runnable mLocatingRunnable = new Runnable() {
        @Override
        public void run() {
            // Picks the next text from the current length: 0 gives ".", 1 gives "..", 2 gives
            // "...", and 3 or more gives "". At the 500 ms timer rate this is a four-step loop
            // every 2 s.
            int length = mTvLocating.getText().length();
            String locating = "";
            if (length == 0) {
                locating = ".";
            } else if (length == 1) {
                locating = "..";
            } else if (length == 2) {
                locating = "...";
            }
            // Checked again because the status may change between the timer post and this run.
            if (getStatus() == 0) {
                mTvLocating.setText(locating);
            }
        }
    };

    /**
     * 是否有打开GPS
     *
     * @return true 打开
     */
    private boolean isProviderEnabled() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with only network location on counts as
        // disabled here.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 高德定位监听器
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location == null) {
                return;
            }
            if (location.getLocationType() != 0) { // locationType为0时按定位失败处理

                // 高德坐标转为百度坐标后再计算距离
                LatLng latLng = CoordinateConverter.gcj02ToBd09ll(location.getLongitude(), location.getLatitude());
                // The converted coordinates are kept for getRequest even when the point is out of
                // range.
                mLatitude = latLng.latitude;
                mLongitude = latLng.longitude;

                boolean result = false;
                if (mGeoPoints != null && mGeoPoints.size() > 0 && mWifis != null && mWifis.size() > 0) {
                    for (PunchGeoPointDTO geoPointDTO : mGeoPoints) {
                        double dis = PunchUtils.calculateDistance(mLongitude, mLatitude, geoPointDTO.getLongitude(), geoPointDTO.getLatitude());
                        // In range means strictly less than the point's configured distance, and
                        // points without a distance never match. For example, with distance 200,
                        // dis 199.9 is inside and dis 200 is not.
                        if (geoPointDTO.getDistance() != null && dis < geoPointDTO.getDistance()) {
                            result = true;
                            break;
                        }
                    }
                    if (result) {
                        setLocateStatus((byte) 4);
                    } else {
                        // When no point is in range, the reason is chosen in this order: missing
                        // permission (6), GPS provider off (2), then plain out of range (1).
                        if (!PermissionUtils.hasPermissionForLocation(mActivity)) {
                            // When a Wi-Fi match is already shown, only mLocateStatus changes, so
                            // the displayed 4 stays; mLocateRunnable then sees status 4 and does
                            // not reset it.
                            if (!isWifiSuccess) {
                                setLocateStatus((byte) 6);
                            } else {
                                mLocateStatus = 6;
                            }
                        } else if (!isProviderEnabled()) {
                            if (!isWifiSuccess) {
                                setLocateStatus((byte) 2);
                            } else {
                                mLocateStatus = 2;
                            }
                        } else {
                            if (!isWifiSuccess) {
                                setLocateStatus((byte) 1);
                            } else {
                                mLocateStatus = 1;
                            }
                        }
                    }
                } else {
                    // Missing lists mean there is no rule, so status 5 is shown; setWifiStatus(5)
                    // itself only clears the Wi-Fi flag.
                    setWifiStatus((byte) 5);
                    setLocateStatus((byte) 5);
                }
            } else {
                int errorCode = location.getErrorCode();
                // Any other error code is ignored and the current status stays, for example 0 with
                // the dots still animating.
                if (errorCode == 12 || errorCode == 13) {
                    // 没有权限
                    if (!PermissionUtils.hasPermissionForLocation(mActivity)) {
                        // The same order and the same Wi-Fi guard as the out-of-range branch,
                        // except that the last case becomes 3 instead of 1.
                        if (!isWifiSuccess) {
                            setLocateStatus((byte) 6);
                        } else {
                            mLocateStatus = 6;
                        }
                    } else if (!isProviderEnabled()) {
                        if (!isWifiSuccess) {
                            setLocateStatus((byte) 2);
                        } else {
                            mLocateStatus = 2;
                        }
                    } else { // 定位失败
                        if (!isWifiSuccess) {
                            setLocateStatus((byte) 3);
                        } else {
                            mLocateStatus = 3;
                        }
                    }
                }
            }
        }
    };

    /**
     * 广播接收wifi扫描
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the latest scan list through NetHelper instead of from the intent.
            List<ScanResult> results = NetHelper.getWifiList(mActivity);
            boolean result = false;
            if (mWifis != null && mWifis.size() > 0) {
                if (!results.isEmpty()) {
                    for (PunchWiFiDTO wiFiDTO : mWifis) {
                        for (ScanResult scanResult : results) {
                            // A null BSSID is replaced with an empty string so equalsIgnoreCase
                            // can run on it.
                            String bssid = scanResult.BSSID == null ? "" : scanResult.BSSID;
                            if (bssid.equalsIgnoreCase(wiFiDTO.getMacAddress())) {
                                result = true;
                                // The matched BSSID becomes the MAC that getRequest sends, until
                                // the next 6 s poll overwrites it.
                                mMacAddress = bssid;
                                break;
                            }
                        }
                        // Leaves the outer loop as well, so the first configured network that
                        // matches wins.
                        if (result) {
                            break;
                        }
                    }
                }
                if (result) {
                    setWifiStatus((byte) 4);
                } else {
                    // A miss only clears isWifiSuccess; the displayed status is untouched.
                    setWifiStatus((byte) 1);
                }
            } else {
                setWifiStatus((byte) 5);
            }
        }
    };

    /**
     * 注册Wifi扫描接收器
     */
    private void initReceiver() {
        // WifiManager is taken from the application context, not the activity.
        wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mActivity.registerReceiver(mReceiver, filter);
        // Lets onDestroy unregister the receiver only once.
        isRegister = true;
    }
}
