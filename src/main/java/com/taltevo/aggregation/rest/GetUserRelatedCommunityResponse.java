/*
 * Wraps a list of CommunityInfoDTO. The setter stores the given list itself, not a copy, and null
 * is kept as null.
 */
package com.taltevo.aggregation.rest;

import com.taltevo.rest.community.CommunityInfoDTO;

import java.util.List;

/**
 * Communities related to a user.
 */
public class GetUserRelatedCommunityResponse {

    private List<CommunityInfoDTO> communityInfoDTOS;

    public List<CommunityInfoDTO> getCommunityInfoDTOS() {
        return communityInfoDTOS;
    }

    public void setCommunityInfoDTOS(List<CommunityInfoDTO> communityInfoDTOS) {
        this.communityInfoDTOS = communityInfoDTOS;
    }
}
