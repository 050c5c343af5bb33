/*
 * Wraps one CommunityInfoDTO. The setter keeps the passed object itself, so later changes to it
 * show through the getter.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.community.CommunityInfoDTO;

/**
 * Community a user visited.
 */
public class UserVisitDTO {

    private CommunityInfoDTO communityDTO;

    public CommunityInfoDTO getCommunityDTO() {
        return communityDTO;
    }

    public void setCommunityDTO(CommunityInfoDTO communityDTO) {
        this.communityDTO = communityDTO;
    }
}
