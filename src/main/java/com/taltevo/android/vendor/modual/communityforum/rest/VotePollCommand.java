package com.taltevo.android.vendor.modual.communityforum.rest;

import java.util.List;

/**
 * Command of a vote: the options the user picks in one vote.
 */
public class VotePollCommand {

    private Long voteId;
    private List<Long> itemIds;

    public Long getVoteId() {
        return voteId;
    }

    public void setVoteId(Long voteId) {
        this.voteId = voteId;
    }

    public List<Long> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }
}
