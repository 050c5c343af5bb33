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

    /**
     * Key the apps of this group are cached under: the api with the group and the community and
     * organization of the context, so each page and address keeps its own apps.
     */
    public String getCustomCacheKey() {
        ListAllAppsCommand command = (ListAllAppsCommand) getCommand();
        StringBuilder key = new StringBuilder(getApi()).append("?groupId=").append(command.getGroupId());
        if (command.getContext() != null) {
            key.append("&communityId=").append(command.getContext().getCommunityId())
                    .append("&organizationId=").append(command.getContext().getOrganizationId());
        }
        return key.toString();
    }
}
