/*
 * Request for the communities related to the user, built on UserRelatedBaseRequest. It only sets
 * the endpoint and the reply class and adds no reply handling of its own.
 */
package com.taltevo.android.vendor.modual.address.rest;

import android.content.Context;

import com.taltevo.aggregation.rest.GetUserRelatedAddressesCommand;
import com.taltevo.aggregation.rest.aggregation.PersonGetUserRelatedCommunityRestResponse;
import com.taltevo.android.vendor.modual.address.rest.base.UserRelatedBaseRequest;
import com.taltevo.user.rest.user.UserApiConstants;

/**
 * Asks for the communities the user is authenticated in; the reply is a PersonGetUserRelatedCommunityRestResponse.
 */
public class GetUserRelatedCommunityRequest extends UserRelatedBaseRequest {

    /**
     * Takes the same command type as GetUserRelatedAddressRequest but uses a different endpoint
     * and reply class.
     */
    public GetUserRelatedCommunityRequest(Context context, GetUserRelatedAddressesCommand command) {
        super(context, command);
        setApi(UserApiConstants.USER_GETUSERRELATEDCOMMUNITY_URL);
        setResponseClazz(PersonGetUserRelatedCommunityRestResponse.class);
    }
}
