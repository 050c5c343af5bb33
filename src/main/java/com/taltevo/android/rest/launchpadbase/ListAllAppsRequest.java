package com.taltevo.android.rest.launchpadbase;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.ListAllAppsCommand;
import com.taltevo.rest.launchpad.ListAllAppsRestResponse;

/**
 * Lists the apps of a launchpad group. Sends the command to "/evh/launchpadbase/listAllApps", answered with ListAllAppsRestResponse.
 */
public class ListAllAppsRequest extends RestRequestBase {

    public ListAllAppsRequest(Context context, ListAllAppsCommand command) {
        super(context, command);
        setApi("/evh/launchpadbase/listAllApps");
        setResponseClazz(ListAllAppsRestResponse.class);
    }
}
