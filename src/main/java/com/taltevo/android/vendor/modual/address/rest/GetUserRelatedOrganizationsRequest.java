/*
 * Request for the organizations related to the user, built on UserRelatedBaseRequest. It only sets
 * the endpoint and the reply class, and AddressRepository relays the reply as it comes.
 */
package com.taltevo.android.vendor.modual.address.rest;

import android.content.Context;

import com.taltevo.aggregation.rest.GetUserRelatedOrganizationCommand;
import com.taltevo.aggregation.rest.aggregation.PersonGetUserRelatedOrganizationsRestResponse;
import com.taltevo.android.vendor.modual.address.rest.base.UserRelatedBaseRequest;
import com.taltevo.user.rest.user.UserApiConstants;

/**
 * Asks for the organizations the user belongs to; the reply is a PersonGetUserRelatedOrganizationsRestResponse.
 */
public class GetUserRelatedOrganizationsRequest extends UserRelatedBaseRequest {

    /**
     * The command type differs from the address and community requests.
     */
    public GetUserRelatedOrganizationsRequest(Context context, GetUserRelatedOrganizationCommand command) {
        super(context, command);
        setApi(UserApiConstants.USER_GETUSERRELATEDORGANIZATIONS_URL);
        setResponseClazz(PersonGetUserRelatedOrganizationsRestResponse.class);
    }
}
