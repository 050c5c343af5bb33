/*
 * Reports one share to the server for each queued job. startService drops a null context or empty
 * JSON. onHandleWork parses the JSON into a ShareCommand, sends it to /share/share, waits at most
 * 30 seconds and ignores the outcome.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.share.ShareCommand;

/**
 * Tells the server in the background that the user shared something; the ShareCommand arrives as
 * JSON. Failures are ignored.
 */
public class ShareNotifyService extends JobIntentServiceBase {

    public static final int JOB_ID = ShareNotifyService.class.hashCode();
    public static final String KEY_COMMAND = "key_share_command";
    static final String API = "/share/share";

    public static void startService(Context context, String commandJson) {
        if (context == null || TextUtils.isEmpty(commandJson)) {
            return;
        }
        Intent intent = new Intent(context, ShareNotifyService.class);
        intent.putExtra(KEY_COMMAND, commandJson);
        enqueueWork(context, ShareNotifyService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        ShareCommand command;
        try {
            // A parse error ends the job quietly, and the caller gets no signal.
            command = GsonHelper.fromJson(intent.getStringExtra(KEY_COMMAND), ShareCommand.class);
        } catch (Exception e) {
            return;
        }
        // A null result from parsing also ends the job without a request.
        if (command == null) {
            return;
        }
        RestRequestBase request = new RestRequestBase(getBaseContext(), command);
        // The command goes through a generic RestRequestBase, and its path is set here instead of
        // by a dedicated request class.
        request.setApi(API);
        executeSync(request, 30);
    }
}
