package com.taltevo.android.message.group;

import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestCallback;

/**
 * A screen that runs the group requests of {@link GroupRequestManager}: it queues them (tied to its
 * own lifetime) and receives their results.
 */
public interface IGroupRequest extends RestCallback {

    void executeRequest(Request request);
}
