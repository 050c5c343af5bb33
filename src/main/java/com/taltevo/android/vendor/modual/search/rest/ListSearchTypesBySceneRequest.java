package com.taltevo.android.vendor.modual.search.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.ListSearchTypesBySceneCommand;
import com.taltevo.rest.ui.user.UserListSearchTypesBySceneRestResponse;

/**
 * Lists the content types that can be searched in the current scene, each with its tab name.
 */
public class ListSearchTypesBySceneRequest extends RestRequestBase {

    public ListSearchTypesBySceneRequest(Context context, ListSearchTypesBySceneCommand command) {
        super(context, command);
        setApi("/evh/ui/user/listSearchTypesByScene");
        setResponseClazz(UserListSearchTypesBySceneRestResponse.class);
    }
}
