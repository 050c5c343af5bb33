/*
 * Sends one punch-clock request for each queued organisation id. startService packs the id into
 * the intent and enqueues the work. onHandleWork builds a PunchClockCommand with the enterprise id
 * and device id. It adds a converted position when location is permitted and a fix arrives within
 * 30 seconds, adds the current Wi-Fi MAC, and waits up to 60 seconds for the request.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.taltevo.android.rest.techpark.punch.PunchClockRequest;
import com.taltevo.android.sdk.map.CoordinateConverter;
import com.taltevo.android.sdk.map.model.LocationMsg;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.officeauto.rest.techpark.punch.PunchClockCommand;

/**
 * Clocks in for an organisation in the background: locates the device (when allowed) and sends a
 * punch with the position (BD-09), the connected Wi-Fi and the device id.
 */
public class AutomaticPunchService extends JobIntentServiceBase {

    /**
     * Derived from the class, so every enqueue of this service uses the same job id.
     */
    public static final int JOB_ID = AutomaticPunchService.class.hashCode();
    public static final String KEY_ORG_ID = "key_org_id";

    public static void startService(Context context, Long orgId) {
        if (context == null || orgId == null) {
            return;
        }
        Intent intent = new Intent(context, AutomaticPunchService.class);
        intent.putExtra(KEY_ORG_ID, orgId.longValue());
        enqueueWork(context, AutomaticPunchService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        long orgId = intent.getLongExtra(KEY_ORG_ID, 0L);
        // 0 is the default of getLongExtra, so a missing id ends the job with no request, and an
        // organisation id of 0 can't be punched.
        if (orgId == 0L) {
            return;
        }
        PunchClockCommand command = new PunchClockCommand();
        command.setEnterpriseId(orgId);
        command.setIdentification(StaticUtils.getDeviceId());
        if (PermissionUtils.hasPermissionForLocation(this)) {
            LocationMsg location = locateSync(30);
            // Without a fix the punch is still sent, only without coordinates.
            if (location != null) {
                // The conversion takes longitude first and latitude second.
                LatLng latLng = CoordinateConverter.gcj02ToBd09ll(location.getLongitude(), location.getLatitude());
                command.setLatitude(latLng.latitude);
                command.setLongitude(latLng.longitude);
            }
        }
        command.setWifiMac(NetHelper.getCurrentWifiMacAddress(this));
        executeSync(new PunchClockRequest(getBaseContext(), command), 60);
    }
}
