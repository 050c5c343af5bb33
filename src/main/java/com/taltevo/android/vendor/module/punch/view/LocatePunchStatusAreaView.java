/*
 * Shows the location-based clock-in status area. It starts location updates through the hosting
 * activity's location service and checks each fix against the radius of every supported geo point.
 * The outcome becomes a byte status code that the base class renders through the overridden
 * current* methods. initStatus queues three jobs on one Handler: a 500 ms Timer that animates the
 * dots, a 2 s poll that moves status 1 back to 0, and a one-off job that registers the listener.
 * getRequest sends the last converted coordinates, and onDestroy stops location updates and sets
 * isFinish to end the polling.
 */
package com.taltevo.android.vendor.module.punch.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.rest.techpark.punch.PunchClockRequest;
import com.taltevo.android.sdk.map.CoordinateConverter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.vendor.module.punch.R;
import com.taltevo.android.vendor.module.punch.activity.PunchActivity;
import com.taltevo.android.vendor.module.punch.service.OALocationService;
import com.taltevo.android.vendor.module.punch.utils.PunchUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchClockCommand;
import com.taltevo.officeauto.rest.techpark.punch.PunchGeoPointDTO;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocatePunchStatusAreaView extends PunchStatusAreaView {

    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvLocating;
    private TextView mTvHint;

    /**
     * Mirror of the base status, kept in step by the setStatus override but also written directly
     * by the hint click handler, so it can briefly differ from getStatus(); the Timer thread reads
     * it too.
     */
    private byte mLocateStatus = getStatus();
    /**
     * Timer period in milliseconds for the dot animation.
     */
    private static final int PERIOD = 500;
    private Handler mHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private AlertDialog mAlertDialog;
    private List<PunchGeoPointDTO> mGeoPoints;
    /**
     * Filled only from a successful fix, already converted by gcj02ToBd09ll, and stays null until
     * then, so getRequest may send nulls.
     */
    private Double mLatitude;
    private Double mLongitude;
    private OALocationService locationService;
    /**
     * Set in onDestroy; stops the 2 s poll from reposting itself and turns a still-queued listener
     * registration into a no-op.
     */
    private boolean isFinish = false;
    // Polls every 2 seconds and switches a pending retry back to the locating status
    private Runnable mLocateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLocateStatus == 1) {
                setStatus((byte) 0);
            }

            if ( !isFinish ) {
                // The runnable reposts itself, so it keeps firing every 2000 ms for the life of
                // the view until isFinish is set.
                mHandler.postDelayed(mLocateRunnable, 2000);
            }
        }
    };

    // Animates the trailing dots while locating
    private Runnable mLocatingRunnable = new Runnable() {
        @Override
        public void run() {
            // The text cycles "" to "." to ".." to "..." and, from length 3 on, back to "", giving
            // one step per 500 ms timer tick.
            int length = mTvLocating.getText().length();
            String locating = "";
            if ( length == 0 ) {
                locating = ".";
            } else if ( length == 1 ) {
                locating = "..";
            } else if ( length == 2 ) {
                locating = "...";
            }

            // The timer only posts while mLocateStatus is 0, but the text is written only if the
            // base status is still 0 when the runnable actually runs.
            if (getStatus() == 0) {
                mTvLocating.setText(locating);
            }
        }
    };

    @Override
    protected void initData () {

    }

    /**
     * Posted once from initStatus; after that, updates arrive through locationListener.
     */
    private Runnable mGetLocateAddressRunnable = new Runnable() {
        @Override
        public void run() {
            if ( isFinish ) {
                return;
            }

            if (locationService == null) {
                // Requires the hosting activity to be a PunchActivity; the service is cached so
                // that onStart, onStop and onDestroy can reach it.
                locationService = ((PunchActivity)mActivity).locationService;
            }

            locationService.registerListener(locationListener);
            locationService.startLocation();
        }
    };


    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null == aMapLocation) {
                return;
            }
            // A location type of 0 is treated as a failed fix. Only error codes 12 and 13 change
            // the status; any other failed fix leaves it unchanged.
            if (aMapLocation.getLocationType() == 0) {
                int code = aMapLocation.getErrorCode();
                if (code == 12 || code == 13) {

                    boolean hasPermission = PermissionUtils.hasPermissionForLocation(mActivity);
                    if (!hasPermission) {
                        setStatus((byte) 6);
                    } else {
                        // With permission granted and GPS on, the failure becomes status 3, whose
                        // hint click requests a retry; with GPS off, notOpenAlert sets status 2
                        // instead.
                        boolean isEnable = isProviderEnabled();
                        if ( isEnable ) {
                            setStatus((byte) 3);
                            return;
                        }
                        notOpenAlert();
                    }
                }
            } else {
                if ( mGeoPoints != null && mGeoPoints.size() > 0 ) {
                    // The converter takes longitude first; the converted values are stored before
                    // the range check, so an out-of-range fix still updates the punch coordinates.
                    LatLng latLng = CoordinateConverter.gcj02ToBd09ll(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                    mLongitude = latLng.longitude;
                    mLatitude = latLng.latitude;

                    boolean isOutside = true;
                    for (PunchGeoPointDTO geoPointDTO : mGeoPoints) {
                        double distance = PunchUtils.calculateDistance(mLongitude, mLatitude, geoPointDTO.getLongitude(), geoPointDTO.getLatitude());
                        // A point counts only when it has a radius and the distance is strictly
                        // below it. For example, radius 200 and distance 150 gives status 4, while
                        // 200 or more falls through to the next point.
                        if (geoPointDTO.getDistance() != null && distance < geoPointDTO.getDistance()) {
                            isOutside = false;
                            break;
                        }
                    }

                    if ( !isOutside ) {
                        setStatus((byte) 4);
                        return;
                    }
                    // Outside every radius, a missing permission gives 6, GPS off opens the alert,
                    // and otherwise the status becomes 1, which the 2 s poll later turns back into
                    // 0.
                    boolean hasPermission = PermissionUtils.hasPermissionForLocation(mActivity);
                    if (!hasPermission) {
                        setStatus((byte) 6);
                    } else {
                        boolean isEnable = isProviderEnabled();
                        if ( !isEnable ) {
                            notOpenAlert();
                            return;
                        }
                        setStatus((byte) 1);
                    }
                }else {
                    // No geo points to compare against.
                    setStatus((byte) 5);
                }
            }
        }
    };

    public LocatePunchStatusAreaView(Activity activity, ListPunchSupportiveAddressCommandResponse response, long organizationId) {
        super(activity,response, organizationId);
    }

    @Override
    protected synchronized void setStatus(byte status) {
        // Synchronized because the location callback, the click handler and the poll all call
        // this; the mirror is refreshed from the base value rather than the argument.
        super.setStatus(status);
        mLocateStatus = getStatus();
    }

    @Override
    protected View loadView() {
        // Inflated once and reused on later calls.
        if ( mView == null ) {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.view_locate_punch_status_area, null);
        }

        return mView;
    }

    @Override
    protected void initStatus() {
        // Without geo points the status is fixed at 5, and neither the Handler nor the Timer is
        // created, which is why onDestroy null-checks mTimer.
        if ( mResponse == null || mResponse.getGeoPoints() == null || mResponse.getGeoPoints().size() <= 0 ) {
            setStatus((byte) 5);
            return;
        }

        mGeoPoints = mResponse.getGeoPoints();
        mHandler = new Handler();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if ( mLocateStatus == 0 ) {
                    mHandler.post(mLocatingRunnable);
                }
            }
        };
        // Delay 0, so the first animation tick runs at once.
        mTimer.schedule(mTimerTask, 0, PERIOD);
        mHandler.post(mLocateRunnable);

        // Posted behind the poll on the same Handler, so both run on that Handler's thread in this
        // order.
        mHandler.post(mGetLocateAddressRunnable);

    }

    @Override
    protected boolean dispatchStatus(byte newStatus) {
        // An unchanged status returns true. Otherwise only a switch to 0 returns true, and only
        // while the mirror is not 1. For example, current 4, new 0 and mirror 4 gives true, but
        // new 3 gives false.
        byte currStatus = getStatus();
        if ( currStatus == newStatus ) {
            return true;
        }
        return newStatus == 0 && mLocateStatus != 1;
    }

    @Override
    protected void currentInPositioning() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_positioning_icon);
        mTvTitle.setText(R.string.oa_punch_locating);
        mTvLocating.setVisibility(View.VISIBLE);
        mTvHint.setText(R.string.view_wifi_punch_status_area_text_0);
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentOutOfRange() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText(R.string.view_wifi_punch_status_area_text_0);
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
        mTvHint.setEnabled(true);

        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_099));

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

    @Override
    protected void currentNotHasPermission() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText(R.string.oa_punch_not_in_the_clocking_range);
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText(R.string.oa_punch_allow_positioning_tip);
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(true);

        mTvHint.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_099));
    }

    @Override
    protected void initViews() {

        mIvIcon = mView.findViewById(R.id.iv_icon);
        mTvTitle = mView.findViewById(R.id.tv_title);
        mTvLocating = mView.findViewById(R.id.tv_locating);
        mTvHint = mView.findViewById(R.id.tv_hint);

    }

    @Override
    protected void initListener() {
        mTvHint.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Writing the mirror without setStatus leaves the shown state unchanged until the
                // next 2 s poll sees 1 and sets 0.
                if (mLocateStatus == 3) {
                    // Retry: mLocateRunnable picks this up and restarts locating
                    mLocateStatus = 1;
                } else if(getStatus() == 2) {
                    // Tries the location settings screen first and falls back to the general
                    // settings screen if no activity handles it.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    try {
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            mActivity.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                } else if ( getStatus() == 6 ) {
                    // Passes the app name resource and 1 to the shared permission dialog helper.
                    PermissionUtils.showPermissionDialog(R.string.flavor_app_name, mActivity, 1);
                }
            }
        });
    }

    @Override
    public RestRequestBase getRequest() {
        PunchClockCommand request = new PunchClockCommand();
        request.setEnterpriseId(mOrganizationId);
        request.setIdentification(StaticUtils.getDeviceId());
        // Coordinates come from the most recent successful fix and are null if none has arrived.
        request.setLatitude(mLatitude);
        request.setLongitude(mLongitude);
        request.setWifiMac(null);

        return new PunchClockRequest(TaltevoApp.getContext(), request);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The service is only assigned after the registration runnable has run, so earlier
        // lifecycle calls do nothing here.
        if (locationService != null) {

            locationService.startLocation();
        }
    }
    @Override
    public void onStop() {
        super.onStop();

        if (locationService != null) {
            locationService.stopLocation();
        }
    }

    @Override
    public void onDestroy() {

        // Unregisters before stopping so that no late fix reaches this view after teardown.
        if (locationService != null) {
            locationService.unregisterListener(locationListener); //注销掉监听
            locationService.stopLocation(); //停止定位服务
        }

        if (mTimer != null) {
            mTimer.cancel();
        }

        // Set before super.onDestroy so that the queued runnables see it on their next run.
        isFinish = true;
        super.onDestroy();
    }


    private boolean isProviderEnabled() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider, so a device with network location alone counts as
        // disabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    protected void notOpenAlert() {
        if (null == mActivity) {
            return;
        }
        // The dialog is built once and reused; its settings button uses the same fallback as the
        // hint click and then dismisses it.
        if ( mAlertDialog == null ) {
            mAlertDialog = new AlertDialog.Builder(mActivity).setTitle(R.string.oa_punch_get_location_information_failure)
                    .setMessage(mActivity.getString(R.string.oa_punch_open_location_service_format, mActivity.getString(R.string.flavor_app_name)))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.oa_punch_setting, (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        try {
                            mActivity.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            intent.setAction(Settings.ACTION_SETTINGS);
                            try {
                                mActivity.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                        mAlertDialog.dismiss();
                    }).create();
        }
        // Showing the dialog only when the status is not already 2 keeps repeated failure
        // callbacks from reopening it.
        if( getStatus() != 2 ) {
            mAlertDialog.show();
        }

        // Status 2 is set even when the dialog was not shown.
        setStatus((byte) 2);
    }
}
