package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListUserGroupsRestResponse;

/**
 * Lists the groups the user belongs to, from "/evh/group/listUserGroups"; sends no command.
 */
public class ListUserGroupsRequest extends RestRequestBase {

    public ListUserGroupsRequest(Context context) {
        super(context, null);
        setApi("/evh/group/listUserGroups");
        setResponseClazz(ListUserGroupsRestResponse.class);
    }
}
