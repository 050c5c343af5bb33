package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListBroadcastsCommand;
import com.taltevo.rest.group.ListBroadcastsRestResponse;

/**
 * Lists the broadcasts of a group. Sends the command to "/evh/group/listBroadcasts", answered with ListBroadcastsRestResponse.
 */
public class ListBroadcastsRequest extends RestRequestBase {

    public ListBroadcastsRequest(Context context, ListBroadcastsCommand command) {
        super(context, command);
        setApi("/evh/group/listBroadcasts");
        setResponseClazz(ListBroadcastsRestResponse.class);
    }
}
