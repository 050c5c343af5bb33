/*
 * Request for the user's recent visits, built on UserRelatedBaseRequest. It only sets the endpoint
 * and the reply class and caches nothing itself.
 */
package com.taltevo.android.vendor.modual.address.rest;

import android.content.Context;

import com.taltevo.aggregation.rest.GetUserVisitCommand;
import com.taltevo.rest.user.GetUserVisitRestResponse;
import com.taltevo.android.vendor.modual.address.rest.base.UserRelatedBaseRequest;
import com.taltevo.user.rest.user.UserApiConstants;

/**
 * Asks for the places the user visited recently; the reply is a GetUserVisitRestResponse.
 */
public class GetUserVisitRequest extends UserRelatedBaseRequest {

    public GetUserVisitRequest(Context context, GetUserVisitCommand command) {
        super(context, command);
        setApi(UserApiConstants.USER_GETUSERVISIT_URL);
        setResponseClazz(GetUserVisitRestResponse.class);
    }
}
