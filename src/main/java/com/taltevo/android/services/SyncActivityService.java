/*
 * Reports one app activity string for each queued job. onHandleWork builds a plain map as the
 * request body with activityStr, imeiNumber (the device id) and appVersion, plus namespaceId when
 * a config exists. It posts the map to /statistics/terminal/syncActivity and waits at most 30
 * seconds.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an app activity (start or logon, the codes of ActivityStrType) to the server's
 * terminal statistics in the background, with the device and app version. Failures are ignored.
 */
public class SyncActivityService extends JobIntentServiceBase {

    public static final int JOB_ID = SyncActivityService.class.hashCode();
    public static final String KEY_ACTIVITY = "key_activity_str";
    static final String API = "/statistics/terminal/syncActivity";

    public static void startService(Context context, String activityStr) {
        // Empty strings are dropped here, so onHandleWork can rely on a non-empty activityStr.
        if (context == null || TextUtils.isEmpty(activityStr)) {
            return;
        }
        Intent intent = new Intent(context, SyncActivityService.class);
        intent.putExtra(KEY_ACTIVITY, activityStr);
        enqueueWork(context, SyncActivityService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // A map stands in for a command class, so these keys are the field names of the request
        // body, and renaming one changes what is sent.
        Map<String, Object> command = new HashMap<>();
        command.put("activityStr", intent.getStringExtra(KEY_ACTIVITY));
        command.put("imeiNumber", StaticUtils.getDeviceId());
        command.put("appVersion", StaticUtils.getVersionName());
        BaseConfig config = ModuleApplication.getBaseConfig();
        // When no config is loaded, namespaceId is left out entirely rather than put as null.
        if (config != null) {
            command.put("namespaceId", config.getNamespace());
        }
        RestRequestBase request = new RestRequestBase(getBaseContext(), command);
        request.setApi(API);
        executeSync(request, 30);
    }
}
