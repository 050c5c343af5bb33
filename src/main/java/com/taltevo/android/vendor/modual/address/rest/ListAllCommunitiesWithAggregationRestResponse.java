package com.taltevo.android.vendor.modual.address.rest;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.CommunityInfoDTO;

import java.util.List;

/**
 * Reply of {@link ListAllCommunitiesWithAggregationRequest}: the communities the user can switch to.
 */
public class ListAllCommunitiesWithAggregationRestResponse extends RestResponseBase {

    private List<CommunityInfoDTO> response;

    public List<CommunityInfoDTO> getResponse() {
        return response;
    }

    public void setResponse(List<CommunityInfoDTO> response) {
        this.response = response;
    }
}
