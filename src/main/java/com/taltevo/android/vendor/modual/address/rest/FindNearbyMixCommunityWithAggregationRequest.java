/*
 * Request for the community nearest to a location. The constructor points it at the
 * nearby-mix-community endpoint and names the reply class, which
 * AddressRepository.findNearbyMixCommunityWithAggregationRequest hands to its caller.
 */
package com.taltevo.android.vendor.modual.address.rest;

import android.content.Context;

import com.taltevo.aggregation.rest.FindNearByMixCommunityCommand;
import com.taltevo.aggregation.rest.aggregation.PersonFindNearbyMixCommunityWithAggregationRestResponse;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.user.rest.user.UserApiConstants;

/**
 * Asks for the community nearest to a location; the reply is a PersonFindNearbyMixCommunityWithAggregationRestResponse.
 */
public class FindNearbyMixCommunityWithAggregationRequest extends RestRequestBase {

    public FindNearbyMixCommunityWithAggregationRequest(Context context, FindNearByMixCommunityCommand command) {
        super(context, command);
        setApi(UserApiConstants.USER_FINDNEARBYMIXCOMMUNITYWITHAGGREGATION_URL);
        // The repository's type parameter is bounded by this reply class, so the two must stay the
        // same.
        setResponseClazz(PersonFindNearbyMixCommunityWithAggregationRestResponse.class);
    }
}
