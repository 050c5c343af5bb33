package com.taltevo.android.vendor.modual.address.rest;

import android.content.Context;

import com.taltevo.aggregation.rest.GetUserRelatedAddressesCommand;
import com.taltevo.aggregation.rest.aggregation.PersonGetUserRelatedAddressRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.vendor.modual.address.event.AddressEvent;
import com.taltevo.android.vendor.modual.address.rest.base.UserRelatedBaseRequest;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.user.rest.user.UserApiConstants;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the addresses (enterprises and houses) related to the user. A successful reply replaces the
 * address cache and posts {@link AddressEvent#EVENT_UPDATE_RELATED_ADDRESS_LIST} before the
 * caller's callback runs.
 */
public class GetUserRelatedAddressRequest extends UserRelatedBaseRequest {

    public GetUserRelatedAddressRequest(Context context, GetUserRelatedAddressesCommand command) {
        super(context, command);
        setApi(UserApiConstants.USER_GETUSERRELATEDADDRESS_URL);
        setResponseClazz(PersonGetUserRelatedAddressRestResponse.class);
    }

    /**
     * Stores the reply in the cache (on the network thread, before the callback) and tells the
     * address lists.
     */
    @Override
    protected void onAsyncResponse(RestResponseBase response) {
        if (!(response instanceof PersonGetUserRelatedAddressRestResponse)) {
            return;
        }
        PersonGetUserRelatedAddressRestResponse reply = (PersonGetUserRelatedAddressRestResponse) response;
        if (reply.getResponse() != null) {
            AddressCache.deleteOldThenInsertNew(TaltevoApp.getContext(), reply.getResponse().getAddress());
            EventBus.getDefault().post(AddressEvent.EVENT_UPDATE_RELATED_ADDRESS_LIST);
        }
    }
}
