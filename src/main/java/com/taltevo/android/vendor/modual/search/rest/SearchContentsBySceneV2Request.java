package com.taltevo.android.vendor.modual.search.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.SearchContentsBySceneCommand;
import com.taltevo.rest.ui.user.UserSearchContentsBySceneV2RestResponse;

/**
 * Searches the contents of the current scene for a keyword, in one content type or in all, one
 * page at a time.
 */
public class SearchContentsBySceneV2Request extends RestRequestBase {

    public SearchContentsBySceneV2Request(Context context, SearchContentsBySceneCommand command) {
        super(context, command);
        setApi("/evh/ui/user/searchContentsBySceneV2");
        setResponseClazz(UserSearchContentsBySceneV2RestResponse.class);
    }
}
