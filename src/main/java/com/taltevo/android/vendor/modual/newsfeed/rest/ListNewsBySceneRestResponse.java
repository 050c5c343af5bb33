/*
 * Holds the page of news under the field response; ListNewsBySceneRequest reads it, and a null
 * page counts as empty there.
 */
package com.taltevo.android.vendor.modual.newsfeed.rest;

import com.taltevo.rest.RestResponseBase;

/**
 * Reply of {@link ListNewsBySceneRequest}.
 */
public class ListNewsBySceneRestResponse extends RestResponseBase {

    private ListNewsBySceneResponse response;

    public ListNewsBySceneResponse getResponse() {
        return response;
    }

    public void setResponse(ListNewsBySceneResponse response) {
        this.response = response;
    }
}
