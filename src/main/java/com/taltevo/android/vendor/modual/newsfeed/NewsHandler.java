package com.taltevo.android.vendor.modual.newsfeed;

import android.content.Context;

import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * Sends the news requests of a page; the page sends them ({@link #call}) and hears their results
 * through {@link #onComplete}, {@link #onError} and {@link #onRestStateChanged}.
 */
public abstract class NewsHandler extends RequestHandler {

    /** Id of the news list request. */
    public static final int REST_LIST_NEWS = 6;

    public NewsHandler(Context context) {
        super(context);
    }

    /**
     * Loads a page of news; the items go to the news cache under the request's api key and the
     * given tag.
     */
    public void listNews(com.taltevo.customsp.rest.ui.news.ListNewsBySceneCommand command, String cacheTag) {
        ListNewsBySceneRequest request = new ListNewsBySceneRequest(getContext(), command);
        request.setId(REST_LIST_NEWS);
        request.setTag(cacheTag);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequest, RestResponseBase response) {
                onComplete(restRequest, response);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequest, int errCode, String errDesc) {
                return onError(restRequest, errCode, errDesc);
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequest, RestRequestBase.RestState state) {
                NewsHandler.this.onRestStateChanged(restRequest, state);
            }
        });
        call(request.call());
    }

    /**
     * State of a request: RUNNING, then DONE after its result, or QUIT when no answer came.
     */
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
