/*
 * Tracks whether the device sees one of the configured punch WiFi networks and builds a
 * punch-clock request carrying the matched MAC address. initStatus starts three repeating jobs: a
 * 2-second loop that re-checks the location provider, a 6-second loop that compares the connected
 * WiFi's MAC with the configured list or else starts a scan, and a 500 ms timer that animates dots
 * while the status is 0. Scan results come back through a broadcast receiver. All of these share
 * one status byte through setStatus and getStatus, and write any matching address to mMacAddress,
 * which getRequest sends. onDestroy cancels the timer, unregisters the receiver and sets isFinish
 * so the loops stop posting themselves again.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.rest.techpark.punch.PunchClockRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.vendor.module.punch.R;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchClockCommand;
import com.taltevo.officeauto.rest.techpark.punch.admin.PunchWiFiDTO;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WifiPunchStatusAreaView extends PunchStatusAreaView {

    private WifiManager wifiManager;
    private boolean isRegister;

    /**
     * Copy of the status that mWifiRunnable reads and sometimes overwrites; setStatus keeps it in
     * step with getStatus().
     */
    private byte mWifiStatus = getStatus();

    private Handler mHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;

    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvLocating;
    private TextView mTvHint;

    private AlertDialog mAlertDialog;

    private List<PunchWiFiDTO> mWifis;

    /**
     * Last configured MAC or BSSID that matched; it stays null until a match, and getRequest sends
     * it as is.
     */
    private String mMacAddress;

    /**
     * Set only in onDestroy; both Handler loops check it before posting themselves again.
     */
    private boolean isFinish = false;

    public WifiPunchStatusAreaView(Activity activity, ListPunchSupportiveAddressCommandResponse response, long organizationId) {
        super(activity, response, organizationId);
    }

    @Override
    protected synchronized void setStatus(byte status) {
        super.setStatus(status);
        mWifiStatus = getStatus();
    }

    @Override
    protected View loadView() {
        if(mView == null) {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.view_wifi_punch_status_area, null);
        }
        return mView;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initStatus() {
        // The loops start only when the response lists at least one WiFi; a null response or an
        // empty list sets status 5 and starts nothing.
        if(mResponse != null && mResponse.getWifis() != null && mResponse.getWifis().size() > 0) {
            mWifis = mResponse.getWifis();

            if (!isProviderEnabled()) {
                setStatus((byte) 2);
                // The dialog is built once and reused, so later calls to initStatus only show it
                // again.
                if (null == mAlertDialog) {
                    mAlertDialog = new AlertDialog.Builder(mActivity)
                            .setTitle("无法获取你的WiFi地址")
                            .setMessage("请打开打卡定位服务，并允许使用定位服务获取WiFi地址。")
                            .setNegativeButton(R.string.button_cancel, null)
                            .setPositiveButton(R.string.button_confirm, (dialogInterface, i) -> {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                try {
                                    mActivity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // If no activity handles the location-settings action, the
                                    // same intent is retried with the general settings action, and
                                    // a second failure is only printed.
                                    intent.setAction(Settings.ACTION_SETTINGS);
                                    try {
                                        mActivity.startActivity(intent);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            })
                            .create();
                }
                mAlertDialog.show();
            }

            // A Handler with no arguments is bound to the looper of the thread that runs
            // initStatus, so all three runnables run on that thread.
            mHandler = new Handler();
            mTimer = new Timer();
            // Runs on the Timer's own thread, so it only reads the status and hands the text
            // update to mHandler.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if(getStatus() == 0) {
                        mHandler.post(mLocatingRunnable);
                    }
                }
            };

            // The receiver is registered before the first mGetWifiMacAddressRunnable run, which
            // may call startScan, so those scan results can be delivered to it.
            initReceiver();

            mTimer.schedule(mTimerTask, 0, 500);
            mHandler.post(mWifiRunnable);
            mHandler.post(mGetWifiMacAddressRunnable);
        } else {
            setStatus((byte) 5);
        }
    }

    @Override
    protected void initViews() {
        mIvIcon = (ImageView) mView.findViewById(R.id.iv_icon);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvLocating = (TextView) mView.findViewById(R.id.tv_locating);
        mTvHint = (TextView) mView.findViewById(R.id.tv_hint);
    }

    @Override
    protected void initListener() {
        mTvHint.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The hint opens settings only while the status is 2, when initStatus and the
                // loops have found the location provider off.
                if(getStatus() == 2) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    try {
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            mActivity.startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void currentNotHasPermission() {

    }

    @Override
    protected boolean dispatchStatus(byte targetStatus) {
        // Returns true for a repeat of the current status, or for a request for 0 while the status
        // is 4. Example: current 4 and target 0 gives true, but current 4 and target 2 gives
        // false.
        if(getStatus() == targetStatus) {
            return true;
        }
        // a switch back to positioning is absorbed while a WiFi match is active
        return targetStatus == 0 && getStatus() == 4;
    }

    @Override
    protected void currentInPositioning() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_positioning_icon);
        mTvTitle.setText(R.string.oa_punch_locating);
        mTvLocating.setVisibility(View.VISIBLE);
        mTvHint.setText(R.string.oa_punch_please_connect_punch_wifi);
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentOutOfRange() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText(R.string.oa_punch_please_connect_punch_wifi);
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentNotOpened() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText(R.string.oa_punch_open_location_service_tip);
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(true);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_099));
    }

    @Override
    protected void currentFailed() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText(R.string.oa_punch_locate_failure_tip);
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentSuccess() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_inrange_icon);
        mTvTitle.setText(R.string.oa_punch_in_the_punch_line_tip);
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText("");
        mTvHint.setVisibility(View.GONE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentUnset() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_notsetup_icon);
        mTvTitle.setText(R.string.oa_punch_no_clocking_rules_tip);
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText(R.string.view_oa_punch_rule_text_1);
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    // re-evaluates the location service state every 2 seconds
    private Runnable mWifiRunnable = new Runnable() {
        @Override
        public void run() {
            // setStatus also copies getStatus() into mWifiStatus, so the reset to 0 must come
            // after that call. The next tick then skips this branch and tests the provider
            // directly.
            if (mWifiStatus == 2) {
                setStatus((byte) 2);
                mWifiStatus = 0;
            } else if(!isProviderEnabled()) {
                setStatus((byte) 2);
            } else if (mWifiStatus != 4) {
                setStatus((byte) 0);
            }
            // Posts itself again every 2000 ms until onDestroy sets isFinish.
            if(!isFinish) {
                mHandler.postDelayed(mWifiRunnable, 2000L);
            }
        }
    };

    private void statScare() {
        // wifiManager is set in initReceiver, so before that this does nothing.
        if(wifiManager != null) {
            wifiManager.startScan();
        }
    }

    // checks the connected WiFi against the configured punch WiFis every 6 seconds
    private Runnable mGetWifiMacAddressRunnable = new Runnable() {
        @Override
        public void run() {
            String macAddress = NetHelper.getCurrentWifiMacAddress(mActivity);
            boolean isMatching = false;
            if(mWifis != null && mWifis.size() > 0) {
                // An empty or null address skips the comparison. A configured entry with a null
                // MAC never matches, because equalsIgnoreCase returns false for null.
                if(!TextUtils.isEmpty(macAddress)) {
                    for(PunchWiFiDTO wifi : mWifis) {
                        if(macAddress.equalsIgnoreCase(wifi.getMacAddress())) {
                            isMatching = true;
                            mMacAddress = macAddress;
                            break;
                        }
                    }
                }

                if(isMatching) {
                    setStatus((byte) 4);
                } else {
                    // With no match, status 2 is set if the provider is off; otherwise a scan is
                    // started and any result arrives later through mReceiver.
                    if(!isProviderEnabled()) {
                        setStatus((byte) 2);
                    } else {
                        statScare();
                    }
                }
            } else {
                // An empty WiFi list sets status 5, and the check below then stops this loop.
                setStatus((byte) 5);
            }
            // Posts itself again every 6000 ms only while the list is non-empty and isFinish is
            // false.
            if(!isFinish && mWifis != null && mWifis.size() > 0) {
                mHandler.postDelayed(mGetWifiMacAddressRunnable, 6000L);
            }
        }
    };

    private Runnable mLocatingRunnable = new Runnable() {
        @Override
        public void run() {
            String str = "";
            // Cycles the dot text by its current length: "" becomes ".", then "..", then "...",
            // and any length of 3 or more goes back to "".
            int length = mTvLocating.getText().length();

            if (length == 0) {
                str = ".";
            } else if (length == 1) {
                str = "..";
            } else if (length == 2) {
                str = "...";
            } else {
                str = "";
            }

            // Status is checked again here because it may have changed between the timer posting
            // this and the Handler running it.
            if(getStatus() == 0) {
                mTvLocating.setText(str);

            }
        }
    };

    @Override
    public RestRequestBase getRequest() {
        PunchClockCommand cmd = new PunchClockCommand();
        cmd.setEnterpriseId(mOrganizationId);
        cmd.setIdentification(StaticUtils.getDeviceId());
        // WiFi punches send no coordinates, only the device ID and the matched WiFi MAC.
        cmd.setLatitude(null);
        cmd.setLongitude(null);
        cmd.setWifiMac(mMacAddress);
        return new PunchClockRequest(TaltevoApp.getContext(), cmd);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops the dot ticks. Runnables already queued on mHandler are not
        // removed, but they stop reposting once isFinish is true.
        if(mTimer != null) {
            mTimer.cancel();
        }
        // isRegister prevents a second unregister, which Android rejects with
        // IllegalArgumentException for a receiver that is not registered.
        if (null != mReceiver && isRegister) {
            mActivity.unregisterReceiver(mReceiver);
            isRegister = false;
        }
        isFinish = true;
        super.onDestroy();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only scan-result broadcasts are handled, matching the filter set in initReceiver.
            if (action != null && action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                List<ScanResult> scanResults = NetHelper.getWifiList(mActivity);
                boolean isMatching = false;
                if(mWifis != null && mWifis.size() > 0) {
                    if(!scanResults.isEmpty()) {
                        for(PunchWiFiDTO wifi : mWifis) {
                            for (ScanResult rst : scanResults) {
                                // A null BSSID is turned into an empty string so the comparison
                                // cannot throw.
                                String bbsid = rst.BSSID == null ? "" : rst.BSSID;
                                if(bbsid.equalsIgnoreCase(wifi.getMacAddress())) {
                                    isMatching = true;
                                    mMacAddress = bbsid;
                                    break;
                                }
                            }
                            // The inner break leaves only the scan loop, so this second break
                            // stops the outer loop at the first configured WiFi that matches.
                            if(isMatching) {
                                break;
                            }
                        }
                    }

                    // Status here depends only on the provider: 2 if it is off, 1 otherwise. A
                    // match found above only updates mMacAddress.
                    if(!isProviderEnabled()) {
                        setStatus((byte) 2);
                    } else {
                        setStatus((byte) 1);
                    }
                } else {
                    setStatus((byte) 5);
                }
            }
        }
    };

    private void initReceiver() {
        // Taken from the application context; statScare relies on it being set here.
        wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mActivity.registerReceiver(mReceiver, intentFilter);
        isRegister = true;
    }

    private boolean isProviderEnabled() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so location turned on with GPS off still counts as
        // off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
