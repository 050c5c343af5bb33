package com.taltevo.android.vendor.modual.address.rest;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.vendor.modual.address.event.AddressEvent;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.ListAllCommunitiesWithAggregationCommand;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists every community of the namespace (or of all namespaces in a SaaS build). A successful reply
 * replaces the community cache and posts {@link AddressEvent#EVENT_UPDATE_ALL_COMMUNITY_LIST} before
 * the caller's callback runs.
 */
public class ListAllCommunitiesWithAggregationRequest extends RestRequestBase {

    public ListAllCommunitiesWithAggregationRequest(Context context, ListAllCommunitiesWithAggregationCommand command) {
        super(context, command);
        setApi("/evh/community/listAllCommunitiesWithAggregation");
        setResponseClazz(ListAllCommunitiesWithAggregationRestResponse.class);
    }

    /**
     * Stores the reply in the cache (on the network thread, before the callback) and tells the
     * address lists.
     */
    @Override
    protected void onAsyncResponse(RestResponseBase response) {
        if (!(response instanceof ListAllCommunitiesWithAggregationRestResponse)) {
            return;
        }
        CommunityCache.deleteOldThenInsertNew(TaltevoApp.getContext(),
                ((ListAllCommunitiesWithAggregationRestResponse) response).getResponse());
        EventBus.getDefault().post(AddressEvent.EVENT_UPDATE_ALL_COMMUNITY_LIST);
    }
}
