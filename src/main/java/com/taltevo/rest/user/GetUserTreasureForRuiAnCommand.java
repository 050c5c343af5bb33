package com.taltevo.rest.user;

/**
 * Command to get the user's points, coupons and member entries in a community.
 */
public class GetUserTreasureForRuiAnCommand {

    private Long communityId;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
